/*
 * Lists every pattern in the simple_date_formats array, each shown with the current date so the
 * user picks by example. The tapped position goes to DateFormatItemListener, which stores it as
 * the format index.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

class DateFormatClickListener implements View.OnClickListener {

  private final UnitsDialog owner;

  DateFormatClickListener(UnitsDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    ClickTracker.disableClickBriefly(view);

    BaseDialog dialog = new BaseDialog(owner.context);
    dialog.setPositiveVisibility(View.GONE);
    dialog.setBodyView(R.layout.dialog_listview_with_msg_layout);
    TextView message = (TextView) dialog.findViewById(R.id.message);
    message.setText(R.string.messageUnitDateFormat);
    // Rows keep the array's order, so a row's position equals its pattern's index in the array.
    String[] dateFormats = owner.context.getResources().getStringArray(R.array.simple_date_formats);
    String[] localized = new String[dateFormats.length];
    for (int i = 0 ; i < dateFormats.length ; ++i) {
      // Each row shows today's date in that pattern, not the pattern text.
      localized[i] = DateUtils.formatNow(dateFormats[i]);
    }
    ListView listView = (ListView) dialog.findViewById(R.id.listView);
    listView.setAdapter(new ArrayAdapter<String>(owner.context,
        R.layout.simple_list_item, localized));
    listView.setOnItemClickListener(owner.createDateFormatItemListener(dialog));
    dialog.show();
  }

}
