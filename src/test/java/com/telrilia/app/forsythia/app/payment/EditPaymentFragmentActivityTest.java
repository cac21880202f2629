/*
 * Opens EditPaymentFragmentActivity on a stored payment and checks that saving with the price
 * cleared is refused: a validation toast appears, the editor stays open and the stored price is
 * untouched.
 */
package com.telrilia.app.forsythia.app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static unnamed.TabTestSupport.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.PaymentManager;

@RunWith(RobolectricTestRunner.class)
public class EditPaymentFragmentActivityTest {
    @Rule public final TestRule fresh = freshApp();

    @Test
    public void emptyPriceIsRefused() {
        Context context = context();
        Car car = car("Sedan", null);
        PaymentManager payments = new PaymentManager(context);
        payments.addPayment(payment(car, new Item("Oil"), 30000, 1200, daysAgo(0)));
        // Relies on SQLite giving the first row of a newly created table the id 1.
        int paymentId = 1; // the only row of a fresh database

        Intent intent = new Intent(context, EditPaymentFragmentActivity.class).putExtra("paymentId", paymentId);
        // setup() runs create, start and resume, and idling the looper lets the form load the
        // payment before the price field is read.
        Activity editor = Robolectric.buildActivity(EditPaymentFragmentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        TextView price = (TextView) editor.findViewById(R.id.editPaymentPrice);
        // The field shows the price in the string form that getPaymentPrice returns, not the raw
        // number 30000.
        assertEquals(payments.getPayment(paymentId).getPaymentPrice(), price.getText().toString());

        price.setText("");
        editor.findViewById(R.id.btnInsertPayment).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.validationPaymentPrice), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // A delta of 0 demands that the stored price is still exactly 30000, so the refused save
        // wrote nothing.
        assertEquals(30000, payments.getPayment(paymentId).paymentPrice, 0);
    }
}
