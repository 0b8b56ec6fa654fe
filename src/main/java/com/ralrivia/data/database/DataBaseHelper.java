/*
 * Opens the app's SQLite database through SQLiteHelper in the constructor, in read or write mode,
 * and wraps insert, delete, update, batch delete and query around it. Each instance keeps one open
 * SQLiteDatabase in the public database field, which every method uses, so close() must be called
 * last and only once the caller is done with any Cursor it got from Query.
 */
package com.ralrivia.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseHelper {
	private SQLiteHelper sqLite;
	public SQLiteDatabase database;

	// databasename 与 factory 不使用，始终打开 IDataCfgImpl.DATABASENAME
	public DataBaseHelper(Context context, String databasename,
			SQLiteDatabase.CursorFactory factory, int version, int ReadOrWrite) {
		// Opening through SQLiteOpenHelper with this version is what makes SQLiteHelper run
		// onCreate or onUpgrade.
		sqLite = new SQLiteHelper(context, IDataCfgImpl.DATABASENAME, version);
		// A ReadOrWrite value other than READ_DATABASE (1) or WRITE_DATABASE (2) leaves database
		// null, and later calls then throw NullPointerException.
		switch (ReadOrWrite) {
		case IDataCfgImpl.READ_DATABASE:
			database = sqLite.getReadableDatabase();
			break;
		case IDataCfgImpl.WRITE_DATABASE:
			database = sqLite.getWritableDatabase();
			break;
		}
	}

	/*****************************************************************************
	 * 函数说明: 数据库通用操作方法 参数说明：table:将要操作的表名 values:要在相应的表中添加的内容
	 * whereClause：相应表中键的名称,用来限制被删除或修改的行 mode: 0为添加，1为删除，2为修改
	 ****************************************************************************/
	public long UpdataData(String table, ContentValues values,
			String whereClause, int mode) {
		// An unknown mode, including OP_QUERY (3), matches no case and returns 0 without touching
		// the database.
		long row = 0;
		switch (mode) {
		case IDataCfgImpl.OP_ADD:
			// Insert returns the new row id or -1, while delete and update return a count of
			// affected rows, so what the result means depends on mode.
			row = database.insert(table, null, values);
			break;
		case IDataCfgImpl.OP_DEL:
			// A null whereClause deletes every row of the table.
			row = database.delete(table, whereClause, null);
			break;
		case IDataCfgImpl.OP_UPDATA:
			row = database.update(table, values, whereClause, null);
			break;
		}
		return row;
	}

	/****************************************************************************
	 * 函数说明：数据库通用按id批量删除数据方法 参数说明：TableName:表名 providerId:列名 id:要删除的值
	 ****************************************************************************/
	public void deleteData(String TableName, String providerId, String[] id) {
		try {
			// Values are joined into the SQL unquoted, so each must already be a valid SQL
			// literal: table t, column _id and ids {"3","5"} give "delete from t where _id in
			// (3,5)".
			String Sql = "delete from " + TableName + " where " + providerId
					+ " in (";
			for (int i = 0, len = id.length; i < len; i++) {
				if (i != 0) {
					Sql += ",";
				}
				Sql += id[i];
			}
			Sql += ")";
			// Any exception here is caught below and ignored, so the method returns normally
			// whether or not rows were deleted.
			database.execSQL(Sql);
		} catch (Exception e) {

		}

	}

	/*****************************************************************************
	 * 函数说明：查询数据 参数说明：
	 * table：要查询的表名columns：要查询的列名orderBy:查询结果的排列方式
	 ****************************************************************************/
	public Cursor Query(String table, String[] columns, String whereClause,
			String orderBy) {
		Cursor cursor = null;
		// No selection arguments are passed, so any value inside whereClause must already be
		// escaped.
		cursor = database.query(table, columns, whereClause, null, null, null,
				orderBy);
		return cursor;
	}

	public void close() {

		if (database != null && database.isOpen()) {
			database.close();
		}
	}

}
