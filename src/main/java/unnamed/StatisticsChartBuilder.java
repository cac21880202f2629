/*
 * Collects points and turns them into a single-series achartengine line chart with a day, month or
 * month-labelled x axis. addValue and addPoint fill xValues and yValues together, while
 * addDatedValue fills dates and yValues. build must run before any draw method or clearChart,
 * because those read series 0 of the dataset it creates. A draw method then sets the axis layout
 * and appends the stored points to that series. clearChart resets the series, labels and lists so
 * the builder can be filled again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.util.MathHelper;

public class StatisticsChartBuilder extends BaseChartBuilder {
    /**
     * Both input paths share yValues, which is paired with xValues or with dates by position.
     */
    private List<Calendar> dates = new LinkedList<Calendar>();
    private List<Double> xValues = new LinkedList<Double>();
    private List<Double> yValues = new LinkedList<Double>();

    private Context context;
    private XYMultipleSeriesRenderer renderer;
    private XYMultipleSeriesDataset dataset;

    private StatisticsChartBuilder(Context context) {
        this.context = context;
        // One color and one style give exactly one series renderer, matching the one series the
        // dataset holds.
        renderer = createRenderer(context, new int[] { context.getResources().getColor(R.color.paradiseFound)}, new PointStyle[] { PointStyle.CIRCLE });
        renderer.setShowGrid(true);
        renderer.setShowGridX(false);
        renderer.setXLabelsAlign(Paint.Align.RIGHT);
        renderer.setYLabelsAlign(Paint.Align.LEFT);
        renderer.setZoomButtonsVisible(false);
        renderer.setShowCustomTextGrid(true);
        renderer.setShowLegend(false);
        renderer.setYLabelsPadding(-3f);
        renderer.setZoomEnabled(false, false);
    }

    public static StatisticsChartBuilder create(Context context) {
        return new StatisticsChartBuilder(context);
    }

    /**
     * Widens the int position to a Double, so day 5 becomes x 5.0.
     */
    public StatisticsChartBuilder addValue(int x, Double y) {
        return addPoint(Double.valueOf(x), y);
    }

    public StatisticsChartBuilder addPoint(Double x, Double y) {
        xValues.add(x);
        yValues.add(y);

        return this;
    }

    /**
     * The date is cloned so later changes to the caller's Calendar don't move this point. No x
     * value is added here; renderMonthLabels gives the x positions.
     */
    public StatisticsChartBuilder addDatedValue(Calendar date, Double value) {
        dates.add((Calendar) date.clone());
        yValues.add(value);
        return this;
    }

    public GraphicalView build() {
        XYSeriesRenderer r;
        // Turns on filled points for every series renderer; this constructor creates only one.
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            r = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
            r.setFillPoints(true);
        }
        // The dataset is built from the current lists. For dated values xValues is empty here, so
        // the series starts empty and renderMonthLabels adds the points later.
        dataset = createDataset(xValues, yValues);
        return ChartFactory.getLineChartView(context, dataset, renderer);
    }

    public void drawDailyChart(String yTitle, int month) {
        // The y axis tops out 30% above the largest value: a maximum of 200 gives 260.
        double maxY = MathHelper.minmax(yValues)[1] * 1.3;
        renderDayAxes(maxY, context.getString(R.string.day), yTitle);
    }

    public void drawMonthlyChart(String yTitle) {
        double maxY = MathHelper.minmax(yValues)[1] * 1.3;
        renderMonthAxes(maxY, context.getString(R.string.month), yTitle);
    }

    public void drawYearlyChart(String yTitle) {
        double maxY = MathHelper.minmax(yValues)[1] * 1.3;
        renderMonthLabels(maxY, yTitle);
    }

    public void drawDailyChartForCar(Car car, double maxY) {
        // The car's eco type setting picks the consumption unit used as the y title. The caller
        // supplies maxY instead of deriving it from the values.
        boolean typeLpk = CarSettings.getInstance(context).isEcoTypeLpk(car);
        renderDayAxes(maxY, context.getString(R.string.day), FuelUnitFormatter.getConsumptionUnit(context, car, typeLpk));
    }

    public void drawMonthlyChartForCar(Car car, double maxY) {
        boolean typeLpk = CarSettings.getInstance(context).isEcoTypeLpk(car);
        renderMonthAxes(maxY, context.getString(R.string.month), FuelUnitFormatter.getConsumptionUnit(context, car, typeLpk));
    }

    public void drawYearlyChartForCar(Car car, double maxY) {
        boolean typeLpk = CarSettings.getInstance(context).isEcoTypeLpk(car);
        renderMonthLabels(maxY, FuelUnitFormatter.getConsumptionUnit(context, car, typeLpk));
    }

    public void drawDailyChartTitled(Car car) {
        CarSettings carSettings = CarSettings.getInstance(context);
        // These variants title the y axis with the car's distance unit and derive maxY the same
        // way as the untitled ones.
        String unit = carSettings.getDistanceUnit(car);
        double maxY = MathHelper.minmax(yValues)[1] * 1.3;
        renderDayAxes(maxY, context.getString(R.string.day), unit);
    }

    public void drawMonthlyChartTitled(Car car) {
        CarSettings carSettings = CarSettings.getInstance(context);
        String unit = carSettings.getDistanceUnit(car);
        double maxY = MathHelper.minmax(yValues)[1] * 1.3;
        renderMonthAxes(maxY, context.getString(R.string.month), unit);
    }

    public void drawYearlyChartTitled(Car car) {
        CarSettings carSettings = CarSettings.getInstance(context);
        String unit = carSettings.getDistanceUnit(car);
        double maxY = MathHelper.minmax(yValues)[1] * 1.3;
        renderMonthLabels(maxY, unit);
    }

    private void renderDayAxes(double maxY, String xTitle, String yTitle) {
        // Day layout: x runs from 0 to 31 so that any day of a month fits, and panning and zooming
        // are clamped to that box.
        configureAxes(renderer, xTitle, yTitle, 0, 31, 0, maxY, Color.LTGRAY, Color.LTGRAY);
        renderer.setXLabels(10);
        renderer.setYLabels(12);
        renderer.setPanLimits(new double[] {0, 31, 0, maxY});
        renderer.setZoomLimits(new double[] {0, 31, 0, maxY});
        // Appends the stored points to the series that build created. Without a prior build the
        // dataset is null and this call fails.
        addPoints(dataset.getSeriesAt(0), xValues, yValues);
    }

    // labels the x axis with month numbers, adding the year whenever it changes
    private void renderMonthLabels(double maxY, String yTitle) {
        int size = dates.size();
        if (size <= 0) return;

        configureAxes(renderer, "", yTitle, 0, 12, 0, maxY, Color.LTGRAY, Color.LTGRAY);
        // Zero numeric x labels, so only the text labels added below appear on the axis.
        renderer.setXLabels(0);

        int month = 0;
        int year = 0;
        int oldYear = 0;
        // At least 12 slots get a label. Past the last real date, months are continued from it.
        // Example: dates in months 11 and 12, then month 1 of the next year, give the labels 11
        // with its year, 12, and 1 with the new year, followed by 2 to 10 at x 4 to 12.
        int dataCount = Math.max(12, size);
        Calendar date;
        // This local list shadows the field and holds x positions 1 to size for the dated points.
        List<Double> xValues = new LinkedList<Double>();

        for (int i = 0; i < dataCount; i++) {
            if (i < size) {
                date = dates.get(i);
                year = date.get(Calendar.YEAR);
                month = date.get(Calendar.MONTH) + 1;
                xValues.add((double) (i + 1));
            } else {
                month++;
                if (month > 12) {
                    month = 1;
                    year++;
                }
            }

            // oldYear starts at 0, so the first label always carries the year; later labels carry
            // it only when the year increases.
            if (oldYear < year) {
                renderer.addXTextLabel(i + 1, String.valueOf(month) + "\n" + String.valueOf(year));
            } else {
                renderer.addXTextLabel(i + 1, String.valueOf(month));
            }
            oldYear = year;
        }

        renderer.setYLabels(12);
        // Pan and zoom stop at the last real point (x = size), not at the 12 labelled slots.
        renderer.setPanLimits(new double[] {0, size, 0, maxY});
        renderer.setZoomLimits(new double[] {0, size, 0, maxY});
        addPoints(dataset.getSeriesAt(0), xValues, yValues);
    }

    private void renderMonthAxes(double maxY, String xTitle, String yTitle) {
        configureAxes(renderer, xTitle, yTitle, 0, 12, 0, maxY, Color.LTGRAY, Color.LTGRAY);
        renderer.setXLabels(12);
        renderer.setYLabels(12);
        renderer.setPanLimits(new double[] {0, 12, 0, maxY});
        renderer.setZoomLimits(new double[] {0, 12, 0, maxY});
        addPoints(dataset.getSeriesAt(0), xValues, yValues);
    }

    public void clearChart() {
        // Axis ranges and other renderer settings are kept. Only the text labels, the series
        // points and the three lists are reset.
        renderer.clearXTextLabels();
        XYSeries s = dataset.getSeriesAt(0);
        s.clear();
        dates.clear();
        xValues.clear();
        yValues.clear();
    }
}
