/*
 * Records video log rows keyed by the pair progId and progIndex. save deletes any row with the
 * same pair before inserting, so this class keeps at most one row per pair. findById reads that
 * row back.
 */
package net.dravator.db.impl;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.List;

import net.dravator.db.entity.VideoLogEntity;

public class VideoLogDao extends AbDBDaoImpl<VideoLogEntity> {
	public VideoLogDao(Context ctx) {
		super(new DbHelper(ctx));
	}

	public boolean save(VideoLogEntity newsInfo) {
		if (newsInfo == null)
			return false;
		// Both values must match for a row to be removed; a row sharing only the progId with
		// another index stays.
		del(newsInfo.getProgId(),newsInfo.getProgIndex());
		boolean collection = false;
		startWritableDatabase(false);
		long index = insert(newsInfo, true);
		if (index > 0) {
			collection = true;
		}
		closeDatabase(true);
		return collection;
	}
	
	public VideoLogEntity findById(String id,String index) {
		startReadableDatabase(false);
		List<VideoLogEntity> alNewsEntity = queryList(" progId=? and progIndex = ? ",
				new String[] {id ,index});
		closeDatabase(false);
		return (alNewsEntity != null && alNewsEntity.size() > 0) ? alNewsEntity.get(0):null;
	}

	public boolean del(String id,String index) {
		startWritableDatabase(false);
		long length = delete("progId = ? and progIndex = ? ", new String[] { id,index });
		setTransactionSuccessful();
		closeDatabase(true);
		// True only when at least one row was removed.
		return (length > 0) ? true : false;
	}
}
