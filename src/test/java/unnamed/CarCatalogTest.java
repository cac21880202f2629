package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cars saved, found, edited and deleted through CarCatalog, the way the car screens call it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCatalogTest {
    private Application app;
    private CarCatalog catalog;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SingletonDatabaseManager.getInstance(app).setDatabaseHelper(new CarStoryOpenHelper(app));
        catalog = new CarCatalog(app);
    }

    @After
    public void tearDown() {
        SingletonDatabaseManager.getInstance(app).close2();
    }

    private Car register(String name, String number) {
        Car car = new Car();
        car.name = name;
        car.number = number;
        // RegisterCarActivity keeps the returned value as the new car's id
        car.id = catalog.getCarId(car);
        return car;
    }

    @Test
    public void carIsSavedListedAndDeletedWithItsPayments() {
        Car first = register("First", "11A1111");
        Car second = register("Second", "22B2222");
        assertTrue(first.id > 0);
        assertEquals(2, catalog.getCarTotal());
        assertEquals(2, catalog.listCars().size());

        Payment payment = new Payment();
        payment.car = first;
        payment.item = new Item("Oil");
        payment.paymentPrice = 40000;
        payment.totalMileage = 5000;
        payment.setPaymentDate(Calendar.getInstance());
        new PaymentManager(app).addPayment(payment);

        assertEquals(1, catalog.deleteCar(first.id));
        assertEquals(1, catalog.getCarTotal());
        assertNull(catalog.getCarAt(first.id));
        assertEquals(0, new PaymentDao(app).countWhere("car=" + first.id));
        // the pages ask by position, the editors by id: after the delete they differ
        assertEquals("Second", catalog.getCarById(0).name);
        assertEquals("Second", catalog.getCarAt(second.id).name);
        assertNull(catalog.getCarById(1));
    }

    @Test
    public void editedCarIsWritten() {
        Car car = register("Before", "33C3333");
        car.name = "After";
        // EditCarActivity judges the save by this count
        assertEquals(1, catalog.getRecordCount(car));
        assertEquals("After", catalog.getCarAt(car.id).name);
    }
}
