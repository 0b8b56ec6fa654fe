/*
 * Names the database file, its schema version and the four entity classes it holds. CollectDao,
 * HistoryDao and VideoLogDao each build their own DbHelper from a Context and pass it to their
 * base class.
 */
package net.dravator.db.impl;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.db.entity.HistoryEntity;
import net.dravator.db.entity.VideoDetialEntity;
import net.dravator.db.entity.VideoLogEntity;

public class DbHelper extends AbDBHelper {

	private static final int DBVERSION = 1;
	private static final String DBNAME = "wokanhubei3.db";
	/**
	 * This array decides which entity tables the helper is given.
	 */
	private static final Class<?>[] clazz = {

	HistoryEntity.class,DownLoadEntity.class,VideoDetialEntity.class,VideoLogEntity.class};


	/**
	 * 初始化DBHelper的构造函数
	 * 
	 * @param ctx
	 *            上下文
	 */
	public DbHelper(Context ctx) {
		super(ctx, DBNAME, null, DBVERSION, clazz);
	}

}
