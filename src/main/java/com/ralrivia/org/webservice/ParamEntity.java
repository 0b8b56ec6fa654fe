/*
 * Gathers device, app and user-setting details into string fields when constructed. Values come
 * from Build, the package manager, the MobileUtils helpers and preferences read through
 * ShareUtils; anything unavailable stays an empty string. Each construction reassigns the static
 * shareUtils and mContext, and the private preference readers depend on shareUtils being set
 * before they run.
 */
package com.ralrivia.org.webservice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ralrivia.org.utils.MobileUtils;
import com.ralrivia.org.utils.ShareUtils;

public class ParamEntity {
	/**
	 * Static, so it holds the context of the most recently built ParamEntity and is shared by all
	 * instances.
	 */
	public static Context mContext;
	private static ShareUtils shareUtils;
	private String sys = "";// 设备型号
	private String os = "";// 操作系统及版本
	private String uid = "";// 用户唯一标识
	private String imei = "";// 手机唯一标识
	private String imsi = "";// 用户sim卡唯一标识
	private String currVer = "";// 客户端版本号
	private String verCode = "";// 安装包的版本号
	private String verName = "";// 安装包的版本名称

	private String sid = "";// 应用包名
	private String deviceToken = "";// 暂时为空
	private String push = "";// （on，off）字符串 两个值 客户端设置
	private String mobile = "";// 手机号码
	private String operators = "";// 运营商
	private String network = "";// 网络类型
	private String firstinstall = "";// 是否是第一次装
	private String display_width = "";// 屏幕分辨率宽
	private String display_height = "";// 屏幕分辨率高
	/**
	 * Creates a fresh instance on every call with no caching; the two assignments repeat what the
	 * constructor does anyway.
	 */
	public static ParamEntity getInstance(Context context) {
		shareUtils = ShareUtils.getInstance(context);
		mContext=context;
		return new ParamEntity(context);
	}
	public ParamEntity(Context context){
		mContext=context;
		// Must run before getPushState, getIsFirstInstall and getScreen below, since all three
		// read the static shareUtils.
		shareUtils = ShareUtils.getInstance(context);
		// The release string is appended with no separator, e.g. release 9 gives android9.
		os = "android" + Build.VERSION.RELEASE;
		sys = Build.MODEL; 
		// Starts empty; setUid is the way to give it a value afterwards.
		uid = "";
		imei = MobileUtils.getPhoneUUID(context);
		imsi = MobileUtils.getPhoneIMSI(context);
		PackageInfo packageInfo = getApkVerCode(context);
		// getApkVerCode returns null when the package lookup fails, and then currVer, verCode,
		// verName, sid and deviceToken all stay empty.
		if (packageInfo != null) {
			currVer = packageInfo.versionName; 
			// versionCode is an int, so concatenating it with empty text yields its decimal
			// string.
			verCode = packageInfo.versionCode + "";
			verName = packageInfo.versionName;
			sid=packageInfo.packageName;
			
			deviceToken = "";
		}
		push = getPushState();
		mobile = MobileUtils.getPhoneNumber(context);
		operators = MobileUtils.getOperator(context);
		network=MobileUtils.getNewworkType(context)+"";
		// The stored int becomes text, e.g. 1 gives "1". getScreen(1) reads the width and
		// getScreen(0) the height.
		firstinstall=getIsFirstInstall()+"";
		display_width = getScreen(1)+"";
		display_height = getScreen(0)+"";
	}
	/**
	 * Looks up this app's own package with flags 0; a NameNotFoundException is printed and null is
	 * returned.
	 */
	private PackageInfo getApkVerCode(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}

	//获取当前的推送状态
	private String getPushState() {
		// Turns the stored boolean into the text on or off.
		return shareUtils.getBooleanValues("pushState") ? "on" : "off";
	}
	
	//获取是否第一次安装
	private int getIsFirstInstall() {
		// A stored -1 is reported as 1; any other stored value is returned unchanged, e.g. 0 stays
		// 0. The preference is read twice.
		return shareUtils.getIntValues("firstInstalls_v3.1") == -1 ? 1
				: shareUtils.getIntValues("firstInstalls_v3.1");
	}

	//获取屏幕分辨率
	private int getScreen(int flag) {
		// flag 1 selects screenWidth, falling back to 320 when the stored value is -1; any other
		// flag selects screenHeight, falling back to 480. For example, an unsaved width gives 320.
		return flag == 1 ? shareUtils.getIntValues("screenWidth") == -1 ? 320
				: shareUtils.getIntValues("screenWidth") : shareUtils
						.getIntValues("screenHeight") == -1 ? 480 : shareUtils
						.getIntValues("screenHeight");
	}

	/**
	 * 设备型号
	 * @return
	 */
	public String getSys() {
		return sys;
	}

	public void setSys(String sys) {
		this.sys = sys;
	}

	/**
	 * 操作系统及版本
	 * @return
	 */
	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	/**
	 * 用户唯一标识 登录用户的唯一标识
	 * @return
	 */
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * 手机唯一标识
	 * @return
	 */
	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * 用户sim卡识别码
	 * @return
	 */
	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	/**
	 * 客户端版本号
	 * @return
	 */
	public String getCurrVer() {
		return currVer;
	}

	public void setCurrVer(String currVer) {
		this.currVer = currVer;
	}
	/**
	 * 安装包的版本号
	 * @return
	 */
	public String getVerCode() {
		return verCode;
	}

	public void setVerCode(String verCode) {
		this.verCode = verCode;
	}
    /**
     * 安装包的版本名称
     * @return
     */
	public String getVerName() {
		return verName;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}
	/**
	 * 应用包名
	 * @return
	 */
	public String getSid() {
		return sid;
	}

	/**
	 * 
	 * @param sid
	 *            应用包名
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}
	/**
	 * 暂时空
	 * @return
	 */
	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	/**
	 *  推送是否打开
	 * @return
	 */
	public String getPush() {
		return push;
	}

	public void setPush(String push) {
		this.push = push;
	}

	/**
	 * 手机号
	 * @return
	 */
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * 运营商
	 * @return
	 */
	public String getOperators() {
		return operators;
	}

	public void setOperators(String operators) {
		this.operators = operators;
	}

	/**
	 * 网络类型
	 * @return
	 */
	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	/**
	 * 是否首次安装
	 * @return
	 */
	public String getFirstinstall() {
		return firstinstall;
	}

	public void setFirstinstall(String firstinstall) {
		this.firstinstall = firstinstall;
	}
	/**
	 * 屏幕分辨率宽
	 * @return
	 */
	public String getDisplay_width() {
		return display_width;
	}

	public void setDisplay_width(String display_width) {
		this.display_width = display_width;
	}

	public String getDisplay_height() {
		return display_height;
	}

	public void setDisplay_height(String display_height) {
		this.display_height = display_height;
	}

}
