package com.telrilia.app.forsythia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import unnamed.ApiEndpoint;
import unnamed.CarCatalog;
import unnamed.CarSettings;
import unnamed.CarSettingsHelper;
import unnamed.CarStoryOpenHelper;
import unnamed.InformationPagerFragment;
import unnamed.NoticeServer;
import unnamed.RefuelInputType;
import unnamed.SingletonDatabaseManager;

/** Jobs 1-5, 50 and 51: the app's start through MainFragmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences local = context.getSharedPreferences("LOCAL_PREFERENCES", 0);

    @Before
    public void freshSingletons() throws Exception {
        // The app's singletons keep the first caller's context; each test has a new application.
        for (Class<?> c : new Class<?>[] {CarSettings.class, CarSettingsHelper.class, MessageRepository.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        MainFragmentActivity.setBackPressedOnce(false);
        SingletonDatabaseManager.getInstance(context).setDatabaseHelper(new CarStoryOpenHelper(context));
    }

    @After
    public void close() {
        System.clearProperty(ApiEndpoint.ORIGIN_PROPERTY);
        SingletonDatabaseManager.getInstance(context).close2();
    }

    private Car addCar(String name) {
        Car car = new Car();
        car.name = name;
        car.number = "12A3456";
        car.id = new CarCatalog(context).getCarId(car);
        return car;
    }

    private MainFragmentActivity start() {
        return Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
    }

    /** Idles the main looper until the condition holds (background threads answer through it). */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.call());
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static MainNavigationFragment nav(MainFragmentActivity activity) {
        return (MainNavigationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigationFragment);
    }

    private static Fragment body(MainFragmentActivity activity, Class<?> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    @Test
    public void installThenRunShowTheMainScreen() {
        MainFragmentActivity first = start();
        assertEquals(context.getString(R.string.ga_appVersion), local.getString("appUpdate", ""));
        String appKey = local.getString("appKey", "");
        assertFalse(appKey.isEmpty());
        assertNotNull(nav(first));
        assertTrue(body(first, InformationPagerFragment.class).isVisible());
        assertFalse(body(first, RefuelFragment.class).isVisible());
        assertEquals("", ((TextView) first.findViewById(R.id.text_car_name)).getText().toString());

        MainFragmentActivity second = start();
        assertEquals(appKey, local.getString("appKey", ""));
        assertTrue(ShadowDialog.getLatestDialog() == null);
        assertTrue(body(second, InformationPagerFragment.class).isVisible());
    }

    @Test
    public void updateFrom157MigratesPerCarSettings() throws Exception {
        Car car = addCar("Old car");
        local.edit().putString("appUpdate", "1.5.7").putBoolean("dbUpgrade", true)
                .putBoolean("fullTofull", true).putString("refuelInputType", "리터").commit();

        final MainFragmentActivity activity = start();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.messageMigration), shadowOf(dialog).getMessage().toString());
        await(() -> nav(activity) != null);

        CarSettings settings = CarSettings.getInstance(context);
        assertEquals("원", settings.getCurrencyUnit(car));
        assertEquals(RefuelInputType.VOLUME, settings.getRefuelInputType(car));
        assertTrue(settings.isFullToFull(car));
        assertTrue(settings.isAtTheEnd(car));
        assertEquals("10000", settings.getPriceTick(car));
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
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabSwitchShowsItsFragment() {
        addCar("My car");
        MainFragmentActivity activity = start();
        assertEquals("My car", ((TextView) activity.findViewById(R.id.text_car_name)).getText().toString());

        activity.findViewById(R.id.carRefuel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(body(activity, RefuelFragment.class).isVisible());
        assertFalse(body(activity, InformationPagerFragment.class).isVisible());
        assertTrue(activity.findViewById(R.id.carRefuel).isSelected());
        assertFalse(activity.findViewById(R.id.carInfo).isSelected());
    }

    @Test
    public void tabWithoutCarOffersRegistrationAndSelectsTheNewCar() {
        MainFragmentActivity activity = start();
        activity.findViewById(R.id.carPayment).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(context.getString(R.string.messageEmptyCar), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertEquals(RegisterCarActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(13021, started.requestCode & 0xffff);

        addCar("New car");
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("New car", nav(activity).getSelectedCar().name);
        assertEquals("New car", ((TextView) activity.findViewById(R.id.text_car_name)).getText().toString());
    }

    @Test
    public void noticeFromTheServerShowsInTheMessageList() throws Exception {
        File file = File.createTempFile("notice", ".json");
        FileWriter writer = new FileWriter(file);
        writer.write("{\"code\":\"200\",\"result\":{\"title\":\"Road trip\",\"content\":\"Drive safe\",\"link\":\"\"}}");
        writer.close();
        NoticeServer server = new NoticeServer(file, 0).start();
        try {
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
            server.stop();
            file.delete();
        }
    }

    @Test
    public void tipIsShownOnceThenNotAgain() {
        MainFragmentActivity activity = start();
        idleFor(1500);
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        TextView message = (TextView) tip.getContentView().findViewById(R.id.label_message);
        assertEquals(context.getString(R.string.showcaseMessageRegisterCar), message.getText().toString());
        tip.getContentView().findViewById(R.id.btn_next).performClick();
        assertFalse(tip.isShowing());
        activity.finish();

        start();
        idleFor(1500);
        assertSame(tip, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
