/*
 * Saves the item editor dialog. It reads the name, recycle mileage, recycle month and both
 * checkboxes, and checks them with EdititemsValidation. On success it builds a new Item, inserts
 * or updates it, resets its notices and alarms and dismisses the dialog. On failure it shows the
 * validation message and leaves the dialog open.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.payment.EdititemsValidation;
import com.telrilia.app.forsythia.model.Item;

class SaveItemClickListener implements View.OnClickListener {
    final ItemManagementDialogs owner;

    private final BaseDialog dialog;
    private final int itemId;

    SaveItemClickListener(ItemManagementDialogs itemManagementDialogs, BaseDialog dialog, int itemId) {
        owner = itemManagementDialogs;
        this.dialog = dialog;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        EditText nameInput = (EditText) dialog.findViewById(R.id.editItemName);
        EditText mileageInput = (EditText) dialog.findViewById(R.id.editRecycleMileage);
        EditText monthInput = (EditText) dialog.findViewById(R.id.editRecycleMonth);
        CheckBox alarmCheckBox = (CheckBox) dialog.findViewById(R.id.btnAlarmOnOff);
        CheckBox usedOnlyCheckBox = (CheckBox) dialog.findViewById(R.id.btnUsedOnly);
        String itemName = nameInput.getText().toString();
        String itemMileage = mileageInput.getText().toString();
        String itemMonth = monthInput.getText().toString();
        boolean alarm = alarmCheckBox.isChecked();
        boolean usedOnly = usedOnlyCheckBox.isChecked();
        // Only the name is trimmed; the number strings go to validation and parsing as typed.
        itemName = itemName.trim();
        EdititemsValidation validation = new EdititemsValidation(owner.context, itemId, itemName, alarm, itemMileage, itemMonth);
        if (validation.isValid()) {
            // intValue drops any fraction, so a parsed 12.5 is stored as 12.
            int mileage = PriceFormatter.parse(itemMileage).intValue();
            int month = PriceFormatter.parse(itemMonth).intValue();
            Item item = Item.newInstance();

            item.name = itemName;
            item.setAlarm(alarm);
            item.setUsedOnly(usedOnly);
            item.replacementMileage = mileage;
            item.replacementMonth = month;
            // itemId 0 comes from AddItemClickListener and means a new item.
            if (itemId == 0) {
                owner.itemStore.insertItem(item);
            } else {
                item.id = itemId;
                owner.itemStore.updateItem(item);
            }
            // On each save, existing notices and alarms are cancelled first. Alarms are scheduled
            // again only for an alarmed item with a month interval above 0, so a mileage-only item
            // gets none scheduled here.
            MaintenanceNotifier.cancelItemNoticesForAllCars(view.getContext(), item);
            ReplacementAlarms.cancelItemForAllCars(view.getContext(), item);
            if (alarm && month > 0) {
                ReplacementAlarms.scheduleItemForAllCars(view.getContext(), item);
            }
            dialog.dismiss();
        } else {
            ConfirmDialog.showToast(validation.getMessage());
        }
    }
}
