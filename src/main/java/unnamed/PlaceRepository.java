/*
 * Records where purchases happen, one row per trimmed name, item and car, tracking a use count and
 * the highest total mileage seen. PaymentManager calls savePlace on each payment save and stores
 * the returned Place on the payment.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Place;

import java.util.ArrayList;

public class PlaceRepository {
    private PlaceDao placeTable;

    public PlaceRepository(Context context) {
        placeTable = new PlaceDao(context);
    }

    public Place savePlace(String name, Item item, Car car, double useTotalMileage) {
        Place place;
        // An empty or null name yields a new Place that is not inserted.
        if (TextUtils.isEmpty(name)) {
            place = new Place();
        } else {
            name = name.trim();
            // The lookup is scoped to the item and the car, so one name used for two items is kept
            // as two rows.
            place = placeTable.findByName(name, item.id, car.id);
            if (place == null) {
                place = Place.newInstance();
                place.name = name;
                place.item = item;
                place.car = car;
                place.useTotalMileage = useTotalMileage;
                place.useCount = 1;
                place.id = placeTable.insert(place);
            } else {
                // Stored mileage only grows. With 12000 stored, a use at 12500 updates both
                // mileage and count, while a use at 11800 updates only the count.
                if (place.useTotalMileage < useTotalMileage) {
                    place.useTotalMileage = useTotalMileage;
                    place.useCount++;
                    placeTable.updateUseStats(place.id, place.useCount, useTotalMileage);
                } else {
                    place.useCount++;
                    placeTable.updateUseCount(place.id, place.useCount);
                }
            }
        }
        return place;
    }

    public Place getPlaceById(int id) {
        return placeTable.findById(id);
    }

    public ArrayList<String> getPlaceNames(int itemId, Car car) {
        return placeTable.listNames(itemId, car.id, "4");
    }
}
