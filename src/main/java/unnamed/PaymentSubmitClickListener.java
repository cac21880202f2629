/*
 * Submit handler for the payment screen. It validates the item name, price and mileage text. Valid
 * input saves a new payment or updates the loaded one; invalid input shows the validation message
 * as a toast.
 */
package unnamed;

import android.view.View;

import com.telrilia.app.forsythia.app.payment.PaymentFragment;
import com.telrilia.app.forsythia.app.payment.PaymentFragmentValidation;

public class PaymentSubmitClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    public PaymentSubmitClickListener(PaymentFragment paymentFragment) {
        fragment = paymentFragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        PaymentFragmentValidation validation = new PaymentFragmentValidation(fragment.getActivity(),
                PaymentFragment.getItemNameView(fragment).getText().toString(),
                PaymentFragment.getPriceView(fragment).getText().toString(),
                PaymentFragment.getMileageView(fragment).getText().toString());
        if (validation.isValid()) {
            // A null payment means the screen is creating a new entry; otherwise the loaded
            // payment is updated in place.
            if (PaymentFragment.getPayment(fragment) == null) {
                PaymentFragment.savePayment(fragment);
            } else {
                PaymentFragment.updatePayment(fragment, PaymentFragment.getPayment(fragment));
            }
        } else {
            // Nothing is saved on failure, so the form keeps its input for correction.
            ConfirmDialog.showToast(validation.getMessage());
        }
    }
}
