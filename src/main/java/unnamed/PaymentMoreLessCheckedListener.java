/*
 * Toggle for the extra fields on the payment screen. Checked shows the additional-info layout and
 * labels the toggle "less". Unchecked hides the layout and labels it "more". The state is then
 * saved per car in settings.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.payment.PaymentFragment;

public class PaymentMoreLessCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PaymentFragment fragment;

    public PaymentMoreLessCheckedListener(PaymentFragment paymentFragment) {
        fragment = paymentFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LinearLayout addInfoLayout = (LinearLayout) fragment.getView().findViewById(R.id.layoutAddInfo);
        TextView moreLessText = (TextView) fragment.getView().findViewById(R.id.text_more_less);
        // GONE, not INVISIBLE, so the hidden section takes no space.
        if (isChecked) {
            moreLessText.setText(R.string.less);
            addInfoLayout.setVisibility(View.VISIBLE);
        } else {
            moreLessText.setText(R.string.more);
            addInfoLayout.setVisibility(View.GONE);
        }
        // Saving per car lets the fragment restore the same expanded state for this car.
        PaymentFragment.getSettingsStore(fragment).setAdditionalPayment(PaymentFragment.getCar(fragment), isChecked);
    }
}
