/*
 * Opens a detailed report dialog for the statistic named on the item button. It passes the host's
 * current start date, end date, unit and selected car. The label checks run in the same order as
 * in refreshStatistics, so each fixed label reaches its matching report and any other label is
 * treated as an item name.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Item;

class ReportButtonListener implements View.OnClickListener {
    final StatisticsHostFragment fragment;

    ReportButtonListener(StatisticsHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        String title = fragment.itemButton.getText().toString();

        if (title.equals(fragment.getString(R.string.kpg))) {
            PaymentDialogs.showEcoStatistics(fragment.getActivity(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar());
        }
        else if (title.equals(fragment.getString(R.string.statisticsAllItem))) {
            // Item id 0 stands for all items here, as in the all-items total of refreshStatistics.
            PaymentDialogs.showItemStatistics(fragment.getActivity(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar(), 0);
        }
        else if (title.equals(fragment.getString(R.string.statisticsAllItemWithoutRefuel))) {
            PaymentDialogs.showStatistics(fragment.getActivity(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar());
        }
        else if (title.equals(fragment.getString(R.string.statisticsSelectedItem))) {
            // Passes the names saved by SelectedItemsListener or restored from the cacheItems
            // preference.
            PaymentDialogs.showCategoryStatistics(fragment.getActivity(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar(), fragment.selectedItemNames);
        }
        else if (title.equals(fragment.getString(R.string.statisticsMileage))) {
            PaymentDialogs.showRefuelMileageStatistics(fragment.getActivity(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar());
        }
        else if (title.equals(fragment.getString(R.string.refuel))) {
            // refreshStatistics totals refuel through sumCostsByItem with the refuel item id, but
            // here the refuel label opens its own refuel report.
            PaymentDialogs.showRefuelStatistics(fragment.getActivity(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar());
        }
        else {
            // As in refreshStatistics, an unmatched label (a renamed or deleted item) opens no
            // report.
            Item item = fragment.itemRepository.findItemByName(title);

            if (item != null) {
                PaymentDialogs.showItemStatistics(fragment.getActivity(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar(), item.id);
            }
        }
    }
}
