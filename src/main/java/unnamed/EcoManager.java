/*
 * Derives per-car fuel economy (Eco) rows from refuel rows, stores them, and answers sum and range
 * queries over them. saveEcoForCar rebuilds every Eco row for a car by streaming all refuels
 * through an EcoDetector seeded with calcAverageEco. updateEcoForCar feeds the detector only the
 * refuels after the anchor refuel of the latest stored Eco, and falls back to a full rebuild when
 * there is no such anchor. Both rebuilds check the shared cancelled flag. The query and sum
 * methods turn their Calendars into string bounds through the DateUtils month or year helpers.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.app.statistics.dto.Refuel;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Eco;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class EcoManager {
    /**
     * Shared with RefuelEcoCallback and read on every refuel during a rebuild. Nothing here clears
     * it, so once set, later rebuilds also skip work until setCancelled(false) is called.
     */
    private boolean cancelled = false;

    /**
     * Package-visible so that RefuelEcoCallback can insert the Ecos it computes through this
     * manager's table.
     */
    EcoDao ecoTable;

    private RefuelDao refuelTable;

    private Context context;

    public EcoManager(Context context) {
        ecoTable = new EcoDao(context);
        refuelTable = new RefuelDao(context);
        this.context = context;
    }

    public EcoManager(Context context, DatabaseManager databaseManager) {
        ecoTable = new EcoDao(context, databaseManager);
        refuelTable = new RefuelDao(context, databaseManager);
        this.context = context;
    }

    public Eco findEco(int id) {
        return ecoTable.findById(id);
    }

    public void saveEcoForCar(Car car) {
        // Removes every stored Eco of the car first, so rerunning the full rebuild replaces rows
        // instead of duplicating them.
        ecoTable.deleteWhere("car=" + car.id);
        boolean complete = CarSettings.getInstance(context).isFullToFull(car);
        boolean lpk = CarSettings.getInstance(context).isEcoTypeLpk(car);
        Cursor query = refuelTable.queryAll(car);
        // The detector is seeded with the car's trimmed average and with the full-to-full and
        // economy-type settings read just above, so its results follow the car's current settings.
        EcoDetector calculator = new EcoDetector(calcAverageEco(car), complete, lpk);
        // Each refuel row goes to RefuelEcoCallback, which inserts whatever Eco the detector
        // returns for it. The cursor is closed only after readInto returns.
        PersistenceUtil.readInto(query, new RefuelEcoCallback(this, calculator, car));
        query.close();
    }

    public void updateEcoForCar(Car car) {
        // With no stored Eco there is no anchor to continue from, so the whole history is
        // recomputed.
        Eco latest = ecoTable.getLatestEco(car);
        if (latest == null) {
            saveEcoForCar(car);
        } else {
            LinkedList<Refuel> anchors = refuelTable.listForEco(car, latest);
            if (anchors.size() > 0) {
                // only the refuels after the last stored eco are recalculated
                Refuel prev = anchors.getLast();
                List<Refuel> list = refuelTable.listAfter(car, prev);
                boolean complete = CarSettings.getInstance(context).isFullToFull(car);
                boolean lpk = CarSettings.getInstance(context).isEcoTypeLpk(car);
                // A fresh detector instance is used, so it sees only the refuels after the anchor.
                EcoDetector calculator = new EcoDetector(calcAverageEco(car), complete, lpk);
                for (Refuel refuel : list) {
                    // Unlike the full rebuild, this path stops the loop outright once cancelled;
                    // Ecos inserted before that point stay stored.
                    if (isCancelled()) {
                        break;
                    }
                    Eco calculated = calculator.addRefuel(refuel);
                    if (calculated != null) {
                        calculated.car = car;
                        ecoTable.insert(calculated);
                    }
                }
            } else {
                // A latest Eco with no matching refuels gives no resume point, so the method falls
                // back to a full rebuild, which deletes that Eco too.
                saveEcoForCar(car);
            }
        }
    }

    /**
     * Returns a trimmed mean of per-refuel distance-per-volume ratios. The accumulator is sized by
     * the refuel count and chooses which sample indices to read. For each index, two consecutive
     * refuels are loaded. For example, mileages 10000 and 10500 with volumes 40 and 35 give 500/40
     * = 12.5 by default, or 500/35 ≈ 14.29 in full-to-full mode.
     */
    public double calcAverageEco(Car car) {
        TrimmedMeanAccumulator calculator = new TrimmedMeanAccumulator(refuelTable.countRefuels(car));
        for (int index : calculator.getSamples()) {
            // list.get(1) below requires listRange to return at least two refuels for every
            // sampled index.
            List<Refuel> list = refuelTable.listRange(car, index, 2);
            double mileage = list.get(1).totalMileage - list.get(0).totalMileage;
            double volume = list.get(0).refuelVolume;
            // In full-to-full mode the volume comes from the later refuel, the one that closes the
            // distance, instead of the earlier one.
            if (CarSettings.getInstance(context).isFullToFull(car)) {
                mileage = list.get(1).totalMileage - list.get(0).totalMileage;
                volume = list.get(1).refuelVolume;
            }
            double refuelEco = mileage / volume;
            // implausibly low values are not sampled
            if (refuelEco > 1) {
                calculator.addSample(refuelEco);
            }
        }
        return calculator.trimmedMean();
    }

    /**
     * Uses whole-day bounds; queryEcosInPeriod uses date-time bounds over the same columns.
     */
    public Cursor queryEcosInRange(Car car, Calendar from, Calendar to) {
        // With a null to, both bounds come from from, so the range covers only from's month.
        String[] period = buildDateRange(from, to);
        String[] args = {String.valueOf(car.id), period[0], period[1]};
        return ecoTable.queryOrder("car=? AND date BETWEEN ? AND ?", args, "date asc");
    }

    public Cursor queryEcosInPeriod(Car car, Calendar from, Calendar to) {
        // Same filter as queryEcosInRange, but the bounds come from the year helpers, so whole
        // years are covered.
        String[] period = buildDateTimeRange(from, to);
        String[] args = {String.valueOf(car.id), period[0], period[1]};
        return ecoTable.queryOrder("car=? AND date BETWEEN ? AND ?", args, "date asc");
    }

    /**
     * Sums mileage and volume over all of the car's Eco rows and lets Eco.calcEco turn the two
     * totals into one figure according to gasolining.
     */
    public double calcEco(Car car, boolean gasolining) {
        String[] args = {String.valueOf(car.id)};
        double mileage = ecoTable.sumMileage("car=?", args);
        double volume = ecoTable.sumVolume("car=?", args);
        return Eco.calcEco(mileage, volume, gasolining);
    }

    public double calcEcoInRange(Car car, Calendar from, Calendar to, boolean gasolining) {
        String[] period = buildDateRange(from, to);
        String[] args = {String.valueOf(car.id), period[0], period[1]};
        double mileage = ecoTable.sumMileage("car=? AND date BETWEEN ? AND ?", args);
        double volume = ecoTable.sumVolume("car=? AND date BETWEEN ? AND ?", args);
        return Eco.calcEco(mileage, volume, gasolining);
    }

    public double calcEcoInPeriod(Car car, Calendar from, Calendar to, boolean gasolining) {
        String[] period = buildDateTimeRange(from, to);
        String[] args = {String.valueOf(car.id), period[0], period[1]};
        double mileage = ecoTable.sumMileage("car=? AND date BETWEEN ? AND ?", args);
        double volume = ecoTable.sumVolume("car=? AND date BETWEEN ? AND ?", args);
        return Eco.calcEco(mileage, volume, gasolining);
    }

    /**
     * Summed Eco mileage over the years of from and to, the bounds of the monthly statistics.
     */
    public double sumMileageInPeriod(Car car, Calendar from, Calendar to) {
        String[] period = buildDateTimeRange(from, to);
        String[] args = {String.valueOf(car.id), period[0], period[1]};
        return ecoTable.sumMileage("car=? AND date BETWEEN ? AND ?", args);
    }

    /**
     * Summed Eco mileage over the months of from and to, the bounds of the daily statistics.
     */
    public double sumMileageInRange(Car car, Calendar from, Calendar to) {
        String[] period = buildDateRange(from, to);
        String[] args = {String.valueOf(car.id), period[0], period[1]};
        return ecoTable.sumMileage("car=? AND date BETWEEN ? AND ?", args);
    }

    /**
     * Summed Eco fuel volume over the years of from and to.
     */
    public double sumVolumeInPeriod(Car car, Calendar from, Calendar to) {
        String[] period = buildDateTimeRange(from, to);
        String[] args = {String.valueOf(car.id), period[0], period[1]};
        return ecoTable.sumVolume("car=? AND date BETWEEN ? AND ?", args);
    }

    /**
     * Summed Eco fuel volume over the months of from and to.
     */
    public double sumVolumeInRange(Car car, Calendar from, Calendar to) {
        String[] period = buildDateRange(from, to);
        String[] args = {String.valueOf(car.id), period[0], period[1]};
        return ecoTable.sumVolume("car=? AND date BETWEEN ? AND ?", args);
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public Eco getEcoForCar(Car car) {
        return ecoTable.getLatestEco(car);
    }

    /**
     * True only when a stored Eco exists, it has anchor refuels, and the given refuel equals the
     * last of them by equals.
     */
    public boolean isLastRefuel(Car car, Refuel refuel) {
        Eco latest = ecoTable.getLatestEco(car);
        if (latest != null) {
            LinkedList<Refuel> anchors = refuelTable.listForEco(car, latest);
            if (anchors.size() > 0) {
                Refuel last = anchors.getLast();
                return last.equals(refuel);
            }
        }
        return false;
    }

    public int countEcos(Car car) {
        return ecoTable.countWhere("car=" + car.id);
    }

    public void deleteEcoForCar(Car car) {
        ecoTable.deleteWhere("car=" + car.id);
    }

    /**
     * Formats both Calendars, then widens them to month bounds. A null to reuses from, so a single
     * month is covered.
     */
    private String[] buildDateRange(Calendar from, Calendar to) {
        String fromDate = DateUtils.formatCalendar(from);
        String toDate = to != null ? DateUtils.formatCalendar(to) : fromDate;
        return new String[]{DateUtils.firstDayOfMonth(fromDate), DateUtils.lastDayOfMonth(toDate)};
    }

    /**
     * Same as buildDateRange but widened to year bounds, so a null to covers just from's year.
     */
    private String[] buildDateTimeRange(Calendar from, Calendar to) {
        String fromDate = DateUtils.formatCalendar(from);
        String toDate = to != null ? DateUtils.formatCalendar(to) : fromDate;
        return new String[]{DateUtils.firstDayOfYear(fromDate), DateUtils.lastDayOfYear(toDate)};
    }
}
