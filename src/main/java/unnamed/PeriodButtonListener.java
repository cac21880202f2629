/*
 * Offers three period choices in a list dialog: last three months, last six months and a custom
 * range. Their order fixes the indexes 0 to 2 that PeriodDialogListener switches on and that the
 * host saves as periodIndex.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.R;

class PeriodButtonListener implements View.OnClickListener {
    final StatisticsHostFragment fragment;

    PeriodButtonListener(StatisticsHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        String[] periods = {
                fragment.getString(R.string.statisticsLastThreeMonth),
                fragment.getString(R.string.statisticsLastSixMonth),
                fragment.getString(R.string.statisticsSelectPeriod),
        };

        ConfirmDialog.showListDialog(fragment.getActivity(), fragment.getString(R.string.statisticsPeriod), periods, new PeriodDialogListener(this));
    }
}
