/*
 * Stores collected video detail entities, looked up and deleted by the progId column. Every method
 * opens the database through the base class, does one insert, query or delete, and closes it again
 * before returning, so no connection is kept between calls.
 */
package net.dravator.db.impl;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.List;

import net.dravator.db.entity.VideoDetialEntity;

public class CollectDao extends AbDBDaoImpl<VideoDetialEntity> {
	public CollectDao(Context ctx) {
		super(new DbHelper(ctx));
	}

	public boolean save(VideoDetialEntity newsInfo) {
		boolean collection = false;
		startWritableDatabase(false);
		// Any result above zero counts as a successful save; otherwise false is returned.
		long index = insert(newsInfo, true); 
		if (index > 0) {
			collection = true;
		}
		closeDatabase(true);
		return collection;
	}

	public boolean containById(String id) {
		startWritableDatabase(false);
		List<VideoDetialEntity> alNewsEntity = queryList("progId = ?", new String[] { id });
		closeDatabase(true);
		return (alNewsEntity != null && alNewsEntity.size() > 0);
	}
	
	public VideoDetialEntity findById(String id) {
		startWritableDatabase(false);
		List<VideoDetialEntity> alNewsEntity = queryList("progId = ?", new String[] { id });
		closeDatabase(true);
		// When several rows share the id, only the first is returned; a null or empty result gives
		// null.
		return (alNewsEntity != null && alNewsEntity.size() > 0) ? alNewsEntity.get(0):null;
	}

	public List<VideoDetialEntity> findAll() {
		startReadableDatabase(false);
		// An empty condition with no arguments is the whole-table query.
		List<VideoDetialEntity> alNewsEntity = queryList("", null);
		closeDatabase(false);
		return alNewsEntity;
	}

	public boolean del(String id) {
		startWritableDatabase(false);
		long index = delete("progId = ?", new String[] { id });
		setTransactionSuccessful();
		closeDatabase(true);
		return (index > 0) ? true : false;
	}
}
