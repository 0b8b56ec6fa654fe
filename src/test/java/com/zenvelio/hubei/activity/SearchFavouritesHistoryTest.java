/*
 * Drives the search, search-history, favourites and watch-history screens under Robolectric. It
 * checks what each screen shows, which activity each tap starts and with which extras, and what
 * ends up in CollectDao and HistoryDao. An intent a screen starts is read back with
 * AppHost.nextStarted and often launched in turn, so each test follows a user's path. Lists fill
 * in asynchronously, so assertShows and click wait through AppHost.await before acting.
 */
package com.zenvelio.hubei.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonElement;
import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.SearchKeyInfo;

import net.dortenor.videoview.VideoPlayerActivity;
import net.dortenor.videoview.VideoTempleActivity;
import net.dravator.db.entity.HistoryEntity;
import net.dravator.db.entity.VideoDetialEntity;
import net.dravator.db.impl.CollectDao;
import net.dravator.db.impl.HistoryDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;

/** Search with its history, favourites, watch history. */
@RunWith(RobolectricTestRunner.class)
public class SearchFavouritesHistoryTest {

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.network(true);
	}

	@Test
	public void typedKeyListsMatchingProgrammesAndIsKept() throws Exception {
		// Expected results are the programme names that contain the key, read from the server data
		// rather than written out, so the test follows changes to that data.
		List<String> matching = new ArrayList<String>();
		for (JsonElement p : AppHost.server().data.getAsJsonArray("programmes")) {
			String name = p.getAsJsonObject().get("progName").getAsString();
			if (name.contains("江城")) {
				matching.add(name);
			}
		}
		SearchActivity search = AppHost.launch(SearchActivity.class, new Intent());
		// These keys must already show before anything is typed.
		assertShows(search, Arrays.asList("楚宫", "江城", "新闻", "长江"));
		((EditText) search.findViewById(R.id.etxtSearch)).setText("江城");
		search.findViewById(R.id.btnSearchIcon).performClick();
		// The started intent is taken back here and launched by hand on the next step.
		Intent open = AppHost.nextStarted();
		assertEquals("江城", open.getStringExtra("searchKey"));

		Activity results = AppHost.launch(SearchResultActivity.class, open);
		// size() is read before the add, so only names are counted: with two matching names the
		// list gains "共搜索到结果：2条".
		matching.add("共搜索到结果：" + matching.size() + "条");
		assertShows(results, matching);
		// click climbs from the text to its nearest clickable ancestor, and 102 is the progId
		// expected for that programme.
		click(results.getWindow().getDecorView(), "江城往事");
		assertEquals("102", AppHost.nextStarted().getStringExtra("intProgId"));

		SearchActivity again = AppHost.launch(SearchActivity.class, new Intent());
		// A fresh screen lists the key only if the search stored it; the exact one-element list
		// also needs the history to start empty in each test.
		assertEquals(Arrays.asList("江城"), history(again));
	}

	@Test
	public void emptyKeySearchesNothing() {
		SearchActivity search = AppHost.launch(SearchActivity.class, new Intent());
		search.findViewById(R.id.btnSearchIcon).performClick();
		assertNull(AppHost.nextStarted());
		assertEquals(View.VISIBLE, search.findViewById(R.id.txtPrompt).getVisibility());
	}

	@Test
	public void historyKeepsTheLatestFifteenAndClearsAfterConfirmation() {
		SearchActivity search = AppHost.launch(SearchActivity.class, new Intent());
		EditText key = (EditText) search.findViewById(R.id.etxtSearch);
		// Sixteen keys, one more than the fifteen kept, so key1 must fall out, leaving key16 down
		// to key2.
		for (int i = 1; i <= 16; i++) {
			key.setText("key" + i);
			key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		}
		search = AppHost.launch(SearchActivity.class, new Intent());
		List<String> kept = history(search);
		assertEquals(15, kept.size());
		assertEquals("key16", kept.get(0));
		assertFalse(kept.contains("key1"));

		search.findViewById(R.id.ibtnClearHistory).performClick();
		((android.app.AlertDialog) AppHost.latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
		assertEquals(View.VISIBLE, search.findViewById(R.id.txtPrompt).getVisibility());
		assertTrue(history(AppHost.launch(SearchActivity.class, new Intent())).isEmpty());
	}

	@Test
	public void favouritesShowAndAreDeletedInEditModeOneOrAll() {
		// The detail screen's collect button stores the programme's detail in CollectDao.
		CollectDao dao = new CollectDao(RuntimeEnvironment.getApplication());
		// Favourites are stored straight through the DAO with URLs built in a fixed way, so the
		// play intent's url can be checked exactly.
		for (String[] p : new String[][] { { "101", "楚宫长歌" }, { "105", "大明王朝" } }) {
			VideoDetialEntity favourite = new VideoDetialEntity();
			favourite.setProgId(p[0]);
			favourite.setProgName(p[1]);
			favourite.setVideoUrl("http://media.example/vod/p" + p[0] + "_1.mp4");
			dao.save(favourite);
		}
		// listed as downloads, a record plays its own video
		Activity downloads = AppHost.launch(CollectRecordsActivity.class, new Intent().putExtra("dataType", "video_download"));
		click(downloads.getWindow().getDecorView(), "大明王朝");
		Intent play = AppHost.nextStarted();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://media.example/vod/p105_1.mp4", play.getStringExtra("url"));

		UserCenterActivity centre = AppHost.launch(UserCenterActivity.class, new Intent());
		centre.findViewById(R.id.rayCollection).performClick();
		// The user centre's collection entry starts the favourites screen, and its intent is
		// launched as sent.
		Activity favourites = AppHost.launch(CollectRecordsActivity.class, AppHost.nextStarted());
		assertShows(favourites, Arrays.asList("楚宫长歌", "大明王朝"));

		// btnRight turns on edit mode, where a row click picks the row, and tvDeleteAll removes
		// only the picked rows: 101 is gone and 105 stays.
		favourites.findViewById(R.id.btnRight).performClick();
		AppHost.settle();
		click(favourites.getWindow().getDecorView(), "楚宫长歌");
		favourites.findViewById(R.id.tvDeleteAll).performClick();
		AppHost.await(() -> !AppHost.texts(favourites).contains("楚宫长歌"));
		assertEquals(Arrays.asList(false, true), Arrays.asList(dao.containById("101"), dao.containById("105")));

		// tvSelectAll picks every row left, and deleting them must leave uiNotDataView showing.
		favourites.findViewById(R.id.tvSelectAll).performClick();
		AppHost.settle();
		favourites.findViewById(R.id.tvDeleteAll).performClick();
		AppHost.await(() -> favourites.findViewById(R.id.uiNotDataView).getVisibility() == View.VISIBLE);
		assertFalse(dao.containById("105"));
		assertFalse(AppHost.texts(favourites).contains("大明王朝"));
	}

	@Test
	public void watchedProgrammeShowsUnderTodayPlaysFromItsResumePointAndIsDeleted() {
		// 65000 ms is 1 min 5 s, which is shown as 0:01:05 and sent as seek_position 65, in
		// seconds.
		watch("楚宫长歌", 65000);
		Activity history = openHistory();
		assertShows(history, Arrays.asList("今天", "楚宫长歌", "上次观看到0:01:05"));
		history.findViewById(R.id.iv_operate).performClick();
		Intent play = AppHost.nextStarted();
		assertEquals(VideoTempleActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(65, play.getIntExtra("seek_position", -1));

		history.findViewById(R.id.btnRight).performClick();
		AppHost.settle();
		history.findViewById(R.id.iv_operate).performClick();
		history.findViewById(R.id.tvDeleteAll).performClick();
		AppHost.await(() -> history.findViewById(R.id.iv_no_history).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, history.findViewById(R.id.iv_no_history).getVisibility());
		assertTrue(new HistoryDao(history).findAll().isEmpty());
	}

	@Test
	public void selectAllAfterOnePickDeletesTheWholeHistory() {
		watch("楚宫长歌", 1000);
		watch("大明王朝", 2000);
		Activity history = openHistory();
		history.findViewById(R.id.btnRight).performClick();
		AppHost.settle();
		history.findViewById(R.id.iv_operate).performClick();
		// Select all after one row is already picked must still cover both rows, as the empty
		// history afterwards shows.
		history.findViewById(R.id.tvSelectAll).performClick();
		history.findViewById(R.id.tvDeleteAll).performClick();
		AppHost.await(() -> history.findViewById(R.id.iv_no_history).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, history.findViewById(R.id.iv_no_history).getVisibility());
		assertTrue(new HistoryDao(history).findAll().isEmpty());
	}

	@Test
	public void deletingOneLeavesTheOthersUnderTheirDays() {
		watch("大明王朝", 2000);
		// The earlier one was watched yesterday.
		HistoryDao dao = new HistoryDao(RuntimeEnvironment.getApplication());
		HistoryEntity earlier = dao.findById("105");
		// The record is keyed by progId 105, and its time is moved exactly 86400000 ms, or 24
		// hours, back in the format used here.
		earlier.setDateTime(new SimpleDateFormat("MM'月'dd'日' HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L)));
		// The record is deleted and inserted again instead of updated, with the writable database
		// opened around the insert.
		dao.del("105");
		dao.startWritableDatabase(false);
		dao.insert(earlier, false);
		dao.closeDatabase(false);
		// Watched after the rewrite, so 楚宫长歌 is the only entry for today.
		watch("楚宫长歌", 1000);
		Activity history = openHistory();
		assertShows(history, Arrays.asList("今天", "楚宫长歌", "昨天", "大明王朝"));
		history.findViewById(R.id.btnRight).performClick();
		AppHost.settle();
		// The first iv_operate belongs to 楚宫长歌 under 今天, and deleting it must also drop the
		// emptied 今天 heading.
		history.findViewById(R.id.iv_operate).performClick();
		history.findViewById(R.id.tvDeleteAll).performClick();
		AppHost.await(() -> !AppHost.texts(history).contains("楚宫长歌"));
		assertShows(history, Arrays.asList("昨天", "大明王朝"));
		assertFalse(AppHost.texts(history).contains("今天"));
	}

	/** Plays the programme from a subject's list, lets it run to positionMs and backs out of the player twice. */
	private static void watch(String progName, int positionMs) {
		Activity subject = AppHost.launch(FragmentActivity.class, new Intent().putExtra("kindType", "3").putExtra("typeId", "7001"));
		click(subject.getWindow().getDecorView(), progName);
		// The programme click starts the player, which is launched here so the position can be set
		// on its VideoView.
		Activity player = AppHost.launch(VideoTempleActivity.class, AppHost.nextStarted());
		((VideoView) player.findViewById(R.id.videoPlayer)).seekTo(positionMs);
		for (int i = 0; i < 2; i++) {
			player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
		assertTrue(player.isFinishing());
	}

	/** The watch history as the home header's history button opens it. */
	private static Activity openHistory() {
		return AppHost.launch(HistoryActivity.class, new Intent().putExtra("back_title", "首页")
				.putExtra("titleName", "观看历史").putExtra("dataType", "video_watch"));
	}

	/** The past searches the history grid holds, newest first. */
	private static List<String> history(SearchActivity search) {
		// Items come from the adapter rather than from views, so rows that are not laid out still
		// count.
		Adapter adapter = ((AdapterView<?>) search.findViewById(R.id.gridHistory)).getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.add(((SearchKeyInfo) adapter.getItem(i)).getKeyName());
		}
		return out;
	}

	private static void assertShows(Activity screen, List<String> texts) {
		// Waits for every text first, then asserts with the texts on screen as the failure
		// message.
		AppHost.await(() -> AppHost.texts(screen).containsAll(texts));
		assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).containsAll(texts));
	}


	private static void click(View root, String text) {
		AppHost.await(() -> AppHost.find(root, text) != null);
		View found = AppHost.find(root, text);
		assertNotNull(text, found);
		// Text views often have no listener, so the walk up the parents clicks the first ancestor
		// that has one.
		for (View v = found; v != null; v = (View) v.getParent()) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
		}
		fail("nothing to click for " + text);
	}

}
