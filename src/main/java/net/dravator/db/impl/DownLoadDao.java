/*
 * Wraps AbDBDaoImpl so that every public call opens the database, runs one insert, query, delete
 * or update, and closes it again before returning, so no connection stays open between calls. Rows
 * are found either by programme id plus episode index or by the numeric id. Writes pass true to
 * closeDatabase and reads pass false.
 */
package net.dravator.db.impl;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.List;

import net.dravator.db.entity.DownLoadEntity;

/**
 * Download records, one row per episode (progId and progIndex), in the database that DbHelper
 * opens. save writes the new row id into the entity, so update finds its row later.
 */
public class DownLoadDao extends AbDBDaoImpl<DownLoadEntity> {
	public DownLoadDao(Context ctx) {
		super(new DbHelper(ctx));
	}

	public boolean save(DownLoadEntity info) {
		startWritableDatabase(false);
		long index = insert(info, true);
		closeDatabase(true);
		// Only a positive row id counts as success, so zero or any negative result from insert
		// gives false.
		return index > 0;
	}

	public List<DownLoadEntity> findAll() {
		startReadableDatabase(false);
		// An empty where clause with no arguments selects every row.
		List<DownLoadEntity> list = queryList("", null);
		closeDatabase(false);
		return list;
	}

	/**
	 * Every episode stored for the programme.
	 */
	public List<DownLoadEntity> findById(String id) {
		startReadableDatabase(false);
		List<DownLoadEntity> list = queryList("progId = ?", new String[] { id });
		closeDatabase(false);
		return list;
	}

	public boolean del(String id, String index) {
		return remove("progId = ? and progIndex = ?", id, index);
	}

	/**
	 * Removes the row with this id; the download module's own rows have no progId.
	 */
	public boolean delById(int id) {
		return remove("id = ?", String.valueOf(id));
	}

	/**
	 * Shared by del and delById; it returns true only when at least one row was deleted, so
	 * removing a record that is not there gives false.
	 */
	private boolean remove(String where, String... args) {
		startWritableDatabase(false);
		long length = delete(where, args);
		setTransactionSuccessful();
		closeDatabase(true);
		return length > 0;
	}

	@Override
	public int update(DownLoadEntity info) {
		startWritableDatabase(false);
		int rows = super.update(info);
		closeDatabase(true);
		return rows;
	}

	/**
	 * Saves the entity's progress and state into its row.
	 */
	public void updateEndity(DownLoadEntity info) {
		// Goes through the overriding update above, so the database is opened and closed here too,
		// and the affected-row count is dropped.
		update(info);
	}
}
