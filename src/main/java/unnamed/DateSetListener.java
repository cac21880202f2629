/*
 * Receives the two-step date choice for a custom period. Step 1 writes the picked year, month and
 * day into the host's startDate and opens the step-2 picker; step 2 writes endDate, applies the
 * range and refreshes statistics. Each listener ignores further callbacks until a delayed task
 * re-enables it.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final StatisticsHostFragment fragment;
    private final int step;
    boolean enabled;

    DateSetListener(StatisticsHostFragment fragment, int step) {
        this.fragment = fragment;
        this.step = step;
        this.enabled = true;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (enabled && step == 1) {
            enabled = false;
            fragment.startDate.set(Calendar.YEAR, year);
            fragment.startDate.set(Calendar.MONTH, month);
            fragment.startDate.set(Calendar.DATE, day);

            fragment.showDatePicker(2);
        }
        else if (enabled && step == 2) {
            enabled = false;
            // endDate is non-null here because showDatePicker(2) clones startDate when it is
            // missing.
            fragment.endDate.set(Calendar.YEAR, year);
            fragment.endDate.set(Calendar.MONTH, month);
            fragment.endDate.set(Calendar.DATE, day);

            fragment.applyPeriod(fragment.getView(), fragment.startDate, fragment.endDate);
            fragment.refreshStatistics();
        }

        // 중복 호출을 막기 위해 잠시 후 플래그를 복구한다.
        view.postDelayed(new DateSetReenableTask(this), 100);
    }
}
