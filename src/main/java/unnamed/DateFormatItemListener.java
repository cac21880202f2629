/*
 * Stores the tapped row's position as the car's date format index, then shows today's date in that
 * format on the units dialog's button.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.telrilia.app.forsythia.R;

class DateFormatItemListener implements AdapterView.OnItemClickListener {

  private final UnitsDialog owner;
  private final BaseDialog dialog;

  DateFormatItemListener(UnitsDialog owner, BaseDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {

    dialog.dismiss();

    // The position is saved as an index into simple_date_formats, which matches the row order
    // built by DateFormatClickListener.
    owner.settings.setDateFormat(owner.car, position);
    Button dateFormatButton = (Button) owner.dialog.findViewById(R.id.btnDateFormat);
    // The text is read back from settings, not copied from the tapped row.
    String text = DateUtils.formatNow(owner.settings.getDateFormatText(owner.car, R.array.simple_date_formats));
    dateFormatButton.setText(text);
    Analytics.logEvent("CarstoryUnits",
        "DateFormat " + owner.getCountry(), text, 1L);
  }

}
