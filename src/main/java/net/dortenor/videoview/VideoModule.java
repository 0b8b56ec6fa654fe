/*
 * Looks up the collect check box and the audio service from the hosting activity when the player
 * creates this object, and moves the music stream's volume one step up or down with the system
 * volume panel shown.
 */
package net.dortenor.videoview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.widget.CheckBox;

import com.zenvelio.hubei.R;

/**
 * The player's collect box and volume keys, and the callbacks through which the player reports to
 * the activity that hosts it.
 */
public class VideoModule {

	/** Implemented by the host; getMediaDataNotice comes from IPullMediaDataListener. */
	public interface Video_CallBackActivityStaticListener extends VideoPlayerActivity.IPullMediaDataListener {
		/** The player's back button was pressed. */
		void video_callbackFinsh(boolean isfinsh);

		/** The share button was pressed for the programme with this title. */
		void video_share(String station);

		/** The collect box changed. */
		void video_collection(boolean isCollect);

		/** Another list entry was chosen; playId is its 1-based number. */
		void record_collection(Object obj, int playId);

		/** The 1-based number of the list entry now playing. */
		int getPlayID();

		/** Full screen was switched on or off. */
		void video_callBackActivityStatus(boolean isFull);

		/** 1 shows the programme list for this programme type, anything else hides it. */
		int getTeleplayShowMode(int mPgType);
	}

	/**
	 * Both are fetched once; the box's change listener is set by the player, not here.
	 */
	private final CheckBox collectCheckBox;
	private final AudioManager audioManager;

	/**
	 * Needs the activity's layout to be set already, or findViewById finds no check box.
	 */
	VideoModule(Activity activity) {
		collectCheckBox = (CheckBox) activity.findViewById(R.id.checkBoxCollect);
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
	}

	public CheckBox getCollectCheckBox() {
		return collectCheckBox;
	}

	public void volumeOnkeyDown() {
		// One step per call; at the lowest level further calls change nothing.
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
	}

	public void volumeOnkeyUp() {
		audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
	}
}
