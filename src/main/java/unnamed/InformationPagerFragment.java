/*
 * Shows a swipeable page per car plus one trailing page, with a title indicator, and a list of
 * maintenance messages below it. The fragment owns state that its helper classes read and write.
 * carCatalog and pageRefs feed CarPagerAdapter, PagerSelectionListener sets currentPage, and
 * messageAdapter is shared with MessageItemClickListener and UpdatePagesRunnable. Car pages start
 * their edit and register activities from this fragment, so those results arrive in
 * onActivityResult here.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telrilia.app.forsythia.MainNavigationFragment;
import com.telrilia.app.forsythia.R;
import com.telrilia.message.Message;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TitlePageIndicator;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class InformationPagerFragment extends Fragment {

    private PageIndicator pageIndicator;
    MessageAdapter messageAdapter;
    ViewPager pager;
    CarCatalog carCatalog;
    /**
     * Index of the selected page. It is read when resuming, when unhiding and after activity
     * results, both to reselect the car and to index pageRefs.
     */
    int currentPage = 0;
    /**
     * Weak references to the pages created by CarPagerAdapter, in creation order, so pages can be
     * refreshed without being kept alive.
     */
    List<WeakReference<Fragment>> pageRefs = new LinkedList<WeakReference<Fragment>>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information_pager, container, false);
        // The catalog must exist before the adapter is set, because CarPagerAdapter.getCount and
        // getPageTitle read it.
        carCatalog = new CarCatalog(getActivity());

        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(createPagerAdapter());
        pageIndicator = (TitlePageIndicator) view.findViewById(R.id.indicator);
        pageIndicator.setViewPager(pager);
        pageIndicator.setOnPageChangeListener(createPageChangeListener());
        MainNavigationFragment navigationFragment = (MainNavigationFragment) getFragmentManager().findFragmentById(R.id.navigationFragment);
        // Passes the car at currentPage to the navigation fragment when the view is created.
        navigationFragment.setSelectedCar(carCatalog.getCarAtPosition(currentPage));

        ListView messageView = (ListView) view.findViewById(R.id.messages);
        // Messages are cleared, regenerated for all cars and then read, so the list starts from a
        // fresh set instead of adding to old ones.
        MaintenanceNotifier.clearMessages();
        MaintenanceNotifier.notifyAllCars(getActivity());
        List<Message> messages = MaintenanceNotifier.getMessages();
        messageAdapter = new MessageAdapter(getActivity(), messages);
        messageView.setAdapter(messageAdapter);
        messageView.setOnItemClickListener(messageItemClickListener());
        updateMessageListHeight(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the adapter and the indicator are refreshed, so a changed car count or car name
        // shows up in the pages and titles.
        pager.getAdapter().notifyDataSetChanged();
        pageIndicator.notifyDataSetChanged();
        // UpdatePagesRunnable runs 700 ms later on the view's message queue and reads pageRefs and
        // currentPage as they are at that time.
        getView().postDelayed(new UpdatePagesRunnable(this), 700);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The size check keeps currentPage inside pageRefs; the weak reference can still yield
        // null if the page was collected, and then only the messages are refreshed.
        if (!hidden && pageRefs.size() > currentPage) {
            InformationFragment fragment = (InformationFragment) pageRefs.get(currentPage).get();
            if (fragment != null) {
                fragment.refreshView();
            }
            // The page index is sent as both the label and the value of the event.
            Analytics.sendEvent("Car Index", String.valueOf(currentPage), currentPage);

            List<Message> messages = MaintenanceNotifier.getMessages();
            messageAdapter.replaceMessages(messages);
            // The height is recomputed because the replaced list may have crossed the
            // three-message threshold.
            updateMessageListHeight(getView());
        }
    }

    private AdapterView.OnItemClickListener messageItemClickListener() {
        return new MessageItemClickListener(this);
    }

    DialogInterface.OnClickListener openLinkListener(String link) {
        return new OpenLinkClickListener(this, link);
    }

    public FragmentPagerAdapter createPagerAdapter() {
        return new CarPagerAdapter(this, getChildFragmentManager());
    }

    public ViewPager.OnPageChangeListener createPageChangeListener() {
        return new PagerSelectionListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, or with other request codes, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 13021 comes from RegisterCarClickListener and 11712 from EditCarClickListener.
                // Both reselect the car of the current page in the navigation fragment.
                case 13021:
                case 11712:
                    MainNavigationFragment navigationFragment = (MainNavigationFragment) getFragmentManager().findFragmentById(R.id.navigationFragment);
                    navigationFragment.setSelectedCar(carCatalog.getCarAtPosition(currentPage));
                    break;
            }
        }
    }

    // Limits the message list to three and a half rows when there are more than three messages
    private void updateMessageListHeight(View view) {
        ListView messageView = (ListView) view.findViewById(R.id.messages);
        if (messageAdapter.getCount() > 3) {
            // The first row is built by the adapter and measured with a 0 (UNSPECIFIED) spec to
            // get its natural height. A 40-pixel row gives 3.5 × 40 = 140 pixels, and every row is
            // assumed to be as tall as the first.
            View listItem = messageAdapter.getView(0, null, messageView);
            listItem.measure(0, 0);
            messageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (3.5 * listItem.getMeasuredHeight())));
        } else {
            // With three or fewer messages the list wraps its content.
            messageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

}
