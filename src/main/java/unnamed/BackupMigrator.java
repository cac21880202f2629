/*
 * Raw SQL steps that move a legacy schema into the current one. The old car table is set aside,
 * payments, refuels and items are flattened into this DAO's table, and the legacy tables are
 * dropped. The cars are copied back later. BackupRestorer calls these steps in that order across
 * migrateSchema and upgradeData.
 */
package unnamed;

import android.content.Context;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.provider.dbAdapter.legacy.BackupItem;

public class BackupMigrator extends EntityDao<BackupItem> {
	
	private Context context;

	public BackupMigrator(final Context context) {
		super(context);
		this.context = context;
	}

	public void backupCarTable() {
		// Clears any leftover copy so the rename below does not collide with an existing table.
		writeDatabase().execSQL("DROP TABLE IF EXISTS tmp_car");
		// Keeps the car rows alive past dropTables, which removes the car table.
		writeDatabase().execSQL("ALTER TABLE Car RENAME TO 'tmp_car'");
	}
	
	public int rebuildTable() {
		// The table is rebuilt from scratch on each call, so earlier contents are discarded.
		writeDatabase().execSQL("DROP TABLE IF EXISTS " + getTableName());
		writeDatabase().execSQL("CREATE TABLE " + getCreateSql());
		// The LEFT JOINs keep payments that have no refuel or item row; those columns come through
		// as NULL.
		final String sql = "INSERT INTO " + getTableName() +
				" (paymentPrice, paymentDate, pricePerLiter, totalMileage, " +
				"itemId, itemName, car) " +
				"SELECT " +
				"payment.paymentPrice, " +
				"payment.paymentDate, " +
				"refuel.pricePerLiter, " +
				"payment.paymentMileage, " +
				"item._id as itemId, " +
				"item.itemName as itemName, " +
				"payment.car_id as car " +
				"FROM payment " +
				"LEFT JOIN refuel ON payment.refuel_id = refuel._id " +
				"LEFT JOIN item ON payment.item_id = item._id " +
				"ORDER BY payment.paymentDate";
		writeDatabase().execSQL(sql);
		// Returns the number of rows copied into the flattened table.
		return count();
	}

	public void dropTables() {
		writeDatabase().execSQL("DROP TABLE IF EXISTS car");
		writeDatabase().execSQL("DROP TABLE IF EXISTS item");
		writeDatabase().execSQL("DROP TABLE IF EXISTS payment");
		writeDatabase().execSQL("DROP TABLE IF EXISTS refuel");
	}

	/**
	 * Reads tmp_car, so it needs backupCarTable to have run first and a new Car table to exist.
	 * Only name, number and image path are copied.
	 */
	public void restoreCarTable() {
		writeDatabase().execSQL("INSERT INTO Car (name, number, imagePath) " +
				"SELECT carName, carNumber, imagePath FROM tmp_Car");
		writeDatabase().execSQL("DROP TABLE IF EXISTS tmp_car");
	}
	
	/**
	 * Matches the item by its localized default name, so it only hits the row whose stored name
	 * equals that string.
	 */
	public void enableDefaultAlarm() {
		writeDatabase().execSQL("UPDATE Item SET alarmOk='Y' WHERE name='" + 
				context.getString(R.string.defaultItem3) + "'");
	}
}
