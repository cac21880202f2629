/*
 * Moves the browsed period forward by one dateUnit and recomputes; for example, startDate March
 * 2020 becomes April 2020 in month mode or March 2021 in year mode.
 */
package unnamed;

import android.view.View;

class NextPeriodListener implements View.OnClickListener {
    final StatisticsHostFragment fragment;

    NextPeriodListener(StatisticsHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        fragment.startDate.add(fragment.dateUnit, 1);

        fragment.refreshStatistics();
    }
}
