/*
 * Checks a web service for a newer app build and, when one is offered, asks the user, downloads
 * the APK and hands it to the system installer. startCheckVersion builds both progress dialogs and
 * starts UpdateTask. UpdateTask fetches and parses the version record off the main thread. Its
 * onPostExecute compares the record with the installed versionName and the stored skipped version
 * to decide whether to call updateVer. Choosing update starts DownApkTask, which streams the file
 * to external storage, keeps it only if matchesInstalledPackage passes, then calls openAPKFile.
 * All parts share the static context, the dialogs and the preferences helper, so startCheckVersion
 * must run first.
 */
package com.ralrivia.org.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/** 
 * @description : 版本更新类
 * */
public class UpdateVersionUtils {

	/**
	 * Shared instance created at class load; getInstance returns it, so its fields persist across
	 * checks.
	 */
	static UpdateVersionUtils _updateUtils = new UpdateVersionUtils();

	/**
	 * Static, so every getInstance call replaces the context used by all later tasks and dialogs.
	 */
	private static Context _mContext;

	private WebRequestDataUtil requestUtils;

	/**
	 * True for a manual check: shows the spinner and reports no update or failure; false keeps
	 * automatic checks silent unless an update must be offered.
	 */
	private boolean showLoading = false;
	/**
	 * Update type from the last parsed reply; DownApkTask reads it to lock the download dialog for
	 * forced updates (1).
	 */
	private int mupdateState = 0; 

	private ProgressDialog progress;

	private ProgressDialog progressBar;

	private Resources res;
	
	private ShareUtils _mShareUtils;

	
	/**
	 * Stores the context statically before returning the shared instance; call it with a live
	 * context before startCheckVersion.
	 */
	public static UpdateVersionUtils getInstance(Context context) {
		_mContext = context;
		return (_updateUtils == null) ? new UpdateVersionUtils() : _updateUtils;
	}

	/** 设置是否显示检测提示 */
	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	// 开始检测版本
	public void startCheckVersion() {
		// Resources and both dialogs are built here, before the task runs, because UpdateTask,
		// dialogAlter and DownApkTask all use them without creating them.
		res = _mContext.getResources();
		progress = new ProgressDialog(_mContext);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setMessage(res.getString(R.string.verChecking));

		progressBar = new ProgressDialog(_mContext);
		progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressBar.setTitle(R.string.app_name);
		progressBar.setMessage(res.getString(R.string.verApkDownLoading));
		// Progress values are percentages, so the bar is scaled to 100.
		progressBar.setMax(100);
		new UpdateTask().execute();
	}

	private void dialogAlter(int resId) {
		MsgBox.alert(res.getString(resId), _mContext, R.string.alterTitle);
	}

	/**
	 * 向用户展示是否更新
	 * @param upState  更新状态 0 无 1强制更新 2可忽略更新
	 */
	private void updateVer(int upState,final VersionInfo info) {
		LayoutInflater inflater = (LayoutInflater) _mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.app_update_dialog_layout, null);
		
		TextView txtVerContent = (TextView) view.findViewById(R.id.txtVerContent);
		final CheckBox checkIgnore = (CheckBox)view.findViewById(R.id.checkIgnore);
		
		txtVerContent.setText(info.getContents());
		
		// Hidden by default; only the skippable branch below may show it, so forced updates never
		// offer skipping.
		checkIgnore.setVisibility(View.GONE);
		
		
		_mShareUtils = ShareUtils.getInstance(_mContext);
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(_mContext);
		dialog.setView(view).setTitle("版本更新提示");
		dialog.setPositiveButton(R.string.verUpdateNow,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The download runs in its own task, so dismissing the dialog does not stop it.
				new DownApkTask(info).execute();
				dialog.dismiss();
			}
		});
		
		if(upState==1){  //强制更新
			checkIgnore.setEnabled(false);
			checkIgnore.setVisibility(View.GONE);
			// Forced update: no negative button and no cancel, so the only way out of the dialog
			// is to download.
			dialog.setCancelable(false);
		}else if(upState==2){ //可忽略更新
			float  ignoreVersion = _mShareUtils.getFloatValues("versionCode");
			final float updateVer = Float.valueOf(info.getVerCode());
			// Offers the skip box only for a version newer than the stored one; e.g. stored 2.0
			// and offered 2.1 shows it, while a manual recheck with 2.1 stored hides it.
			if(updateVer>ignoreVersion){
				checkIgnore.setVisibility(View.VISIBLE);
			}else{
				checkIgnore.setVisibility(View.GONE);
			}
			
			dialog.setNegativeButton(R.string.verUpdateNext,new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			checkIgnore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// Checking stores this version as skipped so automatic checks stop offering
					// it; unchecking removes the key again.
					if(isChecked){
						_mShareUtils.setFloatValues("versionCode", updateVer);
					}else{
						_mShareUtils.removeShareValues("versionCode");
					}
				}
			});
		}
		dialog.show();
	}

	// 获得当前apk的版本号
	private float getVersion() {
		// Falls back to 0.0 when versionName is missing or not numeric, so any positive server
		// version then counts as newer.
		float version = 0.0f;
		try {
			PackageManager manager = _mContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(_mContext.getPackageName(), 0);
			version = Float.valueOf(info.versionName);
		} catch (Exception e) {
			Log.v("http", "---->" + e.toString());
			e.printStackTrace();
		}
		return version;
	}

	/** 异步检测版本信息 */
	private class UpdateTask extends AsyncTask<String, Integer, VersionInfo> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The spinner is shown only for manual checks; onPostExecute hides it in either case.
			if (showLoading)
				progress.show();
			requestUtils = WebRequestDataUtil.getInstance(_mContext);
			_mShareUtils = ShareUtils.getInstance(_mContext);
		}

		@Override
		protected VersionInfo doInBackground(String... params) {
			VersionInfo verInfo = null;
			try {
				HashMap<String, Object> hashMaps = new HashMap<String, Object>();
				// The service receives the app's common request parameters under one key and
				// replies with text.
				hashMaps.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
				String data = requestUtils.getWebServiceData(hashMaps, "CheckVersion");
				Log.v("STEVEN", "更新状态"+data);
				if (data != null) {
					// Removes every bracket character, so a reply like [{...}] becomes one JSON
					// object; a missing field throws and leaves verInfo null.
					data = data.replace("[", "").replace("]", "");
					JSONObject jsonObj = new JSONObject(data);
					verInfo = new VersionInfo();
					verInfo.setVerCode(jsonObj.getString("verCode")); // 版本号
					verInfo.setUpdateType(jsonObj.getString("updateType")); // 更新类型
					verInfo.setContents(jsonObj.getString("contents")); // 说明
					verInfo.setDownLoadUrl(jsonObj.getString("downLoadUrl")); // 下载地址
				}
			} catch (Exception e) {
				 
			}
			// Null means no reply or a parse failure; onPostExecute reports that only on manual
			// checks.
			return verInfo;
		}

		@Override
		protected void onPostExecute(VersionInfo result) {
			super.onPostExecute(result);
			progress.hide();
			if (result != null) {
			       try {
			        // Both values are parsed from text; a non-numeric type or code ends in the
			        // catch below with no dialog.
			        int updateState = Integer.valueOf(result.getUpdateType());  
					float  versionCode = Float.valueOf(result.getVerCode());   
					mupdateState= updateState;
					Log.v("STEVEN", "更新状态"+updateState);
					    //当前的版本和数据服务器上的版本进行比较
					    if (versionCode<= getVersion()) {  
					    	   if (showLoading) {
									dialogAlter(R.string.noNewVer);
						       }
						}else{  
							    if (updateState== 0) {
							    	if (showLoading) {
										dialogAlter(R.string.noNewVer);
									}
								}else if (updateState== 1) {
									updateVer(1,result); //更新状态1为强制每次都更新
								}else if (updateState== 2) {
									 float  ignoreVersion = _mShareUtils.getFloatValues("versionCode");  //获取本地记录的忽略版本号
									// A stored skipped version below the offered one, e.g. 2.0
									// against 2.1, shows the dialog even on automatic checks;
									// otherwise only manual checks see it.
									if (ignoreVersion <versionCode) {  //忽略的版本低于服务器版本
										Log.v("STEVEN", "本地忽略小");
										updateVer(2, result); 
									}else {  //已忽略该版本，仅在手动检测时提示
										Log.v("STEVEN", "本地忽略大");
										if (showLoading) {
											updateVer(2, result); 
										} 
									}
								}
						}
					} catch (Exception e) {
						Log.v("http", "onPostExecute ******>" + e.toString());
					}
			} else {
				if (showLoading) {
					dialogAlter(R.string.verUpdateException);
				}
			}
		}

	}


	/** 异步下载apk */
	private class DownApkTask extends AsyncTask<String, Integer, String> {

		private VersionInfo _verInfo;
		private int allLength = 0;
		private File file = null;

		public DownApkTask(VersionInfo info) {
			this._verInfo = info;
			// Refreshes res from the current context because doInBackground needs it for the file
			// name.
			res = _mContext.getResources();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Forced updates lock the download dialog so it cannot be dismissed before the install
			// step.
			if(mupdateState == 1){
				progressBar.setCancelable(false);
				_mShareUtils.setStringValues("0", "1");
			}
			progressBar.show();
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String dir = Environment.getExternalStorageDirectory().getPath() + "/Android/data/";
				File savePath = new File(dir);
				if (!savePath.exists())
					savePath.mkdir();
				// The file name is the app name plus the offered version; any earlier copy is
				// deleted so the download starts from an empty file.
				file = new File(savePath, res.getString(R.string.app_name) + _verInfo.getVerCode() + ".apk");
				if (file.exists())
					file.delete();
				file.createNewFile();
				// Only URLs ending in apk are fetched; otherwise the empty file stays and is
				// rejected by the package check below.
				if (_verInfo.getDownLoadUrl().endsWith("apk")) {
					Log.v("http", "---------->" + _verInfo.getDownLoadUrl());
					URL url = new URL(_verInfo.getDownLoadUrl());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					allLength = conn.getContentLength();
					InputStream inputStream = conn.getInputStream();
					conn.connect();
					if (inputStream != null && conn.getResponseCode() < 400) {
						int currentLen = 0;
						int len = 0;
						// available() may be 0 on a network stream, so the buffer needs a minimum size
						byte[] buf = new byte[Math.max(inputStream.available(), 4096)];
						FileOutputStream fos = new FileOutputStream(file);
						DataOutputStream dos = new DataOutputStream(fos);
						// 开始下载
						while ((len = inputStream.read(buf)) != -1) {
							if (len > 0) {
								dos.write(buf, 0, len);
								dos.flush();
								currentLen += len;
								// Percentage of Content-Length read so far, e.g. 2048 of 8192
								// bytes publishes 25.
								publishProgress((int) ((float) currentLen * 100 / allLength));
							} else {
								break;
							}
						}
						fos.close();
						inputStream.close();
					}
					conn.disconnect();
				}
				// The written file is kept only if it parses as this app's package with the same
				// signatures; deleting it makes onPostExecute skip installing.
				if (file.exists() && !matchesInstalledPackage(file))
					file.delete();
			} catch (Exception e) {
				// Any failure after the file was created deletes it, so onPostExecute finds
				// nothing to open.
				if (file.exists())
					file.delete();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressBar.setProgress(0);
			progressBar.hide();
			// The file exists here only after the package check passed.
			if (file != null && file.exists()) {
				openAPKFile(file, Float.valueOf(_verInfo.getVerCode()));
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			progressBar.setProgress(values[0]);
		}

	}

	/** 校验APK的包名与签名是否与当前应用一致 */
	private boolean matchesInstalledPackage(File apk) {
		try {
			PackageManager manager = _mContext.getPackageManager();
			// Reads the package name and signatures from the downloaded archive itself; a file
			// that cannot be parsed yields null and is rejected.
			PackageInfo archive = manager.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			if (archive == null || !_mContext.getPackageName().equals(archive.packageName))
				return false;
			PackageInfo installed = manager.getPackageInfo(_mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			// Requires at least one signature and an exact array match with the installed app; any
			// exception also counts as a mismatch.
			return archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	/** 打开下载好的APK文件 */
	private void openAPKFile(File file, float verCode) {
		_mShareUtils = ShareUtils.getInstance(_mContext);
		// Records this version under the same key used for skipping, so later automatic checks
		// treat it as already handled.
		_mShareUtils.setFloatValues("versionCode", verCode);
		Intent intent = new Intent();
		// NEW_TASK lets the install screen start from a context that may not be an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// Hands the file URI to the system installer through the package-archive MIME type.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		_mContext.startActivity(intent);
	}
	
	
	

}
