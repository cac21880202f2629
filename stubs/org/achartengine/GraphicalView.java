// Stand-in for achartengine's org.achartengine.GraphicalView (no registry serves the library):
// a plain View that draws the dataset's series as lines between their points.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Draws the x and y axes inside the renderer's margins and each series as a polyline, with a dot
 * on each point when its renderer fills points. Axis bounds come from the renderer; a bound left
 * unset falls back to the points' own extent.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    /**
     * Draws only the axes, the series lines and the points: no axis labels, grid, title or legend,
     * unlike achartengine's line chart, which draws labels and a legend by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] margins = renderer.getMargins();
        float left = margins[1];
        float top = margins[0];
        float right = getWidth() - margins[3];
        float bottom = getHeight() - margins[2];
        if (right <= left || bottom <= top) {
            return;
        }

        double[] bounds = computeBounds();
        double xSpan = bounds[1] - bounds[0];
        double ySpan = bounds[3] - bounds[2];
        if (xSpan == 0) xSpan = 1;
        if (ySpan == 0) ySpan = 1;

        paint.setStrokeWidth(1f);
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        paint.setStrokeWidth(2f);
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer seriesRenderer = s < renderer.getSeriesRendererCount()
                    ? renderer.getSeriesRendererAt(s) : null;
            paint.setColor(seriesRenderer != null ? seriesRenderer.getColor() : Color.BLUE);
            float lastX = 0, lastY = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = (float) (left + (series.getX(i) - bounds[0]) / xSpan * (right - left));
                float y = (float) (bottom - (series.getY(i) - bounds[2]) / ySpan * (bottom - top));
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                if (seriesRenderer != null && seriesRenderer.isFillPoints()) {
                    canvas.drawCircle(x, y, renderer.getPointSize(), paint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }

    /**
     * Returns {xMin, xMax, yMin, yMax}.
     */
    private double[] computeBounds() {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            minX = 0; maxX = 1; minY = 0; maxY = 1;
        }
        return new double[] {
                pick(renderer.getXAxisMin(), minX), pick(renderer.getXAxisMax(), maxX),
                pick(renderer.getYAxisMin(), minY), pick(renderer.getYAxisMax(), maxY)};
    }

    private static double pick(double set, double fallback) {
        return Double.isNaN(set) ? fallback : set;
    }
}
