/*
 * SQLiteOpenHelper subclass that DataBaseHelper opens the database through. On first creation it
 * builds the record and search history tables; on a version increase it adds the two size columns
 * to the record table.
 */
package com.ralrivia.data.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteHelper extends SQLiteOpenHelper {
	/****************************************************************************
	 * 创建说明:创建收藏库 参数说明：context:上下文 databasename:产生的数据库的库名 databasever:版本号
	 ****************************************************************************/
	public SQLiteHelper(Context context, String databasename, int databasever) {
		super(context, databasename, null, databasever);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is new, and both tables are made in that one call.
		db.execSQL(IDataCfgImpl.SQL_CREATE_RECORDS);
		db.execSQL(IDataCfgImpl.SQL_CREATE_SEARCH_HOSTORY);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
		Log.v("DEG", "数据库旧的版本号"+oldv);
		Log.v("DEG", "数据库新的版本号"+newv);
		if (newv > oldv) {
			Log.v("DEG", "数据库更新了");
			// If the first ALTER fails, for example because the column already exists, the second
			// is skipped and the error is only logged, so the open still succeeds.
			try {
				db.execSQL("ALTER TABLE " + IDataCfgImpl.TABLE_RECORD + " ADD " + IDataCfgImpl.FILE_SIZE+" integer");
				db.execSQL("ALTER TABLE " + IDataCfgImpl.TABLE_RECORD + " ADD " + IDataCfgImpl.FILE_DOWNSIZE+" integer");
			}catch(SQLException e) {
				Log.v("DEG", "数据库更新出问题了");
				e.printStackTrace();
			}
		}
	}

}
