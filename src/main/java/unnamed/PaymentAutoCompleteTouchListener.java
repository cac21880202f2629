/*
 * Touch handler for auto-complete fields on the payment screen. It runs the field action for the
 * view's Integer tag with the current item name, shows the drop-down and focuses the field.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.telrilia.app.forsythia.app.payment.PaymentFragment;

public class PaymentAutoCompleteTouchListener implements View.OnTouchListener {
    final PaymentFragment fragment;

    public PaymentAutoCompleteTouchListener(PaymentFragment paymentFragment) {
        fragment = paymentFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The view must carry an Integer tag and be an AutoCompleteTextView, or these casts throw.
        PaymentFragment.handleFieldAction(this.fragment, ((Integer) view.getTag()).intValue(), PaymentFragment.getItemNameView(fragment).getText().toString());
        ((AutoCompleteTextView) view).showDropDown();
        ((AutoCompleteTextView) view).requestFocus();
        // Returning false leaves the touch unconsumed, so the field still handles it normally.
        return false;
    }
}
