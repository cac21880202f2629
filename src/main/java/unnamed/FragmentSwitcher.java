/*
 * Tracks the one visible fragment in a container and switches fragments by hiding and showing them
 * instead of replacing them. showFragment adds a new fragment under a tag, and switchTo later
 * brings back a tagged one. Both update currentFragment, which the next switch hides.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

public class FragmentSwitcher {
    private int containerId;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;


    public FragmentSwitcher(FragmentManager manager, int containerId) {
        this.fragmentManager = manager;
        this.containerId = containerId;
    }

    /**
     * Requires an earlier showFragment so currentFragment is set. The tag must name an added
     * fragment whose view exists; otherwise a NullPointerException is thrown.
     */
    public Fragment switchTo(String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        // Disable the clickable property of the current fragment root
        View currentView = currentFragment.getView();
        currentView.setClickable(false);

        // Enable the clickable property of the fragment root to switch to
        View switchToView = fragment.getView();
        switchToView.setClickable(true);

        // Hide the current fragment and show the new one
        transaction.hide(currentFragment);
        transaction.show(fragment);

        transaction.commit();

        currentFragment = fragment;
        return currentFragment;
    }

    public void showFragment(String tag, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }

        // Adding rather than replacing keeps the hidden fragment and its view alive for switchTo.
        transaction.add(containerId, fragment, tag);
        transaction.commit();

        currentFragment = fragment;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
