package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Item;

/**
 * Opens the detail report for the current label, using the same label matching and order as
 * refreshStatistics.
 */
class ReportButtonListener implements View.OnClickListener {
    final StatisticsFragment2 fragment;

    ReportButtonListener(StatisticsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        String title = fragment.itemButton.getText().toString();

        if (title.equals(fragment.a(R.string.kpg))) {
            PaymentDialogs.showEcoStatistics(fragment.c(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar());
        }
        else if (title.equals(fragment.a(R.string.statisticsAllItem))) {
            // Id 0 means all items, the same value refreshStatistics uses.
            PaymentDialogs.showItemStatistics(fragment.c(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar(), 0);
        }
        else if (title.equals(fragment.a(R.string.statisticsAllItemWithoutRefuel))) {
            PaymentDialogs.showStatistics(fragment.c(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar());
        }
        else if (title.equals(fragment.a(R.string.statisticsSelectedItem))) {
            PaymentDialogs.showCategoryStatistics(fragment.c(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar(), fragment.selectedItemNames);
        }
        else if (title.equals(fragment.a(R.string.statisticsMileage))) {
            PaymentDialogs.showRefuelMileageStatistics(fragment.c(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar());
        }
        else if (title.equals(fragment.a(R.string.refuel))) {
            PaymentDialogs.showRefuelStatistics(fragment.c(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar());
        }
        else {
            // Unlike refreshStatistics there is no null check here; an unmatched label makes
            // item.id fail.
            Item item = fragment.itemRepository.findItemByName(title);

            PaymentDialogs.showItemStatistics(fragment.c(), title, fragment.startDate, fragment.endDate, fragment.dateUnit, fragment.getCar(), item.id);
        }
    }
}
