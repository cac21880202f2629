/*
 * Suggestion-click handler for an input on the payment screen. It refocuses the input. For an
 * auto-complete field it also passes the field's Integer tag and the current item name to
 * PaymentFragment.handleFieldAction, then reopens the drop-down.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.telrilia.app.forsythia.app.payment.PaymentFragment;

public class PaymentAutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
    final PaymentFragment fragment;
    private final EditText input;

    public PaymentAutoCompleteItemClickListener(PaymentFragment paymentFragment, EditText editText) {
        fragment = paymentFragment;
        input = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        input.requestFocus();
        // Plain EditText inputs only get focus; the field action and drop-down apply only to
        // AutoCompleteTextView.
        if (input instanceof AutoCompleteTextView) {
            // The tag must be an Integer, otherwise the cast throws.
            PaymentFragment.handleFieldAction(fragment, ((Integer) input.getTag()).intValue(), PaymentFragment.getItemNameView(fragment).getText().toString());
            ((AutoCompleteTextView) input).showDropDown();
        }
    }
}
