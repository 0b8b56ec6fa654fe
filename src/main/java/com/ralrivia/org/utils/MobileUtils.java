/*
 * Reads device, network and app details through Android system services and the package manager.
 * The IMSI, IMEI, UUID and phone-number getters share one static TelephonyManager, which is looked
 * up on first use and reused afterwards. getPhoneUUID also persists its result under
 * IShareUtils.MOBILEUUID via ShareUtils. Several methods catch failures and return a fallback such
 * as null, "", "0" or 0 instead of throwing.
 */
package com.ralrivia.org.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class MobileUtils {
	/**
	 * Codes returned by getOperator: WIFICODE for Wi-Fi, and the other three for the carriers
	 * matched by IMSI prefix.
	 */
	public static final String WIFICODE = "0";
	public static final String TELECOMCODE = "1";
	public static final String UNICOMCODE = "2";
	public static final String MOBILECODE = "3";
	/**
	 * Filled by whichever telephony getter runs first and shared by all of them after that; it
	 * stays null and is retried if the service lookup returns null.
	 */
	private static TelephonyManager telephonyManager = null;

	/**
	 * 获取用户的IMSI(国际移动用户识别码) 如果出现异常则返回null
	 * 
	 * @return
	 */
	public static String getPhoneIMSI(Context mContext) {
		String phoneIMSI = null;
		try {
			if (telephonyManager == null) {
				telephonyManager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
			}
			// With no manager this gives "". Otherwise the string concatenation turns a null
			// subscriber ID into "null", so the method returns null only when an exception is
			// thrown first.
			phoneIMSI = telephonyManager == null ? "" : ""
					+ telephonyManager.getSubscriberId();
		} catch (Exception e) {
		}
		return phoneIMSI;
	}

	/**
	 * 获取该设备的全球唯一标识
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getPhoneUUID(Context mContext) {
		ShareUtils shareUtils = ShareUtils.getInstance(mContext);
		String mobileUUID = "";
		try {
			if (telephonyManager == null) {
				telephonyManager = (TelephonyManager) mContext
						.getSystemService(Context.TELEPHONY_SERVICE);
			}
			// A null device ID or Android ID makes the hashCode calls below throw, and the catch
			// then falls back to getIMEI.
			final String tmDevice =telephonyManager.getDeviceId();
			final String androidId = Settings.Secure.getString(
					mContext.getContentResolver(),
					android.provider.Settings.Secure.ANDROID_ID);
			// The high 64 bits are the Android ID hash, sign-extended. The low 64 bits are the
			// device ID hash shifted into the upper half, so their lower 32 bits are always zero;
			// a hash of 1 gives 0x100000000.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32));
			if (deviceUuid != null) {
				shareUtils.setStringValues(IShareUtils.MOBILEUUID,
						deviceUuid.toString());
			}
			mobileUUID=deviceUuid == null ? getIMEI(mContext) : deviceUuid.toString();
		} catch (Exception e) {
			mobileUUID = getIMEI(mContext);
		}
		return mobileUUID;
	}

	/**
	 * 获取移动设备国际识别码IMEI
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getIMEI(Context mContext) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		// Uses the same concatenation as getPhoneIMSI, so a null device ID comes back as "null".
		// Unlike getPhoneIMSI, exceptions here reach the caller.
		return telephonyManager == null ? "" : "" + telephonyManager.getDeviceId();
	}

	/**
	 * 返回网络运营商信息
	 * 
	 * @param context
	 *            上下文对象
	 * @return 0:wifi 1.电信 2。联通 3.移动
	 */
	public static String getOperator(Context context) {
		String internetOperator = "";
		try {
			ConnectivityManager con = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			android.net.NetworkInfo networkinfo = con.getActiveNetworkInfo();
			// With no active network the result stays "".
			if (networkinfo != null) {
				int netType = networkinfo.getType();
				if (netType == ConnectivityManager.TYPE_MOBILE) {
					TelephonyManager simManager = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					// Only a present SIM is inspected. Mobile data with an absent SIM, or with an
					// IMSI matching none of the prefixes below, returns "".
					if (simManager.getSimState() != TelephonyManager.SIM_STATE_ABSENT) {
						TelephonyManager telephonyManager = (TelephonyManager) context
								.getSystemService(Context.TELEPHONY_SERVICE);
						String IMSI = telephonyManager.getSubscriberId();

						// Prefixes 46000 and 46002 map to MOBILECODE, 46001 to UNICOMCODE and
						// 46003 to TELECOMCODE.
						if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
							// 中国移动
							internetOperator = MOBILECODE;
						} else if (IMSI.startsWith("46001")) {
							// 中国联通
							internetOperator = UNICOMCODE;
						} else if (IMSI.startsWith("46003")) {
							// 中国电信
							internetOperator = TELECOMCODE;
						}
					}
				} else if (netType == ConnectivityManager.TYPE_WIFI) {
					// wifi
					internetOperator = WIFICODE;
				}
			}
		} catch (Exception ex) {
			// Any failure, including a null subscriber ID reaching startsWith, is reported as
			// Wi-Fi.
			internetOperator = WIFICODE;
		}
		return internetOperator;
	}

	/**
	 * 网络状态 -1 无网，否则返回NetworkInfo.getType()的值
	 * 
	 * @param context
	 * @return
	 */
	public static int getNewworkType(Context context) {
		ConnectivityManager con = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo networkinfo = con.getActiveNetworkInfo();
		if (networkinfo != null) {
			return networkinfo.getType();
		}
		return -1;
	}

	/**
	 * 获取手机的电话号码 如果失败则返回空字符串
	 * 
	 * @return
	 */
	public static String getPhoneNumber(Context mContext) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) mContext
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
		String phoneNumber = telephonyManager == null ? "" : telephonyManager
				.getLine1Number();
		// getLine1Number can return null, which is mapped to "" here.
		return phoneNumber == null ? "" : phoneNumber;
	}

	/**
	 * 获取MAC地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * 返回程序版本号
	 * 
	 * @return
	 */
	public static float getVersion(Context context) {
		float versionCode = 0;
		try {
			PackageManager packageManager = context.getPackageManager();// 获取packagemanager
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// Parses versionName as a float, e.g. "3.1" becomes 3.1f. A name such as "3.1.2" fails
			// to parse, is logged, and 0 is returned.
			versionCode = Float.valueOf(packageInfo.versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 返回程序版本号
	 * 
	 * @return
	 */
	public static String getVersionCode(Context context) {
		String versionCode = "0";
		try {
			PackageManager packageManager = context.getPackageManager();// 获取packagemanager
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// The integer versionCode is turned into a string; "0" is returned only if the package
			// lookup throws.
			versionCode = packageInfo.versionCode + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 返回程序版本名
	 * 
	 * @return
	 */
	public static String getVersionName(Context context) {
		String versionCode = "";
		try {
			PackageManager packageManager = context.getPackageManager();// 获取packagemanager
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// Returns "" only when the lookup throws; a package whose versionName is null returns
			// null.
			versionCode = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 返回系统版本
	 * 
	 * @return
	 */
	public static String getSysOS() {
		// No separator is added, so release "9" gives "android9".
		String os = "android" + Build.VERSION.RELEASE;
		return os;
	}

	/**
	 * 返回设备MODEL
	 * 
	 * @return
	 */
	public static String getSys() {
		String os = Build.MODEL;
		return os;
	}

}
