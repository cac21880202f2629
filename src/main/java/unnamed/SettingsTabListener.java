/*
 * Click handler for the settings tab at index 4. After ClickTracker.disableClickBriefly on the
 * view, it shows the no-car dialog when no car is selected. Otherwise it highlights the tab,
 * switches to SettingsFragment and reports the screen to Analytics.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.MainNavigationFragment;

public class SettingsTabListener implements View.OnClickListener {
    final MainNavigationFragment fragment;

    public SettingsTabListener(MainNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);

        if(MainNavigationFragment.getSelectedCarOf(fragment) == null) {
            MainNavigationFragment.showNoCarDialog(fragment);
        } else {
            MainNavigationFragment.highlightTab(fragment, 4);
            MainNavigationFragment.getFragmentSwitcher(fragment).switchTo(SettingsFragment.class.getName());
            Analytics.sendScreen("SettingsFragment");
        }
    }
}
