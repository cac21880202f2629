/*
 * Date button handler on the refuel screen. It parses the button text with the car's date format
 * and opens a DatePickerDialog on that day, wired to the fragment's date-set listener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.refuel.RefuelFragment;

import java.util.Calendar;

public class RefuelDateClickListener implements View.OnClickListener {
    final RefuelFragment fragment;

    public RefuelDateClickListener(RefuelFragment refuelFragment) {
        fragment = refuelFragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        // The parse format matches the one used to write the button, so the picker starts on the
        // shown date.
        Calendar calendar = DateUtils.parseCalendar(RefuelFragment.getDateButton(fragment).getText().toString(),
                RefuelFragment.getCarSettings(fragment).getDateFormatText(RefuelFragment.getCar(fragment), R.array.simple_date_formats));
        // Calendar.MONTH is zero-based, which is what DatePickerDialog takes.
        DatePickerDialog dialog = new DatePickerDialog(fragment.getActivity(), RefuelFragment.getDateSetListener(fragment),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dialog.show();
    }
}
