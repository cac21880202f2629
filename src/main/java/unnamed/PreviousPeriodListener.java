/*
 * Moves the browsed period back by one dateUnit and recomputes; for example, January 2021 becomes
 * December 2020 in month mode, with add rolling the year over.
 */
package unnamed;

import android.view.View;

class PreviousPeriodListener implements View.OnClickListener {
    final StatisticsHostFragment fragment;

    PreviousPeriodListener(StatisticsHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        fragment.startDate.add(fragment.dateUnit, -1);

        fragment.refreshStatistics();
    }
}
