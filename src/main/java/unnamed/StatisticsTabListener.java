/*
 * Click handler for the statistics tab. After ClickTracker.disableClickBriefly on the view, it
 * shows the no-car dialog when no car is selected. Otherwise it highlights the tab, switches the
 * content and reports the screen to Analytics.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.MainNavigationFragment;

public class StatisticsTabListener implements View.OnClickListener {
    final MainNavigationFragment fragment;

    public StatisticsTabListener(MainNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);

        if(MainNavigationFragment.getSelectedCarOf(fragment) == null) {
            MainNavigationFragment.showNoCarDialog(fragment);
        } else {
            // Tab index 3; it opens StatisticsHostFragment.
            MainNavigationFragment.highlightTab(fragment, 3);
            MainNavigationFragment.getFragmentSwitcher(fragment).switchTo(StatisticsHostFragment.class.getName());
            Analytics.sendScreen("StatisticsFragment");
        }
    }
}
