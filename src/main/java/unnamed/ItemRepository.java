/*
 * Wraps the item table with name lookups, use counting and merging. Several list methods open a
 * cursor on ItemDao, hand it to PersistenceUtil.readInto with a collector that appends to a local
 * list, then close the cursor and return the list. findOrCreateItem is the write path that
 * PaymentManager uses for each saved payment, so every save raises the item's use count.
 * mergeItems and deleteItem together move an item's payments to another item and then drop it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class ItemRepository {
    private ItemDao itemTable;

    public ItemRepository(Context context) {
        itemTable = new ItemDao(context);
    }

    /**
     * Names come in the order ItemDao.listItemsByUseCount returns them; this method keeps that
     * order.
     */
    public ArrayList<String> getItemNames() {
        ArrayList<String> names = new ArrayList<>();
        for (Item item : itemTable.listItemsByUseCount()) {
            names.add(item.name);
        }
        return names;
    }

    public List<String> getItemNameList() {
        LinkedList<String> names = new LinkedList<>();
        // Each of these cursor-based readers closes its cursor right after readInto returns.
        Cursor query = itemTable.queryAll();
        PersistenceUtil.readInto(query, new ItemNameCollector(this, names));
        query.close();
        return names;
    }

    public Cursor queryItems() {
        return itemTable.queryAll();
    }

    public List<String> getAllItemNames() {
        LinkedList<String> names = new LinkedList<>();
        Cursor query = itemTable.queryAllItemsByName();
        PersistenceUtil.readInto(query, new ItemNameListCollector(this, names));
        query.close();
        return names;
    }

    public List<Item> getAlarmItems() {
        LinkedList<Item> items = new LinkedList<>();
        // Only rows whose alarmOk column equals 'Y' are collected.
        Cursor query = itemTable.queryItemsWhere("alarmOk == 'Y'");
        PersistenceUtil.readInto(query, new AlarmItemCollector(this, items));
        query.close();
        return items;
    }

    public List<String> getOtherItemNames(Item item) {
        // String.valueOf turns a null name into the text "null", and sqlEscapeString quotes the
        // value before it goes into the raw where clause.
        String where = "name != " + DatabaseUtils.sqlEscapeString(String.valueOf(item.name));
        LinkedList<String> names = new LinkedList<>();
        Cursor query = itemTable.queryItemsWhere(where);
        PersistenceUtil.readInto(query, new OtherItemNameCollector(this, names));
        query.close();
        return names;
    }

    /**
     * Adds the source's use count onto the target, for example 3 + 2 = 5, then points every
     * payment of the source at the target. Returns the count reported by updateItemOfPayments; the
     * source row itself stays.
     */
    public int mergeItems(Item source, Item target) {
        itemTable.updateUseCount(target.id, target.useCount + source.useCount);
        return itemTable.updateItemOfPayments(source.id, target.id);
    }

    public Item findOrCreateItem(String name) {
        // Names are trimmed before lookup, so "Oil " and "Oil" resolve to one row. A null name
        // throws here.
        name = name.trim();
        Item item = itemTable.findByName(name);
        // A new item starts with a use count of 1 and takes the id returned by the insert.
        if (item == null) {
            item = Item.newInstance();
            item.name = name;
            item.useCount = 1;
            item.id = itemTable.insert(item);
        } else {
            // An existing item's count is raised in memory and persisted, so each call counts as
            // one use.
            item.useCount++;
            itemTable.updateUseCount(item.id, item.useCount);
        }
        return item;
    }

    public int insertItem(Item item) {
        return itemTable.insert(item);
    }

    public int updateItem(Item item) {
        return itemTable.update(item);
    }

    public Item findItemAt(int position) {
        return itemTable.findAt(position);
    }

    public Item loadItemById(int id) {
        return itemTable.findById(id);
    }

    public Item findItemByName(String name) {
        return itemTable.findByName(name);
    }

    public double getMaxMileageForItem(Car car, int itemId) {
        return itemTable.getMaxMileageForItem(car.id, itemId);
    }

    public Calendar getLastUsedDate(Car car, Item item) {
        String datetime = itemTable.getLatestPaymentDate(car.id, item.id);
        // Returns null when the item has no payment date for this car.
        return datetime != null ? DateUtils.parseCalendar(datetime) : null;
    }

    /**
     * Removes the item row only; a move merges its payments into another item first.
     */
    public int deleteItem(Item item) {
        return itemTable.deleteById(item.id);
    }

    public int countItemUses(Item item) {
        return itemTable.countUses(item.id);
    }

    public Item getRefuelItem() {
        // The refuel item is taken as the row at position 0 of the item table.
        return itemTable.findAt(0);
    }
}
