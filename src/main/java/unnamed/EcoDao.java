/*
 * Aggregates Eco rows: it sums the mileage and volume columns under a caller-supplied filter and
 * fetches a car's newest Eco. Each method closes its cursor before returning.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Eco;

public class EcoDao extends EntityDao<Eco> {

	public EcoDao(Context context, DatabaseManager databaseProvider) {
		super(context, databaseProvider);
	}

	public EcoDao(Context context) {
		super(context);
	}

	public double sumMileage(String selection, String[] selectionArgs) {
		Cursor c = queryColumns(new String[] {"sum(mileage)"}, selection, selectionArgs, null, null);
		double sum = 0;
		if (c.moveToFirst()) {
			sum = c.getDouble(0);
		}
		c.close();
		
		return sum;
	}
	
	public double sumVolume(String selection, String[] selectionArgs) {
		Cursor c = queryColumns(new String [] {"sum(volume)"}, selection, selectionArgs, null, null);
		double sum = 0;
		if (c.moveToFirst()) {
			sum = c.getDouble(0);
		}
		c.close();
		
		return sum;
	}
	
	public Eco getLatestEco(Car car) {
		Eco eco = null;
		
		// Ordering by date and then _id descending, with limit "0, 1", picks exactly one row. When
		// two rows share a date, the higher _id wins.
		Cursor c = queryPage("car=?", new String[] {String.valueOf(car.id)}, "date desc, _id desc", "0, 1");
		eco = cursorToEntity(c);
		
		c.close();
		return eco;
	}
}
