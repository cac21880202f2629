/*
 * Exercises the payment tab of the main screen for a stored car: a payment under a new item name,
 * the refusal of the refuel item's name, moving an item's payments to another item before deleting
 * it, and an item whose month interval schedules an alarm that ends in a notification. The @Before
 * method starts every test on the payment tab. Tests fill the form through fillIn, drive the item
 * dialogs by clicking their views and idling the main looper, and check the results with SQL
 * against the app's tables.
 */
package com.telrilia.app.forsythia.app.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TabTestSupport.*;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telrilia.app.forsythia.CarStoryMessageReceiver;
import com.telrilia.app.forsythia.MainFragmentActivity;
import com.telrilia.app.forsythia.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/** Jobs 16-24, 48, 49: payments entered on the payment tab, the item dialogs, alarms. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {
    private final Context context = context();
    private MainFragmentActivity activity;

    @Rule public final TestRule fresh = freshApp();

    @Before
    public void openPaymentTab() {
        // A car must exist first; without one, the payment tab answers with a registration dialog
        // instead of its form.
        car("Daily", "12A3456");
        activity = startOn(R.id.carPayment);
    }

    private static void type(Dialog window, int id, String text) {
        ((TextView) window.findViewById(id)).setText(text);
    }

    /** A view of the payment tab (the refuel tab holds views with the same ids). */
    private android.view.View view(int id) {
        return tab(activity, PaymentFragment.class).getView().findViewById(id);
    }

    private void pay(String item, String price, String mileage) {
        // Fills the item name, price and odometer in that order, then presses the insert button of
        // the payment tab.
        fillIn(tab(activity, PaymentFragment.class), R.id.btnInsertPayment,
                new int[] {R.id.editPaymentItemName, R.id.editPaymentPrice, R.id.editTotalMileage}, item, price, mileage);
    }

    /** Item settings button, then the list row of that item: its details dialog. */
    private Dialog openItem(String name) {
        view(R.id.btn_itemSetting).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        // The settings button opens a dialog that lists the items, and its rows are matched by the
        // text of their title view.
        ListView listView = (ListView) list.findViewById(R.id.listView);
        for (int i = 0; i < listView.getCount(); i++) {
            // Builds each row fresh from the adapter instead of reading the list's children, so
            // rows that were never laid out are still found.
            android.view.View cell = listView.getAdapter().getView(i, null, listView);
            if (name.equals(((TextView) cell.findViewById(R.id.title)).getText().toString())) {
                // performItemClick fires the list's item listener, which opens the details dialog
                // that is returned here as the newest dialog.
                listView.performItemClick(cell, i, listView.getItemIdAtPosition(i));
                return ShadowDialog.getLatestDialog();
            }
        }
        // Fails the test when no row carries the name.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void paymentWithNewItemCreatesTheItem() {
        // The surrounding spaces check trimming: the new item must be stored as "Wiper blades"
        // with a use count of 1.
        pay(" Wiper blades ", "25000", "12000");

        assertEquals(context.getString(R.string.messageSucessPayment), ShadowToast.getTextOfLatestToast());
        assertEquals("Wiper blades|1", row("select name, useCount from Item where name like 'Wiper%'"));
        assertEquals("25000|12000", row("select paymentPrice, totalMileage from Payment p join Item i on p.item = i._id where i.name = 'Wiper blades'"));
        // A successful save clears the item field.
        assertEquals("", ((TextView) view(R.id.editPaymentItemName)).getText().toString());
    }

    @Test
    public void refuelItemNameIsRefused() {
        // The refuel label belongs to the refuel tab's item, so a payment under that name is
        // refused and no row is written.
        pay(context.getString(R.string.refuel), "25000", "12000");

        assertEquals(context.getString(R.string.validationSameItemName), ShadowToast.getTextOfLatestToast());
        assertEquals("0", row("select count(*) from Payment"));
    }

    @Test
    public void movingAnItemTakesItsPaymentsAndDeletesIt() {
        // The first two default items serve as the source and the target of the move.
        String wash = context.getString(R.string.defaultItem1);
        String parking = context.getString(R.string.defaultItem2);
        pay(wash, "8000", "12000");
        pay(wash, "9000", "12100");
        // Parking's use count is read before the move, because the default item may already carry
        // one.
        int parkingUses = Integer.parseInt(row("select useCount from Item where name = '" + parking + "'"));

        // The negative button of the details dialog starts the deletion, and since 2 payments are
        // linked it first asks what to do with them.
        openItem(wash).findViewById(R.id.btn_negative).performClick();
        AlertDialog linked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(String.format(context.getString(R.string.messageDeleteLinkedPayments), 2), shadowOf(linked).getMessage().toString());
        click(linked);
        // Confirming lists the other items; picking parking by its label and confirming the last
        // dialog moves both payments there.
        AlertDialog targets = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] names = shadowOf(targets).getItems();
        shadowOf(targets).clickOnItem(Arrays.asList(names).indexOf(parking));
        ShadowLooper.idleMainLooper();
        click(ShadowAlertDialog.getLatestAlertDialog());

        assertEquals("0", row("select count(*) from Item where name = '" + wash + "'"));
        assertEquals("2", row("select count(*) from Payment p join Item i on p.item = i._id where i.name = '" + parking + "'"));
        // The moved payments add to the target's use count, so it ends at its old value + 2.
        assertEquals(String.valueOf(parkingUses + 2), row("select useCount from Item where name = '" + parking + "'"));
    }

    private static void click(AlertDialog dialog) {
        // Presses the positive button and idles the looper, so the dialog's handler and any dialog
        // it opens have run before the next step.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void itemWithMonthIntervalGetsAnAlarmThatPostsANotification() {
        view(R.id.btn_itemSetting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_new_item).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.editItemName, "Tyres");
        ((CheckBox) form.findViewById(R.id.btnAlarmOnOff)).setChecked(true);
        type(form, R.id.editRecycleMonth, "6");
        form.findViewById(R.id.btn_positive).performClick();
        // Checking the alarm box and entering 6 months is stored as alarmOk Y with
        // replacementMonth 6.
        assertEquals("Y|6", row("select alarmOk, replacementMonth from Item where name = 'Tyres'"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Creating the item alone schedules nothing; only a payment made under it does.
        assertEquals(0, alarms.getScheduledAlarms().size());
        pay("Tyres", "400000", "12000");

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.MONTH, 6);
        // Only the day of the year is compared, so the time of day at which the alarm fires does
        // not matter.
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), due.get(Calendar.DAY_OF_YEAR));

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Delivers the alarm's saved intent to the receiver directly, as the system would at the
        // trigger time.
        new CarStoryMessageReceiver().onReceive(context, fired);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(fired.getStringExtra("title"));
        // The posted notification's title must equal the title extra carried by the alarm intent.
        assertEquals(fired.getStringExtra("title"), posted.extras.getString(Notification.EXTRA_TITLE));
    }
}
