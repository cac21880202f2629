/*
 * Turns a car's payments over a date window into per-day or per-month price entries and totals.
 * Each public overload picks one of three filters (item id, item names, or non-refuel items). It
 * converts the Calendar bounds into a string range with getDayRange or getMonthRange, then asks
 * PaymentDao for a date-ordered cursor or a summed price. The merge methods walk the cursor once,
 * fold consecutive rows of the same day or month into one StatisticsItem, and close the cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.app.statistics.dto.StatisticsItem;
import com.telrilia.app.forsythia.model.Car;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PaymentStatistics {
	/**
	 * This PaymentDao is the only collaborator, and all database work goes through it.
	 */
	private PaymentDao paymentDao;
	
	public PaymentStatistics(Context context) {
		this.paymentDao = new PaymentDao(context);
	}
	
	public List<StatisticsItem> getDailyStatistics(Car car, Calendar from, Calendar to, int itemId) {
		Cursor c = this.getDailyPayments(car, from, to, itemId);
		
		return mergeDailyItems(c);
	}
	
	public List<StatisticsItem> getMonthlyStatistics(Car car, Calendar from, Calendar to, int itemId) {
		Cursor c = this.getMonthlyPayments(car, from, to, itemId);
		
		return mergeMonthlyItems(c);
	}
	
	public List<StatisticsItem> getMonthlyStatisticsFromDays(Car car, Calendar from, Calendar to, int itemId) {
		// Takes its rows over the getDayRange window but merges them by month rather than by day.
		Cursor c = this.getDailyPayments(car, from, to, itemId);
		
		return mergeMonthlyItems(c);
	}
	
	public List<StatisticsItem> getDailyStatistics(Car car, Calendar from, Calendar to, List<String> items) {
		Cursor c = this.getDailyPayments(car, from, to, items);
		
		return mergeDailyItems(c);
	}
	
	public List<StatisticsItem> getMonthlyStatistics(Car car, Calendar from, Calendar to, List<String> items) {
		Cursor c = this.getMonthlyPayments(car, from, to, items);
		
		return mergeMonthlyItems(c);
	}
	
	public List<StatisticsItem> getMonthlyStatisticsFromDays(Car car, Calendar from, Calendar to, List<String> items) {
		Cursor c = this.getDailyPayments(car, from, to, items);
		
		return mergeMonthlyItems(c);
	}
	
	/**
	 * Without an item filter, the cursor comes from getNonRefuelPaymentsInRange, whose query keeps
	 * only items with an id greater than the refuel item's.
	 */
	public List<StatisticsItem> getDailyStatistics(Car car, Calendar from, Calendar to) {
		Cursor c = this.getDailyPayments(car, from, to);
		
		return mergeDailyItems(c);
	}
	
	public List<StatisticsItem> getMonthlyStatistics(Car car, Calendar from, Calendar to) {
		Cursor c = this.getMonthlyPayments(car, from, to);
		
		return mergeMonthlyItems(c);
	}
	
	public List<StatisticsItem> getMonthlyStatisticsFromDays(Car car, Calendar from, Calendar to) {
		Cursor c = this.getDailyPayments(car, from, to);
		
		return mergeMonthlyItems(c);
	}
	
	/**
	 * Only adjacent rows with equal dates merge, so the cursor must be sorted by paymentDate. For
	 * example, rows priced 10000, 5000 and 3000, where the first two share a date, yield two
	 * items: 15000 and 3000. The first row of each group is the object kept and mutated, so only
	 * paymentPrice accumulates and every other field keeps that first row's value.
	 */
	private List<StatisticsItem> mergeDailyItems(Cursor c) {
		List<StatisticsItem> statItems = new ArrayList<StatisticsItem>();
		if ((c != null) && (c.getCount() > 0) ) {
			StatisticsItem current;
			StatisticsItem previous = null;
			while (c.moveToNext()) {
				current = (StatisticsItem) PersistenceUtil.cursorToEntity(c, StatisticsItem.class);
				if ( (current != null && previous != null) && isSameDay(current, previous)) {
					// previous is the raw last row rather than the accumulated entry, but both
					// carry the same date, so the comparison still holds.
					StatisticsItem prevStatItem = statItems.get(statItems.size() - 1);
					prevStatItem.paymentPrice += current.paymentPrice;
					
				} else {
					statItems.add(current);
				}
				
				previous = current;
			}
		}
		// Closes the cursor it was given, so callers must not reuse it.
		c.close();
		
		return statItems;
	}

	/**
	 * Same walk as mergeDailyItems, grouping with isSameMonth. The rows must be date-ordered so
	 * that each month's rows are adjacent.
	 */
	private List<StatisticsItem> mergeMonthlyItems(Cursor c) {
		List<StatisticsItem> statItems = new ArrayList<StatisticsItem>();
		if ((c != null) && (c.getCount() > 0)) {
			StatisticsItem current;
			StatisticsItem previous = null;
			while (c.moveToNext()) {
				current = (StatisticsItem) PersistenceUtil.cursorToEntity(c, StatisticsItem.class);
				if ( (current != null && previous != null) && isSameMonth(current, previous)) {
					StatisticsItem prevStatItem = statItems.get(statItems.size() - 1);
					prevStatItem.paymentPrice += current.paymentPrice;
					
				} else {
					statItems.add(current);
				}
				
				previous = current;
			}
		}
		c.close();
		
		return statItems;	
	}

	/**
	 * itemId 0 sums every payment of the car over all dates, refuel included.
	 */
	public double getTotalPrice(Car car, int itemId) {
		return paymentDao.getTotalPriceForItem(car, itemId);
	}
	
	
	/**
	 * Totals use the same range helpers and the same DAO filters as the cursor methods, so each
	 * total matches the sum of the corresponding merged items.
	 */
	public double getDailyTotalPrice(Car car, Calendar from, Calendar to, int itemId) {
		String[] range = getDayRange(from, to);
		
		return paymentDao.getTotalPriceInRangeForItem(car, range[0], range[1], itemId);
	}
	
	
	public double getMonthlyTotalPrice(Car car, Calendar from, Calendar to, int itemId) {
		String[] range = getMonthRange(from, to);
	
		return paymentDao.getTotalPriceInRangeForItem(car, range[0], range[1], itemId);
	}

	public double getDailyTotalPrice(Car car, Calendar from, Calendar to, List<String> items) {
		String[] range = getDayRange(from, to);
	
		return paymentDao.getTotalPriceInRangeForItemNames(car, range[0], range[1], items);
	}
	
	
	public double getMonthlyTotalPrice(Car car, Calendar from, Calendar to, List<String> items) {
		String[] range = getMonthRange(from, to);
	
		return paymentDao.getTotalPriceInRangeForItemNames(car, range[0], range[1], items);
	}
	
	/**
	 * With no item argument, only non-refuel items are counted, as in getDailyPayments(car, from,
	 * to).
	 */
	public double getDailyTotalPrice(Car car, Calendar from, Calendar to) {
		String[] range = getDayRange(from, to);
	
		return paymentDao.getNonRefuelTotalPriceInRange(car, range[0], range[1]);
	}
	
	
	public double getMonthlyTotalPrice(Car car, Calendar from, Calendar to) {
		String[] range = getMonthRange(from, to);
	
		return paymentDao.getNonRefuelTotalPriceInRange(car, range[0], range[1]);
	}

	public Cursor getDailyPayments(Car car, Calendar from, Calendar to, int itemId) {
		String[] range = getDayRange(from, to);
		
		return paymentDao.getPaymentsInRangeForItem(car, range[0], range[1], itemId);
	}
	
	public Cursor getMonthlyPayments(Car car, Calendar from, Calendar to, int itemId) {
		String[] range = getMonthRange(from, to);
		
		return paymentDao.getPaymentsInRangeForItem(car, range[0], range[1], itemId);
	}
	
	public Cursor getDailyPayments(Car car, Calendar from, Calendar to, List<String> items) {
		String[] range = getDayRange(from, to);
		
		return paymentDao.getPaymentsInRangeForItemNames(car, range[0], range[1], items);
	}
	
	public Cursor getMonthlyPayments(Car car, Calendar from, Calendar to, List<String> items) {
		String[] range = getMonthRange(from, to);
		
		return paymentDao.getPaymentsInRangeForItemNames(car, range[0], range[1], items);
	}
	
	public Cursor getDailyPayments(Car car, Calendar from, Calendar to) {
		String[] range = getDayRange(from, to);
		
		return paymentDao.getNonRefuelPaymentsInRange(car, range[0], range[1]);
	}

	public Cursor getMonthlyPayments(Car car, Calendar from, Calendar to) {
		String[] range = getMonthRange(from, to);
		
		return paymentDao.getNonRefuelPaymentsInRange(car, range[0], range[1]);
	}
	
	public boolean isSameDay(StatisticsItem current, StatisticsItem previous) {
		// Uses exact string equality, so the same day must be stored in the same text form.
		return current.paymentDate.equals(previous.paymentDate);
	}
	
	public boolean isSameMonth(StatisticsItem current, StatisticsItem previous) {
		// Compares the first seven characters of each paymentDate. A string shorter than seven
		// characters makes substring throw.
		return current.paymentDate.substring(0, 7).equals(previous.paymentDate.substring(0, 7));
	}

	/**
	 * A null to makes the range start and end from from alone. Both bounds then pass through
	 * DateUtils.firstDayOfMonth and lastDayOfMonth before they are used in the query.
	 */
	private String[] getDayRange(Calendar from, Calendar to) {
		String fromDateStr = DateUtils.formatCalendar(from);
		String toDateStr = fromDateStr;
		
		if (to != null) {
			toDateStr = DateUtils.formatCalendar(to);	
		}

		fromDateStr = DateUtils.firstDayOfMonth(fromDateStr);
		toDateStr = DateUtils.lastDayOfMonth(toDateStr);
		
		return new String [] {fromDateStr, toDateStr};
	}
	
	/**
	 * Same shape as getDayRange, but the bounds pass through firstDayOfYear and lastDayOfYear. The
	 * strings feed BETWEEN, so both ends are inclusive.
	 */
	private String[] getMonthRange(Calendar from, Calendar to) {
		String fromDateStr = DateUtils.formatCalendar(from);
		String toDateStr = fromDateStr;
		
		if (to != null) {
			toDateStr = DateUtils.formatCalendar(to);	
		}

		fromDateStr = DateUtils.firstDayOfYear(fromDateStr);
		toDateStr = DateUtils.lastDayOfYear(toDateStr);
		
		return new String [] {fromDateStr, toDateStr};
	}
}
