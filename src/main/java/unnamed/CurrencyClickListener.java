/*
 * Opens an edit dialog for the car's currency symbol, filled in from settings. Its positive button
 * passes the typed text on through the owner's custom-currency listener, which shows the placement
 * choice.
 */
package unnamed;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

class CurrencyClickListener implements View.OnClickListener {

  private final UnitsDialog owner;

  CurrencyClickListener(UnitsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    ClickTracker.disableClickBriefly(view);

    BaseDialog dialog = new BaseDialog(owner.context);
    dialog.setBodyView(R.layout.dialog_edittext_with_msg_layout);
    TextView labelEditText = (TextView) dialog.findViewById(R.id.labelEditText);
    TextView message = (TextView) dialog.findViewById(R.id.message);
    EditText editText = (EditText) dialog.findViewById(R.id.editText);
    labelEditText.setText(R.string.labelCurrency);
    message.setText(R.string.messageUnitCurrency);
    // The length filter limits the symbol to four characters.
    editText.setFilters(new InputFilter[] {
        new InputFilter.LengthFilter(4)});
    editText.setText(owner.settings.getCurrencyUnit(owner.car));
    // The listener is given this same dialog because it reads editText from it when pressed.
    dialog.setPositiveListener(owner.createCustomCurrencyListener(dialog));
    dialog.setNegativeListener(null);
    dialog.show();
  }

}
