/*
 * Reads the highest odometer reading (Payment.totalMileage) recorded for one car with a raw SQL
 * max over that car's payments, returning 0 when the cursor yields no row.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.model.Car;

public class CarDao extends EntityDao<Car> {

	public CarDao(Context context) {
		super(context);
	}

	/**
	 * 해당 자동차의 최대 누적 마일리지 값을 반환합니다.
	 * @param car
	 * @return
	 */
	public double getMaxTotalMileage(Car car) {
		double maxTotalMileage = 0;
		String[] args = new String [] {String.valueOf(car.id)};
		Cursor c = readDatabase().rawQuery("select max(Payment.totalMileage) from Payment where Payment.car=?", args);
		// A max over no matching rows still yields one row, holding SQL NULL.
		if (c != null && c.moveToFirst()) {
			maxTotalMileage = c.getDouble(0);
		}
		
		c.close();
		return maxTotalMileage;
	}
	
}
