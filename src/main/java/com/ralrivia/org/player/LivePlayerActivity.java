/*
 * Shows a player screen that opens the URL passed in the PLAY_URL extra on a LivePlayer view, with
 * overlay controls for title, elapsed and total time, progress, volume and brightness. onCreate
 * reads the music stream's volume range and the screen size first, because initView sizes the
 * vertical bars from the screen height and caps the volume bar at the maximum volume. After that
 * it wires the player callbacks and starts playback. The controls are shown at start, and a
 * delayed MSG_TIMEOUT message on mHandler hides them after ten seconds; tapping the player toggles
 * them. Info code 2 and any player error close the screen, and Back must be pressed twice within
 * five seconds to leave.
 */
package com.ralrivia.org.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvelio.hubei.R;
import com.xhmm.livePlayer.IPlayerListener;
import com.xhmm.livePlayer.LivePlayer;

public class LivePlayerActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/** 超时时间10秒 */
	private static final int TIMEOUT_TIME = 10000;
	/** 超时信息 => 用于隐藏控制栏 */
	private static final int MSG_TIMEOUT = 1;
	/**
	 * Intent extra keys: callers put the stream URL and the title under these names.
	 */
	public static final String PLAY_URL = "play_url";
	public static final String PLAY_TITLE = "play_title";

	// **************************公共变量***********************************
	/** 是不是FM电台 */
	private boolean isFM = false;
	/** 播放外链地址 */
	private String playUrl = "";
	/** 第一次点击返回键的时间 */
	private long lastWatchTime;

	// **************************控件***********************************
	private RelativeLayout rlayContainer;
	private RelativeLayout rlayRightBar;
	private SeekBar_Vertical Brightness_Bar;
	private SeekBar_Vertical Volume_Bar;

	private Handler mHandler;
	private LivePlayer livePlayer;

	private ImageButton btnPlayerBack;
	private CheckBox checkBoxPlayerScale;
	private TextView txtPlayTitle;
	private TextView txtPlayTime;
	private TextView txtTotalTime;
	private SeekBar seekkBarProgress;

	/** 音量 */
	private CheckBox checkBoxVolume;
	/** 亮度 */
	private CheckBox checkBoxBrightness;
	/** 缓冲进度条 */
	private ProgressBar progressBar;

	/**
	 * Replaced by the Back-press hint in onKeyDown, so that the second press can cancel the hint
	 * still on screen.
	 */
	private Toast toast;
	/** 音频管理类 */
	private AudioManager mAudioManager;
	/** 最大音量 */
	private int maxVolume;
	/** 当前音量 */
	private int currentVolume;
	/** 屏幕宽 */
	private int mScreenWidth;
	/** 屏幕高 */
	private int mScreenHeight;
	/** 是不是正在拖动 */
	private boolean mbInSeeking = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_live_activity_layout);

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取系统最大音量

		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
		// Re-applies the current volume unchanged; FLAG_PLAY_SOUND asks the system to play its
		// volume-change sound.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
				AudioManager.FLAG_PLAY_SOUND);
		toast = new Toast(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		initView();
		initListener();
		startPlay();
	}

	private void initView() {
		livePlayer = (LivePlayer) findViewById(R.id.livePlayer);
		rlayContainer = (RelativeLayout) findViewById(R.id.rlayContainer);
		btnPlayerBack = (ImageButton) findViewById(R.id.btnPlayerBack);
		btnPlayerBack.setOnClickListener(this);

		checkBoxPlayerScale = (CheckBox) findViewById(R.id.checkBoxPlayerScale);
		checkBoxPlayerScale.setOnClickListener(this);
		// The tag records windowed (0) or full screen (1). onClick unboxes it as an Integer, so it
		// must be set before the first click.
		checkBoxPlayerScale.setTag(Integer.valueOf(0));

		txtPlayTitle = (TextView) findViewById(R.id.txtPlayTitle);
		txtPlayTitle.setText(getIntent().getStringExtra(PLAY_TITLE));

		txtPlayTime = (TextView) findViewById(R.id.txtPlayTime);
		txtTotalTime = (TextView) findViewById(R.id.txtTotalTime);
		seekkBarProgress = (SeekBar) findViewById(R.id.seekkBarProgress);
		// Seeking stays disabled until info code 1 arrives and the player reports the stream as
		// seekable.
		seekkBarProgress.setEnabled(false);

		checkBoxVolume = (CheckBox) findViewById(R.id.checkBoxVolume);
		checkBoxVolume.setOnCheckedChangeListener(this);
		checkBoxBrightness = (CheckBox) findViewById(R.id.checkBoxBrightness);
		checkBoxBrightness.setOnCheckedChangeListener(this);

		rlayRightBar = (RelativeLayout) findViewById(R.id.rlayRightBar);
		Brightness_Bar = (SeekBar_Vertical) findViewById(R.id.Brightness_Bar);
		// Both bars take 61.8% of the screen height with integer division; a 1920-pixel-high
		// screen gives 1920*618/1000 = 1186 pixels.
		Brightness_Bar.getLayoutParams().height = mScreenHeight * 618 / 1000;
		Brightness_Bar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		// Starts the brightness bar at the system brightness setting; if the read throws, the bar
		// keeps its layout default.
		try {
			int value = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			Brightness_Bar.setProgress(value);
		} catch (Exception e) {
		}

		Volume_Bar = (SeekBar_Vertical) findViewById(R.id.Volume_Bar);
		Volume_Bar.getLayoutParams().height = mScreenHeight * 618 / 1000;
		// Volume steps map one-to-one to bar positions: the max is the stream's maximum volume and
		// the progress is its current level.
		Volume_Bar.setMax(maxVolume);
		Volume_Bar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		Volume_Bar.setProgress(currentVolume);
		mHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case MSG_TIMEOUT:
					hideControl();
					break;
				}
				super.dispatchMessage(msg);
			}
		};
		// Tapping the video toggles the overlay; showing it again schedules a new ten-second hide.
		livePlayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isControlShowing()) {
					hideControl();
				} else {
					showControl();
				}
			}
		});

		// The controls start visible, which also posts the first automatic hide.
		showControl();
	}

	/** 按钮监听事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPlayerBack:
			finish();
			break;
		case R.id.checkBoxPlayerScale:
			// 全屏,窗口切换
			int doFullWindows;
			int first = (Integer) v.getTag();
			if (first == 0) {
				doFullWindows = 1;
				// Passes 1 to switch to full screen and 0 to return to the window, each time with
				// the measured screen size; the tag then flips to match.
				livePlayer.doFullScreen(doFullWindows, mScreenWidth,
						mScreenHeight, 0);
				v.setTag(1);
			} else {
				doFullWindows = 0;
				livePlayer.doFullScreen(doFullWindows, mScreenWidth,
						mScreenHeight, 0);
				v.setTag(0);
			}
			break;
		}
	}

	/** 按钮选中监听事件 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.checkBoxVolume:
			// Each check box only shows or hides its own bar; hideControl unchecks both boxes,
			// which hides the bars through this listener.
			if (isChecked) {// 选中
				Volume_Bar.setVisibility(View.VISIBLE);
			} else {
				Volume_Bar.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.checkBoxBrightness:
			if (isChecked) {
				Brightness_Bar.setVisibility(View.VISIBLE);
			} else {
				Brightness_Bar.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}

	/** 各种监听器 */
	private void initListener() {
		livePlayer
				.setOnBufferingUpdateListener(new IPlayerListener.IBufferingUpdateListener() {
					/** 缓冲更新 */
					@Override
					public boolean OnBufferingUpdate(int iBufferingPercent) {
						// Below 100 percent only the spinner's progress moves. At 100 the spinner
						// is removed, and the player background becomes the loading image for FM
						// streams or transparent otherwise.
						if (iBufferingPercent < 100) {
							progressBar.setProgress(iBufferingPercent);
						} else {
							progressBar.setVisibility(View.GONE);
							if (isFM) {
								livePlayer
										.setBackgroundResource(R.drawable.loading);
							} else {
								livePlayer
										.setBackgroundResource(R.drawable.transparent);
							}
						}
						return true;
					}
				});
		livePlayer.setOnTimeUpdateListener(new IPlayerListener.ITimeUpdateListener() {
			/** 进度更新 */
			@Override
			public boolean OnTimeUpdate(int iCurPos, int iDuration) {
				txtPlayTime.setText(formatTimeEx(iCurPos));
				txtTotalTime.setText(formatTimeEx(iDuration));
				// While mbInSeeking is set, the bar is left to the user and only the time labels
				// update.
				if (!mbInSeeking) {
					if (iDuration <= 0) {
						seekkBarProgress.setProgress(0);
					} else {
						// Position is shown as a percentage: 90 of 360 seconds gives 90*100/360 =
						// 25. A zero or negative duration pins the bar at 0 and avoids dividing by
						// zero.
						seekkBarProgress.setProgress(iCurPos * 100 / iDuration);
					}
				}
				return true;
			}
		});
		livePlayer.setOnInfoListener(new IPlayerListener.IInfoListener() {
			/** 播放信息 */
			@Override
			public boolean OnInfo(int iInfoCode, String data1) {
				// For code 1, the one-time setup is keyed on the spinner still showing: it hides
				// the spinner and applies windowed mode. After that the seek bar is enabled only
				// if the player can seek. Code 2 ends the screen.
				if (iInfoCode == 1) {
					if (progressBar.isShown()) {
						progressBar.setVisibility(View.GONE);
						livePlayer.doFullScreen(0, mScreenWidth, mScreenHeight,
								0);
					}
					livePlayer.canPause();// 是否可暂停
					if (livePlayer.isSeekable()) {
						seekkBarProgress.setEnabled(true);
					}
				} else if (iInfoCode == 2) {
					finish();
				}
				return true;
			}
		});
		livePlayer.setOnErrorListener(new IPlayerListener.IErrorListener() {
			@Override
			public boolean OnError(int iErrorCode, String errorString) {
				Toast.makeText(LivePlayerActivity.this, "播放器异常",
						Toast.LENGTH_LONG).show();
				finish();
				return true;
			}
		});
	}

	/** 开始播放 */
	private void startPlay() {
		playUrl = getIntent().getStringExtra(PLAY_URL);
		if (playUrl == null || playUrl.length() <= 7) {
			Toast.makeText(this, "播放地址不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		// A URL ending in "fm" marks an FM station, which changes the background chosen once
		// buffering completes.
		if (playUrl.endsWith("fm")) {
			isFM = true;
		} else {
			isFM = false;
		}
		livePlayer.openUrl(playUrl, 0);
	}

	/** 判断是否显示控制栏 */
	private boolean isControlShowing() {
		// The controls count as showing if either the top panel or the right bar is visible.
		return rlayContainer.isShown() || rlayRightBar.isShown();
	}

	/**
	 * Pads single digits with a leading zero: 7 gives "07", 12 gives "12".
	 */
	public static String formatTime(int time) {
		return time >= 10 ? "" + time : "0" + time;
	}

	/**
	 * Negative input shows "--:--", and hours appear only when nonzero. 3725 s is 1 h, 2 min, 5 s
	 * and gives "01:02:05"; 125 s gives "02:05".
	 */
	public static String formatTimeEx(long timeSec) {
		if (timeSec < 0)
			return "--:--";
		int hour = (int) (timeSec / 3600);
		int min = (int) ((timeSec / 60) % 60);
		int sec = (int) (timeSec % 60);

		return hour > 0 ? formatTime(hour) + ":" + formatTime(min) + ":"
				+ formatTime(sec) : formatTime(min) + ":" + formatTime(sec);
	}

	/** 显示控制栏 */
	private void showControl() {
		// Earlier pending timeouts are not removed, so the oldest message still pending decides
		// when the controls hide.
		if (rlayContainer.isShown()) {
			mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_TIME);
		} else {
			rlayContainer.setVisibility(View.VISIBLE);
			rlayRightBar.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_TIME);
		}
	}

	/** 隐藏控制栏 */
	private void hideControl() {
		if (rlayContainer.isShown() || rlayRightBar.isShown()) {
			rlayContainer.setVisibility(View.GONE);
		}
		rlayRightBar.setVisibility(View.GONE);
		// Unchecking both boxes also hides the two bars through onCheckedChanged, so they are
		// hidden when the overlay next appears.
		checkBoxBrightness.setChecked(false);
		checkBoxVolume.setChecked(false);
	}

	/** 拖动条事件 */
	private SeekBar_Vertical.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar_Vertical.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar_Vertical VerticalSeekBar,
				int progress, boolean fromUser) {
			// Bar progress is used directly as the music stream's volume level.
			if (VerticalSeekBar.getId() == R.id.Volume_Bar) {// 音量条
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, 0);
				if (progress == 0) {
					Volume_Bar.setProgress(0);
				}

			} else if (VerticalSeekBar.getId() == R.id.Brightness_Bar) {// 亮度条
				// Brightness is held at 20 of 255 or more so the screen never goes fully dark. 20
				// maps to 20/255 ≈ 0.078 and 255 maps to 1.0, and the value is applied to this
				// window only, not to the system setting.
				if (progress >= 20) {
					Brightness_Bar.setProgress(progress);
				} else {
					progress = 20;
					Brightness_Bar.setProgress(progress);
				}
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.screenBrightness = Float.valueOf(progress) * (1f / 255f);
				getWindow().setAttributes(lp);
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar_Vertical VerticalSeekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar_Vertical VerticalSeekBar) {

		}
	};

	@Override
	protected void onDestroy() {
		// The player is stopped and the pending timeout removed before super.onDestroy, so
		// hideControl cannot run against a destroyed screen.
		livePlayer.stop();
		livePlayer.destroyDrawingCache();
		System.gc();// 建议系统回收
		mHandler.removeMessages(MSG_TIMEOUT);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 按两次返回键退出当前播放
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first press, or a press more than 5000 ms after the last hint, only shows the
			// hint and records its time. A press within five seconds cancels that hint and closes
			// the screen.
			if (System.currentTimeMillis() - lastWatchTime > 5000) {
				toast = Toast.makeText(this, "再按一次退出播放", Toast.LENGTH_LONG);
				toast.show();
				lastWatchTime = System.currentTimeMillis();
			} else {
				toast.cancel();
				finish();
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, 0);
			int volume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			Volume_Bar.setProgress(volume);
			rlayRightBar.setVisibility(View.VISIBLE);

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, 0);
			int volume = mAudioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			Volume_Bar.setProgress(volume);

			rlayRightBar.setVisibility(View.VISIBLE);

		}
		// Returning true for every key, including ones not handled above, keeps all keys from
		// reaching the default Activity handling.
		return true;
	}
}
