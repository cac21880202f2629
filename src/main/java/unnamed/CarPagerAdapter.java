/*
 * Supplies the information pager's pages: one InformationFragment per car in the owner's
 * CarCatalog, plus one trailing page. Each page it creates is appended to the owner's pageRefs as
 * a weak reference, in creation order, and other code looks those pages up there by page index.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;

import java.lang.ref.WeakReference;

class CarPagerAdapter extends FragmentPagerAdapter {
    final InformationPagerFragment owner;

    CarPagerAdapter(InformationPagerFragment informationPagerFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        owner = informationPagerFragment;
    }

    @Override
    public int getCount() {
        // The extra page comes after the cars, so with no cars the count is 1.
        return owner.carCatalog.getCarTotal() + 1;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = FragmentFactory.create(InformationFragment.class, position);
        owner.pageRefs.add(new WeakReference<Fragment>(fragment));
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Car car = owner.carCatalog.getCarAtPosition(position);
        // Where the catalog has no car at the position, as on the trailing page, a string resource
        // is used as the title.
        return car != null ? car.name : owner.getString(R.string.labelRegisterCarLabel);
    }
}
