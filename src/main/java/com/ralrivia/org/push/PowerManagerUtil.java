package com.ralrivia.org.push;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * 电源管理
 */
public class PowerManagerUtil {
	
	private PowerManager pm;
	private PowerManager.WakeLock wakeLock;
	private KeyguardManager mKeyguardManager = null; // 键盘管理器
    private KeyguardManager.KeyguardLock mKeyguardLock = null;  // 键盘锁
	
	public PowerManagerUtil(Context context){
		pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		
	}
	
	
	/**
	 * 点亮屏幕和解锁屏幕
	 */
	public void lockScreen(){
		try{
			// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time; it stays lit dimly until
			// release().
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP, "My Tag");
			wakeLock.acquire();
			mKeyguardLock = mKeyguardManager.newKeyguardLock("");
			// The keyguard stays disabled until reenableKeyguard is called on this lock; release()
			// does that and frees the wake lock.
			mKeyguardLock.disableKeyguard();
		}catch(Exception ex){
			
		}
	}
	
	/**
	 * 释放电源点亮
	 */
	public void release(){
		try{
			// Exceptions are ignored, including a call made before lockScreen.
			if (mKeyguardLock != null) {
				mKeyguardLock.reenableKeyguard();
			}
			wakeLock.release();
		}catch(Exception ex){
			
		}
	}

}
