/*
 * Handles a click on the chart tab: it marks the tab selected and the paired detail button
 * unselected, shows the chart child fragment, logs the choice, recalculates statistics and records
 * the tab id in the host's selectedTab so onPause can persist it.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.telrilia.app.forsythia.R;

class ChartButtonListener implements View.OnClickListener {
    final StatisticsHostFragment fragment;
    private final Button button;

    ChartButtonListener(StatisticsHostFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        Button btn = (Button)v;

        // Only an unselected tab switches fragments; a repeated click still logs and refreshes.
        if (!btn.isSelected()) {
            btn.setSelected(true);
            button.setSelected(false);

            fragment.fragmentSwitcher.switchTo(StatisticsChartFragment.class.getName());
        }
        Analytics.logEvent("StatisticsChartFragment");
        fragment.refreshStatistics();
        fragment.selectedTab = R.id.btn_graph;
    }
}
