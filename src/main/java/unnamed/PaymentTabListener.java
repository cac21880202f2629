/*
 * Click handler for the payment tab at index 2. After ClickTracker.disableClickBriefly on the
 * view, it shows the no-car dialog when no car is selected. Otherwise it highlights the tab,
 * switches to PaymentFragment and reports the screen to Analytics.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.MainNavigationFragment;
import com.telrilia.app.forsythia.app.payment.PaymentFragment;

public class PaymentTabListener implements View.OnClickListener {
    final MainNavigationFragment fragment;

    public PaymentTabListener(MainNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);

        if(MainNavigationFragment.getSelectedCarOf(fragment) == null) {
            MainNavigationFragment.showNoCarDialog(fragment);
        } else {
            MainNavigationFragment.highlightTab(fragment, 2);
            MainNavigationFragment.getFragmentSwitcher(fragment).switchTo(PaymentFragment.class.getName());
            Analytics.sendScreen("PaymentFragment");
        }
    }
}
