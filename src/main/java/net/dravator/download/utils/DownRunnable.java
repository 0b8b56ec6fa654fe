/*
 * Downloads one entity's URL into a file in the video cache directory and saves progress through
 * the DAO while it copies. run() either starts fresh, writing the whole response body, or resumes
 * with a Range request and writes at the saved offset. Other threads set notCancel and isDelete
 * through DownExecutorService; the copy loops check notCancel once per 1024-byte chunk, and
 * isDelete stops a paused or failed record from being saved.
 */
package net.dravator.download.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import com.ralrivia.hubei.order.NetworkStateUrlConnection;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.db.impl.DownLoadDao;

public class DownRunnable extends Thread {
	private boolean isDelete = false;
	private boolean notCancel = true;
	/**
	 * Every download lands in this directory, under a name built in run().
	 */
	private static final String filedir = FilePathUtils.CACHE_VIDEO_DIR + File.separator;;
	private DownLoadEntity mItemInfo;
	private Context mContext;
	private DownLoadDao baseDao;
	private static final String Tag = "DownRunnable";

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public void setNotCancel(boolean notCancel) {
		this.notCancel = notCancel;
	}

	public boolean isNotCancel() {
		return notCancel;
	}

	public DownLoadEntity getmItemInfo() {
		return mItemInfo;
	}

	public void setmItemInfo(DownLoadEntity pItemInfo) {
		this.mItemInfo = pItemInfo;
	}

	public DownRunnable(DownLoadEntity pItemInfo) {
		this.mItemInfo = pItemInfo;
		// MainApplication.onCreate must already have stored the instance, or getAppInstance
		// returns null and this line throws.
		mContext = MainApplication.getAppInstance().getBaseContext();
		baseDao = new DownLoadDao(mContext);
	}

	@Override
	public void run() {
		try {
			DownloadUtils.setCurrentInfo(mItemInfo);
			// Cancelled before it started running: the item is marked paused and no connection is
			// made.
			if (!isNotCancel()) {
				mItemInfo.setItemState(DownloadUtils.DOWN_PAUSE);
				Log.v("DEG", "还没有运行 我执行了");
			} else {
				int downloadSize = mItemInfo.getFileSize();
				int loadedSize = mItemInfo.getDownSize();
				String downPath = mItemInfo.getItemUrl();
				int endIndex = mItemInfo.getItemUrl().lastIndexOf("/");
				// For example, progId 7 and a URL ending in /clip.mp4 give "7_clip.mp4"; the
				// resume branch reopens the same name, so the rule must stay stable.
				String fileName = mItemInfo.getProgId() + "_" + downPath.substring(endIndex + 1);
				URL url = new URL(downPath);
				HttpURLConnection urlConn =  NetworkStateUrlConnection.getHttpUrlConnection(mContext,  url);
				urlConn.setReadTimeout(5 * 1000);
				urlConn.setRequestMethod("GET");
				urlConn.setRequestProperty("Connection", "Keep-Alive");
				urlConn.setRequestProperty("Charset", "UTF-8");
				urlConn.setRequestProperty("Referer", downPath);
				// Equal sizes mean nothing is left to fetch (0 and 0 also count), so the item is
				// marked finished without connecting.
				if (loadedSize == downloadSize) {
					mItemInfo.setItemState(DownloadUtils.DOWN_DOWNFINISH);
					baseDao.update(mItemInfo);
				} else {
					// A fresh start happens when the total is unknown (negative) or nothing has
					// been saved yet; the FileOutputStream below truncates any existing file.
					if (downloadSize < 0 || loadedSize == 0) {
						File downFile = createNewFile(fileName);
						urlConn.connect();
						int responseCode = urlConn.getResponseCode();
						if (responseCode == 200 || responseCode == 206) {
							InputStream is = (InputStream) urlConn.getContent();
							if (is != null) {
								// If the server sends no length this is -1, so progress stays
								// DOWNLOADING until the stream ends.
								downloadSize = urlConn.getContentLength();
								if (downFile != null) {
									mItemInfo.setItemCachePath(downFile.getAbsolutePath());
									FileOutputStream fOS = new FileOutputStream(downFile);
									byte[] b = new byte[1024];
									int len = 0;
									// Each chunk is flushed and then saved through updataDownInfo,
									// which means one DAO write per 1 KB.
									while ((len = is.read((byte[])b, 0, b.length))!= -1){
										if (notCancel) {
											fOS.write((byte[])b, 0, len);
											fOS.flush();
											loadedSize = loadedSize + len;
											updataDownInfo(downloadSize, loadedSize);
										} else {
											break;
										}
									}
									// len is -1 only when the stream ended, not when the loop
									// broke on cancel.
									if (len == -1) {
										if (downloadSize < 0) {
											// With an unknown length, the loaded count becomes the
											// total, so updataDownInfo takes its finished branch.
											updataDownInfo(loadedSize, loadedSize);
										}
										mItemInfo.setItemState(DownloadUtils.DOWN_DOWNFINISH);
										baseDao.updateEndity(mItemInfo);
									}
									fOS.close();
								}
							}
						}
					} else {
						// resume from the already downloaded size
						Log.v("DEG", "断点续传开始了");
						// For example, 4096 bytes loaded of 10000 sends "bytes=4096-10000".
						urlConn.setRequestProperty("Range", "bytes=" + loadedSize + "-" + downloadSize);
						urlConn.connect();
						Log.v("DEG", "bytes=" + loadedSize + "-" + downloadSize);
						int returnCode = urlConn.getResponseCode();
						if (returnCode == 200 || returnCode == 206) {
							Log.v("DEG", "响应成功");
							InputStream inStream = urlConn.getInputStream();
							byte[] buffer = new byte[1024];
							RandomAccessFile exitsfile = new RandomAccessFile(new File(filedir, fileName), "rwd");
							// A 200 means the server ignored Range and is sending the whole body,
							// so writing restarts at offset 0.
							if (returnCode == 200) {
								loadedSize = 0;
							}
							exitsfile.seek(loadedSize);
							int offset = 0;
							// The read runs before notCancel is checked, so after a cancel the
							// chunk just read is not written.
							while ((offset = inStream.read(buffer, 0, 1024)) != -1 && notCancel) {
								exitsfile.write(buffer, 0, offset);
								loadedSize = loadedSize + offset;
								updataDownInfo(downloadSize, loadedSize);
							}
							if (offset == -1) {
								mItemInfo.setItemState(DownloadUtils.DOWN_DOWNFINISH);
								baseDao.updateEndity(mItemInfo);
							}
							exitsfile.close();
						}
					}
					// After either branch, a cancel leaves the item paused and out of threads; its
					// progress is saved unless it was deleted.
					if (!notCancel) {
						mItemInfo.setItemState(DownloadUtils.DOWN_PAUSE);
						DownloadUtils.threads.remove(mItemInfo.getItemUrl());
						if (!isDelete) {
							Log.v("DEG", "我保存了断点下载的记录:");
							baseDao.updateEndity(mItemInfo);
						}
					}
				}

			}

		} catch (Exception pE) {
			// Any failure, including a bad URL or a network error, marks the item as an error and
			// unregisters it.
			mItemInfo.setItemState(DownloadUtils.DOWN_ERROR);
			DownloadUtils.threads.remove(mItemInfo.getItemUrl());
			if (!isDelete) {
				Log.v("DEG", "网络异常:");
				baseDao.updateEndity(mItemInfo);
			}
		}
	}

	/**
	 * Stores both sizes and picks a state: a negative total or a short count gives downloading;
	 * equal counts give finished, remove the item from downList and threads, and pause the thread
	 * 1.5 s; a count above the total leaves the state unchanged. The entity is saved in every
	 * case.
	 */
	private void updataDownInfo(int pDownloadSize, int pLoadedSize) {
		mItemInfo.setFileSize(pDownloadSize);
		mItemInfo.setDownSize(pLoadedSize);
		if (pDownloadSize < 0 || pLoadedSize < pDownloadSize) {
			mItemInfo.setItemState(DownloadUtils.DOWN_DOWNLOADING);
		} else if (pLoadedSize == pDownloadSize) {
			DownloadUtils.downList.remove(mItemInfo);
			DownloadUtils.threads.remove(mItemInfo.getItemUrl());
			mItemInfo.setItemState(DownloadUtils.DOWN_DOWNFINISH);
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Log.v("DEG", "下载的完成了:");
		}
		baseDao.updateEndity(mItemInfo);

	}

	/**
	 * Creates the parent directories and then the file; a failure is only logged, and the File
	 * object is still returned.
	 */
	private File createNewFile(String fileName) {
		File file = null;
		try {
			file = new File(filedir, fileName);
			fileProber(file);
			file.createNewFile();
		} catch (Exception e) {
			Log.v("downLoad", " Create File fileName fail " + e.toString());
		}
		return file;
	}

	/**
	 * Walks up to the nearest existing ancestor, then creates the directories on the way back
	 * down.
	 */
	private void fileProber(File dirOrFile) {
		File sucDirFile = dirOrFile.getParentFile();
		if (!sucDirFile.exists()) {
			fileProber(sucDirFile);
			Log.v("downLoad", "fileProber " + sucDirFile.getAbsolutePath());
			sucDirFile.mkdirs();
		}
	}

}
