/*
 * Starts the push SDK by initializing its PushManager singleton with the given context.
 */
package com.ralrivia.org.push;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * 启动个推消息
 * 
 *
 */
public class GexinSdkInit {
	
	/**
	 * 启动个推
	 * @param context
	 */
	public static void geXinSdkinit(Context context){
		PushManager.getInstance().initialize(context);//获取个推实例并初始化
	}

}
