/*
 * Defines the "carStory" database at schema version 6. The constructor registers seven model
 * classes as tables, onCreate builds them and seeds four Item rows, and onUpgrade migrates older
 * schemas. During an upgrade the open db is handed to SingletonDatabaseManager as an override.
 * BackupRestorer then runs its schema step, the version-specific table changes follow, and
 * BackupRestorer's data step runs next. Finally the override is cleared and an upgrade flag is
 * stored in AppPreferences.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Eco;
import com.telrilia.app.forsythia.model.Item;
import com.telrilia.app.forsythia.model.Payment;
import com.telrilia.app.forsythia.model.Place;
import com.telrilia.app.forsythia.model.PriceUseStat;
import com.telrilia.app.forsythia.model.VolumeUseStat;

public class CarStoryOpenHelper extends SchemaDatabaseHelper {
	
	public CarStoryOpenHelper(Context context) {
		super(context, "carStory", 6);
		
		////// 여기에 테이블을 등록하여야 합니다. ///////
		registerTable(Car.class);
		registerTable(Item.class);
		registerTable(Payment.class);
		registerTable(Place.class);
		registerTable(PriceUseStat.class);
		registerTable(VolumeUseStat.class);
		registerTable(Eco.class);
		///////////////////////////////////////////
	}
	
	/**
	 * The seed inserts embed localized names from string resources. Field initializers run after
	 * super(...) returns, so getContext() is reachable here. INSERT OR IGNORE skips a row that
	 * would break a table constraint instead of failing.
	 */
	private final String insertRefuelItemSql = "INSERT OR IGNORE INTO Item (name, replacementMileage, alarmOk, replacementMonth, useCount, usedOnly) VALUES ('" + getContext().getString(R.string.refuel) + "', 0, 'N', 0, 0, 0)";
	
	private final String insertDefaultItem1Sql = "INSERT OR IGNORE INTO Item (name, replacementMileage, alarmOk, replacementMonth, useCount, usedOnly) VALUES ('" + getContext().getString(R.string.defaultItem1) + "', 0, 'N', 0, 0, 0)";
	
	private final String insertDefaultItem2Sql = "INSERT OR IGNORE INTO Item (name, replacementMileage, alarmOk, replacementMonth, useCount, usedOnly) VALUES ('" + getContext().getString(R.string.defaultItem2) + "', 0, 'N', 0, 0, 0)";

	/**
	 * Unlike the other seeds, this item starts with a 5000 replacement mileage and alarmOk 'Y'.
	 */
	private final String insertDefaultItem3Sql = "INSERT OR IGNORE INTO Item (name, replacementMileage, alarmOk, replacementMonth, useCount, usedOnly) VALUES ('" + getContext().getString(R.string.defaultItem3) + "', 5000, 'Y', 0, 0, 0)";
		
	@Override
	public void onCreate(SQLiteDatabase db) {
		Analytics.logEvent("onCreate", "", "", Long.valueOf(0L));
		
		// The tables must exist before the seed inserts run.
		createTables(db);
		
		db.execSQL(insertRefuelItemSql);
		db.execSQL(insertDefaultItem1Sql);
		db.execSQL(insertDefaultItem2Sql);
		db.execSQL(insertDefaultItem3Sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		Analytics.logEvent("onUpgrade", String.valueOf(oldVersion), String.valueOf(newVersion), Long.valueOf(oldVersion));

		// Set before BackupRestorer runs and cleared only near the end, so the database manager
		// holds this db as its override for the whole upgrade.
		SingletonDatabaseManager.getInstance(getContext()).setOverrideDatabase(db);
		
		BackupRestorer backupRestorer = new BackupRestorer(getContext());
		
		backupRestorer.migrateSchema(oldVersion);

		// Versions 2 and below get a full onCreate. Version 3 matches no branch and only passes
		// through the two BackupRestorer steps.
		if (2 >= oldVersion) {
			onCreate(db);
		} else if (4 == oldVersion) {
			updateTable(db, Payment.class);

			// 연비 통계 테이블 추가
			createTable(db, Eco.class);
			
			// 기본 차량
			Car defaultCar = new CarCatalog(getContext()).getCarAtPosition(0);
			// This is the fallback car id when the catalog has no car at position 0. It becomes a
			// literal in the migration column lists below.
			String defaultCarId = "1";
			if (defaultCar != null) {
				defaultCarId = String.valueOf(defaultCar.id);
			}
			
			// The two arrays pair by position: defaultCarId sits where the target list has car, so
			// every migrated row is assigned to the default car.
			migrateTable(db, PriceUseStat.class, new String[] {"_id", "price", "item", defaultCarId, "useCount"}, 
					new String [] {"_id", "price", "item", "car", "useCount"});
			
			migrateTable(db, VolumeUseStat.class, new String[] {"_id", "volume", "item", defaultCarId, "useCount"}, 
					new String [] {"_id", "volume", "item", "car", "useCount"});
			
			migrateTable(db, Place.class, new String[] {"_id", "name", "item", defaultCarId, "useTotalMileage", "useCount"}, 
					new String [] {"_id", "name", "item", "car", "useTotalMileage", "useCount"});

			
			// For version 4 Item rows, the old replacementCycle feeds replacementMileage, while
			// replacementMonth and usedOnly get the literal 0.
			migrateTable(db, Item.class, new String[] {"_id", "name", "alarmOk", "replacementCycle", "0", "useCount", "0"}, 
					new String [] {"_id", "name", "alarmOk", "replacementMileage", "replacementMonth", "useCount", "usedOnly"});            

		} else if (5 == oldVersion) {
			updateTable(db, Payment.class);
            
			updateTable(db, Eco.class);
			
			// 기본 차량
			Car defaultCar = new CarCatalog(getContext()).getCarAtPosition(0);
			String defaultCarId = "1";
			if (defaultCar != null) {
				defaultCarId = String.valueOf(defaultCar.id);
			}
			
			migrateTable(db, PriceUseStat.class, new String[] {"_id", "price", "item", defaultCarId, "useCount"}, 
					new String [] {"_id", "price", "item", "car", "useCount"});
			
			migrateTable(db, VolumeUseStat.class, new String[] {"_id", "volume", "item", defaultCarId, "useCount"}, 
					new String [] {"_id", "volume", "item", "car", "useCount"});
			
			migrateTable(db, Place.class, new String[] {"_id", "name", "item", defaultCarId, "useTotalMileage", "useCount"}, 
					new String [] {"_id", "name", "item", "car", "useTotalMileage", "useCount"});

			
			// Version 5 rows already carry replacementMileage and replacementMonth, so only
			// usedOnly is filled with 0.
			migrateTable(db, Item.class, new String[] {"_id", "name", "alarmOk", "replacementMileage", "replacementMonth", "useCount", "0"}, 
					new String [] {"_id", "name", "alarmOk", "replacementMileage", "replacementMonth", "useCount", "usedOnly"});          

		}
		
		backupRestorer.upgradeData(oldVersion);
		
		SingletonDatabaseManager.getInstance(getContext()).clearOverrideDatabase();
		
		// Records that an upgrade ran, after the override has been cleared.
		AppPreferences.create(this.getContext()).setDbUpgrade(true);
	}
	

}
