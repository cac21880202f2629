/*
 * Reads and updates price usage statistics per item and car, so prices can be offered in order of
 * how often they were used.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.model.PriceUseStat;

import java.util.ArrayList;

public class PriceUseStatDao extends EntityDao<PriceUseStat> {
	
	public PriceUseStatDao(Context context) {
		super(context);
    }

    /**
     * Overwrites the count with the given value rather than incrementing it, and returns the
     * number of rows changed.
     */
    public int updateUseCount(final int id, final int count) {
        final ContentValues cv = new ContentValues();
        cv.put("useCount", count);
        final String[] args = { String.valueOf(id) };
        return writeDatabase().update(getTableName(), cv, "_id= ?", args);
    }
    
    /**
     * The price is bound as its Java string form, so 1500.0 is sent as "1500.0".
     */
    public PriceUseStat findByPrice(final double price, final int itemId, final int carId) {
        final Cursor cursor;
        cursor = readDatabase().query(true, getTableName(), getColumns(), 
        		"price= ? AND item= ? AND car=?",  
        		new String[] { String.valueOf(price), String.valueOf(itemId), String.valueOf(carId) }, 
        		null, null, null, null);
        final PriceUseStat priceUseStat = cursorToEntity(cursor);
        cursor.close();
        return priceUseStat;
    }

    /**
     * Unlike the single lookup, this query is not distinct, and it orders by use count alone.
     */
    public ArrayList<PriceUseStat> listStats(final int itemId, final int carId, final String limit) {
        final ArrayList<PriceUseStat> priceUseStats = new ArrayList<PriceUseStat>();
        final Cursor cursor = readDatabase().query(getTableName(), getColumns(), 
                "item= ? AND car=?", new String[] { String.valueOf(itemId), String.valueOf(carId) }, 
                null, null, " useCount DESC", limit);
        // An empty result returns an empty list.
        if (cursor != null && cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                priceUseStats.add(cursorToEntity(cursor));
            }
        }
        cursor.close();
        return priceUseStats;
    }
}
