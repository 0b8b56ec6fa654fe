/*
 * Maps menu and advert data to screens: skipToTemplate turns a LeftMenuModel's kind and typeId
 * into a Fragment, and the skip methods build Intents for adverts, live channels, subject pages
 * and program details and start them from the given Context. Kind and type codes are strings
 * compared with equals against the constants below.
 */
package com.zenvelio.hubei.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.FragmentActivity;
import com.zenvelio.hubei.activity.VideoDetailNewActivity;
import com.zenvelio.hubei.activity.WebViewActivity;
import com.zenvelio.hubei.fragment.GroupPageFragment;
import com.zenvelio.hubei.fragment.HomeFragment;
import com.zenvelio.hubei.fragment.LiveFragment;
import com.zenvelio.hubei.fragment.NewsFragment;
import com.zenvelio.hubei.fragment.ProgramFragment;
import com.zenvelio.hubei.fragment.SubjectFragment;
import com.ralrivia.hubei.bean.LeftMenuModel;
import com.ralrivia.hubei.bean.TVLiveModel;
import com.ralrivia.org.adv.AdvertInfo;
import com.ralrivia.org.player.LivePlayerActivity;
import com.ralrivia.org.widget.ToastView;

public class CommonTemplate {
	
	// 栏目根类型(类型：kind)
	public static final String TemplateMain = "0";//首页
	public static final String TemplateLive = "1";//直播
	public static final String TemplateZongyi = "2";//综艺
	public static final String TemplateSubject = "3";//专题
	
	/**
	 * Type codes read from typeId: Type_Subject is only checked under kind 3, and the others
	 * choose the banner layout under kind 2.
	 */
	public static final String Type_Subject = "0";//专题
	public static final String Type_News = "47";//新闻
	//综艺子类型
	public static final String Type_Sport = "195";//体育
	public static final String Type_Film = "52";//电影
	public static final String Type_Cartoon = "54";//动漫
	public static final String Type_Yule = "51";//娱乐
	public static final String Type_TV = "53";//电视剧
			
	public CommonTemplate(){
		
	}
	
	/**
	 * 展现不同样式的模块
	 * 
	 * @param context
	 * @param info include kind,typeId
	 * @return
	 */
	public static Fragment skipToTemplate(Context context,LeftMenuModel info){
		// Example: kind "2" with typeId "52" returns GroupPageFragment; kind "2" with typeId "60"
		// returns ProgramFragment; kind "3" with typeId "0" returns SubjectFragment, and with any
		// other typeId a NewsFragment titled by typeName.
		String kindType = info.getKind();
		String typeId = info.getTypeId();
		String title = info.getTypeName();

		// The constants call equals, so a null kind or typeId falls through rather than throwing.
		if(TemplateMain.equals(kindType)){
			return new HomeFragment();
		}

		if(TemplateLive.equals(kindType)) {//直播
			LiveFragment liveTypeFragment = new LiveFragment();
			return liveTypeFragment;
		} 

		// 综艺
		if(TemplateZongyi.equals(kindType)){
			if(Type_TV.equals(typeId) || Type_Film.equals(typeId) || Type_Cartoon.equals(typeId) || Type_Sport.equals(typeId)|| Type_News.equals(typeId) || Type_Yule.equals(typeId)){
				GroupPageFragment groupPageFragment = new GroupPageFragment(kindType,typeId);//带有banner样式
				return groupPageFragment;
			}else {
				ProgramFragment fragment = new ProgramFragment(kindType,typeId);//无banner样式
				return fragment;
			}
		}


		// 专题；新闻
		if(TemplateSubject.equals(kindType)){
			if(Type_Subject.equals(typeId)){
				SubjectFragment subjectFragment = new SubjectFragment();
				return subjectFragment;
			}else{
				NewsFragment newsFragment = new NewsFragment(title);
				return newsFragment;
			}
		}

		// Any kind outside "0" to "3", such as the "8" built by LeftMenuPopWindow.getHomeData,
		// yields a blank Fragment.
		return  new Fragment();
	}
	
	/**
	 * 广告跳转
	 * @param context
	 */
	public static void skipTo(Context context,AdvertInfo itemInfo){
		// An empty or null type becomes 0 and reaches the default toast; a non-numeric type makes
		// Integer.valueOf throw NumberFormatException.
		int type = Integer.valueOf(TextUtils.isEmpty(itemInfo.getType()) ? "0":itemInfo.getType());
		Intent intent = new Intent();
		switch (type) {
		case 1://节目
			intent.setClass(context, VideoDetailNewActivity.class);//节目详情
			intent.putExtra("intProgId", itemInfo.getProgid());
			break;
		case 2://专题
			// Subject adverts open FragmentActivity with kindType "3" and the advert's progid as
			// typeId, the same keys skipToTemplate branches on.
			Bundle bundle = new Bundle();
			bundle.putString("titleName", itemInfo.getTitle());
			bundle.putString("back_title","专题");
			bundle.putString("kindType","3");
			bundle.putString("typeId",itemInfo.getProgid());
			intent.putExtras(bundle);
			intent.setClass(context, FragmentActivity.class);
			break;
		case 3://url
			// Only http "0" loads the URL in WebViewActivity; any other value, null included,
			// hands it to an external viewer through ACTION_VIEW.
			if("0".equals(itemInfo.getHttp())){//h5跳转
				intent.setClass(context, WebViewActivity.class);
				intent.putExtra("webLoadUrl", itemInfo.getUrl());
			}else{//外部浏览器
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(itemInfo.getUrl());
				intent.setData(content_url);
			}
			break;
		default:
			ToastView.showToast("数据异常，无法点击");
			// Returns before startActivity so an Intent with no target is never launched.
			return;
		}
		context.startActivity(intent);
	}
	
	/**
	 * 直播跳转
	 * @param context
	 */
	public static void skipToLive(Context context,TVLiveModel liveModel){
		Intent intent = new Intent(context, LivePlayerActivity.class);
		intent.putExtra("play_title", liveModel.getLiveName());
		intent.putExtra("play_url", liveModel.getVideoUrl());
		context.startActivity(intent);
	}
	
	/**
	 * 专题跳转
	 * @param context
	 * @param webUrl
	 */
	public static void skipToSubject(Context context,String webUrl){
		Intent intent = new Intent(context,WebViewActivity.class);
		// The back label comes from a string resource, unlike the literal used for subject adverts
		// in skipTo.
		intent.putExtra("back_title", context.getString(R.string.index_subject_str));
		intent.putExtra("webLoadUrl", webUrl);
		context.startActivity(intent);
	}
	
	/**
	 * 节目播放页面
	 */
	public static void skipToDetailVideo(final Context context,final String intProgId){
		Intent intent = new Intent(context, VideoDetailNewActivity.class);
		intent.putExtra("intProgId", intProgId);
		context.startActivity(intent);
	}
}
