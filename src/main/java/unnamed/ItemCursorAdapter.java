/*
 * Binds the items returned by ItemRepository.queryItems to rows of the item list for one car. Each
 * row shows the item name as title and a subtitle with the distance and days remaining or passed
 * until the next replacement. newView caches the row's text views in an ItemViewHolder tag.
 * bindView rebuilds the Item from the cursor and derives both figures from the car's largest total
 * mileage and the item's last service.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;

import java.util.Calendar;

public class ItemCursorAdapter extends SimpleCursorAdapter {

    private Car car;
    private ItemRepository itemStore;

    public ItemCursorAdapter(Context context, Car car) {
        // Empty from and to arrays mean SimpleCursorAdapter maps no columns itself, so bindView
        // fills every field.
        super(context, R.layout.dialog_item_listview_cell, null, new String[0], new int[0], 0);
        this.car = car;
        itemStore = new ItemRepository(context);
        Cursor cursor = itemStore.queryItems();
        changeCursor(cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        ItemViewHolder viewHolder = new ItemViewHolder();

        viewHolder.title = (TextView) view.findViewById(R.id.title);
        viewHolder.subtitle = (TextView) view.findViewById(R.id.subtitle);
        // ItemClickListener reads this tag to get the title of a tapped row.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ItemViewHolder viewHolder = (ItemViewHolder) view.getTag();
        Item item = (Item) PersistenceUtil.cursorToEntity(cursor, Item.class);

        String itemName = item.name;
        viewHolder.title.setText(itemName);
        double carValue = new CarCatalog(context).getMaxTotalMileage(car);
        double lastServiceMileage = itemStore.getMaxMileageForItem(car, item.id);
        double targetMileage = item.replacementMileage;
        // Remaining distance equals the target minus the distance since the last service; for a
        // target of 5000, a car value of 12000 and a last service at 9000, it is 2000.
        double mileage = targetMileage - (carValue - lastServiceMileage);
        String suffix = CarSettings.getInstance(context).getDistanceUnit(car);
        String mileageMessage = null;

        // Distance text appears only for alarmed items with a positive replacement mileage. A
        // remainder of 0 or more gives the remaining message, and a negative one gives the passed
        // message with its absolute value, so -300 shows 300.
        if (item.useAlarm() && item.replacementMileage > 0 && mileage >= 0D) {
            // A used-only item shows distance text only once it has a service mileage above zero.
            if (item.isUsedOnly() && lastServiceMileage > 0D || !item.isUsedOnly()) {
                mileageMessage = String.format(context.getString(R.string.messageMileageRemaining), PriceFormatter.of(mileage).appendSuffix(suffix));
            }
        } else if (item.useAlarm() && item.replacementMileage > 0 && 0D > mileage) {
            if (item.isUsedOnly() && lastServiceMileage > 0D || !item.isUsedOnly()) {
                mileageMessage = String.format(context.getString(R.string.messageMileagePassed), PriceFormatter.of(Math.abs(mileage)).appendSuffix(suffix));
            }
        }

        Calendar replacementDate = itemStore.getLastUsedDate(car, item);
        String monthMessage = "";
        // Day text needs both a last-used date and a nonzero month interval. The returned Calendar
        // is moved forward by that many months, and the days from now to that date decide between
        // remaining (0 or more) and passed (below 0).
        if (replacementDate != null && item.replacementMonth != 0) {
            replacementDate.add(Calendar.MONTH, item.replacementMonth);
            int days = DateUtils.daysBetween(Calendar.getInstance(), replacementDate);
            if (item.useAlarm() && days >= 0) {
                monthMessage = String.format(context.getString(R.string.messageDayRemaining), days);
            } else if (item.useAlarm() && days < 0) {
                monthMessage = String.format(context.getString(R.string.messageDayPassed), Math.abs(days));
            }

            // When both parts exist they go on two lines. For an item without an alarm,
            // monthMessage stays empty and mileageMessage is null, so the subtitle becomes the
            // empty string.
            if (mileageMessage != null) {
                mileageMessage += "\n" + monthMessage;
            } else {
                mileageMessage = monthMessage;
            }
        }

        // mileageMessage is still null when neither the distance rule nor the date rule produced
        // text.
        viewHolder.subtitle.setText(mileageMessage);
    }

}
