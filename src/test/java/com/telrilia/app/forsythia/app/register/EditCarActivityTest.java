/*
 * Robolectric tests that open the car editor with a stored car's id, drive its buttons and then
 * read the database through the DAOs to check what was saved or removed. The freshApp rule gives
 * each test its own app state, so rows made by one test do not show up in the next. The start
 * helper builds the activity through its whole lifecycle. addPaymentAndEco links one refuel
 * payment and one Eco row to a car, so that deletion can be checked car by car.
 */
package com.telrilia.app.forsythia.app.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TabTestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.app.statistics.dto.Refuel;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Eco;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CarDao;
import unnamed.EcoDao;
import unnamed.PaymentDao;

/** Jobs 40/41: EditCarActivity started with extra "carId", as the info page starts it. */
@RunWith(RobolectricTestRunner.class)
public class EditCarActivityTest {
    /**
     * Application context shared by the helpers and the DAOs.
     */
    private final Context context = context();

    @Rule public final TestRule fresh = freshApp();

    /**
     * The payment is inserted first and its generated id set on it, so Refuel.convert gets the
     * stored payment rather than an unsaved one.
     */
    private void addPaymentAndEco(Car car) {
        Payment payment = payment(car, Item.refuelItem(), 0, 0, "2024-03-01");
        payment.id = new PaymentDao(context).insert(payment);
        Eco eco = new Eco();
        eco.car = car;
        eco.date = "2024-03-01";
        eco.startRefuel = Refuel.convert(payment);
        new EcoDao(context).insert(eco);
    }

    private EditCarActivity start(Car car) {
        // Only the car's id goes in the intent, under "carId"; the name check below shows the
        // activity loads the car's fields itself.
        Intent intent = new Intent(context, EditCarActivity.class).putExtra("carId", car.id);
        // setup() runs create, start and resume and makes the activity visible, so its views are
        // inflated and filled before the test reads them.
        return Robolectric.buildActivity(EditCarActivity.class, intent).setup().get();
    }

    @Test
    public void editsCar() {
        Car car = car("Old name", "11GA1111");
        EditCarActivity activity = start(car);
        EditText name = (EditText) activity.findViewById(R.id.carName);
        assertEquals("Old name", name.getText().toString());

        name.setText("New name");
        activity.findViewById(R.id.btnEditCar).performClick();

        Car saved = new CarDao(context).findById(car.id);
        assertEquals("New name", saved.name);
        // No photo was picked during the edit, and the saved car has no image path.
        assertNull(saved.imagePath);
        // The editor reports success to its caller with RESULT_OK and closes itself.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletesCarWithItsPaymentsAndEco() {
        // Each car gets one payment and one Eco row, so the counts below can show that deletion
        // removes only the deleted car's rows.
        Car car = car("Gone", "22NA2222");
        Car other = car("Kept", "33DA3333");
        addPaymentAndEco(car);
        addPaymentAndEco(other);
        EditCarActivity activity = start(car);

        activity.findViewById(R.id.btnDeleteCar).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the confirmation posted to the main thread before the database is checked.
        ShadowLooper.idleMainLooper();

        assertNull(new CarDao(context).findById(car.id));
        // countWhere takes a condition string on the car column. A count of 0 here and 1 for the
        // other car shows that the delete was limited to one car id.
        assertEquals(0, new PaymentDao(context).countWhere("car=" + car.id));
        assertEquals(0, new EcoDao(context).countWhere("car=" + car.id));
        assertEquals(1, new PaymentDao(context).countWhere("car=" + other.id));
        assertEquals(1, new EcoDao(context).countWhere("car=" + other.id));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
