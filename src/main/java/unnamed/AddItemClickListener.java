/*
 * Opens an empty item editor when the add button of the item list is tapped. It builds a
 * BaseDialog from the item table layout and labels the mileage field with the car's distance unit.
 * It wires the alarm checkbox to AlarmCheckedListener and both number fields to
 * DecimalInputWatcher, then hands saving to SaveItemClickListener with item id 0, which that
 * listener treats as an insert.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;

class AddItemClickListener implements View.OnClickListener {
    final ItemManagementDialogs owner;

    AddItemClickListener(ItemManagementDialogs itemManagementDialogs) {
        owner = itemManagementDialogs;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        BaseDialog editItemDialog = new BaseDialog(owner.context);
        editItemDialog.setBodyView(R.layout.dialog_item_table_layout);
        CheckBox alarmCheckBox = (CheckBox) editItemDialog.findViewById(R.id.btnAlarmOnOff);
        alarmCheckBox.setOnCheckedChangeListener(owner.alarmCheckedListener(editItemDialog));
        EditText nameInput = (EditText) editItemDialog.findViewById(R.id.editItemName);
        TextView mileageLabel = (TextView) editItemDialog.findViewById(R.id.labelRecycleMileage);
        // The label resource is a format string, and the car's distance unit from CarSettings
        // fills its placeholder.
        mileageLabel.setText(String.format(owner.context.getString(R.string.labelRecycleMileage), CarSettings.getInstance(owner.context).getDistanceUnit(owner.car)));
        EditText mileageInput = (EditText) editItemDialog.findViewById(R.id.editRecycleMileage);
        EditText monthInput = (EditText) editItemDialog.findViewById(R.id.editRecycleMonth);
        monthInput.addTextChangedListener(new DecimalInputWatcher(monthInput));
        mileageInput.addTextChangedListener(new DecimalInputWatcher(mileageInput));
        // Id 0 marks a new item, so SaveItemClickListener inserts instead of updating.
        editItemDialog.setPositiveAction(owner.saveItemListener(editItemDialog, 0), false);
        editItemDialog.setNegativeListener(null);
        editItemDialog.show();
        KeyboardHelper.showKeyboardDelayed(owner.context, nameInput);
    }
}
