/*
 * Plots each Refuel row on the fragment's shared chart at its payment day of month, with the
 * distance driven since the previous refuel as y.
 */
package unnamed;

import com.telrilia.app.forsythia.app.statistics.dto.Refuel;

import java.util.Calendar;

class RefuelChartHandler extends RowHandler<Refuel> {

    final StatisticsChartFragment fragment;

    RefuelChartHandler(StatisticsChartFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleRow(Refuel refuel) {
        int day = refuel.getPaymentDate().get(Calendar.DAY_OF_MONTH);
        Refuel previousRefuel = fragment.refuelRepository.resolvePreviousRefuel(refuel);
        // For example, a refuel at 15300 whose previous refuel was at 15000 plots 300.
        double distance = refuel.totalMileage - previousRefuel.totalMileage;
        fragment.chart.addValue(day, distance);
    }
}
