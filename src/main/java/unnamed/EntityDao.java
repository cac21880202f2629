/*
 * Generic table access for one entity type: each subclass fixes T, and T's public @Column fields
 * map to the columns of the table named by the model class. Reads go through the manager's
 * readable database and writes through its writable one, so an override database set on the
 * manager redirects both. Rows become entities through PersistenceUtil.cursorToEntity. Entities
 * become ContentValues by reflecting over the cached column names, with _id left for SQLite to
 * assign.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class EntityDao<T extends BaseEntity> {

	private Class<T> entityClass;
	private Class<? extends BaseEntity> modelClass;
	private DatabaseManager dbManager;

	private List<String> columnNames;

	/**
	 * Without an explicit manager, the shared SingletonDatabaseManager is used; without an
	 * explicit model class, the table follows T. The column list is computed once here, and every
	 * later insert, update and query uses it.
	 */
	public EntityDao(Context context) {
		this.dbManager = SingletonDatabaseManager.getInstance(context);
		this.entityClass = resolveEntityClass();
		this.modelClass = resolveEntityClass();
		this.columnNames = PersistenceUtil.getColumnNames(modelClass);
	}

	/**
	 * Table name and columns come from modelClass, while field values are still read and written
	 * on T, so each column must also be a public field of T.
	 */
	public EntityDao(Context context, Class<? extends BaseEntity> modelClass) {
		this.dbManager = SingletonDatabaseManager.getInstance(context);
		this.entityClass = resolveEntityClass();
		this.modelClass = modelClass;
		this.columnNames = PersistenceUtil.getColumnNames(this.modelClass);
	}

	public EntityDao(Context context, Class<? extends BaseEntity> modelClass, DatabaseManager dbManager) {
		this.dbManager = dbManager;
		this.entityClass = resolveEntityClass();
		this.modelClass = modelClass;
		this.columnNames = PersistenceUtil.getColumnNames(this.modelClass);
	}

	public EntityDao(Context context, DatabaseManager dbManager) {
		this.dbManager = dbManager;
		this.entityClass = resolveEntityClass();
		this.modelClass = resolveEntityClass();
		this.columnNames = PersistenceUtil.getColumnNames(modelClass);
	}

	protected SQLiteDatabase readDatabase() {
		return dbManager.getReadableDatabase();
	}

	protected SQLiteDatabase writeDatabase() {
		return dbManager.getWritableDatabase();
	}

	public int count() {
		return countWhere(null);
	}

	/**
	 * where is raw SQL with no bound arguments. With no matching row, the count query still
	 * returns one row holding 0.
	 */
	public int countWhere(String where) {
		int count = 0;
		Cursor cursor = readDatabase().query(getTableName(), new String[] { "count(_id)" }, where, null, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		}
		cursor.close();
		return count;
	}

	/**
	 * Returns the new row id narrowed to int, or -1 when SQLiteDatabase.insert fails.
	 */
	public int insert(T item) {
		ContentValues values = toContentValues(item);
		long id = writeDatabase().insert(getTableName(), null, values);
		return (int) id;

	}

	public int update(T item) {
		return updateWhere(item, null);
	}

	/**
	 * The item's id always restricts the update, and an extra condition is ANDed to it: id 5 with
	 * name='a' gives _id=5 and name='a'. Returns the number of rows changed.
	 */
	public int updateWhere(T item, String where) {
		String whereStr = "";
		if (where == null) {
			whereStr = "_id=" + item.id;
		} else {
			whereStr = "_id=" + item.id + " and " + where;
		}
		ContentValues values = toContentValues(item);
		return writeDatabase().update(getTableName(), values, whereStr, null);
	}

	public int deleteById(int id) {
		return writeDatabase().delete(getTableName(), "_id=" + id, null);
	}

	public int deleteWhere(String where) {
		return writeDatabase().delete(getTableName(), where, null);
	}

	public int deleteAll() {
		return writeDatabase().delete(getTableName(), null, null);
	}

	public T findById(int id) {
		T item = null;
		Cursor cursor = readDatabase().query(true, getTableName(), getColumns(), "_id=" + id, null, null, null, null, null);
		item = cursorToEntity(cursor);
		cursor.close();
		return item;
	}

	/**
	 * The limit pos, 1 skips pos rows and returns the next one, so pos 0 is the first row; with no
	 * ORDER BY, the row order is whatever SQLite yields.
	 */
	public T findAt(int pos) {
		T item = null;
		Cursor cursor = readDatabase().query(true, getTableName(), getColumns(), null, null, null, null, null, pos + ", 1");
		item = cursorToEntity(cursor);
		cursor.close();
		return item;
	}

	public List<T> findAll() {
		List<T> list = new ArrayList<T>();
		// An empty projection makes the query select every column.
		Cursor cursor = queryProjection(new String[] { });
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					T item = cursorToEntity(cursor);
					if (item != null) {
						list.add(item);
					}
				}
			}
		}
		cursor.close();
		return list;
	}

	public Cursor queryWhere(String selection, String[] selectionArgs) {
		Cursor cursor = readDatabase().query(getTableName(), getColumns(), selection, selectionArgs, null, null, null, null);
		return cursor;
	}

	public Cursor queryOrder(String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = readDatabase().query(getTableName(), getColumns(), selection, selectionArgs, null, null, sortOrder, null);
		return cursor;
	}

	public Cursor queryPage(String selection, String[] selectionArgs, String sortOrder, String limit) {
		Cursor cursor = readDatabase().query(getTableName(), getColumns(), selection, selectionArgs, null, null, sortOrder, limit);
		return cursor;
	}

	public Cursor queryColumns(String[] columns, String selection, String[] selectionArgs, String sortOrder, String limit) {
		Cursor cursor = readDatabase().query(getTableName(), columns, selection, selectionArgs, null, null, sortOrder, limit);
		return cursor;
	}

	public Cursor queryAll() {
		return readDatabase().query(getTableName(), getColumns(), null, null, null, null, null);
	}

	public Cursor queryProjection(String[] projection) {
		return readDatabase().query(getTableName(), projection, null, null, null, null, null);
	}

	/**
	 * Reads the row at the cursor's position, first moving a fresh cursor onto its first row.
	 * Returns null once past the last row, which an empty cursor already is.
	 */
	protected T cursorToEntity(Cursor cursor) {
		if (!cursor.isAfterLast()) {
			if (cursor.isBeforeFirst()) {
				cursor.moveToFirst();
			}
			return (T) PersistenceUtil.cursorToEntity(cursor, entityClass);
		}
		return null;
	}

	/**
	 * 기본 데이터를 ContentValues 로 변환
	 */
	private ContentValues toContentValues(T item) {
		ContentValues values = new ContentValues();
		for (String column : columnNames) {
			// _id is never written, so inserts get an autoincrement id and updates never change
			// it.
			if (!"_id".equals(column)) { // 고유키는 배제

				try {
					Class<?> type = entityClass.getField(column).getType();
					if (String.class == type) {
						values.put(column, (String) entityClass.getField(column).get(item));
					} else if (int.class == entityClass.getField(column).getType()) {
						values.put(column, (Integer) entityClass.getField(column).get(item));
					} else if (float.class == entityClass.getField(column).getType()) {
						values.put(column, (Float) entityClass.getField(column).get(item));
					} else if (double.class == entityClass.getField(column).getType()) {
						values.put(column, (Double) entityClass.getField(column).get(item));
					} else if (BaseEntity.class.isAssignableFrom(entityClass.getField(column).getType())) {
						BaseEntity baseEntity = (BaseEntity) entityClass.getField(column).get(item);
						if (baseEntity != null) {
							values.put(column, baseEntity.id);
						}
					} else {
						// Types other than String, int, float, double and BaseEntity are logged
						// and left out.
						AppLog.error(this, "Fail!!! Field Type : " + entityClass.getField(column).getType());
					}
				} catch (IllegalArgumentException e) {
					AppLog.error(this, e.getMessage());
				} catch (IllegalAccessException e) {
					AppLog.error(this, e.getMessage());
				} catch (NoSuchFieldException e) {
					AppLog.error(this, e.getMessage());
				}
			}
		}
		return values;
	}

	public String getTableName() {
		return PersistenceUtil.getTableName(modelClass);
	}

	public String getCreateSql() {
		return PersistenceUtil.createTableSql(modelClass);
	}

	/**
	 * Builds a new array on each call, with _id first.
	 */
	public String[] getColumns() {
		return columnNames.toArray(new String[columnNames.size()]);
	}

	/**
	 * Reads T from the direct generic superclass, so the concrete DAO must extend EntityDao with a
	 * concrete type argument.
	 */
	private Class<T> resolveEntityClass() {
		return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
}
