/*
 * Wraps a Umeng social share controller for sharing a video link. getStance stores the given
 * Activity in a static field on each call, and only on the first call creates the singleton and
 * runs init, which builds the static controller and removes several platforms from the share
 * panel. shareMedia then sets up the video media, the WeChat and Moments handlers and the share
 * content, and opens the share panel. The class relies on getStance running before construction or
 * sharing, because the constructor reads mContext and shareMedia uses controller.
 */
package com.ralrivia.org.utils;

import android.app.Activity;
import android.content.Context;

import com.zenvelio.hubei.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.sso.UMWXHandler;

public class ShareUtil {
	private  static ShareUtil shareUtil = null;
	private static Activity mContext;
	private  final static String wxAppId ="YOUR_WX_APP_ID";//微信AppID
	String appName;
	/**
	 * Reads the static mContext, so constructing this before getStance has stored an Activity
	 * throws NullPointerException.
	 */
	public ShareUtil(){
		appName = mContext.getString(R.string.app_name);
	}
	
	public static ShareUtil getStance(Activity context){
		// mContext is replaced on each call, so shareMedia uses the latest Activity, while appName
		// keeps the text read from the first one.
		mContext=context;
		if(shareUtil == null){
			shareUtil = new ShareUtil();
			init(context);
		}
		return shareUtil;
	}
	
	private static UMSocialService controller = null;

	/**
	 * 获取分享系统
	 * @param context
	 */
	private static void init(Context context){
		// The controller is static and is built only once, through the first getStance call.
		controller  = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		controller.getConfig().setDefaultShareLocation(false);

		// 移除友盟相应平台的分享按钮
		controller.getConfig().removePlatform( SHARE_MEDIA.DOUBAN );
		controller.getConfig().removePlatform( SHARE_MEDIA.RENREN );
		controller.getConfig().removePlatform( SHARE_MEDIA.QQ );
		controller.getConfig().removePlatform( SHARE_MEDIA.QZONE );
		controller.getConfig().removePlatform( SHARE_MEDIA.SMS );
		controller.getConfig().removePlatform( SHARE_MEDIA.EMAIL );
		
	}
	
	
	/**
	 * 格式化分享内容
	 * @param _title
	 * @param _content
	 * @return String
	 */
	private  String getShareStr(String _title,String _content){
		// For example, title "News" and content "text" give "【News】text".
		return "【"+_title+"】"+_content;
	}
	
	public void shareMedia(String title,String content,String url,String imgUrl){
		UMVideo umVideo = new UMVideo(url);
		umVideo.setThumb(imgUrl);
		umVideo.setTitle(title);
		UMImage umimage = new UMImage(mContext,imgUrl);
		// Both WeChat handlers get the same app id and use url as the link the shared message
		// opens.
		UMWXHandler umWHandler = controller.getConfig().supportWXPlatform(mContext,wxAppId,url);
		umWHandler.setWXTitle(title);
		UMWXHandler wxCircleHandler=controller.getConfig().supportWXCirclePlatform(mContext,wxAppId,url);
		wxCircleHandler.setCircleTitle(title);
		controller.setShareContent(title);
		controller.setShareMedia(umVideo);
		//显示分享面板
		controller.openShare(mContext, false);
		
	}
	
	private  String getShareContent(String shareContent, String linkUrl) {
		String newreportContent = shareContent;
		// Joins the content and the link with one space, so "hi" and "x" give "hi x".
		newreportContent += " "+linkUrl;
		return newreportContent;
	}
	
}
