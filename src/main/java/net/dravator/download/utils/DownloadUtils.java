/*
 * Static download state shared by the application and the runnables. downList holds unfinished
 * entities, threads maps each item URL to its queued DownRunnable, and currentInfo is the entity
 * whose run() started last. initDownList loads records from the DAO, then startDownFile queues
 * them on the single-thread executor; the int constants are the states stored on entities.
 */
package net.dravator.download.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.db.impl.DownLoadDao;
import net.dravator.download.service.DownExecutorService;

public class DownloadUtils {

	/**
	 * Keyed by item URL; within this code only removeFinishTask touches this map and keyList.
	 */
	public static HashMap<String, Integer> downKey = new HashMap<String, Integer>();
	public static HashMap<String, DownLoadEntity> keyList = new HashMap<String, DownLoadEntity>();
	public static ArrayList<DownLoadEntity> downList = new ArrayList<DownLoadEntity>();
	/**
	 * Entries are removed by runnables on finish, pause or error, and by cancelRecord.
	 */
	public static HashMap<String, DownRunnable> threads = new HashMap<String, DownRunnable>();
	private static DownLoadDao baseDao;
	private static DownExecutorService downExe = DownExecutorService.getInstance();
	private static final String Tag = "DownloadUtils";
	public static DownLoadEntity currentInfo;

	public static DownLoadDao getBaseDao() {
		return baseDao;
	}

	public static void setBaseDao(DownLoadDao Dao) {
		// The first DAO set wins; later calls are ignored.
		if (null == baseDao) {
			baseDao = Dao;
		}
	}

	public static DownLoadEntity getCurrentInfo() {
		return currentInfo;
	}

	public static void setCurrentInfo(DownLoadEntity currentInfo) {
		DownloadUtils.currentInfo = currentInfo;
	}

	/**
	 * Unregisters the runnable and sets its delete flags, so it stops at its next chunk and skips
	 * saving.
	 */
	public static void cancelRecord(String key) {
		DownRunnable r = threads.remove(key);
		if (null != r) {
			DownExecutorService.getInstance().deleteTask(r);
		}
	}

	/**
	 * Resets every stored record to waiting and keeps only those whose sizes differ, e.g. 500 of
	 * 500 is dropped; with no DAO the list stays empty.
	 */
	public static void initDownList() {
		downList.clear();
		if (baseDao != null) {
			List<DownLoadEntity> objsList = baseDao.findAll();
			if (null != objsList && objsList.size() > 0) {
				for (int i = 0; i < objsList.size(); i++) {
					DownLoadEntity Info = objsList.get(i);
					Info.setItemState(DOWN_WAITTING);
					if (Info.getFileSize() != Info.getDownSize()) {
						downList.add(Info);
					}
				}
			}
		}
	}

	/**
	 * A runnable is built for each entry, but only unfinished ones are registered and queued; a
	 * duplicate URL replaces the earlier map entry while both still run.
	 */
	public static void startDownFile() {
		for (int i = 0; i < downList.size(); i++) {
			DownRunnable mDownRunnable = new DownRunnable(downList.get(i));
			if (downList.get(i).getItemState() != DOWN_DOWNFINISH) {
				threads.put(downList.get(i).getItemUrl(), mDownRunnable);
				downExe.executeRunnable(mDownRunnable);
			}
		}
	}

	public static final int DOWN_PAUSE = 5;
	public static final int DOWN_DOWNLOADING = 2;
	public static final int DOWN_DOWNFINISH = 3;
	public static final int DOWN_WAITTING = 1;
	public static final int DOWN_DEL = 4;
	public static final int DOWN_ERROR = -1;

	/**
	 * Removes the item by URL from both maps and by equality from downList.
	 */
	public static void removeFinishTask(DownLoadEntity info) {
		downKey.remove(info.getItemUrl());
		keyList.remove(info.getItemUrl());
		downList.remove(info);
	}


}
