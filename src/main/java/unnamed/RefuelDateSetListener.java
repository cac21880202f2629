/*
 * Logs the date pick, then writes the chosen date onto the refuel screen's date button in the
 * car's configured format.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.refuel.RefuelFragment;

public class RefuelDateSetListener implements DatePickerDialog.OnDateSetListener {
    final RefuelFragment fragment;

    public RefuelDateSetListener(RefuelFragment refuelFragment) {
        fragment = refuelFragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        Analytics.logScreen("RefuelFragment", "selectedDate");
        String dateFormat = RefuelFragment.getCarSettings(fragment).getDateFormatText(RefuelFragment.getCar(fragment), R.array.simple_date_formats);
        // monthOfYear is zero-based from DatePicker and is passed unchanged to formatCalendarDate.
        RefuelFragment.getDateButton(fragment).setText(DateUtils.formatCalendarDate(year, monthOfYear, dayOfMonth, dateFormat));
    }
}
