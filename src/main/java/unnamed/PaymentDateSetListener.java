/*
 * Writes the date picked in the payment screen's dialog onto the date button, formatted with the
 * car's configured date format.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.payment.PaymentFragment;

public class PaymentDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PaymentFragment fragment;

    public PaymentDateSetListener(PaymentFragment paymentFragment) {
        fragment = paymentFragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        String dateFormat = PaymentFragment.getSettingsStore(fragment).getDateFormatText(PaymentFragment.getCar(fragment), R.array.simple_date_formats);
        // monthOfYear is zero-based as DatePicker gives it; formatCalendarDate receives it
        // unchanged.
        PaymentFragment.getPaymentDateButton(fragment).setText(DateUtils.formatCalendarDate(year, monthOfYear, dayOfMonth, dateFormat));
    }
}
