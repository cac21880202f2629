/*
 * Reacts to a choice in the item list dialog: the chosen label is logged and written onto the
 * host's item button, which refreshStatistics later reads to pick the calculation. Choosing
 * selected items opens a multi-select dialog whose confirm button triggers the refresh. The fuel
 * economy label may show a warning first, and any other label refreshes at once.
 */
package unnamed;

import android.content.DialogInterface;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.statistics.dto.Refuel;

import java.util.List;

class ItemDialogListener implements DialogInterface.OnClickListener {
    final StatisticsHostFragment fragment;
    private final String[] items;

    ItemDialogListener(StatisticsHostFragment fragment, String[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.logEvent("selectedItem", items[which]);
        fragment.itemButton.setText(items[which]);

        // No refresh happens here; SelectedItemsListener refreshes after the user confirms. This
        // local list of all item names shadows the options array field.
        if (items[which].equals(fragment.getString(R.string.statisticsSelectedItem))) {
            List<String> items = fragment.itemRepository.getAllItemNames();
            CacheListDialog cacheDialog = new CacheListDialog(fragment.getActivity(), items);

            cacheDialog.setTitleText(fragment.getString(R.string.selectItem));
            cacheDialog.setPositiveListener(fragment.createSelectedItemsListener(cacheDialog));
            cacheDialog.setNegativeListener(null);
            cacheDialog.show();
        }
        else if (items[which].equals(fragment.getString(R.string.kpg))) {
            RefuelRepository refuelRepository = new RefuelRepository(fragment.getActivity());
            Refuel lastRefuel = refuelRepository.getLastRefuel(fragment.getCar());
            EcoManager ecoManager = new EcoManager(fragment.getActivity());

            // The warning appears when there are more than three refuels but no eco records (for
            // example 4 refuels and 0 ecos), or when eco records exist but isLastRefuel is false
            // for the latest refuel.
            if ((refuelRepository.countRefuels(fragment.getCar()) > 3 && ecoManager.countEcos(fragment.getCar()) == 0)
                    || (ecoManager.countEcos(fragment.getCar()) > 0 && !ecoManager.isLastRefuel(fragment.getCar(), lastRefuel))) {
                ConfirmDialog.showAlert(fragment.getActivity(), fragment.getString(R.string.messageWithoutEco));
            }

            // The refresh runs whether or not the warning was shown.
            fragment.refreshStatistics();
        }
        else {
            fragment.refreshStatistics();
        }
    }
}
