package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.R;

/**
 * Offers 3 choices whose indexes become periodIndex: 0 for 3 months, 1 for 6 months, 2 for a
 * custom range.
 */
class PeriodButtonListener implements View.OnClickListener {
    final StatisticsFragment2 fragment;

    PeriodButtonListener(StatisticsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        String[] periods = {
                fragment.a(R.string.statisticsLastThreeMonth),
                fragment.a(R.string.statisticsLastSixMonth),
                fragment.a(R.string.statisticsSelectPeriod),
        };

        ConfirmDialog.showListDialog(fragment.c(), fragment.a(R.string.statisticsPeriod), periods, new PeriodDialogListener(this));
    }
}
