/*
 * Drives MainFragmentActivity under Robolectric through first start and restart, migration of old
 * global preferences into per-car settings, the two-press back exit, tab switching, the no-car
 * registration path, notices fetched from a local server and the one-time tip. Tests check what
 * each start wrote by reading the app's shared preferences and stores directly. Work done on
 * background threads reaches the test only through the main looper, so await and idleFor pump that
 * looper. The back-press flag and the API origin are process-wide, so they are reset around each
 * test.
 */
package com.telrilia.app.forsythia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TabTestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrilia.app.forsythia.app.refuel.RefuelFragment;
import com.telrilia.app.forsythia.app.register.RegisterCarActivity;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.message.Message;
import unnamed.MessageRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.concurrent.Callable;

import unnamed.ApiEndpoint;
import unnamed.CarSettings;
import unnamed.InformationPagerFragment;
import unnamed.NoticeServer;
import unnamed.RefuelInputType;

/** Jobs 1-5, 50 and 51: the app's start through MainFragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {
    private final Context context = context();
    /**
     * The preferences file the activity writes on start (app version, app key, upgrade flags);
     * tests preset it and read it back through this handle.
     */
    private final SharedPreferences local = context.getSharedPreferences("LOCAL_PREFERENCES", 0);

    @Rule public final TestRule fresh = freshApp();

    @Before
    public void firstBackPress() {
        // The flag is static, so a press left over from an earlier test would make the first press
        // here finish the activity.
        MainFragmentActivity.setBackPressedOnce(false);
    }

    /** The origin that the run started with (the pom points it at this machine). */
    private final String origin = System.getProperty(ApiEndpoint.ORIGIN_PROPERTY);

    @After
    public void restoreOrigin() {
        // System.setProperty rejects a null value, so an origin that was unset comes back as an
        // empty string; this keeps a test that pointed the origin at a local server from affecting
        // the next one.
        System.setProperty(ApiEndpoint.ORIGIN_PROPERTY, origin == null ? "" : origin);
    }

    /** Idles the main looper until the condition holds (background threads answer through it). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls at most 500 times, sleeping 20 ms and idling the main looper each round, so a
        // condition has roughly 10 s to hold before the final assert fails with "timed out".
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.call());
    }

    private static void idleFor(long millis) {
        // Advances the paused main looper's clock by millis and runs the messages that fall due,
        // so delayed posts such as the back-press reset, the tip and the list refresh are reached
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void installThenRunShowTheMainScreen() {
        MainFragmentActivity first = start();
        // The first start stores the current version string under appUpdate and creates a
        // non-empty appKey.
        assertEquals(context.getString(R.string.ga_appVersion), local.getString("appUpdate", ""));
        String appKey = local.getString("appKey", "");
        assertFalse(appKey.isEmpty());
        assertNotNull(navigation(first));
        assertTrue(tab(first, InformationPagerFragment.class).isVisible());
        assertFalse(tab(first, RefuelFragment.class).isVisible());
        // No car is registered yet, so the car name label stays empty.
        assertEquals("", ((TextView) first.findViewById(R.id.text_car_name)).getText().toString());

        MainFragmentActivity second = start();
        // A second start must reuse the stored key and show no dialog, because nothing is left to
        // migrate.
        assertEquals(appKey, local.getString("appKey", ""));
        assertTrue(ShadowDialog.getLatestDialog() == null);
        assertTrue(tab(second, InformationPagerFragment.class).isVisible());
    }

    @Test
    public void updateFrom157MigratesPerCarSettings() throws Exception {
        Car car = car("Old car", "12A3456");
        // Presets the preferences as an older install left them: the upgrade flag set, and
        // full-to-full and the refuel input type stored globally rather than per car.
        local.edit().putString("appUpdate", "1.5.7").putBoolean("dbUpgrade", true)
                .putBoolean("fullTofull", true).putString("refuelInputType", "리터").commit();

        final MainFragmentActivity activity = start();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Migration shows a progress dialog, and the main screen only appears once the background
        // work finishes, hence the await on the navigation.
        assertEquals(context.getString(R.string.messageMigration), shadowOf(dialog).getMessage().toString());
        await(() -> navigation(activity) != null);

        CarSettings settings = CarSettings.getInstance(context);
        // The global values are copied onto the existing car, while the currency unit, the
        // at-the-end flag and a price tick of 10000 are filled in although none of them was
        // preset.
        assertEquals("원", settings.getCurrencyUnit(car));
        assertEquals(RefuelInputType.VOLUME, settings.getRefuelInputType(car));
        assertTrue(settings.isFullToFull(car));
        assertTrue(settings.isAtTheEnd(car));
        assertEquals("10000", settings.getPriceTick(car));
        // Afterwards the upgrade flag is cleared and the current version recorded, so the next
        // start skips migration.
        assertFalse(local.getBoolean("dbUpgrade", true));
        assertEquals(context.getString(R.string.ga_appVersion), local.getString("appUpdate", ""));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainFragmentActivity activity = start();
        activity.onBackPressed();
        assertEquals(context.getString(R.string.messageBackKey), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After 2 s the first press is forgotten.
        idleFor(2001);
        // This press opens a new window and only shows the toast again; the press right after it,
        // inside that window, finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabSwitchShowsItsFragment() {
        car("My car", "12A3456");
        MainFragmentActivity activity = start();
        assertEquals("My car", ((TextView) activity.findViewById(R.id.text_car_name)).getText().toString());

        // Opening the refuel tab hides the info tab and moves the selected state from the info
        // button to the refuel button.
        openTab(activity, R.id.carRefuel);
        assertTrue(tab(activity, RefuelFragment.class).isVisible());
        assertFalse(tab(activity, InformationPagerFragment.class).isVisible());
        assertTrue(activity.findViewById(R.id.carRefuel).isSelected());
        assertFalse(activity.findViewById(R.id.carInfo).isSelected());
    }

    @Test
    public void tabWithoutCarOffersRegistrationAndSelectsTheNewCar() {
        MainFragmentActivity activity = start();
        // With no car stored, the payment tab does not open its form but a dialog that offers
        // registration.
        activity.findViewById(R.id.carPayment).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(context.getString(R.string.messageEmptyCar), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(RegisterCarActivity.class.getName(), started.intent.getComponent().getClassName());
        // The mask keeps the low 16 bits of the request code, so any higher bits set on it don't
        // affect the comparison.
        assertEquals(13021, started.requestCode & 0xffff);

        // Stores the car a registration would have created before delivering RESULT_OK, so the
        // activity finds it when it reloads and selects it.
        car("New car", "12A3456");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("New car", navigation(activity).getSelectedCar().name);
        assertEquals("New car", ((TextView) activity.findViewById(R.id.text_car_name)).getText().toString());
    }

    @Test
    public void noticeFromTheServerShowsInTheMessageList() throws Exception {
        File file = File.createTempFile("notice", ".json");
        FileWriter writer = new FileWriter(file);
        // A canned notice answer with code "200", which the local server returns to the notice
        // request.
        writer.write("{\"code\":\"200\",\"result\":{\"title\":\"Road trip\",\"content\":\"Drive safe\",\"link\":\"\"}}");
        writer.close();
        NoticeServer server = new NoticeServer(file, 0).start();
        try {
            // Points the app's API origin at the local server before the start, so the notice
            // fetch made on start reaches it.
            System.setProperty(ApiEndpoint.ORIGIN_PROPERTY, server.getOrigin());
            MainFragmentActivity activity = start();
            await(() -> !MessageRepository.getInstance().getMessages().isEmpty());
            assertEquals("Drive safe", MessageRepository.getInstance().getMessages().get(0).contents);

            // The info tab refreshes its list once its pages are built.
            idleFor(800);
            ListView list = (ListView) activity.findViewById(R.id.messages);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("Road trip", ((Message) list.getAdapter().getItem(0)).title);
        } finally {
            // Stops the server and removes the temp file even when an assertion fails.
            server.stop();
            file.delete();
        }
    }

    @Test
    public void tipIsShownOnceThenNotAgain() {
        MainFragmentActivity activity = start();
        // The tip pops up after a delay, and 1500 ms of looper time is enough for it to appear
        // here.
        idleFor(1500);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        TextView message = (TextView) tip.getContentView().findViewById(R.id.label_message);
        assertEquals(context.getString(R.string.showcaseMessageRegisterCar), message.getText().toString());
        // Pressing next dismisses the tip; after the restart below, the latest popup must still be
        // this same dismissed window, so no new tip was shown.
        tip.getContentView().findViewById(R.id.btn_next).performClick();
        assertFalse(tip.isShowing());
        activity.finish();

        start();
        idleFor(1500);
        assertSame(tip, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
