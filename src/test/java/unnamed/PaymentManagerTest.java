/*
 * Saves payments and refuels with PaymentManager on one car made before each test. It reads them
 * back through the manager's cursors and through the item, refuel, price and volume repositories.
 * The checks cover trimmed names and memos, a second payment for the same item name reusing that
 * item, and a refuel entered by price getting its volume while one entered by volume gets its
 * price.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.TabTestSupport.*;

import android.database.Cursor;

import com.telrilia.app.forsythia.app.statistics.dto.Refuel;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;
import com.telrilia.app.forsythia.model.Place;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A payment and refuels saved through PaymentManager and read back through the repositories.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {
    private final PaymentManager manager = new PaymentManager(context());
    private Car car;

    @Rule public final TestRule fresh = freshApp();

    @Before
    public void setUp() {
        car = car("Car", "11A1111");
    }

    private Payment payment(String date, double mileage, double price, double volume, double ppl) {
        // No item is passed: addRefuel supplies the refuel item itself, and the item test sets its
        // own.
        Payment p = TabTestSupport.payment(car, null, price, mileage, date);
        p.refuelVolume = volume;
        p.pricePerLiter = ppl;
        return p;
    }

    @Test
    public void paymentIsSavedWithItsItemAndPlace() {
        Payment p = payment("2024-05-03", 12000, 30000, 0, 0);
        // The padded name is stored trimmed, so the later "Wiper" matches it and useCount reaches
        // 2.
        p.item = new Item(" Wiper ");
        p.place = new Place("Shop");
        p.memo = " front ";
        manager.addPayment(p);
        Payment again = payment("2024-06-01", 13000, 20000, 0, 0);
        again.item = new Item("Wiper");
        manager.addPayment(again);

        Cursor c = manager.queryNonRefuelPayments(car);
        c.moveToFirst();
        assertEquals(30000, c.getDouble(c.getColumnIndex("paymentPrice")), 0);
        assertEquals("2024-05-03", c.getString(c.getColumnIndex("paymentDate")));
        assertEquals("front", c.getString(c.getColumnIndex("memo")));
        assertEquals("Shop", c.getString(c.getColumnIndex("placeName")));
        assertEquals("Wiper", c.getString(c.getColumnIndex("name")));
        c.close();
        Item wiper = new ItemRepository(context()).findItemByName("Wiper");
        assertEquals(2, wiper.useCount);
        assertEquals(2, manager.countItemPayments(wiper.id));
    }

    @Test
    public void refuelByPriceGetsItsVolumeAndByVolumeItsPrice() {
        // By price: 60000 at 1500 per litre gives 40 L, which is read back later as the previous
        // refuel's volume.
        manager.addRefuel(payment("2024-05-01", 1000, 60000, 0, 1500));
        // By volume: 30 L at 2000 per litre gives 60000, the paymentPrice read back from this
        // latest refuel.
        manager.addRefuel(payment("2024-05-20", 1500, 0, 30, 2000));

        RefuelRepository refuels = new RefuelRepository(context());
        assertEquals(2, refuels.countRefuels(car));
        Refuel last = refuels.getLastRefuel(car);
        assertEquals(1500, last.totalMileage, 0);
        Payment stored = manager.getPayment(last.id);
        assertEquals(60000, stored.paymentPrice, 0);
        assertEquals(Item.refuelItem().id, stored.item.id);
        // The refuel before the 1500 km one is the 1000 km refuel entered by price.
        assertEquals(40, refuels.resolvePreviousRefuel(last).refuelVolume, 0);
        // each input mode remembers its own amount for the suggestions
        assertEquals(1, new PriceStatRepository(context()).getRecentPrices(Item.refuelItem(), car).size());
        assertEquals(1, new VolumeUseStatRecorder(context()).getRecentVolumes(Item.refuelItem(), car).size());
    }
}
