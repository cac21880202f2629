/*
 * Runs the Payment queries behind the listings and totals, each scoped to one car by binding its
 * id. Methods that return a Cursor leave it open for the caller to close, and the others close
 * their own. Item filters come in three forms: a single item id where 0 means no item filter, a
 * list of item names turned into an IN clause, and a non-refuel form keeping items whose id is
 * greater than the refuel item's. Range queries compare paymentDate with BETWEEN, so both bounds
 * are inclusive.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;

import java.util.ArrayList;
import java.util.List;

public class PaymentDao extends EntityDao<Payment> {

	public PaymentDao(Context context) {
		super(context);
	}

	/**
	 * 주유 기록 요약한 커서를 반환
	 * @param car
	 * @return
	 */
	public Cursor getRefuelPaymentCursor(Car car) {
		String[] args = new String [] {String.valueOf(car.id)};
		
		// The LEFT JOIN keeps refuel payments that have no matching Place; their name column is
		// then null. Rows are ordered by date, then by mileage for refuels on the same day.
		return readDatabase().rawQuery("select paymentPrice, name, paymentDate, pricePerLiter, totalMileage, memo from Payment LEFT JOIN Place ON Payment.place = Place._id " +
				"where Payment.car=? and Payment.item=" + Item.refuelItem().id + " ORDER BY Payment.paymentDate asc, Payment.totalMileage asc", args);
	}

	/**
	 * 주유외 기록 요약한 커서를 반환
	 * @param car
	 * @return
	 */
	public Cursor getNonRefuelPaymentCursor(Car car) {
		String[] args = new String [] {String.valueOf(car.id)};
		
		// Place.name is aliased placeName so it does not clash with Item.name in the cursor.
		// item>refuel id keeps only higher-numbered items.
		return readDatabase().rawQuery("select Payment.paymentPrice, Payment.paymentDate, Payment.totalMileage, Payment.memo, Place.name as placeName, Item.name from Payment " +
				"LEFT JOIN Item ON Payment.item = Item._id " +
				"LEFT JOIN Place ON Payment.place = Place._id " +
				"where Payment.car=? and Payment.item>" + Item.refuelItem().id + " ORDER BY Payment.paymentDate", args);
	}
	
	/**
	 * 조회 구간에 해당하는 자동차, 아이템 관련 모든 기록 조회
	 * @param car
	 * @param from
	 * @param to
	 * @param itemId 0이면 모든  아이템
	 * @return
	 */
	public Cursor getPaymentsInRangeForItem(Car car, String from, String to, int itemId) {
		String addItemId = "";
		String[] args = new String [] {String.valueOf(car.id), from, to};
		// An itemId of 0 or below leaves the item filter out. Otherwise the extra clause and a
		// fourth argument are added together, so placeholders and args stay in step.
		if (itemId > 0) {
			addItemId = "and Item._id=? ";
			args = new String [] {String.valueOf(car.id), from, to, String.valueOf(itemId)};
		}		
		
		// Payment._id is aliased _id so the cursor exposes an _id column. The ascending
		// date-then-mileage order is what the date-based merging in PaymentStatistics depends on.
		return readDatabase().rawQuery("SELECT Payment._id as _id, Payment.paymentPrice, Item.name as itemName, Payment.paymentDate, Payment.refuelVolume, Payment.totalMileage, Payment.pricePerLiter, Payment.car, Payment.memo" +
				" FROM Payment " +
				"INNER JOIN Item ON Payment.item = Item._id " +
				"WHERE Payment.car=? AND Payment.paymentDate BETWEEN ? AND ? "+ addItemId + "ORDER BY Payment.paymentDate asc, Payment.totalMileage asc", args);
	}
	
	
	/**
	 * 조회 구간에 해당하는 자동차, 아이템 관련 모든 기록 조회
	 * @param car
	 * @param from
	 * @param to
	 * @param items 조회할 아이템 이름 목록
	 * @return
	 */
	public Cursor getPaymentsInRangeForItemNames(Car car, String from, String to, List<String> items) {
		String addItemNames = "";
		int size = items.size();
		// Three fixed args come before one arg per name. For two names, args has length 5 and the
		// clause reads "and Item.name IN (?, ?) ".
		String[] args = new String [size + 3];
		args[0] = String.valueOf(car.id);
		args[1] = from;
		args[2] = to;
		
		addItemNames += "and Item.name IN (";
		for (int i = 0; i < size; i++) {
			args[i + 3] = String.valueOf(items.get(i));
			// The last placeholder gets no trailing comma.
			if (i != size - 1) {
				addItemNames +=  "?, ";
			} else {
				addItemNames +=  "?";
			}
			
		}
		addItemNames += ") ";
				
		
		// Uses the same projection and ordering as getPaymentsInRangeForItem, so both cursors feed
		// the same merging code.
		return readDatabase().rawQuery("SELECT Payment._id as _id, Payment.paymentPrice, Item.name as itemName, Payment.paymentDate, Payment.refuelVolume, Payment.totalMileage, Payment.pricePerLiter, Payment.car, Payment.memo" +
				" FROM Payment " +
				"INNER JOIN Item ON Payment.item = Item._id " +
				"WHERE Payment.car=? AND Payment.paymentDate BETWEEN ? AND ? "+ addItemNames + "ORDER BY Payment.paymentDate asc, Payment.totalMileage asc", args);
	}
	
	/**
	 * 조회 구간에 해당하는 자동차 관련 주유 외 기록 조회
	 * @param car
	 * @param from
	 * @param to
	 *
	 * @return
	 */
	public Cursor getNonRefuelPaymentsInRange(Car car, String from, String to) {
		String[] args = new String [] {String.valueOf(car.id), from, to, String.valueOf(Item.refuelItem().id)};
		
		// This projection omits memo, unlike the other two range queries.
		return readDatabase().rawQuery("SELECT Payment._id as _id, Payment.paymentPrice, Item.name as itemName, Payment.paymentDate, Payment.refuelVolume, Payment.totalMileage, Payment.pricePerLiter, Payment.car" +
				" FROM Payment " +
				"INNER JOIN Item ON Payment.item = Item._id " +
				"WHERE Payment.car=? AND Payment.paymentDate BETWEEN ? AND ? AND Item._id>? ORDER BY Payment.paymentDate asc, Payment.totalMileage asc", args);
	}
	
	
	/**
	 * Returns the distinct pricePerLiter values for the car and item, ordered by paymentDate
	 * descending and capped by limit.
	 */
	public ArrayList<Double> getDistinctPrices(Car car, int itemId, String limit) {
		ArrayList<Double> prices = new ArrayList<Double>();
		// DISTINCT applies to pricePerLiter only. limit is passed as SQL text such as "5", or null
		// for no limit.
		String[] projections = new String [] {"DISTINCT pricePerLiter"};
		String selection = "car = ? AND item = ?";
		String[] selectionArgs = new String [] {String.valueOf(car.id), String.valueOf(itemId)};
		String groupBy = null;
		String having = null;
		String orderBy = " paymentDate DESC";
		
		Cursor c = readDatabase().query(getTableName(), projections, selection, selectionArgs, groupBy, having,
                orderBy, limit);
		if (c != null && c.getCount() != 0) {
			while (c.moveToNext()) {
				prices.add(c.getDouble(0));
			}
		}
		c.close();

		return prices;
	}

	public ArrayList<String> getDistinctMemos(Car car, int itemId, String limit) {
		ArrayList<String> memos = new ArrayList<String>();
		String[] projections = new String [] {"DISTINCT memo"};
		// Empty memo strings are left out of the distinct list.
		String selection = "car = ? AND item = ? AND memo != ''";
		String[] selectionArgs = new String [] {String.valueOf(car.id), String.valueOf(itemId)};
		String groupBy = null;
		String having = null;
		String orderBy = "paymentDate DESC";
		
		Cursor c = readDatabase().query(getTableName(), projections, selection, selectionArgs, groupBy, having,
                orderBy, limit);
		if (c != null && c.getCount() != 0) {
			while (c.moveToNext()) {
				memos.add(c.getString(0));
			}
		}

		c.close();
		
		return memos;
	}
	
	/**
	 * 해당 아이템의 전체 금액을 반환합니다. 
	 * @param car 
	 * @param itemId 아이템 기본 키, 0이면 모든 아이템 
	 * @return
	 */
	public double getTotalPriceForItem(Car car, int itemId) {
		double totalPrice = 0;
		
		String additionalCondition = "";
		String[] args = new String [] {String.valueOf(car.id)};
		
		// Follows the same item-id rule as the range queries: 0 sums every payment of the car,
		// refuel included.
		if (itemId > 0) {
			additionalCondition = "AND Payment.item=? ";
			args = new String [] {String.valueOf(car.id), String.valueOf(itemId)};
		}
		
		Cursor c = readDatabase().rawQuery("SELECT SUM(Payment.paymentPrice)" + 
				" FROM Payment WHERE Payment.car=? " + additionalCondition, args);
		
		// The aggregate query returns exactly one row, so moveToFirst succeeds whenever the cursor
		// exists.
		if (c != null && c.moveToFirst()) {
			totalPrice = c.getDouble(0);
		}
		c.close();
		
		return totalPrice;
	}
	
	public double getTotalPriceInRangeForItem(Car car, String from, String to, int itemId) {
		double totalPrice = 0;
		String addItemId = "";
		String[] args = new String [] {String.valueOf(car.id), from, to};
		if (itemId > 0) {
			addItemId = "and Item._id=? ";
			args = new String [] {String.valueOf(car.id), from, to, String.valueOf(itemId)};
		}		
		// Unlike getTotalPriceForItem, this joins Item, so payments whose item row is gone are not
		// summed.
		Cursor c = readDatabase().rawQuery("SELECT SUM(Payment.paymentPrice)" + 
				" FROM Payment " +
				"INNER JOIN Item ON Payment.item = Item._id " +
				"WHERE Payment.car=? AND Payment.paymentDate BETWEEN ? AND ? "+ addItemId, args);
		
		if (c != null && c.moveToFirst()) {
			totalPrice = c.getDouble(0);
		}
		c.close();

		return totalPrice;
	}
	
	public double getTotalPriceInRangeForItemNames(Car car, String from, String to, List<String> items) {
		double totalPrice = 0;
		String addItemNames = "";
		int size = items.size();
		String[] args = new String [size + 3];
		args[0] = String.valueOf(car.id);
		args[1] = from;
		args[2] = to;
		
		addItemNames += "and Item.name IN (";
		for (int i = 0; i < size; i++) {
			// Built the same way as in getPaymentsInRangeForItemNames, so placeholders and args
			// stay in step.
			args[i + 3] = String.valueOf(items.get(i));
			if (i != size - 1) {
				addItemNames +=  "?, ";
			} else {
				addItemNames +=  "?";
			}			
		}
		addItemNames += ") ";
				

		Cursor c = readDatabase().rawQuery("SELECT SUM(Payment.paymentPrice)" + 
				" FROM Payment " +
				"INNER JOIN Item ON Payment.item = Item._id " +
				"WHERE Payment.car=? AND Payment.paymentDate BETWEEN ? AND ? "+ addItemNames, args);
		
		if (c != null && c.moveToFirst()) {
			totalPrice = c.getDouble(0);
		}
		c.close();

		return totalPrice;
	}
	
	public double getNonRefuelTotalPriceInRange(Car car, String from, String to) {
		double totalPrice = 0;

		// Item._id>? with the refuel id mirrors getNonRefuelPaymentsInRange, so this total covers
		// the same rows as that cursor.
		String[] args = new String [] {String.valueOf(car.id), from, to, String.valueOf(Item.refuelItem().id)};
		Cursor c = readDatabase().rawQuery("SELECT SUM(Payment.paymentPrice)" + 
				" FROM Payment " +
				"INNER JOIN Item ON Payment.item = Item._id " +
				"WHERE Payment.car=? AND Payment.paymentDate BETWEEN ? AND ? AND Item._id>?", args);
		
		if (c != null && c.moveToFirst()) {
			totalPrice = c.getDouble(0);
		}
		c.close();
		
		return totalPrice;
	}
	
	/**
	 * 자동차와 아이템에 해당하는 payment 개수를 반환한다.
	 * @param car
	 * @param itemId
	 * @return
	 */
	public int countPaymentsForItem(Car car, int itemId) {
		int count = 0;
		String countColumn = "count(_id)";
		String[] projections = new String [] {countColumn};
		String selection = "car=? and item=?";
		String[] selectionArgs = new String [] {String.valueOf(car.id), String.valueOf(itemId)};
		
		// distinct only acts on the single aggregate row, so it does not change the count.
		boolean distinct = true;
		// For example, itemId 0 with refuel id r gives selection "car=? and item>?" with args
		// {car.id, r}.
		if (itemId == 0 ) {
			// itemId가 0이면 주유 외 모든 아이템을 세도록 item>? 으로 조정한다.
			selection = "car=? and item>?";
			selectionArgs = new String [] {String.valueOf(car.id), String.valueOf(Item.refuelItem().id)};
		}
		String groupBy = null;
		String having = null;
		String orderBy = null;
		String limit = null;
		
		Cursor c = readDatabase().query(distinct, getTableName(), projections, selection, selectionArgs, groupBy,
                having, orderBy, limit);
		
		// count over no rows still returns one row holding 0.
		if ( c.moveToFirst()) {
			count = c.getInt(0);
		}
		c.close();
		
		return count;
	}

}
