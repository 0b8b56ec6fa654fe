/*
 * Stores and reads the user's accept-push switch as an int under "push_states" in the private
 * "push" preferences file.
 */
package com.ralrivia.org.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 推送消息设置类
 * 
 */
public class PushAcceptMsg {
	
	/**
	 * 是否接收消息
	 * @param context
	 * @param isAccept
	 */
	public void pushAccept(Context context,boolean isAccept){
		SharedPreferences msgPushSP = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = msgPushSP.edit();//获取编辑器
		if(isAccept){
			editor.putInt("push_states", 1);
		}else{
			editor.putInt("push_states",0 );
		}
		// commit writes synchronously, so isAcceptMsg sees the new value right away.
		editor.commit();
	}
	
	/**
	 * 获取本地推送消息状态
	 * @param context
	 * @return
	 */
	public boolean isAcceptMsg(Context context){
		boolean flag = false;
		SharedPreferences msgPushSP = context.getSharedPreferences("push", Context.MODE_PRIVATE);
		int st = msgPushSP.getInt("push_states",-1);
		// Only a stored 0 means off. A missing key (default -1) or any other value counts as
		// accepting, so pushes arrive before the user ever sets the switch.
		if(st==0){
			flag=false;
		}else{
			flag=true;
		}
		return flag;
	}

}
