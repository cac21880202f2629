/*
 * Click handler for the information tab at index 0: it calls ClickTracker.disableClickBriefly on
 * the view, highlights the tab, switches to InformationPagerFragment and reports the screen.
 * Unlike the other tab handlers, it needs no selected car.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.MainNavigationFragment;

public class InformationTabListener implements View.OnClickListener {
    final MainNavigationFragment fragment;

    public InformationTabListener(MainNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        MainNavigationFragment.highlightTab(fragment, 0);
        MainNavigationFragment.getFragmentSwitcher(fragment).switchTo(InformationPagerFragment.class.getName());
        Analytics.sendScreen("InformationFragmentPager");
    }
}
