/*
 * Tracks the selected page of the information pager. On each selection it stores the position in
 * the owner's currentPage and passes the matching car to the navigation fragment. Resume, unhide
 * and activity-result handling read currentPage later, and the scroll callbacks are left empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.telrilia.app.forsythia.MainNavigationFragment;
import com.telrilia.app.forsythia.R;

class PagerSelectionListener implements ViewPager.OnPageChangeListener {
    final InformationPagerFragment owner;

    PagerSelectionListener(InformationPagerFragment informationPagerFragment) {
        owner = informationPagerFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentPage = position;
        MainNavigationFragment mainNavigationFragment = (MainNavigationFragment) owner.getFragmentManager().findFragmentById(R.id.navigationFragment);
        // On the trailing registration page getCarAtPosition receives a position past the cars.
        mainNavigationFragment.setSelectedCar(owner.carCatalog.getCarAtPosition(position));
    }
}
