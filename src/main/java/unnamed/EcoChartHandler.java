/*
 * Plots each Eco row on the fragment's shared chart, with the row's day of month as x and its kpg
 * value as y.
 */
package unnamed;

import com.telrilia.app.forsythia.model.Eco;

import java.util.Calendar;

class EcoChartHandler extends RowHandler<Eco> {

    final StatisticsChartFragment fragment;

    EcoChartHandler(StatisticsChartFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleRow(Eco eco) {
        int day = eco.getDate().get(Calendar.DAY_OF_MONTH);
        double ecoValue = eco.kpg;
        fragment.chart.addValue(day, ecoValue);
    }
}
