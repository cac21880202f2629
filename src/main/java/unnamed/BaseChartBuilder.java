/*
 * Supplies the achartengine building blocks that StatisticsChartBuilder extends. createDataset and
 * addSeries turn parallel x and y lists into one XYSeries inside a dataset. createRenderer and
 * configureRenderer set shared text sizes and margins, and add one series renderer per color.
 * configureAxes fixes titles, ranges and colors. A subclass creates the renderer first and the
 * dataset second, then calls configureAxes and addPoints once it knows the axis layout.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract class BaseChartBuilder {
    protected XYMultipleSeriesDataset createDataset(List<Double> xValues, List<Double> yValues) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        // The new series is the dataset's first, so subclasses reach it with getSeriesAt(0); 0 is
        // also the scale number it is created with.
        addSeries(dataset, xValues, yValues, 0);

        return dataset;
    }

    public void addSeries(XYMultipleSeriesDataset dataset, List<Double> xValues, List<Double> yValues, int index) {
        XYSeries series = new XYSeries("", index);
        // Values are paired by position, so yValues must hold at least as many entries as xValues,
        // and extra y values are ignored. An empty xValues still adds an empty, untitled series.
        int size = xValues.size();
        for (int i = 0; i < size; i++) {
            series.add(xValues.get(i), yValues.get(i));
        }
        dataset.addSeries(series);
    }

    public void addPoints(XYSeries series, List<Double> xValues, List<Double> yValues) {
        // Appends to an existing series with the same pairing rule as addSeries; points already in
        // the series are kept.
        int size = xValues.size();
        for (int i = 0; i < size; i++) {
            series.add(xValues.get(i), yValues.get(i));
        }
    }

    protected XYMultipleSeriesRenderer createRenderer(Context context, int[] colors, PointStyle[] styles) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        configureRenderer(context, renderer, colors, styles);
        return renderer;
    }

    protected void configureRenderer(Context context, XYMultipleSeriesRenderer renderer, int[] colors, PointStyle[] styles) {
        // Text sizes go through StreamUtils.dipToPixels, while the point size below is passed as a
        // raw value.
        renderer.setAxisTitleTextSize(StreamUtils.dipToPixels(context, 14f));
        renderer.setChartTitleTextSize(StreamUtils.dipToPixels(context, 14f));
        renderer.setLabelsTextSize(StreamUtils.dipToPixels(context, 12f));
        renderer.setLegendTextSize(StreamUtils.dipToPixels(context, 12f));
        renderer.setPointSize(5f);
        renderer.setMargins(new int[] {10, 40, 15, 10});

        // Adds one XYSeriesRenderer per color, paired with styles by position, so styles needs at
        // least colors.length entries.
        int length = colors.length;
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(colors[i]);
            r.setPointStyle(styles[i]);
            renderer.addSeriesRenderer(r);
        }
    }

    protected void configureAxes(XYMultipleSeriesRenderer renderer, String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
        renderer.setXTitle(xTitle);
        renderer.setYTitle(yTitle);
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setYAxisMin(yMin);
        renderer.setYAxisMax(yMax);
        renderer.setAxesColor(axesColor);
        renderer.setLabelsColor(labelsColor);
    }
}
