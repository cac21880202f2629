/*
 * Confirms the multi-select item dialog. The names the dialog saves become the host's
 * selectedItemNames, which the selected-items total and report use, and statistics are then
 * recomputed.
 */
package unnamed;

import android.view.View;

class SelectedItemsListener implements View.OnClickListener {
    final StatisticsHostFragment fragment;
    private final CacheListDialog dialog;

    SelectedItemsListener(StatisticsHostFragment fragment, CacheListDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        fragment.selectedItemNames = dialog.saveSelectedItems();
        fragment.refreshStatistics();
    }
}
