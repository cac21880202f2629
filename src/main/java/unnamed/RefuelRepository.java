/*
 * Answers refuel lookups and totals of distance and fuel over a date window for a car. Range
 * methods widen their Calendars to month bounds and Period methods to year bounds, through the two
 * private builders. Distance is measured between odometer readings rather than summed, using the
 * refuel just before the window as the start point when there is one.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.app.statistics.dto.Refuel;
import com.telrilia.app.forsythia.model.Car;

import java.util.Calendar;

public class RefuelRepository {
    private RefuelDao refuelTable;

    public RefuelRepository(Context context) {
        refuelTable = new RefuelDao(context);
    }

    public Refuel getRefuelById(int id) {
        return refuelTable.findById(id);
    }

    /**
     * Returns the refuel before the given one, or the given refuel itself when none precedes it,
     * so callers always get a non-null result for a non-null input.
     */
    public Refuel resolvePreviousRefuel(Refuel refuel) {
        Refuel previous = refuelTable.findPrevious(refuel);
        if (previous == null) {
            AppLog.debug(this, "Empty before Refuel");
        } else {
            refuel = previous;
        }
        return refuel;
    }

    /**
     * The car's highest odometer reading: the payment form offers it as the
     * mileage and the car summary shows it as the odometer.
     */
    public double getMaxMileage(Car car) {
        return refuelTable.findMaxMileage(car);
    }

    public double getMileageInRange(Car car, Calendar fromDate, Calendar toDate) {
        String[] period = buildDateRange(fromDate, toDate);
        return calcMileageBetween(car, period[0], period[1]);
    }

    public double getMileageInPeriod(Car car, Calendar fromDate, Calendar toDate) {
        String[] period = buildDateTimeRange(fromDate, toDate);
        return calcMileageBetween(car, period[0], period[1]);
    }

    public double getVolumeInRange(Car car, Calendar fromDate, Calendar toDate) {
        String[] period = buildDateRange(fromDate, toDate);
        return refuelTable.sumVolumeBetween(car, period[0], period[1]);
    }

    public double getVolumeInPeriod(Car car, Calendar fromDate, Calendar toDate) {
        String[] period = buildDateTimeRange(fromDate, toDate);
        return refuelTable.sumVolumeBetween(car, period[0], period[1]);
    }

    /**
     * Returns last minus start mileage, and 0 when the window holds no refuel. For example, a
     * refuel before the window at 10000 and a last refuel at 11000 give 1000; without the earlier
     * refuel and with the first refuel in the window at 10400, the result is 600.
     */
    private double calcMileageBetween(Car car, String fromDate, String toDate) {
        double mileage = 0;
        Refuel first = refuelTable.findEarliestBetween(car, fromDate, toDate);
        Refuel last = refuelTable.findLatestBetween(car, fromDate, toDate);
        // The latest refuel in the window is read without a null check, which relies on it
        // existing whenever the earliest one does.
        if (first != null) {
            // mileage is counted from the refuel before the range, if there is one
            Refuel before = refuelTable.findPrevious(first);
            Refuel anchor = before == null ? first : before;
            mileage = last.totalMileage - anchor.totalMileage;
        }
        return mileage;
    }

    public Cursor queryRefuelsInRange(Car car, Calendar fromDate, Calendar toDate) {
        String[] period = buildDateRange(fromDate, toDate);
        return refuelTable.queryBetweenExceptFirst(car, period[0], period[1]);
    }

    public Cursor queryRefuelsInPeriod(Car car, Calendar fromDate, Calendar toDate) {
        String[] period = buildDateTimeRange(fromDate, toDate);
        return refuelTable.queryBetweenExceptFirst(car, period[0], period[1]);
    }

    public Refuel getLastRefuel(Car car) {
        return refuelTable.findLatest(car);
    }

    public int countRefuels(Car car) {
        return refuelTable.countRefuels(car);
    }

    /**
     * A null toDate reuses fromDate, so only that one month is covered.
     */
    private String[] buildDateRange(Calendar from, Calendar to) {
        String fromDate = DateUtils.formatCalendar(from);
        String toDate = to != null ? DateUtils.formatCalendar(to) : fromDate;
        return new String[]{DateUtils.firstDayOfMonth(fromDate), DateUtils.lastDayOfMonth(toDate)};
    }

    /**
     * A null toDate reuses fromDate, so only that one year is covered.
     */
    private String[] buildDateTimeRange(Calendar from, Calendar to) {
        String fromDate = DateUtils.formatCalendar(from);
        String toDate = to != null ? DateUtils.formatCalendar(to) : fromDate;
        return new String[]{DateUtils.firstDayOfYear(fromDate), DateUtils.lastDayOfYear(toDate)};
    }
}
