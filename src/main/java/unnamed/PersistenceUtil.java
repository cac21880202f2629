/*
 * Reflection-based mapping between entity classes and SQLite. Table names come from the Table
 * annotation or the class simple name. Columns come from public fields carrying Column, plus a
 * leading _id, and table bodies are built from the Column type strings. Cursor rows are read back
 * into entities or string arrays. Column order follows Class.getFields, which Java does not
 * guarantee.
 */
package unnamed;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PersistenceUtil {

	public static String createTableSql(Class<? extends BaseEntity> entity) {
		String sql = getTableName(entity);

		HashMap<String, String> map = new HashMap<String, String>();
		List<String> columns = collectColumns(entity, map);
		sql += " (";
		for (Iterator<String> iter = columns.iterator(); iter.hasNext();) {
			String column = iter.next();
			sql += column + " " + map.get(column);
			if (iter.hasNext()) {
				sql += ", ";
			} else {
				sql += ");";
			}
		}
		return sql;
	}

	public static String getTableName(Class<? extends BaseEntity> entity) {
		Table table = entity.getAnnotation(Table.class);
		return (table != null && !"".equals(table.tableName())) ? table.tableName() : entity.getSimpleName();
	}

	public static List<String> getColumnNames(Class<? extends BaseEntity> entity) {
		return collectColumns(entity, null);
	}

	/**
	 * Inherited public fields count too; BaseEntity.id has no Column annotation, so only the added
	 * _id represents it. The empty-type check runs only when a type map is requested, so
	 * getColumnNames accepts an empty Column value.
	 */
	private static List<String> collectColumns(Class<? extends BaseEntity> entity, HashMap<String, String> map) {
		List<String> columns = new LinkedList<String>();
		columns.add("_id");
		if (map != null) {
			map.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
		}
		for (Field colField : entity.getFields()) {
			Column col = colField.getAnnotation(Column.class);
			if (col != null) {
				columns.add(colField.getName());
				if (map != null) {
					final String columnTypes = col.value();
					if ("".equals(columnTypes)) {
						throw new PersistenceException("Column type is Empty");
					}
					map.put(colField.getName(), columnTypes);
				}
			}
		}
		return columns;
	}

	/**
	 * Reads from the cursor's current position onward, giving each value as a string per
	 * projection column. NULL and BLOB become an empty string, and any other unlisted type leaves
	 * the slot null.
	 */
	public static List<String[]> readRows(Cursor cursor, String[] projection) {
		List<String[]> rows = new LinkedList<String[]>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String[] row = new String[projection.length];
				for (int i = 0; i < row.length; i++) {
					int colIdx = cursor.getColumnIndex(projection[i]);
					final int type = getColumnType(cursor, colIdx);
					switch (type) {
					case Cursor.FIELD_TYPE_INTEGER:
						row[i] = String.valueOf(cursor.getInt(colIdx));
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						row[i] = String.valueOf(cursor.getFloat(colIdx));
						break;
					case Cursor.FIELD_TYPE_STRING:
						row[i] = cursor.getString(colIdx);
						break;
					case Cursor.FIELD_TYPE_NULL:
					case Cursor.FIELD_TYPE_BLOB:
						row[i] = "";
						break;
					default:
						break;
					}
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/**
	 * Each row becomes an entity of the handler's type argument and is passed to handleRow in
	 * cursor order.
	 */
	public static void readInto(Cursor cursor, RowHandler<? extends BaseEntity> entityHandler) {
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				BaseEntity entity = cursorToEntity(cursor, entityHandler.getEntityClass());
				entityHandler.dispatchRow(entity);
			}
		}
	}

	/**
	 * Needs a public no-argument constructor and an _id column in the cursor; fields whose column
	 * is absent keep their defaults. A referenced entity is rebuilt as a new instance carrying
	 * only its id. Instantiation failure returns null. A field rejected with an argument or
	 * missing-field error is logged, and the rest are still filled.
	 */
	public static BaseEntity cursorToEntity(Cursor cursor, Class<? extends BaseEntity> entityClass) {
		BaseEntity entity = null;
		try {
			entity = entityClass.newInstance();
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			entity.id = id;

			for (Field colField : entityClass.getFields()) {
				Column col = colField.getAnnotation(Column.class);
				if (col != null) {
					try {
						if (cursor.getColumnIndex(colField.getName()) >= 0) {
							if (String.class.isAssignableFrom(colField.getType())) {
								entityClass.getField(colField.getName()).set(entity, cursor.getString(cursor.getColumnIndex(colField.getName())));
							} else if (int.class.isAssignableFrom(colField.getType())) {
								entityClass.getField(colField.getName()).set(entity, cursor.getInt(cursor.getColumnIndex(colField.getName())));
							} else if (float.class.isAssignableFrom(colField.getType())) {
								entityClass.getField(colField.getName()).set(entity, cursor.getFloat(cursor.getColumnIndex(colField.getName())));
							} else if (double.class.isAssignableFrom(colField.getType())) {
								entityClass.getField(colField.getName()).set(entity, cursor.getDouble(cursor.getColumnIndex(colField.getName())));
							} else if (BaseEntity.class.isAssignableFrom(colField.getType())) {
								BaseEntity baseEntity = (BaseEntity) colField.getType().newInstance();
								id = cursor.getInt(cursor.getColumnIndex(colField.getName()));
								baseEntity.id = id;
								entityClass.getField(colField.getName()).set(entity, baseEntity);
							} else {
								AppLog.error("PersistenceUtil", "Fail!!! Field Type : " + colField.getType());
							}
						}
					} catch (IllegalArgumentException e) {
						AppLog.error("PersistenceUtil", e.getMessage());
					} catch (NoSuchFieldException e) {
						AppLog.error("PersistenceUtil", e.getMessage());
					}
				}
			}
		} catch (InstantiationException e) {
			AppLog.error("PersistenceUtil", e.getMessage());
		} catch (IllegalAccessException e) {
			AppLog.error("PersistenceUtil", e.getMessage());
		}
		return entity;
	}

	// api 레벨 11 미만에서는 값을 차례로 읽어 보며 타입을 추정한다
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static int getColumnType(Cursor cursor, int colIdx) {
		int type = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			type = cursor.getType(colIdx);
		} else {
			// The probe order decides ambiguous values: anything getString accepts is reported as
			// a string, and this path never reports NULL.
			try {
				// 1. 문자열로 읽히면 문자열로 본다
				cursor.getString(colIdx);
				type = Cursor.FIELD_TYPE_STRING;
			} catch (IllegalStateException e) {
				try {
					// 2. 정수인 경우에는 getInt() 가 예외를 던지지 않는다
					cursor.getInt(colIdx);
					type = Cursor.FIELD_TYPE_INTEGER;
				} catch (IllegalStateException e2) {
					try {
						// 3. 실수인 경우는 getFloat() 가 예외를 던지지 않는다
						cursor.getFloat(colIdx);
						type = Cursor.FIELD_TYPE_FLOAT;
					} catch (IllegalStateException e3) {
						type = Cursor.FIELD_TYPE_BLOB;
					}
				}
			}
		}
		return type;
	}

}
