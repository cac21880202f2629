package com.telrilia.app.forsythia.app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.CarCatalog;
import unnamed.CarStoryOpenHelper;
import unnamed.PaymentManager;
import unnamed.SingletonDatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class EditPaymentFragmentActivityTest {

    @After
    public void closeDatabase() {
        SingletonDatabaseManager.getInstance(RuntimeEnvironment.getApplication()).closeDatabases();
    }

    @Test
    public void emptyPriceIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        // The manager is a process-wide singleton: drop the handles of an earlier test's database.
        SingletonDatabaseManager.getInstance(context).closeDatabases();
        SingletonDatabaseManager.getInstance(context).setDatabaseHelper(new CarStoryOpenHelper(context));
        Car car = new Car();
        car.name = "Sedan";
        car.id = new CarCatalog(context).getCarId(car);
        Payment payment = new Payment();
        payment.car = car;
        payment.item = new Item("Oil");
        payment.setPaymentDate(Calendar.getInstance());
        payment.totalMileage = 1200;
        payment.paymentPrice = 30000;
        PaymentManager payments = new PaymentManager(context);
        payments.addPayment(payment);
        int paymentId = 1; // the only row of a fresh database

        Intent intent = new Intent(context, EditPaymentFragmentActivity.class).putExtra("paymentId", paymentId);
        Activity editor = Robolectric.buildActivity(EditPaymentFragmentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        TextView price = (TextView) editor.findViewById(R.id.editPaymentPrice);
        assertEquals(payments.getPayment(paymentId).getPaymentPrice(), price.getText().toString());

        price.setText("");
        editor.findViewById(R.id.btnInsertPayment).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.validationPaymentPrice), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(30000, payments.getPayment(paymentId).paymentPrice, 0);
    }
}
