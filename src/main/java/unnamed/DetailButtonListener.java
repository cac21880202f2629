/*
 * Handles a click on the detail tab, mirroring the chart tab listener: an unselected detail button
 * becomes selected, the chart button is cleared and the list child fragment is shown, then the
 * event is logged and statistics are recalculated.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.telrilia.app.forsythia.R;

class DetailButtonListener implements View.OnClickListener {
    final StatisticsHostFragment fragment;
    private final Button button;

    DetailButtonListener(StatisticsHostFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.disableClickBriefly(v);
        final Button btn = (Button)v;

        if (!btn.isSelected()) {
            btn.setSelected(true);
            this.button.setSelected(false);

            // Switching before the refresh matters because refreshStatistics computes through
            // whichever fragment is current.
            fragment.fragmentSwitcher.switchTo(StatisticsListFragment.class.getName());
        }
        Analytics.logEvent("StatisticsListFragment");
        fragment.refreshStatistics();
        // Stored after the refresh; onPause() saves this value.
        fragment.selectedTab = R.id.btn_detail;
    }
}
