/*
 * Handles broadcasts from the push SDK and branches on the integer "action" extra of the bundle.
 * For a payload message it checks two on/off switches, gives the decoded text to a reused
 * PushAction that parses it, and posts a notification built from the parsed entity. For the client
 * id it stores the id and resets the shared request parameters. Tapping the notification opens
 * SkipToActivity, which routes by the serialized entity.
 */
package com.ralrivia.org.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.push.action.BaseAction;
import com.ralrivia.org.push.action.PushAction;
import com.ralrivia.org.utils.ShareUtils;

/**
 * 接收个推推送消息的广播
 * 1、客户端获取 CliendID（设备唯一标识）
 * 2、收到服务器推送的透传消息通知
 * 
 *
 */
public class GexinSdkMsgReceiver extends BroadcastReceiver {
	private PushAcceptMsg pushAcceptMsg;
	private NotificationManager notificationManager;
	private Context mContext;
    /**
     * 回调函数
     * Bundle 存放推送的消息
     */
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		mContext = context;
		ShareUtils mShareUtils = ShareUtils.getInstance(context);
		// The "pushState" value from ShareUtils and the flag stored by PushAcceptMsg must both be
		// true before a payload is processed.
		boolean isPush = mShareUtils.getBooleanValues("pushState");
		
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传消息
			if(pushAcceptMsg==null){
				pushAcceptMsg = new PushAcceptMsg();
			}
			if(notificationManager==null){
				notificationManager = NotificationManagerUnits.getInstance(context);
			}
			if(isPush&&pushAcceptMsg.isAcceptMsg(context)){
				byte[] payload = bundle.getByteArray("payload");
				
				if (payload != null) {
					// The payload is decoded with the platform default charset, and an empty
					// result is dropped.
					String data = new String(payload);
					if(!TextUtils.isEmpty(data)){
						Log.v("PUSH", data);
						
						// The action is created once and then reused with new data.
						if(pushAction == null){
							pushAction = new PushAction(mContext, data);
						}else{
							pushAction.setPushData(data);
						}
						// The listener is replaced on every message, so only the latest callback
						// is kept on the shared action.
						pushAction.setTaskListener(new BaseAction.TaskListener() {
							

							@Override
							public void onPreExecute() {
								
							}
							
							@Override
							public void onPostExecute() {
								// getData returns the task item's result, which PushAction fills
								// by parsing the payload. A null result posts nothing.
								Object obj = pushAction.getData();
								PushEntity info = null;
								if(obj != null){
									info = (PushEntity) obj;
									if(info != null){
										notification(info,mContext);
									}
								}
								
							}
						});
						pushAction.execute(true);
					}
				}
			}
			break;

		case 10002:
			// 获取ClientID
			String clientId = bundle.getString("clientid");
			// Saved under "gtClientID" and the request parameters rebuilt, so the next request sends it.
			ShareUtils.getInstance(context).setStringValues("gtClientID", clientId);
			UIApplication.getAppInstance_2().setRequestStrParams(null);
			break;
		default:
			break;
		}
	}
	
	private PushAction pushAction;
	
	
	/**
	 * 发布通知
	 * @param initj
	 * @param context
	 */
	private void notification(PushEntity initj,Context context){
		//intent 跳转到SkipToActivity，由它再分发到具体页面；
		Intent intent =new Intent();
		// The target is named by a class string inside this app's package, so renaming
		// SkipToActivity breaks the tap.
		ComponentName comp = new ComponentName(context.getPackageName(), "com.ralrivia.org.push.SkipToActivity");
		intent.setComponent(comp);
		intent.setAction("android.intent.action.VIEW");
		//在这里可以在intent中放一些东西，比如消息来源什么的；
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("push", true);
		// The entity travels as a Serializable extra and is read back with getSerializable in
		// PushSkipToActivityUtil.
		intent.putExtra("entity", initj);
		
		//PendingIntent.FLAG_UPDATE_CURRENT：如果描述的PendingIntent已经存在，则保留它并用新Intent的数据更新
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		//1，创建通知栏提示   ；；   2，设置显示的icon，不设或者报错；图标   ；3，让通知栏可以被清除；
		Notification myNotification = new Notification();
		
	
		// 第一步设置通知栏显示的内容；
		myNotification.icon = R.drawable.ic_launcher;
		myNotification.flags=Notification.FLAG_AUTO_CANCEL; 	//让通知栏可以被清除
		myNotification.defaults = Notification.DEFAULT_SOUND;	 //设置铃声
		
		
//		myNotification.setLatestEventInfo方法是最终设置 通知的显示内容；
		myNotification.contentIntent = contentIntent;
		
		// The title shows the entity's content text, and the body text is empty.
		myNotification.setLatestEventInfo(context, initj.getContent(), "", contentIntent);

		// 标记通知的id notification number标记
		int number = 0;
		
		// The id is always 0, so each new push replaces the notification still showing instead of
		// adding another one.
		notificationManager.notify(number, myNotification);
	}

}
