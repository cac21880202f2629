/*
 * Payment screen button that hides the keyboard for the item-name field and opens the item
 * management dialogs for the current car.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.app.payment.PaymentFragment;

public class PaymentNavigateClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    public PaymentNavigateClickListener(PaymentFragment paymentFragment) {
        fragment = paymentFragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        // The keyboard is hidden first so it does not sit over the dialogs.
        KeyboardHelper.hideKeyboard(fragment.getActivity(), PaymentFragment.getItemNameView(fragment));
        ItemManagementDialogs.show(fragment.getActivity(), PaymentFragment.getCar(fragment));
    }
}
