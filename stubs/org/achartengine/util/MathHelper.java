// Stand-in for achartengine's org.achartengine.util.MathHelper (no registry serves the library):
// only minmax, which the statistics chart uses to scale its y axis.
package org.achartengine.util;

import java.util.List;

/**
 * Numeric helpers for the chart.
 */
public class MathHelper {

    private MathHelper() {
    }

    /**
     * Returns {min, max} of the values; an empty list gives {0, 0}, so an empty month still gets
     * an axis.
     */
    public static double[] minmax(List<Double> values) {
        if (values.size() == 0) {
            return new double[2];
        }
        double min = values.get(0);
        double max = min;
        for (Double value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        return new double[] {min, max};
    }
}
