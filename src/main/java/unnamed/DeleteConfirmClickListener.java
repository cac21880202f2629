/*
 * Deletes an item once its deletion is confirmed in a dialog. For an alarmed item it also cancels
 * its maintenance notices and replacement alarms through the ForAllCars cancel calls.
 */
package unnamed;

import android.content.DialogInterface;

import com.telrilia.app.forsythia.model.Item;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final ItemManagementDialogs owner;

    private final Item item;

    DeleteConfirmClickListener(ItemManagementDialogs itemManagementDialogs, Item item) {
        owner = itemManagementDialogs;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.itemStore.deleteItem(item);
        if (item.useAlarm()) {
            MaintenanceNotifier.cancelItemNoticesForAllCars(owner.context, item);
            ReplacementAlarms.cancelItemForAllCars(owner.context, item);
        }
    }
}
