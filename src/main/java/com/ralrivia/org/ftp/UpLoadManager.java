/*
 * Uploads a queue of local files to an FTP server on a background thread and reports failures to
 * the caller's Handler. Callers fill the localPaht and remotePath lists, which are paired by
 * index, before calling ftpUpload. The runnable takes the head of both lists, checks the file's
 * size against the server limit, connects if needed, uploads it, then removes the pair, so
 * ftpContinueUpload resumes with whatever remains. An error or an oversized file stops the loop
 * and posts FTP_ERROR, FTP_ERROR_426 or FTP_FILE_MAX_LIMIT.
 */
package com.ralrivia.org.ftp;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * FTP上传管理
 * 
 */
public class UpLoadManager {

	public static int FTP_ERROR = -100;
	public static int FTP_ERROR_426 = -426;
	public static int FTP_FILE_MAX_LIMIT = -200;

	static UpLoadManager _upManager = new UpLoadManager();

	public static UpLoadManager getInstance() {
		// The static field is set when the class loads, so every caller gets the same shared
		// instance.
		return _upManager == null ? new UpLoadManager() : _upManager;
	}

	private ContinueFTP _mFtp;

	private Handler _mHandler;

	private UploadRunnable uploadRunnable;

	public void ftpUpload(Handler handler, FtpServerInfo ftpInfo) {
		uploadRunnable = new UploadRunnable(ftpInfo);
		uploadRunnable.stop = false;
		this._mFtp = new ContinueFTP(handler);
		this._mHandler = handler;
		new Thread(uploadRunnable).start();
	}

	public void stopUpload() {
		if (this._mFtp != null) {
			this._mFtp.stopUpload();
		}
	}

	public boolean getUpdateState() {
		// Reports true when no upload has been started yet.
		return _mFtp != null ? this._mFtp.getUpdateState() : true;
	}

	public void ftpContinueUpload() {
		// Continuing needs an earlier ftpUpload, because it reuses that call's runnable, server
		// info and connection object.
		if (this.localPaht != null && _mFtp != null && _mHandler != null) {
			uploadRunnable.stop = false;
			new Thread(uploadRunnable).start();
		}
	}

	private ArrayList<String> localPaht;

	public void setLocalPaht(ArrayList<String> localPaht) {
		this.localPaht = localPaht;
	}

	private ArrayList<String> remotePath;

	public void setRemotePath(ArrayList<String> remotePath) {
		this.remotePath = remotePath;
	}

	/**
	 * 判断文件是否超限
	 * 
	 * @param filePaht
	 * @param limitSize
	 * @return
	 */
	private boolean fileLimit(String filePaht, double limitSize) {
		boolean isLimit = false;
		FileInputStream fis = null;
		try {
			DecimalFormat df = new DecimalFormat("#.00");
			fis = new FileInputStream(new File(filePaht));
			// available() is used as the file size. For example, 3,670,016 bytes divided by 1024
			// twice gives 3.5, which is formatted as "3.50" and compared in MB. Any exception
			// leaves the file counted as within the limit.
			int iAvailable = fis.available();
			double MBSize = Double.valueOf(df.format(iAvailable / 1024.0 / 1024.0));
			Log.v("ftp", "=====>" + MBSize);
			if (MBSize > limitSize) {
				isLimit = true;
			}
		} catch (Exception e) {
			Log.v("ftp", "----->" + e.toString());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		return isLimit;
	}

	private class UploadRunnable implements Runnable {
		private FtpServerInfo _ftpInfo;
		private boolean stop;

		public UploadRunnable(FtpServerInfo ftpInfo) {
			super();
			this._ftpInfo = ftpInfo;
		}

		@Override
		public void run() {
			while (localPaht.size() > 0 && !stop) {
				try {
					// 未超过大小限制的文件才上传
					if (!fileLimit(localPaht.get(0), Double.valueOf(_ftpInfo.getMax()))) {
						if (!_mFtp.isConnected()) {
							_mFtp.connect(
									this._ftpInfo.getIp(),
									Integer.valueOf(this._ftpInfo.getPort()),
									this._ftpInfo.getUserID(),
									this._ftpInfo.getPassword());
						}
						_mFtp.upload(localPaht.get(0), remotePath.get(0));
						// The pair is removed only after a successful upload, so a failed file
						// stays at the head of the queue.
						localPaht.remove(0);
						remotePath.remove(0);
					} else {
						Message message = new Message();
						message.what = FTP_FILE_MAX_LIMIT;
						message.obj = localPaht.get(0);
						localPaht.remove(0);
						remotePath.remove(0);
						_mHandler.sendMessage(message);
						// An oversized file is dropped from both lists and the loop stops; the
						// files left wait for ftpContinueUpload.
						break;
					}
				} catch (Exception e) {
					try {
						_mFtp.disconnect();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// A fresh ContinueFTP replaces the failed one so the next continue reconnects,
					// and the failed pair is still at the head of the queue to be retried.
					_mFtp = new ContinueFTP(_mHandler);
					// A 426 error is recognised only by an IOException whose toString is exactly
					// this text.
					if ("java.io.IOException: 426".equals(e.toString())) {
						_mHandler.sendEmptyMessage(FTP_ERROR_426);
					} else {
						_mHandler.sendEmptyMessage(FTP_ERROR);
					}
					break;
				}
			}
		}
	}

}
