package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.telrilia.app.forsythia.MainFragmentActivity;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;
import com.telrilia.app.forsythia.model.Place;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Puts a user's records in place through the app's repositories, then starts the app as the launcher does. */
final class TabTestSupport {
    private TabTestSupport() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the database as MainFragmentActivity does, so records can be added before the start. */
    static void openDatabase() {
        SingletonDatabaseManager.getInstance(context()).setDatabaseHelper(new CarStoryOpenHelper(context()));
        // Background jobs (DialogAsyncTask) run at once, their results are posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The database manager is app-wide: each test closes it, so the next one opens its own file. */
    static void closeDatabase() {
        SingletonDatabaseManager.getInstance(context()).close2();
    }

    static FragmentActivity start() {
        FragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    static Car car(String name, String number) {
        Car car = new Car();
        car.name = name;
        car.number = number;
        car.id = new CarCatalog(context()).getCarId(car);
        return car;
    }

    /** A refuel entered by price: the volume is price / pricePerLiter. */
    static void refuel(Car car, double pricePerLiter, double price, double mileage, String date) {
        Payment payment = payment(car, Item.refuelItem(), price, mileage, date);
        payment.pricePerLiter = pricePerLiter;
        new PaymentManager(context()).addRefuel(payment);
    }

    static void pay(Car car, String item, double price, double mileage, String date) {
        new PaymentManager(context()).addPayment(payment(car, new Item(item), price, mileage, date));
    }

    private static Payment payment(Car car, Item item, double price, double mileage, String date) {
        Payment payment = new Payment();
        payment.car = car;
        payment.item = item;
        payment.paymentPrice = price;
        payment.totalMileage = mileage;
        payment.paymentDate = date;
        payment.place = new Place("Station");
        payment.memo = "m";
        return payment;
    }

    /** Today, the given number of days back, as the database stores dates. */
    static String daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }
}
