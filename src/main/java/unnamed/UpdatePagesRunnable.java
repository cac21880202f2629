/*
 * Refreshes the information pager after onResume posts this runnable with a delay. With exactly
 * one created page, it shows the empty-car tip on that page. Otherwise, if pageRefs reaches
 * currentPage and a fragment manager is still present, it shows the info tips, reselects the
 * current car and moves the pager to currentPage. In every case it ends by reloading the message
 * list from MaintenanceNotifier.
 */
package unnamed;

import com.telrilia.app.forsythia.MainNavigationFragment;
import com.telrilia.app.forsythia.R;
import com.telrilia.message.Message;

import java.util.List;

class UpdatePagesRunnable implements Runnable {
    final InformationPagerFragment owner;

    UpdatePagesRunnable(InformationPagerFragment informationPagerFragment) {
        owner = informationPagerFragment;
    }

    @Override
    public void run() {
        if (owner.pageRefs.size() == 1) {
            InformationFragment fragment = (InformationFragment) owner.pageRefs.get(0).get();
            if (fragment != null) {
                ShowcaseManager showcaseManager = ShowcaseManager.getInstance(owner.getActivity());
                showcaseManager.showEmptyCarTip(fragment.getView());
            }
        } else if (owner.pageRefs.size() > owner.currentPage && owner.getFragmentManager() != null) {
            InformationFragment fragment = (InformationFragment) owner.pageRefs.get(owner.currentPage).get();
            MainNavigationFragment navigationFragment = (MainNavigationFragment) owner.getFragmentManager().findFragmentById(R.id.navigationFragment);

            if (fragment != null && navigationFragment != null) {
                ShowcaseManager showcaseManager = ShowcaseManager.getInstance(owner.getActivity());
                showcaseManager.showInfoTips(fragment.getView(), navigationFragment.getView());
            }

            if (navigationFragment != null) {
                navigationFragment.setSelectedCar(owner.carCatalog.getCarAtPosition(owner.currentPage));
            }
            owner.pager.setCurrentItem(owner.currentPage);
        }
        List<Message> messages = MaintenanceNotifier.getMessages();
        owner.messageAdapter.replaceMessages(messages);
    }
}
