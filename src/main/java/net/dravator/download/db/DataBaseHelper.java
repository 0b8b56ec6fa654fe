/*
 * Wraps one SQLiteHelper connection, which the constructor opens for reading or for writing.
 * Insert, delete and update all go through one method keyed by an IDataCfgImpl operation code, and
 * a separate method runs plain queries. Callers build a new instance for each operation and call
 * close when done.
 */
package net.dravator.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 描述：数据库操作类</br>
 */
public class DataBaseHelper {

    public SQLiteDatabase database;
    private SQLiteHelper sqLite;

    public DataBaseHelper(Context context, String databasename,
                          SQLiteDatabase.CursorFactory factory, int version, int ReadOrWrite) {

        sqLite = new SQLiteHelper(context,
                IDataCfgImpl.DATABASENAME, version);
        // Any ReadOrWrite value other than the two constants leaves database null.
        switch (ReadOrWrite) {
            case IDataCfgImpl.READ_DATABASE:
                database = sqLite.getReadableDatabase();
                break;
            case IDataCfgImpl.WRITE_DATABASE:
                database = sqLite.getWritableDatabase();
                break;
        }

    }

    /**
     * OP_ADD returns the new row id from insert, OP_DEL and OP_UPDATA return the affected row
     * count, and any other code returns 0; a null whereStr with OP_DEL removes every row.
     */
    public long UpdataData(String tableName, ContentValues value,
                           String whereStr, int type) {
        long count = 0;

        switch (type) {
            case IDataCfgImpl.OP_ADD:
                count = database.insert(tableName, null, value);

                break;
            case IDataCfgImpl.OP_DEL:
                count = database.delete(tableName, whereStr, null);
                break;
            case IDataCfgImpl.OP_UPDATA:
                count = database.update(tableName, value, whereStr, null);
                break;
        }
        return count;
    }

    /**
     * Selection arguments are always null, so selection must be complete SQL with its values
     * already escaped.
     */
    public Cursor Query(String mainTableName, String[] colum, String selection,
                        String OrderBy) {
        return database.query(mainTableName, colum, selection, null, null,
                null, OrderBy);
    }

    /**
     * 执行关闭数据库
     */
    public void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
}
