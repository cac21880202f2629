/*
 * Queries and updates the Item table, and reads Payment rows that concern items. Several queries
 * leave out the refuel item by comparing _id with Item.refuelItem().id, while queryAllItemsByName
 * keeps every row. Aggregates over Payment are read from the single row of a raw SQL query.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.model.Item;

import java.util.ArrayList;

public class ItemDao extends EntityDao<Item> {

	public ItemDao(Context context) {
		super(context);
	}

	public int updateUseCount(int id, int useCount) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("useCount", useCount);
		String whereClause = "_id= ?";
		String[] whereArgs = new String [] {String.valueOf(id)};
		
		// Returns the number of rows updated, which is 0 when no item has this id.
		return writeDatabase().update(getTableName(), contentValues, whereClause, whereArgs);
	}

	public Item findByName(String name) {
		// Only the stored name is trimmed. The argument is bound as given, so leading or trailing
		// spaces in name prevent a match.
		Cursor c = readDatabase().query(getTableName(), getColumns(), "trim(name) = ?", new String [] {name}, null, null, null, null);
		Item item = this.cursorToEntity(c);
		c.close();
		
		return item;
	}
	
	/**
	 * Moves every payment from one item to another and returns how many Payment rows changed.
	 */
	public int updateItemOfPayments(int fromItemId, int toItemId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("item", toItemId);
		String whereClause = "item=" + fromItemId;
		
		return writeDatabase().update("Payment", contentValues, whereClause, null);
		
	}

	public Cursor queryItemsWhere(String whereClause) {
		// The caller's clause is joined with " and ", so it must be a non-empty SQL condition.
		return readDatabase().query(getTableName(), getColumns(), (whereClause + " and _id != " + Item.refuelItem().id), null, null, null, "name asc", null);
	}
	
	/**
	 * 주유를 제외한 모든 아이템을 사용 횟수순으로 반환합니다.
	 * @return
	 */
	public ArrayList<Item> listItemsByUseCount() {
		ArrayList<Item> items = new ArrayList<Item>();
		String whereClause = "_id<> ? ";
		String[] whereArgs =  new String [] {String.valueOf(Item.refuelItem().id)};
		String groupBy = null;
		String having = null;
		String orderBy = "useCount DESC";
		String limit = null;
		Cursor c = readDatabase().query(getTableName(), getColumns(), whereClause, whereArgs, groupBy, having,
                orderBy, limit);
		// Starting from before the first row, moveToNext visits every row in descending useCount
		// order.
		if (c != null && c.getCount() != 0) {
			while (c.moveToNext()) {
				Item item = cursorToEntity(c);
				items.add(item);
			}
		}
		
		c.close();
		return items;
	}
	
	/**
	 * 선택한 자동차와 아이템의 최대 누적 마일리지를 반환합니다.
	 * @param carId
	 * @param itemId
	 * @return
	 */
	public double getMaxMileageForItem(int carId, int itemId) {
		double maxTotalMileage = 0;
		String[] args = new String [] {String.valueOf(carId), String.valueOf(itemId)};
		// The join with Item limits the result to payments whose item still exists in Item.
		Cursor c = readDatabase().rawQuery("select max(Payment.totalMileage) from Payment INNER JOIN Item ON Payment.item = Item._id where Payment.car=? and Item._id=?", args);
		if (c != null && c.moveToFirst()) {
			maxTotalMileage = c.getDouble(0);
		}
		
		c.close();
		return maxTotalMileage;
	}

	/**
	 * 선택한 자동차와 아이템의 마지막 결제 날짜를 반환합니다.
	 * @param carId
	 * @param itemId
	 * @return
	 */
	public String getLatestPaymentDate(int carId, int itemId) {
		String latestDate = null;
		String[] args = new String [] {String.valueOf(carId), String.valueOf(itemId)};
		// max on this text column returns the lexically greatest paymentDate. The result is null
		// when no payment matches.
		Cursor c = readDatabase().rawQuery("select max(Payment.paymentDate) from Payment INNER JOIN Item ON Payment.item = Item._id where Payment.car=? and Item._id=?", args);
		if (c != null && c.moveToFirst()) {
			latestDate = c.getString(0);
		}
		
		c.close();
		return latestDate;
	
	}
	
	/**
	 * Number of payments (of every car) that name the item.
	 */
	public int countUses(int itemId) {
		int count = 0;
		// count(_id) over no rows still returns one row holding 0.
		Cursor c = readDatabase().rawQuery("select count(_id) from Payment where item=?", new String [] {String.valueOf(itemId)});
		if (c.moveToFirst()) {
			count = c.getInt(0);
		}
		c.close();
		return count;
	}

	/**
	 * 주유를 제외한 모든 아이템을 이름순으로 조회합니다.
	 * @return
	 */
	@Override
	public Cursor queryAll() {
		// Overrides the inherited queryAll to drop the refuel item. Use queryAllItemsByName to
		// include it.
		return readDatabase().query(getTableName(), getColumns(), "_id != " + Item.refuelItem().id, null, null, null, "name asc");
	}
	
	public Cursor queryAllItemsByName() {
		return readDatabase().query(getTableName(), getColumns(), null, null, null, null, "name asc");
		
	}
	
}
