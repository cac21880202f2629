/*
 * Click handler for the refuel tab at index 1. After ClickTracker.disableClickBriefly on the view,
 * it shows the no-car dialog when no car is selected. Otherwise it highlights the tab, switches to
 * RefuelFragment and reports the screen to Analytics.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.MainNavigationFragment;
import com.telrilia.app.forsythia.app.refuel.RefuelFragment;

public class RefuelTabListener implements View.OnClickListener {
    final MainNavigationFragment fragment;

    public RefuelTabListener(MainNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);

        if(MainNavigationFragment.getSelectedCarOf(fragment) == null) {
            MainNavigationFragment.showNoCarDialog(fragment);
        } else {
            MainNavigationFragment.highlightTab(fragment, 1);
            MainNavigationFragment.getFragmentSwitcher(fragment).switchTo(RefuelFragment.class.getName());
            Analytics.sendScreen("RefuelFragment");
        }
    }
}
