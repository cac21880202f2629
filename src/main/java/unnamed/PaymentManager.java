/*
 * Saves, loads and deletes payments, updating the related lookup tables on each save. Both add and
 * update first run a prepare step that normalises the memo and place, resolves the item, saves the
 * place and records a price or volume statistic, and only then writes the payment row. Ordinary
 * payments resolve their item by name. Refuels are always bound to the refuel item, and either
 * volume or price is derived from the other using pricePerLiter. Because the prepare steps raise
 * use counts, an update counts as another use just as an add does.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;
import com.telrilia.app.forsythia.model.Place;

import java.util.ArrayList;

public class PaymentManager {
    private ItemRepository itemRepo;

    private PaymentDao paymentTable;

    private PlaceRepository placeRepo;

    private PriceStatRepository priceStatRepo;

    private VolumeUseStatRecorder volumeStatRepo;

    public PaymentManager(Context context) {
        itemRepo = new ItemRepository(context);
        paymentTable = new PaymentDao(context);
        placeRepo = new PlaceRepository(context);
        priceStatRepo = new PriceStatRepository(context);
        volumeStatRepo = new VolumeUseStatRecorder(context);
    }

    public void addPayment(Payment payment) {
        payment = prepareForSave(payment);
        paymentTable.insert(payment);
    }

    public void updatePayment(Payment payment) {
        payment = prepareForSave(payment);
        paymentTable.update(payment);
    }

    /**
     * A null memo becomes "" before the trim, and a null place is replaced so its name can be
     * read. The item is resolved before the place because savePlace looks places up by item id.
     */
    private Payment prepareForSave(Payment payment) {
        if (payment.memo == null) {
            payment.memo = "";
        }
        if (payment.place == null) {
            payment.place = Place.newInstance();
        }
        payment.memo = payment.memo.trim();
        // Replaces the given item with the stored row of the same trimmed name, creating it if
        // needed and raising its use count.
        payment.item = itemRepo.findOrCreateItem(payment.item.name);
        payment.place = placeRepo.savePlace(payment.place.name, payment.item, payment.car, payment.totalMileage);
        priceStatRepo.recordPriceStat(payment.paymentPrice, payment.item, payment.car);
        return payment;
    }

    public void addRefuel(Payment payment) {
        payment = prepareRefuelForSave(payment);
        paymentTable.insert(payment);
    }

    public void updateRefuel(Payment payment) {
        payment = prepareRefuelForSave(payment);
        paymentTable.update(payment);
    }

    private Payment prepareRefuelForSave(Payment payment) {
        if (payment.memo == null) {
            payment.memo = "";
        }
        if (payment.place == null) {
            payment.place = Place.newInstance();
        }
        payment.memo = payment.memo.trim();
        // The payment's own item is ignored; refuels are always filed under the refuel item.
        payment.item = itemRepo.getRefuelItem();
        // A zero volume means price was entered, so volume = price / pricePerLiter, for example 60
        // / 1.5 = 40. Because this is double division, a zero pricePerLiter gives Infinity or NaN,
        // not an exception.
        if (payment.refuelVolume == 0) {
            payment.refuelVolume = payment.paymentPrice / payment.pricePerLiter;
            priceStatRepo.recordPriceStat(payment.paymentPrice, payment.item, payment.car);
        } else {
            // Otherwise volume was entered, so price = volume * pricePerLiter, for example 40 *
            // 1.5 = 60. Only this branch records a volume statistic, and only the other branch
            // records a price statistic.
            payment.paymentPrice = payment.refuelVolume * payment.pricePerLiter;
            volumeStatRepo.recordVolumeUse(payment.refuelVolume, payment.item, payment.car);
        }
        payment.place = placeRepo.savePlace(payment.place.name, payment.item, payment.car, payment.totalMileage);
        return payment;
    }

    public Payment getPayment(int paymentId) {
        Payment payment = paymentTable.findById(paymentId);
        // The item and place on the loaded payment are replaced with the rows loaded by their ids.
        payment.item = itemRepo.loadItemById(payment.item.id);
        payment.place = placeRepo.getPlaceById(payment.place.id);
        return payment;
    }

    public Cursor queryRefuelPayments(Car car) {
        return paymentTable.getRefuelPaymentCursor(car);
    }

    public Cursor queryNonRefuelPayments(Car car) {
        return paymentTable.getNonRefuelPaymentCursor(car);
    }

    public ArrayList<String> getPriceHistory(Car car, int itemId) {
        ArrayList<String> priceNames = new ArrayList<>();
        for (Double price : paymentTable.getDistinctPrices(car, itemId, "5")) {
            priceNames.add(PriceFormatter.of(price.doubleValue()).toString());
        }
        return priceNames;
    }

    public ArrayList<String> getMemoHistory(int itemId, Car car) {
        return paymentTable.getDistinctMemos(car, itemId, "4");
    }

    public int countPaymentsForItem(Car car, int itemId) {
        return paymentTable.countPaymentsForItem(car, itemId);
    }

    public int countItemPayments(int itemId) {
        return paymentTable.countWhere("item=" + itemId);
    }

    public void deletePayment(int paymentId) {
        paymentTable.deleteById(paymentId);
    }

    public void deleteCarPayments(Car car) {
        paymentTable.deleteWhere("car=" + car.id);
    }

    public void deleteItemPayments(Car car, int itemId) {
        paymentTable.deleteWhere("car=" + car.id + " and item=" + itemId);
    }

    public void deleteNonRefuelPayments(Car car) {
        // Keeps the car's refuels by excluding the id of Item.refuelItem().
        paymentTable.deleteWhere("car=" + car.id + " and item!=" + Item.refuelItem().id);
    }
}
