/*
 * DatabaseManager whose helper is set directly and held in its own field, without the class-name
 * persistence that registerHelper performs.
 */
package unnamed;

import android.content.Context;

public class SimpleDatabaseManager extends DatabaseManager {

	private SchemaDatabaseHelper dbHelper;

	public SimpleDatabaseManager(Context context) {
		super(context);
	}

	@Override
	public SchemaDatabaseHelper getDatabaseHelper() {
		return dbHelper;
	}

	public void setDatabaseHelper(SchemaDatabaseHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

}
