/*
 * Flips the host's statistics unit between month and year and recomputes. The button label names
 * the unit a further click would switch to: in year mode it shows the month abbreviation, and in
 * month mode it shows the year label.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.telrilia.app.forsythia.R;

import java.util.Calendar;

class MonthYearToggleListener implements View.OnClickListener {
    final StatisticsHostFragment fragment;

    MonthYearToggleListener(StatisticsHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View btn) {
        ClickTracker.disableClickBriefly(btn);
        if (fragment.dateUnit == Calendar.MONTH) {
            fragment.dateUnit = Calendar.YEAR;
            final Button b = (Button)btn;
            b.setText(fragment.getString(R.string.monthAbbr));
        } else {
            fragment.dateUnit = Calendar.MONTH;
            final Button b = (Button)btn;
            b.setText(fragment.getString(R.string.year));
        }

        fragment.refreshStatistics();
    }
}
