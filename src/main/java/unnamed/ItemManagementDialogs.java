/*
 * Drives the item management dialogs for one car: the item list, the details table, the editor,
 * and the delete and move confirmations. show() builds both the instance and the ItemListDialog.
 * The listener classes it hands out keep a reference to this object and use its context, car,
 * itemStore and paymentStore, so the whole flow shares one set of repositories.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;

import java.util.Calendar;

public class ItemManagementDialogs {
    Context context;
    Car car;
    /**
     * Shared by the listener classes for item lookups, inserts, updates and deletes.
     */
    ItemRepository itemStore;
    PaymentManager paymentStore;

    /**
     * Static entry point, since the constructor is private.
     */
    public static void show(Context context, Car car) {
        ItemManagementDialogs dialogs = new ItemManagementDialogs(context, car);

        ItemListDialog dialog = new ItemListDialog(context, car);
        String itemTitle = context.getString(R.string.editItem);
        dialog.setTitleText(itemTitle);
        // Tapping a row opens showItemDetails, and the add button opens an empty editor.
        dialog.setItemClickListener(dialogs.itemClickListener());
        dialog.setAddButtonListener(dialogs.addItemListener());
        dialog.show();
    }

    private ItemManagementDialogs(Context context, Car car) {
        this.context = context;
        this.car = car;
        itemStore = new ItemRepository(context);
        paymentStore = new PaymentManager(this.context);
    }


    private AdapterView.OnItemClickListener itemClickListener() {
        return new ItemClickListener(this);
    }


    CompoundButton.OnCheckedChangeListener alarmCheckedListener(Dialog dialog) {
        return new AlarmCheckedListener(this, dialog);
    }

    private View.OnClickListener editItemListener(Item item) {
        return new EditItemClickListener(this, item);
    }

    /**
     * An item id of 0 makes the returned listener insert a new item; any other value updates that
     * item.
     */
    View.OnClickListener saveItemListener(BaseDialog dialog, int item) {
        return new SaveItemClickListener(this, dialog, item);
    }

    private View.OnClickListener deleteItemListener(Item item) {
        return new DeleteItemClickListener(this, item);
    }

    final DialogInterface.OnClickListener moveItemListener(Item item) {
        return new MoveItemClickListener(this, item);
    }

    DialogInterface.OnClickListener moveTargetListener(Item item, String options[]) {
        return new MoveTargetClickListener(this, options, item);
    }

    DialogInterface.OnClickListener moveConfirmListener(Item item, Item target) {
        return new MoveConfirmClickListener(this, item, target);
    }

    final DialogInterface.OnClickListener confirmDeleteListener(Item item) {
        return new DeleteConfirmClickListener(this, item);
    }

    private View.OnClickListener addItemListener() {
        return new AddItemClickListener(this);
    }

    /**
     * Builds a read-only table for the item named itemName with its alarm state, its recycle
     * settings with last and next service, and its count of linked payments, plus buttons to
     * modify or delete. Mileage and month rows appear only for an alarmed item whose value does
     * not format as "0".
     */
    void showItemDetails(String itemName) {
        Item item = itemStore.findItemByName(itemName);
        double lastReplacementMileage = itemStore.getMaxMileageForItem(car, item.id);
        Calendar lastReplacementDate = itemStore.getLastUsedDate(car, item);
        String replacementMileage = PriceFormatter.of(item.replacementMileage).toString();
        String replacementMonth = PriceFormatter.of(item.replacementMonth).toString();
        String lastReplacementMileageStr = PriceFormatter.of(lastReplacementMileage).toString();
        String linkedPaymentCount = PriceFormatter.of(paymentStore.countItemPayments(item.id)).toString();
        String alarmStatus = item.useAlarm() ? context.getString(R.string.yes) : context.getString(R.string.no);
        InfoTableDialog dialog = new InfoTableDialog(context);

        dialog.addRow(context.getString(R.string.labelAlarm), alarmStatus);
        if (item.useAlarm() && !"0".equals(replacementMileage)) {
            String suffix = CarSettings.getInstance(context).getDistanceUnit(car);
            dialog.addRow(String.format(context.getString(R.string.labelRecycleMileage), suffix), PriceFormatter.normalize(replacementMileage));
            // The last and next service rows need a recorded service mileage above 0. Next service
            // is last plus interval, so 30000 + 5000 = 35000.
            if (lastReplacementMileage > 0D) {
                String nextMileageStr = PriceFormatter.of(Math.abs(lastReplacementMileage + item.replacementMileage)).toString();
                dialog.addRow(context.getString(R.string.labelLastService), FuelUnitFormatter.formatParsedValue(context, car, lastReplacementMileageStr));
                dialog.addRow(context.getString(R.string.labelNextService), FuelUnitFormatter.formatParsedValue(context, car, nextMileageStr));
            }
        }

        if (item.useAlarm() && !"0".equals(replacementMonth)) {
            dialog.addRow(context.getString(R.string.labelRecycleMonth), replacementMonth);
            if (lastReplacementDate != null) {
                // The last date is formatted before the month interval is added, because add
                // changes this same Calendar. In the other order, both rows would show the next
                // date.
                dialog.addRow(context.getString(R.string.labelLastService), DateUtils.formatCalendar(lastReplacementDate));
                lastReplacementDate.add(Calendar.MONTH, item.replacementMonth);
                dialog.addRow(context.getString(R.string.labelNextService), DateUtils.formatCalendar(lastReplacementDate));
            }
        }

        dialog.addRow(context.getString(R.string.labelLinkedPayment), linkedPaymentCount);
        dialog.setTitleText(item.name);
        dialog.setPositiveText(context.getString(R.string.modify));
        // Modify opens the filled editor, and delete goes through DeleteItemClickListener.
        dialog.setPositiveListener(editItemListener(item));
        dialog.setNegativeText(context.getString(R.string.delete));
        dialog.setNegativeListener(deleteItemListener(item));
        dialog.show();
    }
}
