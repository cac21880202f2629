/*
 * Drives data upgrades from older database versions. For version 2 or lower, migrateSchema
 * flattens the old data and drops the old tables. upgradeData runs after it, copies the cars back
 * and replays each flattened row as a payment through BackupItemHandler. For version 4,
 * upgradeData turns on the alarm of one default item and saves an eco for each car that has none.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;
import com.telrilia.app.forsythia.model.Place;
import com.telrilia.app.forsythia.provider.dbAdapter.legacy.BackupItem;

public class BackupRestorer {
	
	private PaymentManager paymentDao;
	private BackupMigrator migrator;
	private Context context;

	public BackupRestorer(final Context context) {
		this.context = context;
		paymentDao = new PaymentManager(context);
		migrator = new BackupMigrator(context);
	}
	
	public void migrateSchema(final int dbVersion) {
		// Covers every version up to and including 2.
		if (2 >= dbVersion) {
			migrator.backupCarTable();
			migrator.rebuildTable();
			migrator.dropTables();
		}
	}

	public void upgradeData(final int dbVersion) {
		// Uses the same version test as migrateSchema, whose tmp_car table and flattened rows this
		// branch consumes.
		if (2 >= dbVersion) {
			migrator.restoreCarTable();
			final Cursor cursor = migrator.queryAll();
			PersistenceUtil.readInto(cursor, new BackupItemHandler(this));
			// The cursor is closed only after every row has been handed to the handler.
			cursor.close();
		} else if (4 == dbVersion) {
			// Sets the alarm flag both by raw SQL and through the item DAO below, so the same item
			// is updated twice.
			migrator.enableDefaultAlarm();
			enableDefaultItemAlarm();
			saveEcoForCarsWithoutRefuels();
		}
	}

	/**
	 * Called back for rows with itemId 0. The payment gets the fixed refuel item, an empty place
	 * and an empty memo, and is saved through addRefuel.
	 */
	final void insertRefuelPayment(final Car car, final BackupItem item) {
		final Payment payment = new Payment();
		payment.car = car;
		payment.item = Item.refuelItem();
		payment.pricePerLiter = item.pricePerLiter;
		payment.paymentPrice = item.paymentPrice;
		payment.totalMileage = item.totalMileage;
		payment.paymentDate = item.paymentDate;
		payment.place = new Place("");
		payment.memo = "";
		paymentDao.addRefuel(payment);
	}

	/**
	 * Builds the item from its name alone and saves the payment through addPayment instead of
	 * addRefuel.
	 */
	final void insertOtherPayment(final Car car, final BackupItem item) {
		final Payment payment = new Payment();
		payment.car = car;
		payment.item = new Item(item.itemName);
		payment.pricePerLiter = item.pricePerLiter;
		payment.paymentPrice = item.paymentPrice;
		payment.totalMileage = item.totalMileage;
		payment.paymentDate = item.paymentDate;
		payment.place = new Place("");
		payment.memo = "";
		paymentDao.addPayment(payment);
	}
	
	private void enableDefaultItemAlarm() {
		final String name = context.getString(R.string.defaultItem3);
		final ItemDao itemDao = new ItemDao(context);
		final Item tiretype = itemDao.findByName(name);
		// Does nothing when no item has the default name.
		if (tiretype != null) {
			tiretype.setAlarm(true);
			itemDao.update(tiretype);
		}
	}
	
	private void saveEcoForCarsWithoutRefuels() {
		final EcoManager ecoUpdater = new EcoManager(context);
		final CarCatalog catalog = new CarCatalog(context);
		for(final Car car : catalog.listCars()) {
			final int refuels = ecoUpdater.countEcos(car);
			// Only cars with no eco yet get one saved.
			if (refuels == 0) {
				ecoUpdater.saveEcoForCar(car);
			}
		}
	}
}
