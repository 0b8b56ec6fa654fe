/*
 * String constants used across the utilities. MOBILEUUID is the key under which
 * MobileUtils.getPhoneUUID saves its result through ShareUtils.setStringValues. UpDateMust holds
 * the literal "0" rather than a key name.
 */
package com.ralrivia.org.utils;

public interface IShareUtils {
	/**
	 * 第一次安装
	 */
	String FIRSTINSTALL="firstInstalls_v3.1";
	/**
	 * 用户应用版本信息
	 */
	String VERSIONCODE="versionCode";
	/**
	 * 0为非强制，1为强制
	 */
	String UpDateMust="0";
	/**
	 * share文件名
	 */
	String SHARENAME = "shareInfo";
	/**
	 * 电话号码
	 */
	String PHONENUMBER = "phoneNumber";
	
	/**
	 * Key names for the screen width and height values.
	 */
	String SCREENWIDTH="screenWidth";
	
	String SCREENHEIGHT="screenHeight";
	/**
	 * 电话UUID
	 */
	String MOBILEUUID = "mobileUUID";
	/**
	 * 0表示没有更新，1表示手动更新检查，2标示自动更新检查后
	 */
	String UPDATEFLAG = "updateFlag";
	/**
	 * 皮肤存入keyName
	 */
	String SKINSETTING = "skinSetting";
	/**
	 * 推送ClientID标识
	 */
	String CLIENTID = "gtClientID";
	/**
	 * app是否在使用的标识
	 */
	String APPISUSEING = "appIsUseing";
	/**
	 * 存放开机图的名称
	 */
	String WELCOMEPICNAME = "welcomeName";
	/**
	 * 是否在看后打开WIFI的标识
	 */
	String WLAN_SWITCH = "wlan_switch";
	/**
	 * 点击调节为0的布尔值标识
	 */
	String ZEROTOTAL = "zeroTotal";
	/**
	 * 推送的流量为0时，时间显示10分钟之后
	 */
	String WIFISHOW10 = "WIFISHOW10";
	/**
	 * 推送开关状态
	 */
	String PUSHSTATE="pushState";
}
