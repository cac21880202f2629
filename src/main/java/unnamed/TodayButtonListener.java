/*
 * Resets startDate to the current time and keeps the unit and endDate, then recomputes and logs
 * the tap. In range mode the button is invisible after applyPeriod.
 */
package unnamed;

import android.view.View;

import java.util.Calendar;

class TodayButtonListener implements View.OnClickListener {
    final StatisticsHostFragment fragment;

    TodayButtonListener(StatisticsHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        fragment.startDate = Calendar.getInstance();
        fragment.refreshStatistics();
        Analytics.logEvent("StatisticsFragment", "toDay");
    }
}
