package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.telrilia.app.forsythia.MainFragmentActivity;
import com.telrilia.app.forsythia.MainNavigationFragment;
import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;
import com.telrilia.app.forsythia.model.Place;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Setup the Robolectric tests share: a fresh app state and database for each test, a user's records
 * put in place through the app's repositories, and the app started as the launcher does.
 */
public final class TabTestSupport {
    private TabTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * For {@code @Rule}: {@link #openDatabase()} before the test (and its {@code @Before} methods),
     * {@link #closeDatabase()} after it (and its {@code @After} methods).
     */
    public static TestRule freshApp() {
        // ExternalResource runs after() in a finally block, so the database closes even when the
        // test fails.
        return new ExternalResource() {
            @Override
            protected void before() {
                openDatabase();
            }

            @Override
            protected void after() {
                closeDatabase();
            }
        };
    }

    /**
     * Robolectric keeps static state between tests, while each test has a new application: the app's
     * process-wide singletons would keep an earlier test's context, settings and messages. Dropped,
     * they are made again for this test's app.
     */
    public static void resetSingletons() {
        // Each of these keeps its singleton in a static field named "instance"; renaming that
        // field makes every test fail here with an AssertionError.
        for (Class<?> type : new Class<?>[] {CarSettings.class, ShowcaseManager.class, MessageRepository.class}) {
            try {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                // The field is static, so there is no target object; null makes the next
                // getInstance build a new one.
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Fresh singletons, then the database opened as MainFragmentActivity does, so records can be added
     * before the start. The database manager is a singleton Robolectric keeps too: connections an
     * earlier test left open would still point at that test's database, so they are closed first.
     */
    public static void openDatabase() {
        resetSingletons();
        SingletonDatabaseManager manager = SingletonDatabaseManager.getInstance(context());
        // Closed before the new helper is set, so nothing keeps using a connection to the previous
        // test's file.
        manager.closeDatabases();
        manager.setDatabaseHelper(new CarStoryOpenHelper(context()));
    }

    /** The database manager is app-wide: each test closes it, so the next one opens its own file. */
    public static void closeDatabase() {
        SingletonDatabaseManager.getInstance(context()).close();
    }

    /** Background jobs (DialogAsyncTask) run at once, their results are posted to the main looper. */
    public static void runJobsAtOnce() {
        // Runnable::run runs each job on the calling thread, so its background part is done when
        // execute returns; its result still waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Starts the app as the launcher does and runs what the start posted to the main looper. */
    public static MainFragmentActivity start() {
        return launch().get();
    }

    /** {@link #start()}, keeping the controller for a test that pauses the activity. */
    public static ActivityController<MainFragmentActivity> launch() {
        // setup() takes the activity through create, start and resume; the paused main looper
        // holds what they posted until it is idled.
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Starts the app and switches to the tab of the given tab bar button (R.id.carRefuel, ...). */
    public static MainFragmentActivity startOn(int tabButton) {
        MainFragmentActivity activity = start();
        openTab(activity, tabButton);
        return activity;
    }

    /** Taps a button of the tab bar and runs what the switch posted to the main looper. */
    public static void openTab(FragmentActivity activity, int tabButton) {
        // performClick runs the listener at once; a fragment switch it commits only happens on the
        // idle below.
        activity.findViewById(tabButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The tab's fragment: the main screen tags each one with its class name. */
    public static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        // Null when no fragment has that tag, since Class.cast passes null through; a fragment of
        // another type throws ClassCastException.
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /**
     * Types each text into the field at the same place in fields, then taps the save button and runs
     * what the save posted. Looked up in the tab's own views: the refuel and payment tabs share ids.
     */
    public static void fillIn(Fragment tab, int saveButton, int[] fields, String... texts) {
        // Fields and texts pair by index: fewer texts than fields throws
        // ArrayIndexOutOfBoundsException, and extra texts are ignored.
        for (int i = 0; i < fields.length; i++) {
            ((TextView) tab.getView().findViewById(fields[i])).setText(texts[i]);
        }
        tab.getView().findViewById(saveButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The bar above the tabs, which shows and selects the car. */
    public static MainNavigationFragment navigation(FragmentActivity activity) {
        return (MainNavigationFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navigationFragment);
    }

    /** Saved as RegisterCarActivity saves it: CarCatalog.insertCar inserts it and returns its row id. */
    public static Car car(String name, String number) {
        Car car = new Car();
        car.name = name;
        car.number = number;
        car.id = new CarCatalog(context()).insertCar(car);
        return car;
    }

    /** A refuel entered by price: the volume is price / pricePerLiter. */
    public static void refuel(Car car, double pricePerLiter, double price, double mileage, String date) {
        // Example: a price of 50 at 1.25 per liter is 40 liters.
        Payment payment = atStation(payment(car, Item.refuelItem(), price, mileage, date));
        payment.pricePerLiter = pricePerLiter;
        new PaymentManager(context()).addRefuel(payment);
    }

    /**
     * A payment of the named item that is not a refuel, with the same fixed place and memo as a
     * refuel.
     */
    public static void pay(Car car, String item, double price, double mileage, String date) {
        new PaymentManager(context()).addPayment(atStation(payment(car, new Item(item), price, mileage, date)));
    }

    private static Payment atStation(Payment payment) {
        payment.place = new Place("Station");
        payment.memo = "m";
        return payment;
    }

    /** A payment not yet saved, without place, memo, volume or price per liter. */
    public static Payment payment(Car car, Item item, double price, double mileage, String date) {
        Payment payment = new Payment();
        payment.car = car;
        payment.item = item;
        payment.paymentPrice = price;
        payment.totalMileage = mileage;
        payment.paymentDate = date;
        return payment;
    }

    /** Today, the given number of days back, as the database stores dates. */
    public static String daysAgo(int days) {
        // Calendar.add carries across months and years: 3 days back from 2 March lands in
        // February.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        // Locale.US keeps the digits ASCII whatever the default locale; the time zone is still the
        // default one.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /** First row of a query, columns joined by "|", numbers without trailing zeros. */
    public static String row(String sql) {
        Cursor c = SingletonDatabaseManager.getInstance(context()).getReadableDatabase().rawQuery(sql, null);
        StringBuilder sb = new StringBuilder();
        // No row gives an empty string.
        if (c.moveToFirst()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                // Both number types are read as double: 40.0 gives "40", 12.50 gives "12.5".
                boolean number = c.getType(i) == Cursor.FIELD_TYPE_FLOAT || c.getType(i) == Cursor.FIELD_TYPE_INTEGER;
                sb.append(i > 0 ? "|" : "").append(number
                        ? new BigDecimal(c.getDouble(i)).stripTrailingZeros().toPlainString() : c.getString(i));
            }
        }
        c.close();
        return sb.toString();
    }
}
