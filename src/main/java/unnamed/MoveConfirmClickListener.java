/*
 * Runs when a move to another item is confirmed. It merges the source item into the target and
 * then deletes the source. If the source used alarms, its notices and replacement alarms are
 * cancelled for every car.
 */
package unnamed;

import android.content.DialogInterface;

import com.telrilia.app.forsythia.model.Item;

class MoveConfirmClickListener implements DialogInterface.OnClickListener {
    final ItemManagementDialogs owner;
    private final Item item;
    private final Item target;

    MoveConfirmClickListener(ItemManagementDialogs dialogs, Item item, Item target) {
        owner = dialogs;
        this.item = item;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The merge runs before deleteItem, while the source item still exists in the store.
        owner.itemStore.mergeItems(item, target);
        owner.itemStore.deleteItem(item);
        // Only items for which useAlarm() is true have notices and alarms to cancel.
        if (item.useAlarm()) {
            MaintenanceNotifier.cancelItemNoticesForAllCars(owner.context, item);
            ReplacementAlarms.cancelItemForAllCars(owner.context, item);
        }
    }
}
