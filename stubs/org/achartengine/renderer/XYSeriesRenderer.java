// Stand-in for achartengine's org.achartengine.renderer.XYSeriesRenderer (no registry serves the
// library): how one series is drawn; the setters only store their values.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/**
 * Colour and point marks of one series.
 */
public class XYSeriesRenderer {
    private int color;
    private PointStyle pointStyle;
    private boolean fillPoints;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setPointStyle(PointStyle style) {
        this.pointStyle = style;
    }

    public void setFillPoints(boolean fill) {
        this.fillPoints = fill;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }
}
