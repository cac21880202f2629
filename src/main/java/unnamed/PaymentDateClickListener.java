/*
 * Date button handler on the payment screen. It parses the button's current text with the car's
 * date format and opens a DatePickerDialog on that day. The chosen date is handled by the
 * fragment's date-set listener.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.payment.PaymentFragment;

import java.util.Calendar;

public class PaymentDateClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    public PaymentDateClickListener(PaymentFragment paymentFragment) {
        fragment = paymentFragment;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.disableClickBriefly(view);
        // The format is the one the car's settings give for this resource array, the same format
        // used to write the button text.
        Calendar calendar = DateUtils.parseCalendar(PaymentFragment.getPaymentDateButton(fragment).getText().toString(),
                PaymentFragment.getSettingsStore(fragment).getDateFormatText(PaymentFragment.getCar(fragment), R.array.simple_date_formats));
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month passes through
        // unchanged.
        DatePickerDialog dialog = new DatePickerDialog(fragment.getActivity(), PaymentFragment.getDateSetListener(fragment),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dialog.show();
    }
}
