/*
 * Reads its start-up options from the launching intent, wires every control to itself and starts
 * playback in onCreate; a runnable reposted each second then moves the seek bar and clock until
 * onDestroy removes it. The seek bar works in milliseconds, its maximum set to the duration once
 * the media is prepared. The play check box is the single play/pause switch: completion and
 * onPause go through it, and its listener starts or pauses the VideoView.
 */
package net.dortenor.videoview;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenvelio.hubei.R;

import java.util.ArrayList;
import java.util.Locale;

import net.dravator.player.entity.DemandProgramListItemEntity;

/**
 * The project's own player: plays the intent's "url" ("videoUrl" when "webLoad" is set) with the
 * system VideoView from "seek_position" seconds and reports its controls to the listener set with
 * setBackActivityListener.
 */
public class VideoPlayerActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
		AdapterView.OnItemClickListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	/** The host is told when the list it gave is empty, so it can fetch the programmes. */
	public interface IPullMediaDataListener {
		void getMediaDataNotice();
	}

	/** Title shown in the player; launchers set it before starting. */
	public static String titleContent;
	/** 0 on demand, 1 live. */
	protected int mPgType;
	protected boolean mLiveType;
	protected VideoModule videoModule;
	/**
	 * Null until the host calls setBackActivityListener; every report checks for null first, and
	 * back falls back to finish.
	 */
	private VideoModule.Video_CallBackActivityStaticListener backListener;
	private VideoView videoView;
	private View progressBar;
	private TextView txtPlayTitle;
	private TextView txtPlayTime;
	private TextView txtTotalTime;
	private SeekBar seekBar;
	private CheckBox checkPlaying;
	private ListView listView;

	/**
	 * Runs on the UI thread through the VideoView's queue and reposts itself each second, so seek
	 * bar and clock follow playback.
	 */
	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			seekBar.setProgress(videoView.getCurrentPosition());
			txtPlayTime.setText(getCurrentTime_Record());
			videoView.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_video_activity_layout);
		Intent intent = getIntent();
		mPgType = intent.getIntExtra("pgType", 0);
		mLiveType = intent.getBooleanExtra("mLiveType", false);
		videoModule = new VideoModule(this);
		// Set before its listener is attached, so the initial state is not reported to the host as
		// a change.
		videoModule.getCollectCheckBox().setChecked(intent.getBooleanExtra("isCollect", false));
		videoModule.getCollectCheckBox().setOnCheckedChangeListener(this);
		videoView = (VideoView) findViewById(R.id.videoPlayer);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		progressBar = findViewById(R.id.progressBar);
		txtPlayTitle = (TextView) findViewById(R.id.txtPlayTitle);
		txtPlayTitle.setText(titleContent);
		txtPlayTime = (TextView) findViewById(R.id.txtPlayTime);
		txtTotalTime = (TextView) findViewById(R.id.txtTotalTime);
		seekBar = (SeekBar) findViewById(R.id.seekkBarProgress);
		seekBar.setOnSeekBarChangeListener(this);
		checkPlaying = (CheckBox) findViewById(R.id.checkPlaying);
		listView = (ListView) findViewById(R.id.listView_video);
		listView.setOnItemClickListener(this);
		findViewById(R.id.btnPlayerBack).setOnClickListener(this);
		findViewById(R.id.ibtnshare).setOnClickListener(this);
		((CheckBox) findViewById(R.id.checkBoxPlayerScale)).setOnCheckedChangeListener(this);

		String url = intent.getBooleanExtra("webLoad", false) ? intent.getStringExtra("videoUrl")
				: intent.getStringExtra("url");
		// play ticks the play box before its listener is attached below, so the first start is not
		// issued a second time.
		play(url, intent.getIntExtra("seek_position", 0));
		checkPlaying.setOnCheckedChangeListener(this);
		videoView.post(progressUpdater);
	}

	private void play(String url, int seconds) {
		// A null or empty URL does nothing, leaving any earlier video in place.
		if (TextUtils.isEmpty(url))
			return;
		progressBar.setVisibility(View.VISIBLE);
		videoView.setVideoURI(Uri.parse(url));
		// Seconds become milliseconds: 90 seconds seeks to 90000 ms.
		videoView.seekTo(seconds * 1000);
		videoView.start();
		// Keeps the play box in step with playback; once onCreate has set its listener, ticking it
		// also reaches onCheckedChanged, which calls start again.
		checkPlaying.setChecked(true);
	}

	public void setBackActivityListener(VideoModule.Video_CallBackActivityStaticListener listener) {
		backListener = listener;
	}

	/**
	 * Fills the programme list: mode 0 shows the episodes, mode 1 the recommendations. The host's
	 * show mode decides whether the list is visible.
	 */
	public void setList(ArrayList<Object> episodes, ArrayList<Object> recommended, int mode) {
		ArrayList<Object> items = mode == 0 ? episodes : recommended;
		listView.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_activated_1, items));
		// Without a host the list is filled, but its visibility and checked row stay as they were.
		if (backListener == null)
			return;
		listView.setVisibility(backListener.getTeleplayShowMode(mPgType) == 1 ? View.VISIBLE : View.GONE);
		// An empty list asks the host for data; otherwise the playing entry is checked by
		// converting its 1-based number, so play ID 3 checks row 2.
		if (items.isEmpty())
			backListener.getMediaDataNotice();
		else
			listView.setItemChecked(backListener.getPlayID() - 1, true);
	}

	/** The play position as "H:MM:SS". */
	public String getCurrentTime_Record() {
		return formatTime(videoView.getCurrentPosition());
	}

	private static String formatTime(int ms) {
		// Negative positions show as 0:00:00; 3725000 ms is 3725 s, giving 1 hour, 62 % 60 = 2
		// minutes and 5 seconds, shown as 1:02:05.
		int seconds = Math.max(ms, 0) / 1000;
		return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		progressBar.setVisibility(View.GONE);
		seekBar.setMax(videoView.getDuration());
		txtTotalTime.setText(formatTime(videoView.getDuration()));
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Unticks the play box, whose listener then pauses the finished video.
		checkPlaying.setChecked(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnPlayerBack) {
			if (backListener != null)
				backListener.video_callbackFinsh(true);
			else
				finish();
		} else if (backListener != null) {
			backListener.video_share(txtPlayTitle.getText().toString());
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.checkPlaying:
			if (isChecked)
				videoView.start();
			else
				videoView.pause();
			break;
		case R.id.checkBoxPlayerScale:
			if (isChecked)
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			else
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			if (backListener != null)
				backListener.video_callBackActivityStatus(isChecked);
			break;
		// The remaining box wired to this listener is the collect box.
		default:
			if (backListener != null)
				backListener.video_collection(isChecked);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items must be DemandProgramListItemEntity objects, or the cast throws; the title shown
		// is the item's toString.
		DemandProgramListItemEntity entity = (DemandProgramListItemEntity) parent.getItemAtPosition(position);
		txtPlayTitle.setText(entity.toString());
		play(entity.getVIDEO_URL(), 0);
		// The host gets the entry with its 1-based number, the same numbering getPlayID returns to
		// setList.
		if (backListener != null)
			backListener.record_collection(entity, position + 1);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// Without the check, each progress update from the runnable would also call seekTo.
		if (fromUser)
			videoView.seekTo(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		checkPlaying.setChecked(false);
	}

	@Override
	protected void onDestroy() {
		// The updater is removed before playback stops, so it never reads a stopped VideoView.
		videoView.removeCallbacks(progressUpdater);
		videoView.stopPlayback();
		super.onDestroy();
	}
}
