/*
 * Checks the "carStory" SQLite database that CarStoryOpenHelper provides through
 * SingletonDatabaseManager. A fresh install must reach version 6 with seven tables and four seeded
 * items. An older file built by hand at the same path must be upgraded on open. Each upgrade test
 * writes raw SQL for the old schema, sets the old version and closes the file, then installs the
 * helper and opens it, so the upgrade runs before any read. Results are checked through the app's
 * repositories as well as through raw queries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.TabTestSupport.*;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrilia.app.forsythia.R;
import com.telrilia.app.forsythia.model.Car;
import com.telrilia.app.forsythia.model.Item;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The "carStory" schema as a fresh install makes it, and the upgrade of a version 4 database.
 */
@RunWith(RobolectricTestRunner.class)
public class CarStoryOpenHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SingletonDatabaseManager manager = SingletonDatabaseManager.getInstance(app);

    @Rule public final TestRule fresh = freshApp();

    @Test
    public void freshInstallCreatesEveryTableAndTheDefaultItems() {
        // The helper must be set before openDatabase, and the database is read only after the
        // open.
        manager.setDatabaseHelper(new CarStoryOpenHelper(app));
        manager.openDatabase();
        SQLiteDatabase db = manager.getReadableDatabase();

        assertEquals(6, db.getVersion());
        Set<String> tables = new HashSet<String>();
        // sqlite_master also lists tables that SQLite adds itself, such as the AUTOINCREMENT
        // sequence table, so the loop below checks that each table is present rather than checking
        // an exact count.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        for (String t : new String[] {"Car", "Item", "Payment", "Place", "PriceUseStat", "VolumeUseStat", "Eco"}) {
            assertTrue(t, tables.contains(t));
        }

        // Ordered by _id, so the first row is the earliest seeded item and the last row is the
        // latest.
        c = db.rawQuery("SELECT _id, name, replacementMileage, alarmOk FROM Item ORDER BY _id", null);
        assertEquals(4, c.getCount());
        c.moveToFirst();
        // The refuel item is seeded first, so its fixed id is the lowest of the four.
        assertEquals(Item.refuelItem().id, c.getInt(0));
        assertEquals(app.getString(R.string.refuel), c.getString(1));
        c.moveToLast();
        assertEquals(app.getString(R.string.defaultItem3), c.getString(1));
        assertEquals(5000, c.getInt(2));
        assertEquals("Y", c.getString(3));
        c.close();
        // the refuel item is the one the item lists leave out
        assertEquals(3, new ItemRepository(app).getItemNames().size());
    }

    @Test
    public void version4DatabaseIsMigratedOnOpen() {
        // Uses the same file name the helper opens, so the hand-built file is found as an existing
        // database instead of a new one being created.
        File path = app.getDatabasePath("carStory");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE Car (_id INTEGER PRIMARY KEY AUTOINCREMENT, name text not null, number text not null, imagePath text null)");
        // The version 4 Item table has replacementCycle and no replacementMileage or
        // replacementMonth. The upgrade must carry the cycle into replacementMileage, which is why
        // Oil reads 7000 below.
        old.execSQL("CREATE TABLE Item (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, alarmOk TEXT NOT NULL, replacementCycle INT NOT NULL, useCount INT NOT NULL)");
        old.execSQL("CREATE TABLE Payment (_id INTEGER PRIMARY KEY AUTOINCREMENT, paymentDate TEXT NOT NULL, totalMileage REAL NOT NULL, item INT NOT NULL, place INT NULL, paymentPrice REAL NOT NULL, refuelVolume REAL NOT NULL, pricePerLiter REAL NOT NULL, memo TEXT NULL, car INT NOT NULL)");
        // Place and PriceUseStat have no car column yet, and there is no Eco table.
        old.execSQL("CREATE TABLE Place (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, item INT NOT NULL, useTotalMileage REAL NOT NULL, useCount INT NOT NULL)");
        old.execSQL("CREATE TABLE PriceUseStat (_id INTEGER PRIMARY KEY AUTOINCREMENT, price REAL NOT NULL, item INT NOT NULL, useCount INT NOT NULL)");
        old.execSQL("CREATE TABLE VolumeUseStat (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume REAL NOT NULL, item INT NOT NULL, useCount INT NOT NULL)");
        // An explicit id of 7 lets the stats migrated onto this car be matched by value.
        old.execSQL("INSERT INTO Car (_id, name, number) VALUES (7, 'Old', '12A3456')");
        // Inserted first, the refuel row takes _id 1, and the price stat, place and payment below
        // point to it through item 1.
        old.execSQL("INSERT INTO Item (name, alarmOk, replacementCycle, useCount) VALUES (?, 'N', 0, 3)", new Object[] {app.getString(R.string.refuel)});
        old.execSQL("INSERT INTO Item (name, alarmOk, replacementCycle, useCount) VALUES (?, 'N', 5000, 0)", new Object[] {app.getString(R.string.defaultItem3)});
        old.execSQL("INSERT INTO Item (name, alarmOk, replacementCycle, useCount) VALUES ('Oil', 'Y', 7000, 1)");
        old.execSQL("INSERT INTO PriceUseStat (price, item, useCount) VALUES (50000, 1, 3)");
        old.execSQL("INSERT INTO Place (name, item, useTotalMileage, useCount) VALUES ('Station', 1, 1200, 2)");
        old.execSQL("INSERT INTO Payment (paymentDate, totalMileage, item, place, paymentPrice, refuelVolume, pricePerLiter, memo, car) VALUES ('2013-03-01', 1200, 1, 1, 50000, 25, 2000, '', 7)");
        // The old version number is what makes the helper take its upgrade path on the next open
        // instead of creating the schema.
        old.setVersion(4);
        old.close();

        manager.setDatabaseHelper(new CarStoryOpenHelper(app));
        manager.openDatabase();

        ItemRepository items = new ItemRepository(app);
        Item oil = items.findItemByName("Oil");
        assertEquals(7000, oil.replacementMileage);
        assertEquals(0, oil.usedOnly);
        // The stored row said 'N', so the upgrade must switch the alarm on for this default item.
        assertTrue(items.findItemByName(app.getString(R.string.defaultItem3)).useAlarm());
        // the single car owns the stats that had no car column
        Cursor c = manager.getReadableDatabase().rawQuery("SELECT car FROM PriceUseStat UNION ALL SELECT car FROM Place", null);
        // One price stat row and one place row, both expected to belong to car 7.
        assertEquals(2, c.getCount());
        while (c.moveToNext()) {
            assertEquals(7, c.getInt(0));
        }
        c.close();
        // The Eco table exists after the upgrade but holds no rows.
        assertEquals(0, new EcoDao(app).count());
        // The single payment uses item 1, the refuel item, so it counts as one refuel of car 7.
        assertEquals(1, new RefuelRepository(app).countRefuels(new Car(7)));
        // The upgrade leaves a flag in the preferences, which isDbUpgrade reports.
        assertTrue(AppPreferences.create(app).isDbUpgrade());
    }

    @Test
    public void version5TablesThatGainedAColumnKeepTheirRows() {
        File path = app.getDatabasePath("carStory");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE Car (_id INTEGER PRIMARY KEY AUTOINCREMENT, name text not null, number text not null, imagePath text null)");
        old.execSQL("CREATE TABLE Item (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, alarmOk TEXT NOT NULL, replacementMileage INT NOT NULL, replacementMonth INT NOT NULL, useCount INT NOT NULL)");
        // Payment without memo, Eco without refuelCount
        old.execSQL("CREATE TABLE Payment (_id INTEGER PRIMARY KEY AUTOINCREMENT, paymentDate TEXT NOT NULL, totalMileage REAL NOT NULL, item INT NOT NULL, place INT NULL, paymentPrice REAL NOT NULL, refuelVolume REAL NOT NULL, pricePerLiter REAL NOT NULL, car INT NOT NULL)");
        old.execSQL("CREATE TABLE Eco (_id INTEGER PRIMARY KEY AUTOINCREMENT, car INT NOT NULL, kpg REAL NOT NULL, mileage REAL NOT NULL, volume REAL NOT NULL, date TEXT NOT NULL, startRefuel INT NOT NULL)");
        old.execSQL("CREATE TABLE Place (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, item INT NOT NULL, useTotalMileage REAL NOT NULL, useCount INT NOT NULL)");
        old.execSQL("CREATE TABLE PriceUseStat (_id INTEGER PRIMARY KEY AUTOINCREMENT, price REAL NOT NULL, item INT NOT NULL, useCount INT NOT NULL)");
        old.execSQL("CREATE TABLE VolumeUseStat (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume REAL NOT NULL, item INT NOT NULL, useCount INT NOT NULL)");
        old.execSQL("INSERT INTO Car (_id, name, number) VALUES (7, 'Old', '12A3456')");
        old.execSQL("INSERT INTO Item (name, alarmOk, replacementMileage, replacementMonth, useCount) VALUES (?, 'N', 0, 0, 1)", new Object[] {app.getString(R.string.refuel)});
        // Written with place 0 and no memo column. After the upgrade the row must keep these
        // values.
        old.execSQL("INSERT INTO Payment (paymentDate, totalMileage, item, place, paymentPrice, refuelVolume, pricePerLiter, car) VALUES ('2013-03-01', 1200, 1, 0, 50000, 25, 2000, 7)");
        // Version 5 sends the helper into the branch for tables that gained a column, and those
        // tables must not lose their rows.
        old.setVersion(5);
        old.close();

        manager.setDatabaseHelper(new CarStoryOpenHelper(app));
        manager.openDatabase();

        assertEquals(6, manager.getReadableDatabase().getVersion());
        // The memo column added by the upgrade reads "null" from row, while the three old values
        // come through unchanged.
        assertEquals("2013-03-01|1200|50000|null", row("SELECT paymentDate, totalMileage, paymentPrice, memo FROM Payment WHERE car=7"));
    }
}
