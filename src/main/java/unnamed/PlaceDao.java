/*
 * Reads and updates stored places per item and car, keeping a use count and total mileage so names
 * can be suggested most-used first.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.model.Place;

import java.util.ArrayList;

public class PlaceDao extends EntityDao<Place> {

	public PlaceDao(final Context context) {
		super(context);
	}
	
	/**
	 * Returns the number of rows changed, which is 0 when no row has that id.
	 */
	public int updateUseStats(final int id, final int count, final double mileage) {
		final ContentValues cv = new ContentValues();
		cv.put("useCount", count);
		cv.put("useTotalMileage", mileage);
		final String[] args = { String.valueOf(id) };
		return writeDatabase().update(getTableName(), cv, "_id= ?", args);
	}
	
	public int updateUseCount(final int id, final int count) {
		final ContentValues cv = new ContentValues();
		cv.put("useCount", count);
		final String[] args = { String.valueOf(id) };
		return writeDatabase().update(getTableName(), cv, "_id= ?", args);
	}
	
	public Place findByName(final String name, final int itemId, final int carId) {
		final Cursor cursor;
		// trim(name) lets stored names with surrounding spaces match, but the name argument itself
		// is compared as given.
		cursor = readDatabase().query(true, getTableName(), getColumns(), "trim(name)= ? AND item= ? AND car=?", 
				new String[] { name, String.valueOf(itemId), String.valueOf(carId) }, null, null, null, null);
		final Place place = cursorToEntity(cursor);
		cursor.close();
		return place;
	}

	/**
	 * limit is passed as the SQL LIMIT text; a null limit returns every row.
	 */
	public ArrayList<String> listNames(final int itemId, final int carId, final String limit) {
		final ArrayList<String> places = new ArrayList<String>();
		// The distinct flag makes a name repeated across rows appear once. Ties in use count are
		// broken by total mileage.
		final Cursor cursor = readDatabase().query(true, getTableName(), new String[] { "name" }, 
				"item = ? AND car=?", new String[] { String.valueOf(itemId), String.valueOf(carId) }, 
				null, null, " useCount DESC, useTotalMileage DESC", limit);
		// An empty result leaves the list empty rather than null.
		if (cursor != null && cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				places.add(cursor.getString(0));
			}
		}
		cursor.close();
		return places;
	}
}
