/*
 * Calls the remote web service's methods one at a time with parameters filled in by hand, and logs
 * each raw String response under the tag "data" without asserting anything. Each method gets
 * WebRequestDataUtil through the test's mContext, puts its parameters into the shared hashMaps
 * field, and names the service method as the second argument. hashMaps is never cleared. Any
 * parameter put by one method therefore stays in the map and is sent again by every later method
 * called on the same instance.
 */
package com.zenvelio.hubei.activity;

import android.os.Build;
import android.test.AndroidTestCase;
import android.util.Log;

import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.utils.MobileUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.HashMap;

public class AAMainTestCase extends AndroidTestCase {
	/**
	 * Every method assigns this again before using it, so no call depends on an earlier one having
	 * set it.
	 */
	private WebRequestDataUtil requestUtils;
	/**
	 * The shared request map uses case-sensitive String keys. If GetLiveDetail and GetLiveBillList
	 * both run on one instance, intLiveId and intliveid become two separate entries.
	 */
	private HashMap<String, Object> hashMaps = new HashMap<String, Object>();
	/**
	 * Fixed parameter string sent as strParam by GetNavigation, GetHomeData and
	 * GetBusinessVideoList. The other methods read the current value from UIApplication's
	 * getRequestStrParams instead.
	 */
	private String strParam = "GT-I9300±android4.0.4±±2.4±com.hblt.wkhb±2.4±6±ffffffff-a456-090d-e121-24bd00000000±null±MA==";

	/**
	 * Sends only the fixed strParam.
	 */
	public void GetNavigation() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		hashMaps.put("strParam", strParam);
		String list = requestUtils.getWebServiceData(hashMaps, "GetNavigation");
		Log.d("data", "list-->>>>" + list);
	}

	public void GetHomeData() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		// strIp is a loopback literal here. GetLiveList, GetProgDetail, GetRelationList and the
		// search methods fill the same key from MobileUtils.getPhoneUUID.
		hashMaps.put("strIp", "127.0.0.1");
		hashMaps.put("strPhonetype", "android");
		hashMaps.put("strParam", strParam);
		String list = requestUtils.getWebServiceData(hashMaps, "GetHomeData");
		Log.d("data", "list ++>GetHomeData _" + list);
	}

	public void GetAdvList() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		hashMaps.put("intTypeId", "0");
		hashMaps.put("strPhoneType", "android");
		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		String list = requestUtils.getWebServiceData(hashMaps, "GetAdvList");
		Log.d("data", "list+++++++++++>" + list);
	}

	public void GetLiveList() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		hashMaps.put("strPhoneType", "android");
		// strIp carries the phone UUID returned by MobileUtils, read through getContext().
		hashMaps.put("strIp", MobileUtils.getPhoneUUID(getContext()));
		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		String list = requestUtils.getWebServiceData(hashMaps, "GetLiveList");
		Log.d("data", "GetLiveList+++++++++++>" + list);
	}

	public void GetProgList() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		// Every id and flag is put as a String literal, matching the other methods, so the map
		// holds text such as "0" and "47".
		hashMaps.put("intPage", "0");
		hashMaps.put("strPhonetype", "android");
		// 有直播类别信息 strPtypeId＝一级栏目id+直播的二级栏目ID
		hashMaps.put("strPtypeId", "47");
		hashMaps.put("intTypeId", "0");
		hashMaps.put("strSort", "0");
		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		String list = requestUtils.getWebServiceData(hashMaps, "GetProgList");
		Log.d("data", "GetProgList+++++++++++>" + list);
	}

	public void GetSubjectList() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		hashMaps.put("intPage", "0");
		hashMaps.put("strPhonetype", "android");
		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		String list = requestUtils.getWebServiceData(hashMaps, "GetSubjectList");
		Log.d("data", "GetSubjectList+++++++++++>" + list);
	}

	public void GetLiveDetail() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		// Live id 71 is also the value GetLiveBillList sends, so both methods query the same live
		// entry.
		hashMaps.put("intLiveId", "71");
		// strCookie reuses the phone UUID.
		hashMaps.put("strCookie", MobileUtils.getPhoneUUID(mContext));
		hashMaps.put("strPhoneType", "android");
		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		String list = requestUtils.getWebServiceData(hashMaps, "GetLiveDetail");
		Log.d("data", "GetLiveDetail+++++++++++>" + list);
	}

	public void GetLiveBillList() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		// This key is lowercase intliveid, unlike GetLiveDetail's intLiveId, so each method's
		// value sits under its own key.
		hashMaps.put("intliveid", "71");
		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		String list = requestUtils.getWebServiceData(hashMaps, "GetLiveBillList");
		Log.d("data", "GetLiveBillList+++++++++++>" + list);
	}

	public void GetProgDetail() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		hashMaps.put("intProgId", "32883");
		hashMaps.put("strIp", MobileUtils.getPhoneUUID(mContext));
		hashMaps.put("strPhonetype", "android");

		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		// Logs the parameter string on its own before the request is sent, so it can be read next
		// to the response line.
		Log.d("data", "getRequestStrParams+++++++++++>" + UIApplication.getAppInstance_2().getRequestStrParams());
		String list = requestUtils.getWebServiceData(hashMaps, "GetProgDetail");
		Log.d("data", "GetProgDetail+++++++++++>" + list);
	}

	/**
	 * 根据节目id 查看相关节目
	 */
	public void GetRelationList() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		// Same parameters as GetProgDetail for program 32883, plus intPage "0".
		hashMaps.put("intProgId", "32883");
		hashMaps.put("strIp", MobileUtils.getPhoneUUID(mContext));
		hashMaps.put("strPhonetype", "android");
		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		hashMaps.put("intPage", "0");
		String list = requestUtils.getWebServiceData(hashMaps, "GetRelationList");
		Log.d("data", "GetRelationList+++++++++++>" + list);
	}

	/**
	 * 推送节目信息列表
	 */
	public void GetAndroidPush() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		// strImei holds the phone UUID here. CheckVersion puts getIMEI under the same key, so
		// through the shared map whichever method runs last decides the value.
		hashMaps.put("strImei", MobileUtils.getPhoneUUID(mContext));
		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		String list = requestUtils.getWebServiceData(hashMaps, "GetAndroidPush");
		Log.d("data", "GetAndroidPush+++++++++++>" + list);
	}

	/**
	 * 发送手机号码以获取验证码
	 */
	public void GetVerCode() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		// Sends only the phone number. UserIsOrder then sends the same number together with a
		// random value.
		hashMaps.put("usernumber", "13900000000");
		String list = requestUtils.getWebServiceData(hashMaps, "GetVerCode");
		Log.d("data", "GetVerCode+++++++++++>" + list);
	}

	/**
	 * 验证用户是否已订购成功
	 */
	public void UserIsOrder() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		hashMaps.put("usernumber", "13900000000");
		hashMaps.put("random", "825044");
		String list = requestUtils.getWebServiceData(hashMaps, "UserIsOrder");
		Log.d("data", "UserIsOrder+++++++++++>" + list);
	}

	/**
	 * 检查版本
	 */
	public void CheckVersion() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		hashMaps.put("strCurrVer", MobileUtils.getVersion(mContext));
		hashMaps.put("strSys", MobileUtils.getSys());
		hashMaps.put("strOs", MobileUtils.getSysOS());
		// strUid and strTokenID go out as empty strings.
		hashMaps.put("strUid", "");
		hashMaps.put("strVerName", MobileUtils.getVersionName(mContext));
		hashMaps.put("strSid", "com.hblt.wkhb");
		hashMaps.put("strVerCode", MobileUtils.getVersionCode(mContext));
		hashMaps.put("strImsi", MobileUtils.getPhoneUUID(mContext));
		hashMaps.put("strImei", MobileUtils.getIMEI(mContext));
		hashMaps.put("strUserNumber", "MA==");
		hashMaps.put("strTokenID", "");
		hashMaps.put("strUpdFlag", "1");
		// The &-joined string is only logged. The request sends the map, where strVerCode comes
		// from getVersionCode, while the logged string repeats getVersion in that place.
		Log.d("data",
				"param=====>" + MobileUtils.getVersion(mContext) + "&android" + Build.MODEL + "&&"
						+ MobileUtils.getVersionName(mContext) + "&com.hblt.wkhb&"
						+ MobileUtils.getVersion(mContext) + "&" + MobileUtils.getPhoneUUID(mContext) + "&"
						+ MobileUtils.getIMEI(mContext) + "&MA==&&1");
		String list = requestUtils.getWebServiceData(hashMaps, "CheckVersion");
		Log.d("data", "CheckVersion+++++++++++>" + list);
	}

	/**
	 * 用户通过非wifi网络观看直播和点播需要流量
	 */
	public void UserOrderFlow() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		hashMaps.put("userNumber", "MA==");
		// Net is set to WIFI regardless of the device's real connection.
		hashMaps.put("Net", "WIFI");
		String list = requestUtils.getWebServiceData(hashMaps, "UserOrderFlow");
		Log.d("data", "UserOrderFlow======>" + list);
	}

	public void GetFtpInfo() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		// Sends strParam as its only parameter.
		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		String list = requestUtils.getWebServiceData(hashMaps, "GetFtpInfo");
		Log.d("data", "GetFtpInfo======>" + list);
	}

	/**
	 * 获取搜索关键字 intSearchFrom 搜索类型 strParam 用户令牌
	 */
	public void GetSearchKeyList() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		hashMaps.put("intSearchFrom", "0");
		hashMaps.put("strIp", MobileUtils.getPhoneUUID(mContext));
		hashMaps.put("strPhonetype", "android");
		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		String list = requestUtils.getWebServiceData(hashMaps, "GetSearchKeyList");
		Log.d("data", "GetSearchKeyList======>" + list);
	}

	/**
	 * 搜索节目 intSearchFrom 搜索类型 strKeyName 搜索关键字 strUserMobile 用户手机号码 strParam 用户令牌
	 */
	public void GetSearchList() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		// Keyword and user id are sent empty, and strUserMobile is the same literal CheckVersion
		// sends as strUserNumber.
		hashMaps.put("strKeyName", "");
		hashMaps.put("strUserId", "");
		hashMaps.put("intSearchFrom", "0");
		hashMaps.put("strIp", MobileUtils.getPhoneUUID(mContext));
		hashMaps.put("strPhonetype", "android");
		hashMaps.put("strUserMobile", "MA==");
		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		String list = requestUtils.getWebServiceData(hashMaps, "GetSearchList");
		Log.d("data", "GetSearchList======>" + list);
	}

	public void GetShortUrl() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		// No strParam is added here, although one from an earlier method may still be in the
		// shared map.
		hashMaps.put("strUrl", "http://203.0.113.26/media//dy/jqdg_1.mp4");
		String list = requestUtils.getWebServiceData(hashMaps, "GetShortUrl");
		Log.d("data", "GetShortUrl======>" + list);
	}

	public void GetBusinessDetail() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		hashMaps.put("strPhonetype", "android");
		hashMaps.put("intTypeId", "156");
		hashMaps.put("strParam", UIApplication.getAppInstance_2().getRequestStrParams());
		String list = requestUtils.getWebServiceData(hashMaps, "GetBusinessDetail");
		Log.d("data", "GetBusinessDetail======>" + list);
	}

	public void GetBusinessVideoList() {
		requestUtils = WebRequestDataUtil.getInstance(mContext);
		hashMaps.put("intPage", "0");
		hashMaps.put("strPhonetype", "android");
		hashMaps.put("intTypeId", "156");
		// Uses the fixed strParam field rather than getRequestStrParams, and the same type id 156
		// as GetBusinessDetail.
		hashMaps.put("strParam", strParam);
		String list = requestUtils.getWebServiceData(hashMaps, "GetBusinessVideoList");
		Log.d("data", "GetBusinessVideoList======>" + list);

	}

}
