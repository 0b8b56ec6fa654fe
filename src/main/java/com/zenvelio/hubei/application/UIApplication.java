/*
 * Application subclass that publishes itself through a static field in onCreate and keeps app-wide
 * shared state: the registered activities, the image cache and loader, the skin choice, a cached
 * JSON string of device request parameters, a Bundle handed between screens, and order and FTP
 * info. onCreate runs in a fixed order because requestParam reads _application and _mShareUtils,
 * so both are set before it is called. finishAll and exitApp both finish every registered
 * activity; exitApp also drops the image cache and saves then cancels the current download.
 */
package com.zenvelio.hubei.application;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.zenvelio.hubei.common.FilePathUtils;
import com.ralrivia.hubei.order.OrderRelationInfo;
import com.ralrivia.org.cache.ImagesCache;
import com.ralrivia.org.ftp.FtpServerInfo;
import com.ralrivia.org.utils.MobileUtils;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.skin.Skin;
import com.imageload.core.ImageLoader;
import com.xhmm.livePlayer.LivePlayer;

import java.util.ArrayList;
import java.util.List;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.download.utils.DownloadUtils;
import net.dravator.download.utils.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class UIApplication extends MainApplication {
	/**
	 * Null until onCreate runs, so getAppInstance and getAppInstance_2 return null if called
	 * earlier.
	 */
	private static UIApplication _application;
	/**
	 * Filled by setActivity with no duplicate check; finishAll empties it, while exitApp finishes
	 * its entries but leaves them in the list.
	 */
	private List<Activity> allActiivty = new ArrayList<Activity>();
	private ImagesCache _imagesCache;
	private boolean hasOpenApp = false;
	@Override
	public boolean isInActivity() {
		return inActivity;
	}
	@Override
	public void setInActivity(boolean inActivity) {
		this.inActivity = inActivity;
	}
	private boolean inActivity = false;//表示是否在TabActivty界面
	private ImageLoader imageLoader;
	private OrderRelationInfo orderInfo;
	private ShareUtils _mShareUtils;
	private String requestStrParams;//获取JSON数据
	private FtpServerInfo ftpServerInfo;
	private Bundle bundle;//数据暂借bundle

	public static MainApplication getAppInstance() {
		return getAppInstance_2() ;
	}
	public static UIApplication getAppInstance_2() {
		return _application;
	}
	@Override
	public void onTerminate() {
		super.onTerminate();
		hasOpenApp = false;
	}
	public boolean isHasOpenApp() {
		return hasOpenApp;
	}
	public void setHasOpenApp(boolean hasOpenApp) {
		this.hasOpenApp = hasOpenApp;
	}
	public String getRequestStrParams() {
		// Built lazily on first read when nothing has been stored.
		if(requestStrParams == null){
			requestStrParams = requestParam();
		}
		return requestStrParams;
	}
	public void setRequestStrParams(String requestStrParams) {
		// A null argument is replaced by a freshly built string, so this setter never leaves the
		// field null.
		this.requestStrParams = requestStrParams==null? requestParam():requestStrParams;
	}
	public FtpServerInfo getFtpServerInfo() {
		return ftpServerInfo;
	}
	public void setFtpServerInfo(FtpServerInfo ftpServerInfo) {
		this.ftpServerInfo = ftpServerInfo;
	}
	public ImageLoader getImageLoader() {
		return imageLoader;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		_application = this;
		_imagesCache = new ImagesCache();
		imageLoader = new ImageLoader(this, FilePathUtils.CACHE_IMG_DIR);
		LivePlayer.initialize(this);
		MobileUtils.getPhoneUUID(this);
		_mShareUtils = ShareUtils.getInstance(this);
		// The stored skinSetting flag picks the orange resource classes when true, otherwise the
		// default R classes.
		if (_mShareUtils.getBooleanValues("skinSetting")) {
			Skin.setSkinDrawable(Skin.ROrange.drawable.class);
			Skin.setSkinColor(Skin.ROrange.color.class);
		} else {
			Skin.setSkinDrawable(Skin.R.drawable.class);
			Skin.setSkinColor(Skin.R.color.class);
		}

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());

		// The result is discarded because requestParam stores the JSON itself through
		// setRequestStrParams, so later getRequestStrParams calls reuse it.
		requestParam();
	}

	/**
	 * 构建请求参数
	 * @return JSON格式的参数
	 */
	private String requestParam() {
		int versionCode = 0;
		String versionName= "";
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(info != null){
			versionCode = info.versionCode;
			versionName = info.versionName;
		}

		// Produces one flat object, e.g.
		// {"Equipment":model,"System":"android","MAC":...,"Ver":versionName,...}; a JSONException
		// stops filling, but the partial object is still serialised.
		JSONObject obj = new JSONObject();
		try {
			String gtClientID = _mShareUtils.getStringValues("gtClientID");
			obj.put("Equipment", Build.MODEL);
			obj.put("System", "android");
			obj.put("MAC", MobileUtils.getMacAddress(_application));
			obj.put("Ver", versionName);
			obj.put("BundleID", info.packageName);
			obj.put("Mobile", _mShareUtils.getStringValues("phoneNumber"));
			obj.put("Token", _mShareUtils.getStringValues("mobileUUID"));
			obj.put("gtClientID", gtClientID);

		} catch (JSONException e) {
			e.printStackTrace();
	}
		String param = obj.toString();
		Log.e("parma", "------------------------------------------------ "+param);
		// param is never null here, so setRequestStrParams stores it directly without calling back
		// into requestParam.
		setRequestStrParams(param);
		Log.v("push", _mShareUtils.getStringValues("mobileUUID")+"=======>"+param);
		return param;
	}
	public void finishAll(){
		// Null entries are skipped, and the list is cleared afterwards so finished activities are
		// not held.
		for(Activity item:allActiivty){
			if(item!=null){
				item.finish();
			}
		}
		allActiivty.clear();
	}
	public void exitApp(){
		for(Activity item:allActiivty){
			if(item!=null){
				item.finish();
			}
		}
		if(_imagesCache !=null){
			_imagesCache.clear();
		}
		setImagesCache(null);
		// Null when no download is in progress, in which case nothing is persisted or cancelled.
		DownLoadEntity entity = DownloadUtils.getCurrentInfo();
		if(entity!= null){
			// The current download entity is written back before its task is cancelled by item
			// URL.
			DownloadUtils.getBaseDao().updateEndity(entity);
			DownloadUtils.cancelRecord(entity.getItemUrl());
		}
	}
	@Override
	public void setActivity(Activity activity){
		allActiivty.add(activity);
	}
	@Override
	public Bundle getBundle() {
		return bundle;
	}
	@Override
	public void setBundle(Bundle bundle) {
		// Holds one Bundle for hand-off between screens; it stays until replaced.
		this.bundle = bundle;
	}
	public  ImagesCache getImagesCache() {
		return _imagesCache;
	}
	public void setImagesCache(ImagesCache imagesCache) {
		this._imagesCache = imagesCache;
	}
	public OrderRelationInfo getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(OrderRelationInfo orderInfo) {
		this.orderInfo = orderInfo;
	}
}
