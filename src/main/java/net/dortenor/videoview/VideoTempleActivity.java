/*
 * Plays a series or live programme on top of VideoPlayerActivity, building the episode list and
 * the related-item list it shows and reporting back to the screen that launched it. launcher packs
 * the programme fields into an Intent and starts this activity for a result; onCreate reads them
 * back, derives a URL template from url, builds both lists, and posts a delayed message that
 * passes them to setList. The selected episode is kept 0-based in selectpoaition and backPosition,
 * while getPlayID and record_collection exchange it 1-based with the player module. Leaving goes
 * through video_callbackFinsh or a double press of back, and both set result RESOUTRESOULT with
 * the episode position and collect state; the back path also saves a history row and a play log
 * row.
 */
package net.dortenor.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.dravator.db.entity.HistoryEntity;
import net.dravator.db.entity.VideoLogEntity;
import net.dravator.db.impl.CollectDao;
import net.dravator.db.impl.HistoryDao;
import net.dravator.db.impl.VideoLogDao;
import net.dravator.player.entity.DemandProgramListItemEntity;

import org.evlaro.widget.RequestResultInterface;

public class VideoTempleActivity extends VideoPlayerActivity implements
		VideoModule.Video_CallBackActivityStaticListener, VideoPlayerActivity.IPullMediaDataListener {

	// 节目列表点播或者直播
	private ArrayList<Object> PG_Data = null;
	private ArrayList<Object> H_S_PG_Data = null;
	private int selectpoaition = 0;// 当前选择播放的节目集数
	private int count = 0;// 节目集数总数
	private String url = "";
	private String tempulr = "";// 非直播时候不变的地址
	private int backPosition = 0;// 退出时候剧集的playid
	private final int num_more = 15;// 当前获取最新资讯的集数
	private CollectDao collectDao;
	private VideoLogDao logDao;// VideoLog(视频日志)数据库操作对象
	private long lastWatchTime;// 上一次按back键的时间
	private Toast toast;// back键提示提示
	private static final int timedelay = 0;// 获取当前节目集数的最大值
	private static final int paddingdelay = 1;// 获取当前集数的最新资讯的一拖三
	private static final int currentTimesRecorddelay = 2;// Timer记录当前时间
	/**
	 * Created anew on each confirmed back press, just before its save call.
	 */
	private static HistoryDao history;

	/**
	 * Runs on the thread that created the activity, so setList and getCurrentTime_Record are
	 * called there; the second argument of setList is 0 for the first load and 1 for the
	 * paddingdelay case.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case timedelay:
				setList(PG_Data, H_S_PG_Data, 0);
				break;
			case paddingdelay:
				setList(PG_Data, H_S_PG_Data, 1);
				break;
			case currentTimesRecorddelay:
					getCurrentTime_Record();
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * mContext must be an Activity, since it is cast to call startActivityForResult with
	 * REQUESTCODE; the result later comes back as RESOUTRESOULT.
	 */
	public static void launcher(String progId, String url, String url2, String title,
			Context mContext, Boolean mLiveType, int PgType,int mPosition,int selectpoaition,int count,Boolean isCollected) {
		Intent intent = new Intent(mContext, VideoTempleActivity.class);
		intent.putExtra("progId", progId);
		intent.putExtra("url", url);
		intent.putExtra("url2", url2);
		intent.putExtra("title", title);
		titleContent = title;//避免读取intent出现延时，使其在提前不能获取该节目
		intent.putExtra("mLiveType", mLiveType);
		intent.putExtra("pgType", PgType);
		intent.putExtra("seek_position", mPosition);
		intent.putExtra("selectpoaition", selectpoaition);
		intent.putExtra("count", count);
		intent.putExtra("isCollect", isCollected);
		((Activity) mContext).startActivityForResult(intent, RequestResultInterface.REQUESTCODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackActivityListener(this);
		// Defaults to 0, the first episode, when the launcher did not pass it.
		selectpoaition = getIntent().getIntExtra("selectpoaition", 0);
		toast = new Toast(this);
		// Starts at the launched episode and follows the one chosen later, 0-based like it.
		backPosition = selectpoaition;
		url = getIntent().getStringExtra("url");// 假设url为 .../0juli_20130228_1228824_2_HD/playlist.m3u8
		count = getIntent().getIntExtra("count", 0);
		if (!TextUtils.isEmpty(url)) {
			// Keeps the part before the first "_" and the part from the last "." on, with "_%1$s"
			// between them; for the example above this gives ".../0juli_%1$s.m3u8". A url
			// without "_" or "." leaves tempulr empty.
			if (url.contains("_") && url.contains("."))
			tempulr = url.substring(0, url.indexOf("_")) + "_%1$s"
					+ url.substring(url.lastIndexOf("."), url.length());// ...0juli_20130228_%1$s_HD/playlist.m3u8
		}
		// Strips the trailing episode suffix so getVideo_list can add its own; for example a title
		// ending in "第3集" keeps only the text before the last "第".
		if (!TextUtils.isEmpty(titleContent)) {// 本机视频时候去掉末尾的集数
			if (titleContent.contains("第"))
				titleContent = titleContent.substring(0,
						titleContent.lastIndexOf("第"));// 去除集数
		}
		// Must come after tempulr and titleContent are set above, because both lists are built
		// from them here.
		PG_Data = (ArrayList<Object>) getVideo_list(mPgType);// 根据是否取回数据去切换
		H_S_PG_Data = (ArrayList<Object>) getH_S_list();
		// The lists reach the player only after five seconds, through the timedelay case of
		// myHandler.
		myHandler.sendEmptyMessageDelayed(timedelay, 5 * 1000);
		collectDao=new CollectDao(this);
		logDao=new VideoLogDao(VideoTempleActivity.this);
	}

	/**
	 * 设置节目列表信息
	 * 
	 * @return
	 */
	public List<Object> getVideo_list(int pgtype) {

		ArrayList<Object> PG_List = new ArrayList<Object>();

		// Any pgtype other than 0 or 1 returns an empty list.
		if (pgtype == 0) {// 点播时候
			// 以下为需要加的点播数据
			if (tempulr.startsWith("file://")) {
				String url2 = getIntent().getStringExtra("url2");
				tempulr = url2.substring(0, url2.indexOf("_")) + "_%1$s"
						+ url2.substring(url2.lastIndexOf("."), url2.length());// ...0juli_20130228_%1$s_HD/playlist.m3u8
			}
			// Builds count entries, so a count of 0 gives an empty list; episode numbers are
			// 1-based, e.g. i = 0 fills "%1$s" with "1", giving ".../0juli_1.m3u8" from the
			// template ".../0juli_%1$s.m3u8".
			for (int i = 0; i < count; i++) {
				DemandProgramListItemEntity entry = new DemandProgramListItemEntity();
				entry.setVIDEO_URL(String.format(tempulr, (i + 1) + ""));// 根据格式设置
				entry.setVOD_TITLE(titleContent + "第" + (i + 1) + "集");// 构造当前集数
				PG_List.add(entry);
			}
		} else if (pgtype == 1) {// 直播时候
			// 以下数据为需要加的数据
			for (int i = 0; i < num_more; i++) {
				DemandProgramListItemEntity entry = new DemandProgramListItemEntity();
				entry.setVOD_TITLE("非诚勿扰" + i);
				entry.setPUBLISH_DATE_STR("2013-05-18期" + i);
				entry.setVIDEO_URL("http://203.0.113.10:1935/vod/mp4:vod%5c%5cvcopy%5c2013%5c02%5c28%5c0juli%5c0juli_20130228_1228824_2_HD/playlist.m3u8");// 假数据，需要更改
				PG_List.add(entry);
			}
		}
		return PG_List;
	}

	/**
	 * 设置关联推荐节目列表信息
	 * 
	 * @return
	 */
	public List<Object> getH_S_list() {

		ArrayList<Object> H_S_PG_List = new ArrayList<Object>();
		// 以下数据为需要加的数据
		for (int i = 0; i < 3; i++) {
			DemandProgramListItemEntity entry = new DemandProgramListItemEntity();
			// Each of the three entries gets the same URL, chosen by whether the programme is
			// live.
			if (mLiveType) {
				// 以下为需要加的直播数据
				entry.setVIDEO_URL("http://203.0.113.20:554/live/tv13/playlist.m3u8");// 假数据，需要更改
			} else {
				// 以下为需要加的点播数据
				entry.setVIDEO_URL("http://203.0.113.10:1935/vod/mp4:vod%5c%5cvcopy%5c2013%5c02%5c28%5c0juli%5c0juli_20130228_1228824_2_HD/playlist.m3u8");// 假数据，需要更改
			}
			H_S_PG_List.add(entry);
		}

		return H_S_PG_List;
	}

	// -------------------视频Activity上一层接口方法---------------------------------

	/**
	 * 返回 切换在线之家 返回
	 */
	@Override
	public void video_callbackFinsh(boolean isfinsh) {
		// Passing false leaves the activity running with no result set.
		if (isfinsh) {
			// 返回当前被选中的频道
			Intent intent = new Intent();
			intent.putExtra("playtime", "00:00:00");
			if (videoModule != null)
				intent.putExtra("isCollect", videoModule.getCollectCheckBox()
						.isChecked());
			// Still 0-based, so the caller receives the episode index in the same form it passed
			// as selectpoaition.
			intent.putExtra("backposition", backPosition);
			setResult(RequestResultInterface.RESOUTRESOULT, intent);
			finish();
		}
	}

	/**
	 * 分享
	 */
	@Override
	public void video_share(String station) {
		// 以下为提示使用
		Toast.makeText(VideoTempleActivity.this, station, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * 收藏/取消收藏 操作
	 */
	@Override
	public void video_collection(boolean isCollect) {
	}

	/**
	 * 切换节目
	 */
	@Override
	public void record_collection(Object obj, int playId) {
		// The player reports a 1-based playId, so playId 3 stores backPosition 2.
		backPosition = playId - 1;
	}

	@Override
	public void getMediaDataNotice() {
	}

	/**
	 * 获取当前选中播放的ID
	 */
	@Override
	public int getPlayID() {
		// 获取当前播放的播放ID
		return selectpoaition + 1;
	}

	/**
	 * 获取当前模式的状态
	 */
	@Override
	public void video_callBackActivityStatus(boolean isFull) {
	}

	@Override
	public int getTeleplayShowMode(int mPgType) {
		// Returns 1 whatever mPgType is passed.
		return 1;
	}

	/**
	 * 点按back键需要记录退出时候的当前播放时间
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.v("STEVEN", "按下的按键值" + keyCode);
		// lastWatchTime starts at 0, so the first back press always falls to the else branch,
		// shows the prompt and stamps the time; a second press within 5000 ms saves and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 需要记录用户退出时候的时间
			//点击两次退出播放和用户退出操作
			if (System.currentTimeMillis()
					- lastWatchTime <= ((5 * 1000L))) {//两次按键间隔在五秒内则退出
				//设置返回值传递记录的时间
				Intent intent = new Intent();
				String currentTime = getCurrentTime_Record();
				//如果时间为空
				if (TextUtils.isEmpty(currentTime)) currentTime = "0:00:00";
				intent.putExtra("playtime", currentTime);
				
				//点播需要记录当前的播放时间
				String progId = getIntent().getStringExtra("progId");
				// Saves the episode currently playing, including one switched to later.
				int progIndex = backPosition;//当前集数
				// The history row rebuilds the launch extras, so reopening from it can pass the
				// same fields back to launcher, with the current episode and playback time
				// replacing the originals.
				HistoryEntity entity=new HistoryEntity();
				entity.setProgId(progId);
				entity.setUrl(getIntent().getStringExtra("url"));
				entity.setTitle(getIntent().getStringExtra("title"));
				entity.setmLiveType(getIntent().getBooleanExtra("mLiveType", false));
				entity.setPgType(getIntent().getIntExtra("pgType", 0));//点播0 / 直播1
				entity.setSelectpoaition(progIndex);//0开始
				entity.setCount(getIntent().getIntExtra("count", 0));
				entity.setCollected(getIntent().getBooleanExtra("isCollect", false));
				entity.setmPosition(currentTime);
				history=new HistoryDao(VideoTempleActivity.this);
				history.save(entity);
				
               
				VideoLogEntity logEntity=new VideoLogEntity();	           
		          logEntity.setProgId(progId);;
		          // The log stores the episode 1-based, unlike the 0-based index in the history
		          // row.
		          logEntity.setProgIndex((progIndex + 1) + "");
				logEntity.setTime(currentTime);
				logDao.save(logEntity);//记录视频播放日志
				//收藏
				if (videoModule != null)
					intent.putExtra("isCollect", videoModule.getCollectCheckBox()
							.isChecked());
				setResult(RequestResultInterface.RESOUTRESOULT, intent);
				// 如果按快了，则将toast中显示的销毁掉，免占用资源
				toast.cancel();
				finish();
			} else {
				// 这个toast解析就是防止，用户多点击了返回按钮，则自己退出
				Toast.makeText(this, "再按一次退出播放", Toast.LENGTH_LONG).show();
				lastWatchTime = System.currentTimeMillis();
			}
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			videoModule.volumeOnkeyDown();
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			videoModule.volumeOnkeyUp();
		}
		// Every key is reported as handled, so no key, including back and volume, falls through to
		// the default Activity behaviour.
		return true;
	}

}
