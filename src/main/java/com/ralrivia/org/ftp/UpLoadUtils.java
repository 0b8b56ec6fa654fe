/*
 * Builds unique file paths in an Ftp cache directory on external storage, or in the app's files
 * directory when storage is not mounted, and tells video files apart by their extension.
 * createCachePath records the directory in lastCachePath, and UploadAdapter.remove uses it to
 * decide whether a file may be deleted from disk.
 */
package com.ralrivia.org.ftp;

import android.os.Environment;

import com.zenvelio.hubei.application.UIApplication;

import java.io.File;

/**
 * FTP上传辅助类
 * 
 * 
 */
public class UpLoadUtils {
	static UpLoadUtils _upUtils = new UpLoadUtils();

	public static UpLoadUtils getInstance() {
		return _upUtils == null ? new UpLoadUtils() : _upUtils;
	}

	/**
	 * Holds the directory chosen by the latest createCachePath call.
	 */
	private String lastCachePath = "?*/";

	public String getLastCachePath() {
		return lastCachePath;
	}

	/**
	 * 创建缓存的路径
	 * 
	 * @return
	 */
	public String createCachePath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			lastCachePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/Android/Ftp/";
		} else {
			lastCachePath = UIApplication.getAppInstance_2().getFilesDir() + "/Ftp/";
		}
		File file = new File(lastCachePath);
		file.mkdirs();
		return lastCachePath + randomFileName();
	}

	public String randomFileName() {
		// The name is the current time in milliseconds followed by six random lowercase letters,
		// such as digits then "kqzabe".
		String fileName = System.currentTimeMillis() + "";
		for (int index = 0; index < 6; index++) {
			fileName += (char) ((Math.random() * 26) + 'a');
		}
		return fileName;
	}

	/**
	 * 判断是否为视频文件
	 * 
	 * @param file
	 * @return
	 */
	public boolean isVideo(String file) {
		// Lowercasing first lets ".MP4" match ".mp4".
		file = file.toLowerCase();
		if (file.endsWith(".mp4")
				|| file.endsWith(".3gp")
				|| file.endsWith(".avi")
				|| file.endsWith(".rmvb")
				|| file.endsWith(".mpeg")
				|| file.endsWith(".mpg")
				|| file.endsWith(".dat")
				|| file.endsWith(".ra")
				|| file.endsWith(".dat")
				|| file.endsWith(".ra")
				|| file.endsWith(".rm")
				|| file.endsWith(".mov")
				|| file.endsWith(".qt")
				|| file.endsWith(".wmv")
				|| file.endsWith(".asf")) {
			return true;
		}
		return false;
	}
}
