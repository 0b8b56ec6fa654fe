// Stand-in for AndBase's ORM helper (com.ab.db.orm.AbDBHelper): a SQLiteOpenHelper that creates
// one table per @Table class from its @Column and @Id fields.
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

import java.lang.reflect.Field;

public class AbDBHelper extends SQLiteOpenHelper {
	private final Class<?>[] modelClasses;

	public AbDBHelper(Context context, String name, CursorFactory factory, int version,
			Class<?>[] modelClasses) {
		super(context, name, factory, version);
		this.modelClasses = modelClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : modelClasses) {
			StringBuilder columns = new StringBuilder();
			for (Field field : clazz.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column == null) {
					continue;
				}
				Class<?> type = field.getType();
				columns.append(columns.length() == 0 ? "" : ", ").append(column.name())
						.append(field.isAnnotationPresent(Id.class) ? " INTEGER PRIMARY KEY AUTOINCREMENT"
								: type == int.class || type == boolean.class ? " INTEGER" : " TEXT");
			}
			db.execSQL("CREATE TABLE IF NOT EXISTS " + clazz.getAnnotation(Table.class).name() + " (" + columns + ")");
		}
	}

	/**
	 * An upgrade does nothing here, unlike AndBase's helper, which drops the model tables and
	 * creates them again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
