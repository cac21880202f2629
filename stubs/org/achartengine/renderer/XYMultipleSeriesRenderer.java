// Stand-in for achartengine's org.achartengine.renderer.XYMultipleSeriesRenderer (no registry
// serves the library): the look of a chart. The setters only store their values; the stand-in
// GraphicalView reads the axis bounds, margins, colours and series renderers to draw.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Axis, label, grid, pan and zoom settings of one chart and the renderers of its series.
 */
public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    private final SortedMap<Double, String> xTextLabels = new TreeMap<Double, String>();

    private float axisTitleTextSize;
    private float chartTitleTextSize;
    private float labelsTextSize;
    private float legendTextSize;
    private float pointSize;
    private int[] margins = new int[] {20, 30, 10, 20};

    private String xTitle = "";
    private String yTitle = "";
    /**
     * These fields hold a single set of axis bounds for every series, unlike achartengine's
     * XYMultipleSeriesRenderer, which keeps bounds for each scale and has setters that take a
     * scale index. Here a series' scale number has no effect on its axis range.
     */
    private double xAxisMin = Double.NaN;
    private double xAxisMax = Double.NaN;
    private double yAxisMin = Double.NaN;
    private double yAxisMax = Double.NaN;
    private int axesColor;
    private int labelsColor;
    private int xLabels;
    private int yLabels;
    private Paint.Align xLabelsAlign;
    private Paint.Align yLabelsAlign;
    private float yLabelsPadding;

    private boolean showGridX;
    private boolean showGridY;
    private boolean showCustomTextGrid;
    private boolean showLegend;
    private boolean zoomButtonsVisible;
    private boolean zoomXEnabled;
    private boolean zoomYEnabled;
    private double[] panLimits;
    private double[] zoomLimits;

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public synchronized void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public synchronized void clearXTextLabels() {
        xTextLabels.clear();
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    public float getPointSize() {
        return pointSize;
    }

    /**
     * Top, left, bottom and right, in pixels.
     */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public void setXLabelsAlign(Paint.Align align) {
        xLabelsAlign = align;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    /**
     * Sets both grid directions, as the library does; setShowGridX then overrides the x one.
     */
    public void setShowGrid(boolean showGrid) {
        showGridX = showGrid;
        showGridY = showGrid;
    }

    public void setShowGridX(boolean showGrid) {
        showGridX = showGrid;
    }

    public void setShowCustomTextGrid(boolean showGrid) {
        showCustomTextGrid = showGrid;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setZoomButtonsVisible(boolean visible) {
        zoomButtonsVisible = visible;
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        zoomXEnabled = enabledX;
        zoomYEnabled = enabledY;
    }

    /**
     * xMin, xMax, yMin, yMax.
     */
    public void setPanLimits(double[] limits) {
        panLimits = limits;
    }

    public void setZoomLimits(double[] limits) {
        zoomLimits = limits;
    }
}
