// Stand-in for achartengine's org.achartengine.chart.PointStyle (no registry serves the library):
// only the style the statistics chart asks for.
package org.achartengine.chart;

/**
 * How a point of a line series is marked; the stand-in view draws every style as a dot.
 */
public enum PointStyle {
    /**
     * achartengine also has X, TRIANGLE, SQUARE, DIAMOND and POINT.
     */
    CIRCLE
}
