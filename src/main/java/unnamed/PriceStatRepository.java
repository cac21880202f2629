/*
 * Keeps a use count per distinct price, item and car, and lists recent prices as formatted
 * strings. PaymentManager calls recordPriceStat on each payment save.
 */
package unnamed;

import android.content.Context;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.PriceUseStat;

import java.util.ArrayList;

public class PriceStatRepository {
    private PriceUseStatDao priceStatTable;

    public PriceStatRepository(Context context) {
        priceStatTable = new PriceUseStatDao(context);
    }

    public ArrayList<String> getRecentPrices(Item item, Car car) {
        ArrayList<String> priceNames = new ArrayList<>();
        for (PriceUseStat stat : priceStatTable.listStats(item.id, car.id, "5")) {
            priceNames.add(PriceFormatter.of(stat.price).toString());
        }
        return priceNames;
    }

    public PriceUseStat recordPriceStat(double price, Item item, Car car) {
        PriceUseStat stat;
        // A zero or negative price is not stored; a blank stat is returned instead.
        if (price <= 0) {
            stat = PriceUseStat.newInstance();
        } else {
            // Matches on the exact price for this item and car. Saving 1.5 twice leaves one row
            // with a count of 2.
            stat = priceStatTable.findByPrice(price, item.id, car.id);
            if (stat == null) {
                stat = PriceUseStat.newInstance();
                stat.price = price;
                stat.item = item;
                stat.car = car;
                stat.useCount = 1;
                stat.id = priceStatTable.insert(stat);
            } else {
                stat.useCount++;
                priceStatTable.updateUseCount(stat.id, stat.useCount);
            }
        }
        return stat;
    }
}
