/*
 * Drives the offline-download flow end to end under Robolectric. Episodes are picked on
 * VideoCacheActivity, and the engine behind DownloadUtils and DownExecutorService fetches them
 * from the app host's server into files whose rows DownLoadDao keeps. VideoDownLoadNewActivity and
 * the download module's screens then show, pause, play and delete those downloads. Every test
 * shares the engine's static state, so setUp clears it and installs a fresh DAO, and tearDown
 * releases any held media answer and drains the executor. Downloads run on worker threads, so the
 * tests poll the DAO with waitFor and advance the main looper by hand with tick and
 * AppHost.settle.
 */
package com.zenvelio.hubei.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrivia.hubei.order.NetworkStateUrlConnection;
import com.ralrivia.hubei.order.OrderRelationInfo;
import com.ralrivia.org.utils.NetWorkStateReceiver;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;

import net.dortenor.videoview.VideoTempleActivity;
import net.dravator.db.entity.DownLoadEntity;
import net.dravator.db.entity.VideoDetialEntity;
import net.dravator.db.impl.DownLoadDao;
import net.dravator.download.ConllectRecordsActivity;
import net.dravator.download.MainActivity;
import net.dravator.download.service.DownExecutorService;
import net.dravator.download.utils.DownRunnable;
import net.dravator.download.utils.DownloadUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Offline downloads (VideoCacheActivity, the engine, VideoDownLoadNewActivity) and the download module's screens. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	/**
	 * Media URL prefix; view tags are this plus programme id, underscore, episode and ".mp4", as
	 * bar() and the label lookup rebuild them.
	 */
	private static final String VOD = "http://media.example/vod/p";
	/**
	 * Full served length, 256 KB; a held answer stops at 65536 bytes, a quarter of it, which gives
	 * the progress of 25 and the 0.06MB/0.25MB label (65536 / 1048576 ≈ 0.06, 262144 / 1048576 =
	 * 0.25).
	 */
	private static final int SIZE = 262144;
	/**
	 * Created per test and handed to DownloadUtils, so the engine writes the same rows the
	 * assertions read.
	 */
	private DownLoadDao dao;

	@Before
	public void setUp() throws Exception {
		// Set before any download starts, so every finished file should end at SIZE bytes.
		AppHost.server().data.addProperty("mediaSize", SIZE);
		AppHost.network(true);
		// the engine's statics outlive the test that filled them
		setStatic(DownloadUtils.class, "baseDao", null);
		// Reset along with the engine's other statics so no network state from a previous test
		// carries over.
		setStatic(NetworkStateUrlConnection.class, "networkinfo", null);
		DownloadUtils.downList.clear();
		DownloadUtils.threads.clear();
		DownloadUtils.setCurrentInfo(null);
		// Installed only after the old DAO has been dropped from the static field.
		dao = new DownLoadDao(RuntimeEnvironment.getApplication());
		DownloadUtils.setBaseDao(dao);
	}

	@After
	public void tearDown() throws Exception {
		// Releases a stalled media answer first, so a running worker can finish its read before
		// its task is removed.
		if (AppHost.server.mediaHold != null) {
			AppHost.server.mediaHold.countDown();
			AppHost.server.mediaHold = null;
		}
		// Iterates over a copy so removing tasks cannot disturb the loop over threads.
		for (DownRunnable r : new ArrayList<DownRunnable>(DownloadUtils.threads.values())) {
			DownExecutorService.getInstance().deleteTask(r);
		}
		// An empty task, waited on for up to 20 s, returns only once the executor reaches it, so
		// work queued ahead has been taken up before the next test resets the statics.
		DownExecutorService.getInstance().mExecutorService.submit(() -> { }).get(20, TimeUnit.SECONDS);
	}

	@Test
	public void twoChosenEpisodesDownloadInTurnWithProgressThenPlayAndDelete() throws Exception {
		// Holds the first episode's answer at 64 KB so it stays in progress while the page is
		// checked.
		CountDownLatch first = hold();
		choose("101", 1, 2);
		// Only episode 1 runs; episode 2 stays at 0 bytes until the first is done.
		waitFor(() -> row("1").getDownSize() == 65536);
		VideoDownLoadNewActivity manager = AppHost.launch(VideoDownLoadNewActivity.class, new Intent());
		ListView downloading = (ListView) manager.findViewById(R.id.lv_downloading);
		// One poll tick fills the progress bars from the engine's current info.
		tick();
		assertEquals(25, bar(downloading, "101_1").getProgress());
		// Expects the running row's label, its size as 0.06MB of 0.25MB, and the waiting label of
		// the second row.
		assertTrue(AppHost.texts(downloading).containsAll(List.of("正在下载", "0.06MB/0.25MB", "等待下载")));
		assertEquals(0, row("2").getDownSize());

		// Holding again before releasing the first catches episode 2's answer, which begins only
		// after episode 1 ends.
		CountDownLatch second = hold();
		first.countDown();
		// a finished download stays current for 1.5 s, so the page's poll sees it end
		waitFor(() -> DownloadUtils.getCurrentInfo().getItemState() == 3);
		tick();
		// Once the poll has seen the finish, the finished row's bar is gone from the downloading
		// list.
		assertNull(bar(downloading, "101_1"));
		waitFor(() -> state("1") == 3 && row("2").getDownSize() == 65536);
		tick();
		assertEquals(25, bar(downloading, "101_2").getProgress());
		second.countDown();
		waitFor(() -> state("2") == 3);
		// Both files must hold exactly SIZE bytes in the served pattern.
		for (String n : new String[] { "1", "2" }) {
			assertMedia(new File(row(n).getItemCachePath()), SIZE);
		}

		// The downloaded tab lists both finished episodes by title.
		manager.findViewById(R.id.tv_downloaded).performClick();
		AppHost.settle();
		ListView downloaded = (ListView) manager.findViewById(R.id.lv_downloaded);
		assertTrue(AppHost.texts(downloaded).containsAll(List.of("楚宫长歌 第1集", "楚宫长歌 第2集")));
		clickRow(downloaded, 0);
		Intent play = AppHost.nextStarted();
		assertEquals(VideoTempleActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("file://" + row("1").getItemCachePath(), play.getStringExtra("url"));

		File file1 = new File(row("1").getItemCachePath());
		// Edit mode, mark the first row, delete the marked rows: that file and its DAO row go,
		// episode 2 and its file stay.
		manager.findViewById(R.id.btnRight).performClick();
		downloaded.getChildAt(0).findViewById(R.id.iv_editState).performClick();
		manager.findViewById(R.id.tvDeleteAll).performClick();
		AppHost.settle();
		assertFalse(file1.exists());
		assertNull(row("1"));
		assertTrue(new File(row("2").getItemCachePath()).exists());
		assertEquals(1, downloaded.getAdapter().getCount());
	}

	@Test
	public void pauseKeepsPartFileAndResumeFinishesWithRange() throws Exception {
		// Stalls the answer at 64 KB so the pause lands mid-download.
		CountDownLatch line = hold();
		choose("103", 1);
		waitFor(() -> row("1").getDownSize() == 65536);
		VideoDownLoadNewActivity manager = AppHost.launch(VideoDownLoadNewActivity.class, new Intent());
		ListView list = (ListView) manager.findViewById(R.id.lv_downloading);
		// The state label is tagged "downState" plus the full episode URL.
		TextView label = (TextView) list.findViewWithTag("downState" + VOD + "103_1.mp4");
		assertEquals("正在下载", label.getText().toString());
		// Tapping the running row pauses it; the label changes at once, before the worker has
		// stopped.
		clickRow(list, 0);
		assertEquals("暂停中", label.getText().toString());
		// Releasing the stall lets the worker notice the pause and reach state 5, keeping the 64
		// KB part file.
		line.countDown();
		waitFor(() -> state("1") == 5);
		File file = new File(row("1").getItemCachePath());
		assertEquals(65536, row("1").getDownSize());
		assertEquals(65536, file.length());

		// A second tap on the same row resumes it.
		clickRow(list, 0);
		assertEquals("正在下载", label.getText().toString());
		waitFor(() -> state("1") == 3);
		// The resumed request asks only for the rest, from the 65536 bytes already on disk to
		// SIZE, and the joined file still matches byte for byte.
		assertTrue(AppHost.server().ranges.contains("/vod/p103_1.mp4 bytes=65536-" + SIZE));
		assertMedia(file, SIZE);
	}

	@Test
	public void onMobileDataChoiceIsQueuedNotStartedAndCachedEpisodeRefused() throws Exception {
		// With AppHost.network(false), which this test treats as mobile data, the choice is stored
		// but not started.
		AppHost.network(false);
		choose("102", 1);
		// Waiting for an empty executor task shows nothing ran: no bytes and no cache path.
		DownExecutorService.getInstance().mExecutorService.submit(() -> { }).get(5, TimeUnit.SECONDS);
		assertEquals(0, row("1").getDownSize());
		assertNull(row("1").getItemCachePath());

		VideoCacheActivity again = open("102");
		// The queued episode 1 is drawn in a different colour from episode 2, which was never
		// chosen.
		assertEquals(Color.parseColor("#fb6e00"), cell(again, 1).getCurrentTextColor());
		assertEquals(Color.parseColor("#79787d"), cell(again, 2).getCurrentTextColor());
		// Choosing the queued episode again closes the screen without adding a second row.
		cell(again, 1).performClick();
		again.findViewById(R.id.tvCache).performClick();
		assertTrue(again.isFinishing());
		assertEquals(1, dao.findById("102").size());

		VideoDownLoadNewActivity manager = AppHost.launch(VideoDownLoadNewActivity.class, new Intent());
		// The queued episode appears as paused in the manager.
		assertTrue(AppHost.texts(manager.findViewById(R.id.lv_downloading)).contains("暂停中"));
	}

	@Test
	public void switchFromWifiToMobilePausesRunningDownload() throws Exception {
		// Stalls at 64 KB so a download is still running when the connection changes.
		CountDownLatch line = hold();
		VideoCacheActivity screen = choose("104", 1);
		waitFor(() -> row("1").getDownSize() == 65536);
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// a Wi-Fi-only device reports no mobile network, and the download goes on
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		new NetWorkStateReceiver(new OrderRelationInfo()).onReceive(screen, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertFalse(DownloadUtils.threads.isEmpty());
		// Wi-Fi disconnected and mobile connected is the switch the receiver reacts to.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		AppHost.network(false);
		// With an order whose isOrder is "-1", the receiver removes every running thread.
		OrderRelationInfo order = new OrderRelationInfo();
		order.setIsOrder("-1");
		new NetWorkStateReceiver(order).onReceive(screen, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(DownloadUtils.threads.isEmpty());
		// Releasing the stall lets the worker end at state 5 with only the 64 KB it had.
		line.countDown();
		waitFor(() -> state("1") == 5);
		assertEquals(65536, new File(row("1").getItemCachePath()).length());
	}

	@Test
	public void moduleScreenDownloadsItsListAndRecordsShowIt() throws Exception {
		ConllectRecordsActivity records = AppHost.launch(ConllectRecordsActivity.class, new Intent());
		// With no download rows yet, the records screen shows its prompt view.
		assertEquals(View.VISIBLE, records.findViewById(R.id.layPrompt).getVisibility());

		MainActivity module = AppHost.launch(MainActivity.class, new Intent());
		ListView list = (ListView) module.findViewById(R.id.listView_video);
		// Tapping the first video checks it and queues it, and its row finishes with the first
		// video's address.
		clickRow(list, 0);
		assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.video_check)).isChecked());
		waitFor(() -> dao.findAll().get(0).getItemState() == 3);
		DownLoadEntity done = dao.findAll().get(0);
		assertEquals("http://203.0.113.10:8001/media/dsj/wlwz_1.mp4", done.getItemUrl());
		assertMedia(new File(done.getItemCachePath()), SIZE);
		// Relaunching rebuilds the checks from the DAO: the downloaded video is checked, the
		// second is not.
		module = AppHost.launch(MainActivity.class, new Intent());
		list = (ListView) module.findViewById(R.id.listView_video);
		assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.video_check)).isChecked());
		assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.video_check)).isChecked());
		// Tapping an already recorded video only shows a toast and adds no row.
		clickRow(list, 0);
		assertEquals("已添加到下载队里", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dao.findAll().size());
		// The second video becomes a second row and finishes too.
		clickRow(list, 1);
		waitFor(() -> dao.findAll().size() == 2 && dao.findAll().get(1).getItemState() == 3);

		// the title-bar button opens the records
		((ViewGroup) list.getParent()).getChildAt(0).performClick();
		// Launches the records screen with the intent the title-bar tap started.
		records = AppHost.launch(ConllectRecordsActivity.class, AppHost.nextStarted());
		assertEquals(View.GONE, records.findViewById(R.id.layPrompt).getVisibility());
		assertTrue(AppHost.texts(records).containsAll(List.of("下载记录", "威廉王子第1集", "威廉王子第2集")));
		// The right title button turns on deletion; each row delete removes its file and row, and
		// deleting the last brings the prompt back.
		records.findViewById(R.id.btnTitleRight).performClick();
		ListView rows = (ListView) records.findViewById(R.id.lvAppListView);
		AppHost.settle();
		rows.getChildAt(0).findViewById(R.id.ivItemDelete).performClick();
		AppHost.settle();
		assertFalse(new File(done.getItemCachePath()).exists());
		assertFalse(AppHost.texts(records).contains("威廉王子第1集"));
		assertTrue(AppHost.texts(records).contains("威廉王子第2集"));
		assertEquals(1, dao.findAll().size());
		rows.getChildAt(0).findViewById(R.id.ivItemDelete).performClick();
		AppHost.settle();
		assertEquals(View.VISIBLE, records.findViewById(R.id.layPrompt).getVisibility());
		assertTrue(dao.findAll().isEmpty());
	}

	/** Opens the episode choice the way the detail page does: its GetProgDetail entity under "entity". */
	private static VideoCacheActivity open(String progId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("progid", progId);
		map.put("JsonStrParam", UIApplication.getAppInstance_2().getRequestStrParams());
		VideoDetialEntity entity = (VideoDetialEntity) WebRequestDataUtil.getInstance()
				.getWebServiceData(map, VideoDetialEntity.class, "GetProgDetail", "").get(0);
		return AppHost.launch(VideoCacheActivity.class, new Intent().putExtra("entity", entity));
	}

	private static TextView cell(VideoCacheActivity screen, int episode) {
		// Episode n is grid child n - 1, so only episodes laid out in the grid can be reached.
		return (TextView) ((GridView) screen.findViewById(R.id.gv_cache)).getChildAt(episode - 1).findViewById(R.id.tv_choice_num);
	}

	/**
	 * Taps the episodes on a fresh choice screen, then the cache button, and settles the main
	 * looper so its handlers run.
	 */
	private static VideoCacheActivity choose(String progId, int... episodes) {
		VideoCacheActivity screen = open(progId);
		for (int n : episodes) {
			cell(screen, n).performClick();
		}
		screen.findViewById(R.id.tvCache).performClick();
		AppHost.settle();
		return screen;
	}

	/** Media answers begun from now on stall after 64 KB until the latch is counted down. */
	private static CountDownLatch hold() throws Exception {
		// Stores the latch on the server and returns it; tearDown counts it down if the test did
		// not.
		return AppHost.server().mediaHold = new CountDownLatch(1);
	}

	/** One tick of the downloading page's one-second progress poll. */
	private static void tick() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static ProgressBar bar(ListView list, String file) {
		return (ProgressBar) list.findViewWithTag("progress" + VOD + file + ".mp4");
	}

	/**
	 * Looks the row up by episode index, reading the database on each call so waitFor sees fresh
	 * values; null once the row is deleted.
	 */
	private DownLoadEntity row(String index) {
		for (DownLoadEntity e : dao.findAll()) {
			if (index.equals(e.getProgIndex())) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Throws NullPointerException if the row has been deleted.
	 */
	private int state(String index) {
		return row(index).getItemState();
	}

	private static void clickRow(ListView list, int position) {
		// Goes through the list's item-click path with the adapter's id, then settles so the
		// handlers run.
		list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
		AppHost.settle();
	}

	/**
	 * Polls every 10 ms for up to 20 s and fails with "timed out"; needed because downloads end on
	 * other threads.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** The stand-in's media byte i is i % 251. */
	private static void assertMedia(File file, int size) throws Exception {
		byte[] bytes = Files.readAllBytes(file.toPath());
		assertEquals(size, bytes.length);
		for (int i = 0; i < size; i++) {
			// Values run 0 to 250 and wrap, so byte 251 is 0 again; the cast matters because 250
			// is stored as the signed byte -6.
			assertEquals((byte) (i % 251), bytes[i]);
		}
	}

	/**
	 * Sets a private static field by reflection; a null value clears it.
	 */
	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		java.lang.reflect.Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
