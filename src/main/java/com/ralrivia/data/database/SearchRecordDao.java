/*
 * Keeps search history in the search_history table. getInstance stores the Context in a static
 * field that every method uses, so it must be called before any other method. Each method opens
 * its own DataBaseHelper and closes it before returning. addHistoryInfo deletes a repeated term
 * and inserts it again, giving it a higher history_id, so findAllHistory, which sorts by
 * history_id descending, lists the latest search first.
 */
package com.ralrivia.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.ralrivia.hubei.bean.SearchKeyInfo;

import java.util.ArrayList;

public class SearchRecordDao {

	private final String TAG = "dao";
	
	/**
	 * Shared by every instance; each getInstance call replaces it, so the last Context passed is
	 * the one used.
	 */
	static Context _mContext;
	/**
	 * One instance is built when the class loads; the public constructor still allows more, but
	 * they all share the static Context.
	 */
	static SearchRecordDao searchDao = new SearchRecordDao();
	
	public SearchRecordDao(){ }
	
	public static SearchRecordDao getInstance(Context mContext){
		_mContext = mContext;
		return searchDao;
	}
	
	/**
	 * Returns the new row id, or 0 when the term is empty or nothing was inserted.
	 */
	public  long addHistoryInfo(String historyvalue){
		long savehistory = 0;
		try {
			// Lookup runs before the empty check; with "abc" stored once it returns 1,
			// deleteHistory returns 1, and addHistory inserts a fresh row.
			int result = findSearchHistory(historyvalue);
			Log.v(TAG,"addHistoryInfo---->result = "+result);
				if (!TextUtils.isEmpty(historyvalue)) {
					if(result==0){
						savehistory = addHistory(historyvalue);
					}else{
						long deleteHistory = deleteHistory(historyvalue);
						// If the term was stored twice, delete returns 2, nothing is re-added and
						// the method returns 0.
						if(deleteHistory==1){
							savehistory = addHistory(historyvalue);
						}
					}
				} else {
					Log.v(TAG,"addHistoryInfo-----> isEmpty ");
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return savehistory;
	
	}
	
	
	public ArrayList<Object> findAllHistory() {
		ArrayList<Object> list = new ArrayList<Object>();
		Cursor cursor = null;
		DataBaseHelper datahelper = null;
		try {
			datahelper = new DataBaseHelper(_mContext, IDataCfgImpl.DATABASENAME, null,
					IDataCfgImpl.databaseVersion, IDataCfgImpl.READ_DATABASE);
			cursor = datahelper.Query(IDataCfgImpl.TABLE_SEARCH_HOSTORY, null, null,IDataCfgImpl.HISTORY_KEY+" desc");
			// With an empty table moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and an empty list is returned.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				SearchKeyInfo search = new SearchKeyInfo();
				// Each element is a SearchKeyInfo holding only the searched text.
				search.setKeyName(cursor.getString(1));
				list.add(search);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			// Rows read before an exception stay in the returned list.
			Log.i(TAG, "findAllHistory() >>> add collect info error xxxxx");
		} finally {
			try {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
				if (datahelper != null) {
					datahelper.close();
					datahelper = null;
				}
			} catch (Exception e) {
				Log.i(TAG, "DataBaseDao.findProgramById() >>> Exception"
						+ e.toString());
			}
		}

		return list;
	}

	
	/**
	 * @Description: 清空搜索历史记录
	 * @return long 删除的行数
	 */
	public long deleteAllHistory() {
		long result = 0;
		DataBaseHelper datahelper = null;
		try {
			datahelper = new DataBaseHelper(_mContext, IDataCfgImpl.DATABASENAME,
					null, IDataCfgImpl.databaseVersion, IDataCfgImpl.WRITE_DATABASE);
			// A null whereClause removes every row; the result is the number deleted.
			result = datahelper.UpdataData(IDataCfgImpl.TABLE_SEARCH_HOSTORY, null, null,
					IDataCfgImpl.OP_DEL);
		} catch (Exception e) {
			Log.i(TAG, "deleteHistoryAll() >>> delete collect info error xxxxx");
		}finally{
			try {
				if (datahelper != null) {
					datahelper.close();
					datahelper = null;
				}
			}catch (Exception e) {
				Log.i(TAG, "deleteHistoryAll() >>> delete database error xxxxx");
			}
		}
		
		return result;
	}
	
	/**
	 * @Description: 删除某个搜索历史记录
	 * @param serachValue
	 * @return long 删除的行数
	 */
	public long deleteHistory(String serachValue) {
		long result = 0;
		DataBaseHelper datahelper = null;
		try {
			datahelper = new DataBaseHelper(_mContext, IDataCfgImpl.DATABASENAME,
					null, IDataCfgImpl.databaseVersion, IDataCfgImpl.WRITE_DATABASE);
			result = datahelper.UpdataData(IDataCfgImpl.TABLE_SEARCH_HOSTORY, null,
					IDataCfgImpl.HISTORY_VALUES + "=" + DatabaseUtils.sqlEscapeString(String.valueOf(serachValue)), IDataCfgImpl.OP_DEL);
			Log.v(TAG, "-----deddddd "+result);
		} catch (Exception e) {
			Log.i(TAG, "DataBaseDao.deleteCollectAll() >>> delete collect info error xxxxx");
		}finally{
			datahelper.close();
		}
		
		return result;
	}
	
	
	/**
	 * @Description: 根据搜索词查询历史记录条数
	 * @param value
	 * @return int
	 */
	private int findSearchHistory(String value) {
		int result = 0;
		Cursor cursor = null;
		DataBaseHelper datahelper = null;
		try {
			datahelper = new DataBaseHelper(_mContext, IDataCfgImpl.DATABASENAME, null,
					IDataCfgImpl.databaseVersion, IDataCfgImpl.WRITE_DATABASE);
			cursor = datahelper.Query(IDataCfgImpl.TABLE_SEARCH_HOSTORY, null, IDataCfgImpl.HISTORY_VALUES
					+ "=" + DatabaseUtils.sqlEscapeString(String.valueOf(value)), null);
			// Row count of exact matches; on any exception result stays 0, which makes
			// addHistoryInfo insert without deleting first.
			result = cursor.getCount();
		} catch (Exception e) {
			Log.i(TAG, "findSearchHistory >>> Exception" + e.toString());
		} finally {
			try {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
					cursor = null;
				}
				if (datahelper != null) {
					datahelper.close();
					datahelper = null;
				}
			} catch (Exception e) {
				Log.i(TAG, "findSearchHistory >>> Exception" + e.toString());
			}
		}
		return result;
	}
	
	private  long addHistory(String searchKey){
		long result = 0;
		DataBaseHelper datahelper = null;
		try {
			datahelper = new DataBaseHelper(_mContext, IDataCfgImpl.DATABASENAME, null,
					IDataCfgImpl.databaseVersion, IDataCfgImpl.WRITE_DATABASE);
			ContentValues values = new ContentValues();
			values.put(IDataCfgImpl.HISTORY_VALUES, searchKey);
			// Insert returns the new row id, or -1 if the insert fails.
			result = datahelper.UpdataData(IDataCfgImpl.TABLE_SEARCH_HOSTORY, values, null,
					IDataCfgImpl.OP_ADD);
		} catch (Exception e) {
			Log.i(TAG, "addHistory() >>> add collect info error xxxxx");
		} finally {
			try {
				if (datahelper != null) {
					datahelper.close();
					datahelper = null;
				}
			} catch (Exception e) {
				Log.i(TAG, "addHistory() >>> close database error xxxxx");
			}
		}
		return result;
	}
	
}
