/*
 * Plays the device's default notification sound once through a MediaPlayer. Set the completion
 * listener before calling startPlayer, because it is attached only when startPlayer creates a new
 * player. stopPlayer acts on the player from the latest start.
 */
package com.ralrivia.org.push;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * 获取系统的默认提示音
 *
 */
public class GetSysAudio {  
	Context context;  //Context 实例
	private MediaPlayer mMediaPlayer;
	
	private MediaPlayer.OnCompletionListener onCompletionListener;
	
	public GetSysAudio(Context context){
		this.context=context;
	}
	
    /** 
     * 获取默认的通知提示音 Uri 
     *  
     * @return 
     */  
    public Uri getDefaultRingtoneUri() {  
    	// getActualDefaultRingtoneUri reads the user's current notification sound setting, which
    	// may be null.
    	Uri uri=RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        return uri;
    }  
    
    public void stopPlayer(){
    	if(mMediaPlayer!=null){
    		mMediaPlayer.stop();
    	}
    }

    //播放音频
    public void startPlayer(){
    	 Uri uri = getDefaultRingtoneUri();
    	 // With no notification sound set, the uri is null and create would throw.
    	 this.mMediaPlayer = uri == null ? null : MediaPlayer.create(context,uri);
    	// MediaPlayer.create returns null when the sound cannot be prepared, so playback is
    	// skipped.
    	if(mMediaPlayer==null){
    		return;
    	}
    	mMediaPlayer.setOnCompletionListener(this.onCompletionListener);
    	mMediaPlayer.setLooping(false);
    	mMediaPlayer.start();
    	
    }

    //设置监听事件
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener){
    	this.onCompletionListener=onCompletionListener;
    }
}
