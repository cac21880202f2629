/*
 * SQLiteOpenHelper base that keeps registered entity schemas and offers create, drop, rename and
 * migrate steps for subclasses. Migration renames the live table aside, recreates it from the
 * current entity, copies matching columns across and then drops the renamed copy.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Keeps one CREATE TABLE body per table name, so createTables can create every registered table.
 */
public abstract class SchemaDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Keyed by table name; HashMap ordering leaves the order of createTables and dropAllTables
	 * unspecified.
	 */
	private HashMap<String, String> tables = new HashMap<String, String>();
	private Context context;

	public SchemaDatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
		this.context = context;
	}

	/**
	 * The first registration of a table name wins; a later one is only logged.
	 */
	public void registerTable(Class<? extends BaseEntity> entity) {
		String tableName = PersistenceUtil.getTableName(entity);
		String sql = PersistenceUtil.createTableSql(entity);
		if (!tables.containsKey(tableName)) {
			tables.put(tableName, sql);
		} else {
			AppLog.warn(this, tableName + " already is");
		}
	}

	protected void createTables(SQLiteDatabase db) {
		for (String table : tables.values()) {
			db.execSQL("create table " + table);
		}
	}

	protected void createTable(SQLiteDatabase db, Class<? extends BaseEntity> entity) {
		String tableName = PersistenceUtil.getTableName(entity);
		String sql = tables.get(tableName);
		if (sql != null) {
			db.execSQL("create table " + sql);
		}
	}

	protected void updateTable(SQLiteDatabase db, Class<? extends BaseEntity> entity) {
		// The stored table's own columns, of which those the entity still has are copied; a column
		// the entity gained since stays empty.
		Cursor cursor = db.rawQuery("SELECT * FROM " + PersistenceUtil.getTableName(entity) + " LIMIT 0", null);
		// Columns come from a zero-row select, so only the stored schema is read. Stored (_id, a,
		// b) against entity (_id, a, c) copies _id and a.
		List<String> exists = new LinkedList<String>(Arrays.asList(cursor.getColumnNames()));
		cursor.close();
		List<String> news = PersistenceUtil.getColumnNames(entity);
		exists.retainAll(news);
		migrateTable(db, entity, exists.toArray(new String[0]), exists.toArray(new String[0]));
	}

	/**
	 * Source column exist[i] fills target column news[i] by position. The rename must come before
	 * the create because both tables share the name.
	 */
	protected void migrateTable(SQLiteDatabase db, Class<? extends BaseEntity> entity, String[] exist, String[] news) {
		String tableName = PersistenceUtil.getTableName(entity);
		String createSql = PersistenceUtil.createTableSql(entity);
		String tmpTableName = "tmp__" + tableName;

		if (createSql != null) {
			String existStr = joinColumns(exist);
			String newColStr = joinColumns(news);

			// 임시 테이블에 기존 데이터 복사
			renameTable(db, tableName, tmpTableName);

			// 새로운 테이블 생성
			db.execSQL("create table " + createSql);

			// 데이타 이관
			db.execSQL("INSERT INTO " + tableName + " (" + newColStr + ") SELECT " + existStr + " FROM " + tmpTableName);

			// 임시 테이블 삭제
			db.execSQL("DROP TABLE IF EXISTS " + tmpTableName);
		}
	}

	/**
	 * Drops only the registered tables.
	 */
	protected void dropAllTables(SQLiteDatabase db) {
		Set<String> keys = tables.keySet();
		for (String tableName : keys) {
			dropTable(db, tableName);
		}
	}

	protected void dropTable(SQLiteDatabase db, String tableName) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}

	protected void renameTable(SQLiteDatabase db, String oldTableName, String newTableName) {
		db.execSQL("ALTER TABLE " + oldTableName + " RENAME TO '" + newTableName + "'");
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Comma-joins names, so a and b give a, b; an empty array gives an empty string.
	 */
	private String joinColumns(String[] columns){
		int length = columns.length;
		String joined = "";
		for (int i = 0; i < length; i++) {
			joined += columns[i];
			if (i < length - 1) {
				joined += ", ";
			}
		}
		return joined;
	}
}
