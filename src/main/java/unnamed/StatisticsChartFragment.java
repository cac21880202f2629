/*
 * Fragment that answers five statistics queries (costs for one item, fuel economy, costs without
 * refuel, costs for selected items, and mileage) by returning a total and redrawing one shared
 * chart. onCreateView must run first, because it creates the data sources and the chart builder
 * that every query method and both row handlers use. Each public method hides the chart and
 * dispatches on endTime and range to a daily, a twelve-month or a month-by-month computation, then
 * shows the chart again. Cost queries build their points through fillDailyChart or
 * fillMonthlyChart. Eco and mileage queries add points themselves, either in a loop or through a
 * row handler that reads a cursor.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.statistics.dto.StatisticsItem;
import com.telrilia.app.forsythia.model.Car;

import java.util.Calendar;
import java.util.List;

import org.achartengine.GraphicalView;

public class StatisticsChartFragment extends Fragment implements StatisticsCalculator {

    /**
     * Holds the view produced by chart.build(). It stays null until initChart runs, so any query
     * made earlier throws NullPointerException.
     */
    private GraphicalView chartView;
    /**
     * Package-private because EcoChartHandler and RefuelChartHandler add points to it directly.
     */
    StatisticsChartBuilder chart;
    private PaymentStatistics paymentStatistics;
    private EcoManager ecoCalculator;

    /**
     * Package-private because RefuelChartHandler uses it to resolve the previous refuel for each
     * row.
     */
    RefuelRepository refuelRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_statistics_chart, container, false);
        // The data sources are created before initChart, and all of them are recreated each time
        // the view is inflated.
        paymentStatistics = new PaymentStatistics(getActivity());
        ecoCalculator = new EcoManager(getActivity());
        refuelRepository = new RefuelRepository(getActivity());
        initChart(v);
        return v;
    }

    private void initChart(View v) {
        chart = StatisticsChartBuilder.create(getActivity());
        chartView = chart.build();
        LinearLayout linearView = (LinearLayout) v.findViewById(R.id.chart);
        // The chart view fills the R.id.chart container in both dimensions.
        linearView.addView(chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public double sumCostsByItem(Calendar startTime, Calendar endTime, int range, Car car, int itemId) {
        double statistics = 0;
        // The chart stays invisible while its data is cleared and rebuilt, and becomes visible
        // again after the chosen branch returns.
        chartView.setVisibility(View.INVISIBLE);
        // A non-null endTime selects the month-by-month form. Otherwise range YEAR is a single year
        // and range MONTH is a day-by-day view. Any other range leaves the chart empty and returns 0.
        // The same dispatch repeats in each sum method below.
        if (endTime != null)
            statistics = computeItemMonthlyStats(car, startTime, endTime, itemId);
        else if (range == Calendar.YEAR)
            statistics = computeItemYearlyStats(car, startTime, endTime, itemId);
        else if (range == Calendar.MONTH)
            statistics = computeItemStats(car, startTime, endTime, itemId);
        chartView.setVisibility(View.VISIBLE);
        return statistics;
    }

    @Override
    public double calcFuelEconomy(Calendar startTime, Calendar endTime, int range, Car car) {
        double statistics = 0;
        chartView.setVisibility(View.INVISIBLE);
        if (endTime != null)
            statistics = computeEcoMonthlyStats(car, startTime, endTime);
        else if (range == Calendar.YEAR) {
            statistics = computeEcoYearlyStats(car, startTime, endTime);
            // The event value is the total cast to long, so the fraction is dropped: 14.8 is sent
            // as 14. Only the YEAR and MONTH forms are tracked, not the endTime form.
            Analytics.trackEvent("KpgYear", String.valueOf(statistics), (long) statistics);
        }
        else if (range == Calendar.MONTH) {
            statistics = computeEcoStats(car, startTime, endTime);
            Analytics.trackEvent("KpgMonth", String.valueOf(statistics), (long) statistics);
        }
        chartView.setVisibility(View.VISIBLE);
        return statistics;
    }

    @Override
    public double sumCostsWithoutRefuel(Calendar startTime, Calendar endTime, int range, Car car) {
        double statistics = 0;
        chartView.setVisibility(View.INVISIBLE);
        if (endTime != null)
            statistics = computeNonRefuelMonthlyStats(car, startTime, endTime);
        else if (range == Calendar.YEAR)
            statistics = computeNonRefuelYearlyStats(car, startTime, endTime);
        else if (range == Calendar.MONTH)
            statistics = computeNonRefuelStats(car, startTime, endTime);
        chartView.setVisibility(View.VISIBLE);
        return statistics;
    }

    @Override
    public double sumSelectedItemCosts(Calendar startTime, Calendar endTime, int range, Car car, List<String> list) {
        double statistics = 0;
        chartView.setVisibility(View.INVISIBLE);
        if (endTime != null)
            statistics = computeFilteredMonthlyStats(car, startTime, endTime, list);
        else if (range == Calendar.YEAR)
            statistics = computeFilteredYearlyStats(car, startTime, endTime, list);
        else if (range == Calendar.MONTH)
            statistics = computeFilteredStats(car, startTime, endTime, list);
        chartView.setVisibility(View.VISIBLE);
        return statistics;
    }

    @Override
    public double sumMileage(Calendar startTime, Calendar endTime, int range, Car car) {
        double statistics = 0;
        chartView.setVisibility(View.INVISIBLE);
        if (endTime != null)
            statistics = computeRefuelMonthlyMileage(car, startTime, endTime);
        else if (range == Calendar.YEAR)
            statistics = computeRefuelYearlyMileage(car, startTime, endTime);
        else if (range == Calendar.MONTH)
            statistics = computeRefuelMileage(car, startTime, endTime);
        chartView.setVisibility(View.VISIBLE);
        return statistics;
    }

    /**
     * The daily points come from individual refuels streamed through RefuelChartHandler. The
     * returned total is a separate repository query over the same range.
     */
    private double computeRefuelMileage(Car car, Calendar startTime, Calendar endTime) {
        chart.clearChart();
        Cursor cursor = refuelRepository.queryRefuelsInRange(car, startTime, endTime);
        PersistenceUtil.readInto(cursor, new RefuelChartHandler(this));
        cursor.close();
        // The total is read after the cursor is closed, so it does not depend on the per-row
        // points.
        double statistics = refuelRepository.getMileageInRange(car, startTime, endTime);
        chart.drawDailyChartTitled(car);
        return statistics;
    }

    private double computeRefuelYearlyMileage(Car car, Calendar startTime, Calendar endTime) {
        chart.clearChart();
        Calendar time = Calendar.getInstance();
        // The loop starts at January 1 of startTime's year, whatever month startTime holds. set(y,
        // m, d) leaves the time of day from getInstance unchanged.
        time.set(startTime.get(Calendar.YEAR), Calendar.JANUARY, 1);
        for (int i = 0; i < 12; i++) {
            // The same Calendar is passed as both bounds for each month.
            double monthlyStatistics = refuelRepository.getMileageInRange(car, time, time);
            // Months with no mileage get no point rather than a zero point. The x value is the
            // month number 1 to 12, so the first iteration plots January at 1.
            if (monthlyStatistics > 0)
                chart.addValue(i + 1, monthlyStatistics);
            time.add(Calendar.MONTH, 1);
        }
        // The year total uses getMileageInPeriod, while the daily and month-by-month forms use
        // getMileageInRange.
        double statistics = refuelRepository.getMileageInPeriod(car, startTime, endTime);
        chart.drawMonthlyChartTitled(car);
        return statistics;
    }

    private double computeRefuelMonthlyMileage(Car car, Calendar startTime, Calendar endTime) {
        chart.clearChart();
        int months = DateUtils.monthsBetween(startTime, endTime);
        // The start is cloned so that stepping month by month never moves the caller's startTime.
        Calendar time = ((Calendar) startTime.clone());
        // The loop runs monthsBetween(startTime, endTime) times, and each point is keyed by its
        // date rather than by a month index.
        for (int i = 0; i < months; i++) {
            double monthlyStatistics = refuelRepository.getMileageInRange(car, time, time);
            if (monthlyStatistics > 0)
                chart.addDatedValue(time, monthlyStatistics);
            time.add(Calendar.MONTH, 1);
        }
        double statistics = refuelRepository.getMileageInRange(car, startTime, endTime);
        chart.drawYearlyChartTitled(car);
        return statistics;
    }

    private double computeEcoStats(Car car, Calendar startTime, Calendar endTime) {
        chart.clearChart();
        Cursor cursor = ecoCalculator.queryEcosInRange(car, startTime, endTime);
        PersistenceUtil.readInto(cursor, new EcoChartHandler(this));
        cursor.close();
        // The car's liters-per-km setting decides which economy form calcEcoInRange computes. The
        // yearly and month-by-month forms read the same setting.
        boolean typeLitersPerKm = CarSettings.getInstance(getActivity()).isEcoTypeLpk(car);
        double statistics = ecoCalculator.calcEcoInRange(car, startTime, endTime, typeLitersPerKm);
        // The draw call receives the total multiplied by the constant factor, while the caller
        // receives the unscaled total.
        chart.drawDailyChartForCar(car, 2.200000047683716 * statistics);
        return statistics;
    }

    private double computeEcoYearlyStats(Car car, Calendar startTime, Calendar endTime) {
        chart.clearChart();
        boolean typeLitersPerKm = CarSettings.getInstance(getActivity()).isEcoTypeLpk(car);
        Calendar time = Calendar.getInstance();
        time.set(startTime.get(Calendar.YEAR), Calendar.JANUARY, 1);
        for (int i = 0; i < 12; i++) {
            // The same Calendar is passed as both bounds for each month, as in the yearly mileage
            // loop. Months whose economy is not positive get no point.
            double monthlyStatistics = ecoCalculator.calcEcoInRange(car, time, time, typeLitersPerKm);
            if (monthlyStatistics > 0)
                chart.addValue(i + 1, monthlyStatistics);
            time.add(Calendar.MONTH, 1);
        }
        double statistics = ecoCalculator.calcEcoInPeriod(car, startTime, endTime, typeLitersPerKm);
        chart.drawMonthlyChartForCar(car, 2.200000047683716 * statistics);
        return statistics;
    }

    private double computeEcoMonthlyStats(Car car, Calendar startTime, Calendar endTime) {
        chart.clearChart();
        boolean typeLitersPerKm = CarSettings.getInstance(getActivity()).isEcoTypeLpk(car);
        int months = DateUtils.monthsBetween(startTime, endTime);
        Calendar time = ((Calendar) startTime.clone());
        for (int i = 0; i < months; i++) {
            // Unlike the yearly loop, each month here is queried with a null end time.
            double monthlyStatistics = ecoCalculator.calcEcoInRange(car, time, null, typeLitersPerKm);
            if (monthlyStatistics > 0)
                chart.addDatedValue(time, monthlyStatistics);
            time.add(Calendar.MONTH, 1);
        }
        // The overall figure covers the full startTime to endTime span, not an average of the
        // plotted months.
        double statistics = ecoCalculator.calcEcoInRange(car, startTime, endTime, typeLitersPerKm);
        chart.drawYearlyChartForCar(car, 2.200000047683716 * statistics);
        return statistics;
    }

    /**
     * Payments are charted per day of month, and the total covers the same range.
     */
    private double computeNonRefuelStats(Car car, Calendar startTime, Calendar endTime) {
        List<StatisticsItem> itemList = paymentStatistics.getDailyStatistics(car, startTime, endTime);
        fillDailyChart(itemList, startTime, endTime);
        return paymentStatistics.getDailyTotalPrice(car, startTime, endTime);
    }

    private double computeNonRefuelYearlyStats(Car car, Calendar startTime, Calendar endTime) {
        List<StatisticsItem> itemList = paymentStatistics.getMonthlyStatistics(car, startTime, endTime);
        fillMonthlyChart(itemList, startTime, endTime);
        return paymentStatistics.getMonthlyTotalPrice(car, startTime, endTime);
    }

    private double computeNonRefuelMonthlyStats(Car car, Calendar startTime, Calendar endTime) {
        // The month-by-month form builds monthly items from daily records, while its total still
        // uses the daily total over the whole span.
        List<StatisticsItem> itemList = paymentStatistics.getMonthlyStatisticsFromDays(car, startTime, endTime);
        fillMonthlyChart(itemList, startTime, endTime);
        return paymentStatistics.getDailyTotalPrice(car, startTime, endTime);
    }

    /**
     * Follows the same three-way pattern as the non-refuel methods, restricted to the payment item
     * with itemId.
     */
    private double computeItemStats(Car car, Calendar startTime, Calendar endTime, int itemId) {
        List<StatisticsItem> itemList = paymentStatistics.getDailyStatistics(car, startTime, endTime, itemId);
        fillDailyChart(itemList, startTime, endTime);
        return paymentStatistics.getDailyTotalPrice(car, startTime, endTime, itemId);
    }

    private double computeItemYearlyStats(Car car, Calendar startTime, Calendar endTime, int itemId) {
        List<StatisticsItem> itemList = paymentStatistics.getMonthlyStatistics(car, startTime, endTime, itemId);
        fillMonthlyChart(itemList, startTime, endTime);
        return paymentStatistics.getMonthlyTotalPrice(car, startTime, endTime, itemId);
    }

    private double computeItemMonthlyStats(Car car, Calendar startTime, Calendar endTime, int itemId) {
        List<StatisticsItem> itemList = paymentStatistics.getMonthlyStatisticsFromDays(car, startTime, endTime, itemId);
        fillMonthlyChart(itemList, startTime, endTime);
        return paymentStatistics.getDailyTotalPrice(car, startTime, endTime, itemId);
    }

    /**
     * Restricts the payment statistics to the item names in list, such as the set saved by
     * CacheListDialog.
     */
    private double computeFilteredStats(Car car, Calendar startTime, Calendar endTime, List<String> list) {
        List<StatisticsItem> itemList = paymentStatistics.getDailyStatistics(car, startTime, endTime, list);
        fillDailyChart(itemList, startTime, endTime);
        return paymentStatistics.getDailyTotalPrice(car, startTime, endTime, list);
    }

    private double computeFilteredYearlyStats(Car car, Calendar startTime, Calendar endTime, List<String> list) {
        List<StatisticsItem> itemList = paymentStatistics.getMonthlyStatistics(car, startTime, endTime, list);
        fillMonthlyChart(itemList, startTime, endTime);
        return paymentStatistics.getMonthlyTotalPrice(car, startTime, endTime, list);
    }

    private double computeFilteredMonthlyStats(Car car, Calendar startTime, Calendar endTime, List<String> list) {
        List<StatisticsItem> itemList = paymentStatistics.getMonthlyStatisticsFromDays(car, startTime, endTime, list);
        fillMonthlyChart(itemList, startTime, endTime);
        return paymentStatistics.getDailyTotalPrice(car, startTime, endTime, list);
    }

    private void fillDailyChart(List<StatisticsItem> itemList, Calendar startTime, Calendar endTime) {
        chart.clearChart();
        // On an empty list priceTick and its label stay empty and the loop adds nothing, so an
        // unlabelled empty chart is drawn.
        String priceTick = "";
        String priceTickLocale = "";
        if (itemList.size() > 0) {
            // The unit setting is taken from the first item's car and applied to every item.
            Car car = itemList.get(0).car;
            priceTick = CarSettings.getInstance(getActivity()).getPriceTick(car);
            // The price tick setting is parsed as an integer currency id, so a value that is not
            // numeric throws NumberFormatException.
            int currencyId = Integer.parseInt(priceTick);
            priceTickLocale = FuelUnitFormatter.formatValueWithUnit(getActivity(), car, currencyId);
        }
        for (StatisticsItem item : itemList) {
            int day = item.getPaymentDate().get(Calendar.DAY_OF_MONTH);
            // Each payment is divided by the price tick before plotting. Items on the same day
            // each add their own value.
            double costValue = PriceFormatter.of(item.paymentPrice).divideBy(priceTick);
            chart.addValue(day, costValue);
        }
        // Calendar months are zero-based, so a March startTime passes 3.
        chart.drawDailyChart(priceTickLocale, startTime.get(Calendar.MONTH) + 1);
    }

    private void fillMonthlyChart(List<StatisticsItem> itemList, Calendar startTime, Calendar endTime) {
        chart.clearChart();
        String priceTick = "";
        String priceTickLocale = "";
        if (itemList.size() > 0) {
            Car car = itemList.get(0).car;
            priceTick = CarSettings.getInstance(getActivity()).getPriceTick(car);
            int currencyId = Integer.parseInt(priceTick);
            priceTickLocale = FuelUnitFormatter.formatValueWithUnit(getActivity(), car, currencyId);
        }
        for (StatisticsItem item : itemList) {
            Calendar paymentDate = item.getPaymentDate();
            // Calendar.MONTH is zero-based, so a March payment becomes month 3.
            int month = paymentDate.get(Calendar.MONTH) + 1;
            double costValue = PriceFormatter.of(item.paymentPrice).divideBy(priceTick);
            // A null endTime means the twelve-month view, keyed by month number. Otherwise each
            // point is keyed by its full payment date, so the same month in different years stays
            // apart.
            if (endTime == null)
                chart.addValue(month, costValue);
            else
                chart.addDatedValue(paymentDate, costValue);
        }
        if (endTime == null)
            chart.drawMonthlyChart(priceTickLocale);
        else
            chart.drawYearlyChart(priceTickLocale);
        // The period tip appears only when there are more than twelve items, for example thirteen
        // months of data in the month-by-month form. It is anchored to the fragment's root view.
        if (itemList.size() > 12)
            ShowcaseManager.getInstance(getActivity()).showStatisticsPeriodTip(getView());
    }
}
