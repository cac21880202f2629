/*
 * Takes the currency text typed in the edit dialog and offers two placements of it, before or
 * after a sample 1, in a list dialog. Tapping a row passes the position and the typed text to
 * CurrencyItemListener.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

class CustomCurrencyClickListener implements View.OnClickListener {

  private final UnitsDialog owner;
  private final BaseDialog dialog;

  CustomCurrencyClickListener(UnitsDialog owner, BaseDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    ClickTracker.disableClickBriefly(view);

    BaseDialog listDialog = new BaseDialog(owner.context);
    // The positive button is hidden, so the only way to choose is to tap a row.
    listDialog.setPositiveVisibility(View.GONE);
    listDialog.setBodyView(R.layout.dialog_listview_with_msg_layout);
    // The text is read from the edit dialog captured at construction, not from listDialog.
    EditText editText = (EditText) dialog.findViewById(R.id.editText);
    String currency = editText.getText().toString();
    TextView message = (TextView) listDialog.findViewById(R.id.message);
    message.setText(R.string.messageUnitCorrectUsage);
    String[] adapterItems = new String[2];
    // If "$" is typed, the rows read "$1" and "1$". CurrencyItemListener depends on this order
    // when it switches on the position.
    adapterItems[0] = currency + "1";
    adapterItems[1] = "1" + currency;
    ListView listView = (ListView) listDialog.findViewById(R.id.listView);
    listView.setAdapter(new ArrayAdapter<String>(owner.context,
        R.layout.simple_list_item, adapterItems));
    listView.setOnItemClickListener(owner.createCurrencyItemListener(
        listDialog, currency));
    listDialog.show();
  }

}
