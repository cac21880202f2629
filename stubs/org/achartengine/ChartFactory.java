// Stand-in for achartengine's org.achartengine.ChartFactory (no registry serves the library):
// only the line chart view that the statistics screen asks for.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Makes chart views.
 */
public class ChartFactory {

    private ChartFactory() {
    }

    /**
     * The view keeps the dataset and renderer themselves, so points added to the series later show
     * on its next draw.
     */
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        // Mismatched series and renderer counts pass here; achartengine throws.
        return new GraphicalView(context, dataset, renderer);
    }
}
