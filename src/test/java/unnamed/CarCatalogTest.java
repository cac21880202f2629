package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.TabTestSupport.*;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Cars saved, found, edited and deleted through CarCatalog, the way the car screens call it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCatalogTest {
    private final CarCatalog catalog = new CarCatalog(context());

    @Rule public final TestRule fresh = freshApp();

    @Test
    public void carIsSavedListedAndDeletedWithItsPayments() {
        // Saving gives the car a row id above 0. The lookups below depend on that id.
        Car first = car("First", "11A1111");
        Car second = car("Second", "22B2222");
        assertTrue(first.id > 0);
        assertEquals(2, catalog.getCarTotal());
        assertEquals(2, catalog.listCars().size());

        // The payment belongs to the first car, so deleting that car must remove it too.
        new PaymentManager(context()).addPayment(payment(first, new Item("Oil"), 40000, 5000, daysAgo(0)));

        // The returned count covers only the car row. The payment deleted with it is not counted.
        assertEquals(1, catalog.deleteCar(first.id));
        assertEquals(1, catalog.getCarTotal());
        assertNull(catalog.getCarWithId(first.id));
        assertEquals(0, new PaymentDao(context()).countWhere("car=" + first.id));
        // the pages ask by position, the editors by id: after the delete they differ
        assertEquals("Second", catalog.getCarAtPosition(0).name);
        assertEquals("Second", catalog.getCarWithId(second.id).name);
        // A position past the last car gives null instead of throwing.
        assertNull(catalog.getCarAtPosition(1));
    }

    @Test
    public void editedCarIsWritten() {
        Car car = car("Before", "33C3333");
        car.name = "After";
        // EditCarActivity judges the save by this count
        assertEquals(1, catalog.updateCar(car));
        assertEquals("After", catalog.getCarWithId(car.id).name);
    }
}
