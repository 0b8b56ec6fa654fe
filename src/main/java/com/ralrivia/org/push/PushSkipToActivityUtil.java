/*
 * Sends the user from a tapped push to the right screen. skipToActivity reads the calling
 * Activity's intent: without the "push" flag it goes to the welcome screen, and with it
 * skipToPushContentPage picks a target from the PushEntity's "has" and "type" fields. The context
 * passed in must be an Activity, since both methods cast it. Every path except the topic one
 * finishes it after starting the target.
 */
package com.ralrivia.org.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvelio.hubei.activity.FragmentActivity;
import com.zenvelio.hubei.activity.VideoDetailNewActivity;
import com.zenvelio.hubei.activity.WebViewActivity;
import com.zenvelio.hubei.activity.WelcomeActivity;

import java.util.List;

/**
 * 个推消息跳转函数
 * 
 * 
 */
public class PushSkipToActivityUtil {

	// 获取当前栈顶的Activity名称
	public static String currentActivity(Context context) {
		// The result stays empty when the system reports no running task.
		String cmpNameTemp = "";
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for a single task, the foreground one, and returns its top activity's component
		// name as a string.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if (null != runningTaskInfos && runningTaskInfos.size() > 0) {
			cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
			
		}
		
		return cmpNameTemp;
	}
	
	
	
	public static void skipToActivity(Context context){
		
		Activity activity = (Activity) context;
		Intent intent = activity.getIntent();
		// Defaults to false, so an intent from a normal launch goes to WelcomeActivity.
		Boolean push = intent.getBooleanExtra("push", false);
		
		if (push) {
			skipToPushContentPage(context,intent);
		}else{
			Intent i = new Intent();
			i.setClass(context,WelcomeActivity.class);
			context.startActivity(i);
			((Activity) context).finish();
		}
	}
	
	
	public static void skipToPushContentPage(Context context,Intent intent){
		Intent subIntent = new Intent();
		PushEntity entity = (PushEntity) intent.getExtras().getSerializable("entity");
		subIntent.putExtra("push", true);
		//判断是否跳转(0:不跳转,1:跳转)
		if(entity.getHas().equals("0")){
			// A "has" value of "0" means no jump, so the welcome screen opens, still flagged as a
			// push.
			subIntent.setClass(context,WelcomeActivity.class);
		}else{
			//跳转类型(1:视频 2:专题  3:H5)
			if(entity.getType().equals("1")){
				
				subIntent.putExtra("intProgId", entity.getProgid());
				subIntent.setClass(context,VideoDetailNewActivity.class);
			}else if(entity.getType().equals("2")){
				// A topic opens FragmentActivity through its launcher with kindType "3" and the
				// progid as typeId. It returns early, so the calling activity is not finished
				// here.
				Bundle bundle = new Bundle();
				bundle.putString("titleName", "");
				bundle.putString("back_title", "专题");

				bundle.putString("kindType", "3");
				bundle.putString("typeId", entity.getProgid());
				bundle.putBoolean("push", true);
				Activity pa = (Activity) context;
				FragmentActivity.launcher(pa,FragmentActivity.class,bundle);
				return ;
			}else if(entity.getType().equals("3")){
				// For H5 the progid field holds the URL to load.
				subIntent.setClass((Activity)context,WebViewActivity.class);
				subIntent.putExtra("webLoadUrl", entity.getProgid());
			}else{
				// Unknown types fall back to the welcome screen.
				subIntent.setClass(context,WelcomeActivity.class);
			}
		}
		//判断跳转页面
		
		context.startActivity(subIntent);
		((Activity) context).finish();
		
	}

}
