/*
 * Reads refuel records, which live in the payment table (the DAO is built with Payment.class) and
 * are told apart by car and the refuel item. Every query goes through queryCar, which adds those
 * two conditions. Results are ordered by date and then mileage, so refuels on the same day keep
 * their driving order. The methods give aggregates, single neighbouring records and ordered lists
 * or cursors, with the row collectors filling the lists.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.app.statistics.dto.Refuel;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Eco;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class RefuelDao extends EntityDao<Refuel> {

	public RefuelDao(final Context context) {
		super(context, Payment.class);
	}

	/**
	 * Uses the supplied DatabaseManager instead of a default one.
	 */
	public RefuelDao(final Context context, final DatabaseManager databaseManager) {
		super(context, Payment.class, databaseManager);
	}
	
	public double findMaxMileage(final Car car) {
		final String columns[] = new String[] {"max(totalMileage)"};
		// The max aggregate always yields one row, so the value comes from the first row.
		final Cursor cursor = queryCar(car.id, columns, null, null, null);
		double result = 0;
		if (cursor.moveToFirst()) {
			result = cursor.getDouble(0);
		}
		cursor.close();
		return result;
	}
	
	public double sumVolumeBetween(final Car car, final String fromDate, final String toDate) {
		final String columns[] = new String[] {"sum(refuelVolume)"};
		// The dates are inserted verbatim inside quotes, and BETWEEN includes both ends.
		final String where = String.format(Locale.ENGLISH, "paymentDate BETWEEN '%s' AND '%s'", fromDate, toDate);
		final Cursor cursor = queryCar(car.id, columns, where, null, null);
		double result = 0;
		if (cursor.moveToFirst()) {
			result = cursor.getDouble(0);
		}
		cursor.close();
		return result;
	}
	
	public int countRefuels(final Car car) {
		final String columns[] = new String[] {"count(_id)"};
		final Cursor cursor = queryCar(car.id, columns, null, null, null);
		int result = 0;
		if (cursor.moveToFirst()) {
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}
	
	public Refuel findLatest(final Car car) {
        // The limit "0, 1" means offset 0, one row, so this returns the newest refuel by date and
        // then mileage.
        final Cursor cursor = queryCar(car.id, getColumns(), null, "paymentDate desc, totalMileage desc", "0, 1");
        final Refuel refuel = cursorToEntity(cursor);
        cursor.close();
        return refuel;
    }
	
	/**
	 * SQLite reads "a, b" as offset a and count b, so (5, 3) skips five refuels and returns the
	 * next three in ascending order.
	 */
	public List<Refuel> listRange(final Car car, final int quantityBefore, final int quantityAfter) {
		final LinkedList<Refuel> linkedRefuels = new LinkedList<Refuel>();
		final Cursor cursor = queryCar(car.id, getColumns(), null, "paymentDate asc, totalMileage asc", 
				quantityBefore + ", " + quantityAfter);
		PersistenceUtil.readInto(cursor, new RefuelListCollector(this, linkedRefuels));
		cursor.close();
		return linkedRefuels;
	}
	
	public LinkedList<Refuel> listForEco(final Car car, final Eco eco) {
		final LinkedList<Refuel> linkedRefuels = new LinkedList<Refuel>();
		// Reloads the start refuel by id; if it is gone, an empty list is returned.
		final Refuel startRefuel = findById(eco.startRefuel.id);
		if (startRefuel == null) {
			return linkedRefuels;
		}
		// Selects refuels at or after the start: a later date, or the same date with mileage at
		// least the start's. %f writes the mileage with six decimals, so 12345.5 becomes
		// '12345.500000'.
		final String where = String.format(Locale.ENGLISH,
				"paymentDate > '%s' OR (paymentDate = '%s' AND totalMileage >= '%f')",
				startRefuel.paymentDate, startRefuel.paymentDate, startRefuel.totalMileage);
		// At most eco.refuelCount rows are returned, counted from the start refuel.
		final Cursor cursor = queryCar(car.id, getColumns(), where, "paymentDate asc, totalMileage asc", "0, "+eco.refuelCount);
		PersistenceUtil.readInto(cursor, new RefuelLinkedListCollector(this, linkedRefuels));
		cursor.close();
		return linkedRefuels;
	}
	
	/**
	 * Same filter as listForEco but with no row limit, and the given start refuel is used as
	 * passed instead of being reloaded.
	 */
	public List<Refuel> listAfter(final Car car, final Refuel startRefuel) {
		final LinkedList<Refuel> linkedRefuels = new LinkedList<Refuel>();
		final String where = String.format(Locale.ENGLISH,
				"paymentDate > '%s' OR (paymentDate = '%s' AND totalMileage >= '%f')",
				startRefuel.paymentDate, startRefuel.paymentDate, startRefuel.totalMileage);
		final Cursor cursor = queryCar(car.id, getColumns(), where, "paymentDate asc, totalMileage asc", null);
		PersistenceUtil.readInto(cursor, new RefuelSinkCollector(this, linkedRefuels));
		cursor.close();
		return linkedRefuels;
	}
	
	public Refuel findPrevious(final Refuel refuel) {
		// Strictly before: an earlier date, or the same date with lower mileage. Taking the newest
		// such row gives the immediate predecessor.
		final String where = String.format(Locale.ENGLISH,
				"paymentDate < '%s' OR (paymentDate = '%s' AND totalMileage < '%f')",
				refuel.paymentDate, refuel.paymentDate, refuel.totalMileage);
		final Cursor cursor = queryCar(refuel.car.id, getColumns(), where, "paymentDate desc, totalMileage desc", "0,1");
		final Refuel previous = cursorToEntity(cursor);
		cursor.close();
		return previous;
	}
	
	/**
	 * Newest refuel inside the inclusive date range, or whatever cursorToEntity gives for no row.
	 */
	public Refuel findLatestBetween(final Car car, final String fromDate, final String toDate) {
		final String where = String.format(Locale.ENGLISH, "paymentDate BETWEEN '%s' AND '%s'", fromDate, toDate);
		final Cursor cursor = queryCar(car.id, getColumns(), where, "paymentDate desc, totalMileage desc", "0,1");
		final Refuel refuel = cursorToEntity(cursor);
		cursor.close();
		return refuel;
	}
	
	/**
	 * Oldest refuel inside the inclusive date range.
	 */
	public Refuel findEarliestBetween(final Car car, final String fromDate, final String toDate) {
		final String where = String.format(Locale.ENGLISH, "paymentDate BETWEEN '%s' AND '%s'", fromDate, toDate);
		final Cursor cursor = queryCar(car.id, getColumns(), where, "paymentDate asc, totalMileage asc", "0,1");
		final Refuel refuel = cursorToEntity(cursor);
		cursor.close();
		return refuel;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor queryAll(final Car car) {
		return queryCar(car.id, getColumns(), null, "paymentDate asc, totalMileage asc", null);
	}
	
	public Cursor queryBetweenExceptFirst(final Car car, final String fromDate, final String toDate) {
		// Fetches the very first refuel of the car (offset 0) so it can be left out of the range.
		final Cursor first = queryAt(car, 0);
		Refuel avoid = cursorToEntity(first);
		first.close();
		// With no refuels, the id is set to 0 and the filter becomes _id!=0.
		if (avoid == null) {
			avoid = new Refuel();
			avoid.id = 0;
		}
		final String where = String.format(Locale.ENGLISH, "_id!=%d AND paymentDate BETWEEN '%s' AND '%s'", avoid.id, fromDate, toDate);
		return queryCar(car.id, getColumns(), where, "paymentDate asc, totalMileage asc", null);
	}
	
	private Cursor queryCar(final int carId, final String[] columns, final String where, 
			final String orderBy, final String limit) {
		final String whereClause; 
		// Without a where, the query only restricts by car and refuel item.
		if (where == null) {
			whereClause = String.format(Locale.ENGLISH, "car=%d and item=%d", carId, Item.refuelItem().id);
		} else {
			// The caller's condition is wrapped in parentheses so an OR inside it cannot escape
			// the car and item filters.
			whereClause = String.format(Locale.ENGLISH, "car=%d and item=%d and (%s)", carId, Item.refuelItem().id, where);
		}
		return readDatabase().query(true, getTableName(), columns, whereClause, null, null, null, orderBy, limit);
	}

	public Cursor queryAt(final Car car, final int offset) {
		// Offset 2, for example, gives the third refuel in date and then mileage order.
		return queryCar(car.id, getColumns(), null, "paymentDate asc, totalMileage asc", offset + ", 1");
	}
}
