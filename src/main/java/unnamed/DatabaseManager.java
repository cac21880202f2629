/*
 * Holds one SchemaDatabaseHelper and lazily opens, caches and closes its readable and writable
 * SQLiteDatabase handles. An optional override database takes precedence over both. Subclasses
 * supply the helper through getDatabaseHelper. registerHelper records the helper's class name in
 * settings, so loadHelper can rebuild the helper by reflection when none is held.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class DatabaseManager {
	private SchemaDatabaseHelper dbHelper;
	private SQLiteDatabase readDatabase;
	private SQLiteDatabase writeDatabase;
	private SQLiteDatabase overrideDatabase;
	private Context appContext;

	/**
	 * A null context falls back to the AppInstance context, and only the application context is
	 * kept.
	 */
	public DatabaseManager(Context context) {
		if (context == null) {
			context = AppInstance.getInstance().getContext();
		}

		Analytics.init(context.getApplicationContext());
		this.appContext = context.getApplicationContext();
	}

	protected void registerHelper(String className, SchemaDatabaseHelper databaseHelper) {
		if (databaseHelper != null) {
			this.dbHelper = databaseHelper;
			ClassUtil.saveClassName(appContext, className, dbHelper.getClass());
		} else {
			AppLog.error(this, "databaseHelper is null");
		}
	}

	/**
	 * Rebuilds the helper from the class name saved under className by calling its public
	 * constructor that takes a Context. The result is kept only if it is a SchemaDatabaseHelper;
	 * reflection failures are logged and leave null.
	 */
	protected SchemaDatabaseHelper loadHelper(String className) {
		if (dbHelper == null) {
			try {
				Constructor<?> constructor = ClassUtil.loadClass(appContext, className).getConstructor(Context.class);
				Object obj = constructor.newInstance(appContext);
				if (SchemaDatabaseHelper.class.isAssignableFrom(obj.getClass())) {
					this.dbHelper = (SchemaDatabaseHelper) obj;
				}
			} catch (IllegalArgumentException e) {
				AppLog.error(this, "IllegalArgumentException", e);
			} catch (InstantiationException e) {
				AppLog.error(this, "InstantiationException", e);
			} catch (IllegalAccessException e) {
				AppLog.error(this, "IllegalAccessException", e);
			} catch (InvocationTargetException e) {
				AppLog.error(this, "InvocationTargetException", e);
			} catch (NoSuchMethodException e) {
				AppLog.error(this, "NoSuchMethodException", e);
			}
		}
		return dbHelper;
	}

	public void openDatabase() {
		getWritableDatabase();
	}

	public SQLiteDatabase getReadableDatabase() {
		if (overrideDatabase != null) {
			return overrideDatabase;
		}

		// Opened once and cached until closeDatabases; while an override is set, it bypasses the
		// cache without touching it.
		if (readDatabase == null) {
			this.readDatabase = getDatabaseHelper().getReadableDatabase();
		}
		return readDatabase;
	}

	public SQLiteDatabase getWritableDatabase() {
		if (overrideDatabase != null) {
			return overrideDatabase;
		}

		if (writeDatabase == null) {
			this.writeDatabase = getDatabaseHelper().getWritableDatabase();
		}
		return writeDatabase;
	}

	public void setOverrideDatabase(SQLiteDatabase database) {
		this.overrideDatabase = database;
	}

	public void clearOverrideDatabase() {
		this.overrideDatabase = null;
	}

	/**
	 * Only the cached handles are closed and cleared, so the next getter call reopens them; an
	 * override database is not closed here.
	 */
	public void closeDatabases() {
		if (readDatabase != null) {
			readDatabase.close();
			readDatabase = null;
		}

		if (writeDatabase != null) {
			writeDatabase.close();
			writeDatabase = null;
		}
	}

	public void close() {
		closeDatabases();
		getDatabaseHelper().close();
	}

	public abstract SchemaDatabaseHelper getDatabaseHelper();

}
