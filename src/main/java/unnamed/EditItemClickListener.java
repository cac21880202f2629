/*
 * Opens the item editor filled with an existing item's values. It builds the same dialog layout as
 * AddItemClickListener and restores the alarm and used-only checkboxes, the name and the recycle
 * values. It then hands saving to SaveItemClickListener with the item's id.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Item;

class EditItemClickListener implements View.OnClickListener {
    final ItemManagementDialogs owner;

    private final Item item;

    EditItemClickListener(ItemManagementDialogs itemManagementDialogs, Item item) {
        owner = itemManagementDialogs;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        // Both recycle values are formatted through PriceFormatter, so they can be compared with
        // "0" and placed in the text fields as strings.
        String replacementMileage = PriceFormatter.of(item.replacementMileage).toString();
        String replacementMonth = PriceFormatter.of(item.replacementMonth).toString();
        BaseDialog editItemDialog = new BaseDialog(owner.context);

        editItemDialog.setBodyView(R.layout.dialog_item_table_layout);
        CheckBox alarmCheckBox = (CheckBox) editItemDialog.findViewById(R.id.btnAlarmOnOff);
        CheckBox usedOnlyCheckBox = (CheckBox) editItemDialog.findViewById(R.id.btnUsedOnly);
        EditText nameInput = (EditText) editItemDialog.findViewById(R.id.editItemName);
        TextView mileageLabel = (TextView) editItemDialog.findViewById(R.id.labelRecycleMileage);
        mileageLabel.setText(String.format(owner.context.getString(R.string.labelRecycleMileage), CarSettings.getInstance(owner.context).getDistanceUnit(owner.car)));
        EditText mileageInput = (EditText) editItemDialog.findViewById(R.id.editRecycleMileage);
        EditText monthInput = (EditText) editItemDialog.findViewById(R.id.editRecycleMonth);
        mileageInput.addTextChangedListener(new DecimalInputWatcher(mileageInput));
        monthInput.addTextChangedListener(new DecimalInputWatcher(monthInput));
        // The listener is attached before setChecked, so restoring the alarm state runs
        // AlarmCheckedListener. This shows or hides the recycle fields whenever the restored state
        // differs from the checkbox's current one.
        alarmCheckBox.setOnCheckedChangeListener(owner.alarmCheckedListener(editItemDialog));
        alarmCheckBox.setChecked(item.useAlarm());
        usedOnlyCheckBox.setChecked(item.isUsedOnly());
        nameInput.setText(item.name);
        // A value that formats as "0" leaves its field empty instead of showing 0.
        if (!"0".equals(replacementMileage)) {
            mileageInput.setText(replacementMileage);
        }
        if (!"0".equals(replacementMonth)) {
            monthInput.setText(replacementMonth);
        }
        // With a nonzero item.id, SaveItemClickListener updates the stored item instead of
        // inserting one.
        editItemDialog.setPositiveAction(owner.saveItemListener(editItemDialog, item.id), false);
        editItemDialog.setNegativeListener(null);
        editItemDialog.show();
    }
}
