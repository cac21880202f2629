/*
 * Recomputes statistics when a dialog is cancelled, so the display matches the current state after
 * the dialog closes without a choice.
 */
package unnamed;

import android.content.DialogInterface;

class StatisticsCancelListener implements DialogInterface.OnCancelListener {
    final StatisticsHostFragment fragment;

    StatisticsCancelListener(StatisticsHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.refreshStatistics();
    }
}
