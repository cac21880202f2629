// Stand-in for achartengine's org.achartengine.model.XYSeries (no registry serves the library):
// a series that keeps the points added to it.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of the chart: its title, the index of the scale it uses, and its points in the order
 * they were added.
 */
public class XYSeries {
    private final String title;
    private final int scaleNumber;
    private final List<double[]> points = new ArrayList<double[]>();

    public XYSeries(String title, int scaleNumber) {
        this.title = title;
        this.scaleNumber = scaleNumber;
    }

    public synchronized void add(double x, double y) {
        points.add(new double[] {x, y});
    }

    public synchronized void clear() {
        points.clear();
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }
}
