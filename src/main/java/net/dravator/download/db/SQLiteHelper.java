/*
 * Creates the collectRecord and search_history tables for a new database, and on upgrade adds the
 * fileSize and downSize columns to collectRecord.
 */
package net.dravator.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteHelper extends SQLiteOpenHelper {

    public SQLiteHelper(Context context, String databasename, int version) {

        super(context, databasename, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(IDataCfgImpl.SQL_CREATE_RECORDS);
        db.execSQL(IDataCfgImpl.SQL_CREATE_SEARCH_HOSTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("DEG", "数据库旧的版本号" + oldVersion);
        Log.v("DEG", "数据库新的版本号" + newVersion);
        if (newVersion > oldVersion) {//如果数据版本号变高，修改相关操作
            Log.v("DEG", "数据库更新了");
            // Any upgrade to a higher version runs both ALTERs; an exception, such as a column
            // that already exists, is logged and swallowed so opening the database still succeeds.
            try {
                db.execSQL("ALTER TABLE collectRecord ADD fileSize integer");
                db.execSQL("ALTER TABLE collectRecord ADD downSize integer");
            } catch (Exception e) {
                Log.v("DEG", "数据库更新出问题了");
                e.printStackTrace();
            }
        }
    }
}
