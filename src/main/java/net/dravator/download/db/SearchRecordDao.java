/*
 * Keeps a search-history list in the search_history table: addHistoryInfo makes a term the newest
 * entry, findAllHistory returns every term newest first as SearchKeyInfo objects, and
 * deleteAllHistory clears the table. The class is one shared instance whose Context is a static
 * field set by getInstance. So getInstance must be called before any other method, and each call
 * replaces the Context that all callers use. Every operation opens its own DataBaseHelper and
 * closes it in finally, and exceptions are logged and turn into a 0 result or a partial or empty
 * list.
 */
package net.dravator.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import net.dravator.download.entity.SearchKeyInfo;

/**
 * 描述：历史记录数据库操作</br>
 */
public class SearchRecordDao {

    private final String TAG = "dao";
    static Context _mContext;
    static SearchRecordDao searchDao = new SearchRecordDao();

    /**
     * Returns the same instance on every call; only the stored Context changes.
     */
    public static SearchRecordDao getInstance(Context context) {
        _mContext = context;
        return searchDao;
    }

    /**
     * 添加搜索的信息 相当于update
     */
    public long addHistoryInfo(String historyvalue) {
        long savehistory = 0;
        int result = 0;
        try {

            result = findSearchHistory(historyvalue);

            Log.v(TAG, "addHistoryInfo---->result = " + result);
            if (!TextUtils.isEmpty(historyvalue)) {
                // A new term is inserted directly. An existing term is deleted and inserted again,
                // so it gets a higher history_id and moves to the top of the history_id-descending
                // order; for example, with ids 1 to 5 in use, re-adding the term at id 3 stores it
                // as id 6.
                if (result == 0) {
                    savehistory = addHistory(historyvalue);
                } else {
                    long deleteResult = deleteHistory(historyvalue);
                    // Re-adding happens only when exactly one row was deleted; any other count
                    // skips the insert, and the method returns 0.
                    if (deleteResult == 1) {
                        savehistory = addHistory(historyvalue);
                    }
                }
            } else {
                Log.v(TAG, "addHistoryInfo-----> isEmpty ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the row id from insert, or 0 when the term was empty, the insert was skipped, or
        // an exception occurred.
        return savehistory;

    }

    /**
     * 获取所有的历史记录
     */
    public ArrayList<Object> findAllHistory() {
        ArrayList<Object> list = new ArrayList<Object>();

        DataBaseHelper infoHelper = null;
        Cursor cursor = null;
        try {
            infoHelper = new DataBaseHelper(_mContext, IDataCfgImpl.DATABASENAME,
                    null, IDataCfgImpl.databaseVersion, IDataCfgImpl.READ_DATABASE);
            // Null columns select every column, so index 1 below is history_value, and ordering by
            // history_id descending puts the most recently added term first.
            cursor = infoHelper
                    .Query(IDataCfgImpl.TABLE_SEARCH_HOSTORY, null, null, IDataCfgImpl.HISTORY_KEY + " desc");
            // On an empty cursor moveToFirst leaves it after the last row, so the loop does not
            // run and an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SearchKeyInfo info = new SearchKeyInfo();
                info.setKeyName(cursor.getString(1));
                list.add(info);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            // An error partway through the loop keeps the entries already added to the list.
            Log.i(TAG, "findAllHistory() >>> add collect info error xxxxx");
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;

                }
                if (infoHelper != null) {
                    infoHelper.close();
                    infoHelper = null;
                }
            } catch (Exception e) {
                Log.i(TAG, "DataBaseDao.findProgramById() >>> Exception"
                        + e.toString());
            }
        }
        return list;
    }

    /**
     * 删除所有的历史记录
     */
    public long deleteAllHistory() {
        long result = 0;
        DataBaseHelper database = null;
        try {
            database = new DataBaseHelper(_mContext,
                    IDataCfgImpl.DATABASENAME, null, IDataCfgImpl.databaseVersion,
                    IDataCfgImpl.WRITE_DATABASE);
            // A null where clause makes the delete remove every row, and the result is the number
            // of rows removed.
            result = database.UpdataData(IDataCfgImpl.TABLE_SEARCH_HOSTORY, null,
                    null, IDataCfgImpl.OP_DEL);
        } catch (Exception e) {
            Log.i(TAG, "deleteHistoryAll() >>> delete collect info error xxxxx");
        } finally {
            try {
                if (database != null) {
                    database.close();
                    database = null;
                }
            } catch (Exception e) {
                Log.i(TAG, "deleteHistoryAll() >>> delete database error xxxxx");
            }
        }

        return result;
    }

    /**
     * 删除历史纪录
     *
     * @param serachValue 查询的值
     */
    private long deleteHistory(String serachValue) {
        long result = 0;
        DataBaseHelper database = null;
        try {
            database = new DataBaseHelper(_mContext,
                    IDataCfgImpl.DATABASENAME, null, IDataCfgImpl.databaseVersion,
                    IDataCfgImpl.WRITE_DATABASE);
            // The value is quoted with sqlEscapeString because DataBaseHelper passes no selection
            // arguments; every row equal to the value is removed and the count is returned.
            result = database.UpdataData(IDataCfgImpl.TABLE_SEARCH_HOSTORY, null,
                    IDataCfgImpl.HISTORY_VALUES + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(serachValue)),
                    IDataCfgImpl.OP_DEL);
            Log.v(TAG, "-----deddddd " + result);
        } catch (Exception e) {
            Log.i(TAG, "DataBaseDao.deleteCollectAll() >>> delete collect info error xxxxx");
        } finally {
            database.close();
        }
        return result;
    }

    /**
     * 查看搜索历史记录是否存在
     */
    private int findSearchHistory(String value) {
        int result = 0;
        DataBaseHelper infoHelper = null;
        Cursor cursor = null;
        try {
            infoHelper = new DataBaseHelper(_mContext,
                    IDataCfgImpl.DATABASENAME, null, IDataCfgImpl.databaseVersion,
                    IDataCfgImpl.WRITE_DATABASE);
            // Counts the rows whose history_value equals the escaped value; 0 means the term is
            // absent, and an exception also yields 0.
            cursor = infoHelper.Query(IDataCfgImpl.TABLE_SEARCH_HOSTORY, null,
                    IDataCfgImpl.HISTORY_VALUES + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(value)), null);
            result = cursor.getCount();
        } catch (Exception e) {
            Log.i(TAG, "findSearchHistory >>> Exception" + e.toString());
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                    cursor = null;
                }
                if (infoHelper != null) {
                    infoHelper.close();
                    infoHelper = null;
                }
            } catch (Exception e) {
                Log.i(TAG, "findSearchHistory >>> Exception" + e.toString());
            }
        }
        return result;
    }

    /**
     * 添加一条搜索记录
     */
    private long addHistory(String searchKey) {

        long result = 0;
        DataBaseHelper infoHelper = null;
        try {
            infoHelper = new DataBaseHelper(_mContext,
                    IDataCfgImpl.DATABASENAME, null, IDataCfgImpl.databaseVersion,
                    IDataCfgImpl.WRITE_DATABASE);
            ContentValues contentValue = new ContentValues();
            contentValue.put(IDataCfgImpl.HISTORY_VALUES, searchKey);
            // Only history_value is set; history_id is assigned by autoincrement, and the returned
            // row id is that new key.
            result = infoHelper.UpdataData(IDataCfgImpl.TABLE_SEARCH_HOSTORY, contentValue,
                    null, IDataCfgImpl.OP_ADD);

        } catch (Exception e) {
            Log.i(TAG, "addHistory() >>> add collect info error xxxxx");
        } finally {
            try {
                if (infoHelper != null) {
                    infoHelper.close();
                    infoHelper = null;
                }

            } catch (Exception e) {
                Log.i(TAG, "addHistory() >>> close database error xxxxx");
            }
        }

        return result;
    }
}
