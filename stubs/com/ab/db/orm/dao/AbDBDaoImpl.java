// Stand-in for AndBase's ORM DAO (com.ab.db.orm.dao.AbDBDaoImpl): maps the entity T (@Table,
// @Column, @Id) onto its table through Android's SQLiteDatabase. Open the database with
// start*Database before the other calls and close it with closeDatabase after them.
package com.ab.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public class AbDBDaoImpl<T> {
	private final SQLiteOpenHelper helper;
	private final Class<T> clazz;
	private final String table;
	private final List<Field> fields = new ArrayList<Field>();
	private Field idField;
	private SQLiteDatabase db;

	@SuppressWarnings("unchecked")
	public AbDBDaoImpl(SQLiteOpenHelper helper) {
		this.helper = helper;
		clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		table = clazz.getAnnotation(Table.class).name();
		for (Field field : clazz.getDeclaredFields()) {
			if (field.isAnnotationPresent(Column.class)) {
				field.setAccessible(true);
				fields.add(field);
				if (field.isAnnotationPresent(Id.class)) {
					idField = field;
				}
			}
		}
	}

	/** @param transaction true begins a transaction */
	public void startReadableDatabase(boolean transaction) {
		db = helper.getReadableDatabase();
		if (transaction) {
			db.beginTransaction();
		}
	}

	/** @param transaction true begins a transaction */
	public void startWritableDatabase(boolean transaction) {
		db = helper.getWritableDatabase();
		if (transaction) {
			db.beginTransaction();
		}
	}

	/** Marks the open transaction successful; does nothing outside a transaction. */
	public void setTransactionSuccessful() {
		if (db.inTransaction()) {
			db.setTransactionSuccessful();
		}
	}

	/** @param endTransaction true ends an open transaction (committed if marked successful) */
	public void closeDatabase(boolean endTransaction) {
		if (endTransaction && db.inTransaction()) {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * Inserts a row from the entity's columns; the @Id column is numbered by SQLite.
	 * 
	 * @param setId true writes the new row id back into the entity's @Id field
	 * @return the row id, -1 on failure
	 */
	public long insert(T entity, boolean setId) {
		long rowId = db.insert(table, null, toValues(entity));
		try {
			if (setId && idField != null && rowId > 0) {
				idField.setInt(entity, (int) rowId);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return rowId;
	}

	/** Rows matching the selection (a WHERE clause, may end with "order by ..."). */
	public List<T> queryList(String selection, String[] selectionArgs) {
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, null);
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
					if (field.getType() == int.class) {
						field.setInt(entity, cursor.getInt(index));
					} else if (field.getType() == boolean.class) {
						field.setBoolean(entity, cursor.getInt(index) != 0);
					} else {
						field.set(entity, cursor.getString(index));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** @return the number of rows deleted */
	public int delete(String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	/** Writes the entity's columns into the row with its @Id; returns the number of rows changed. */
	public int update(T entity) {
		try {
			return db.update(table, toValues(entity), idField.getAnnotation(Column.class).name() + " = ?",
					new String[] { String.valueOf(idField.get(entity)) });
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private ContentValues toValues(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields) {
				if (field == idField) {
					continue;
				}
				String name = field.getAnnotation(Column.class).name();
				Object value = field.get(entity);
				if (value instanceof Integer) {
					values.put(name, (Integer) value);
				} else if (value instanceof Boolean) {
					values.put(name, (Boolean) value);
				} else {
					values.put(name, (String) value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}
}
