/*
 * Drives the older screens under Robolectric and checks what each tap starts through
 * assertStarted, which takes the next intent from AppHost and compares its component class. row,
 * items and labels count adapter positions without ListView header rows so the numbers match what
 * the user sees. labels and assertStarted are package-visible and also used by MicroUploadTest.
 */
package com.zenvelio.hubei.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrivia.org.adv.AdvertControlView;
import com.ralrivia.org.player.LivePlayerActivity;
import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The older home, more and handbook screens, programme grid, news and old live lists. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.network(true);
	}

	@Test
	public void indexShowsBarBannerAndSectionsAndOpensWhatItNames() {
		IndexActivity a = AppHost.launch(IndexActivity.class, new Intent());
		View bar = a.findViewById(R.id.indexLandBar);
		assertTrue(AppHost.texts(bar).containsAll(Arrays.asList("直播", "电视剧", "微视频", "企业专区", "城市风采")));
		assertTrue(AppHost.texts(a.findViewById(R.id.indexHScrollView)).containsAll(
				Arrays.asList("直播", "湖北卫视", "电视剧", "楚宫长歌", "新闻", "湖北新闻联播")));
		assertEquals(3, ((AdvertControlView) a.findViewById(R.id.advertControlView)).getAdvertAdapter().getCount());
		assertEquals(AppHost.server.data.get("notice").getAsString(),
				shadowOf((AlertDialog) AppHost.latestDialog()).getMessage().toString());

		tab(bar, "电视剧");
		assertStarted(ProgramActivity.class);
		// ProgramActivity takes its arguments from the application-wide bundle, so the check reads
		// that bundle rather than the intent.
		assertEquals("53", UIApplication.getAppInstance_2().getBundle().getString("TypeId"));
		tab(bar, "城市风采");
		assertStarted(ProgramActivity.class);
		// The city tab sets kind 4, the value cityColumnListsAreaProgrammesByAreaTab launches
		// with.
		assertEquals(4, UIApplication.getAppInstance_2().getBundle().getInt("kind"));
		tab(bar, "直播");
		assertStarted(TVLiveBarActivity.class);
		tab(bar, "微视频");
		assertStarted(MicroActivity.class);
		tab(bar, "企业专区");
		assertStarted(BusinessActivity.class);

		a.findViewById(R.id.ivAbout).performClick();
		assertStarted(HandbookActivity.class);
		a.findViewById(R.id.ivSearch).performClick();
		assertStarted(SearchActivity.class);
		a.findViewById(R.id.ivDibbleRecord).performClick();
		// The history icon opens the record list with "video_watch", the same type as the history
		// row on MoreActivity.
		assertEquals("video_watch", assertStarted(CollectRecordsActivity.class).getStringExtra("dataType"));
	}

	@Test
	public void moreRowsOpenTheirScreens() {
		MoreActivity a = AppHost.launch(MoreActivity.class, new Intent());
		AdapterView<?> list = a.findViewById(R.id.lvAppListView);
		assertEquals(Arrays.asList("我的收藏", "离线下载", "观看历史", "设置", "版本升级", "点播包时段", "拍客大赛"), labels(list));
		row(list, 0);
		assertEquals("video_conllect", assertStarted(CollectRecordsActivity.class).getStringExtra("dataType"));
		row(list, 1);
		assertStarted(VideoDownLoadNewActivity.class);
		row(list, 2);
		assertEquals("video_watch", assertStarted(CollectRecordsActivity.class).getStringExtra("dataType"));
		row(list, 3);
		assertStarted(SysSettingActivity.class);
		row(list, 6);
		assertStarted(BrokeActivity.class);
		// The version row shows a dialog containing the server's version text instead of starting
		// a screen.
		row(list, 4);
		assertTrue(AppHost.texts(AppHost.latestDialog().getWindow().getDecorView())
				.contains(AppHost.server.data.getAsJsonObject("version").get("contents").getAsString()));
		// no subscription state yet: the start screen fetches it again
		row(list, 5);
		assertStarted(WelcomeActivity.class);
		// The package row also closes MoreActivity after starting the welcome screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void handbookTilesOpenServedPagesAndTheOrderScreen() throws Exception {
		HandbookActivity a = AppHost.launch(HandbookActivity.class, new Intent());
		AdapterView<?> grid = a.findViewById(R.id.gridAppGridView);
		assertEquals(6, grid.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			row(grid, i);
			Intent next = AppHost.nextStarted();
			if (i == 2) {
				assertEquals(OrderIndexActivity.class.getName(), next.getComponent().getClassName());
				continue;
			}
			assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(i == 4, next.getBooleanExtra("isSuggestion", false));
			HttpURLConnection c = (HttpURLConnection) new URL(next.getStringExtra("webLoadUrl")).openConnection();
			// The tile title is the failure message, naming which page failed.
			assertEquals(next.getStringExtra("titleName"), 200, c.getResponseCode());
		}
	}

	@Test
	public void programGridPagesSortsFiltersAndOpensDetail() {
		ProgramActivity a = program("53", "电视剧", -1);
		AdapterView<?> grid = a.findViewById(R.id.gridAppGridView);
		assertEquals("电视剧", ((TextView) a.findViewById(R.id.txtTitleContent)).getText().toString());
		assertEquals(9, grid.getAdapter().getCount());
		assertEquals("楚宫长歌", labels(grid).get(0));
		View more = a.findViewById(R.id.switcherView);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		AppHost.settle();
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("江城夜话", labels(grid).get(9));
		assertEquals(View.GONE, more.getVisibility());

		a.findViewById(R.id.txtSortView).performClick();
		ListView sorts = latestPopup().getContentView().findViewById(R.id.lvAppListView);
		// Sort item 1 is most popular, which reorders the grid and relabels the sort button.
		sorts.performItemClick(null, 1, 1);
		AppHost.settle();
		assertEquals("最受欢迎", ((TextView) a.findViewById(R.id.txtSortView)).getText().toString());
		assertEquals(Arrays.asList("江城往事", "荆楚传奇", "楚宫长歌"), labels(grid).subList(0, 3));

		tab(a.findViewById(R.id.landBarView), "古装");
		assertEquals(Arrays.asList("荆楚传奇", "楚宫长歌", "少年游", "大明王朝"), labels(grid));

		row(grid, 0);
		assertEquals("109", assertStarted(VideoDetailNewActivity.class).getStringExtra("intProgId"));
		a.findViewById(R.id.btnTitleRight).performClick();
		assertStarted(SearchActivity.class);
	}

	@Test
	public void cityColumnListsAreaProgrammesByAreaTab() {
		ProgramActivity a = program(null, "城市风采", 4);
		AdapterView<?> grid = a.findViewById(R.id.gridAppGridView);
		assertEquals(Arrays.asList("江城夜色", "黄鹤楼下", "三峡人家"), labels(grid));
		assertEquals(View.GONE, a.findViewById(R.id.switcherView).getVisibility());
		tab(a.findViewById(R.id.landBarView), "宜昌");
		assertEquals(Arrays.asList("三峡人家"), labels(grid));
		tab(a.findViewById(R.id.landBarView), "全部");
		assertEquals(Arrays.asList("江城夜色", "黄鹤楼下", "三峡人家"), labels(grid));
	}

	@Test
	public void newsTabsPageAndBanner() {
		NewsActivity a = AppHost.launch(NewsActivity.class, new Intent());
		AdapterView<?> list = a.findViewById(R.id.lvAppListView);
		assertEquals(2, ((AdvertControlView) a.findViewById(R.id.advertControlView)).getAdvertAdapter().getCount());
		assertEquals(9, items(list));
		View more = a.findViewById(R.id.switcherView);
		more.performClick();
		AppHost.settle();
		assertEquals(10, items(list));

		tab(a.findViewById(R.id.landBarView), "国内新闻");
		assertEquals(Arrays.asList("全国两会特别报道", "高铁网络再扩展", "春运返程高峰"), labels(list));
		assertEquals(1, ((AdvertControlView) a.findViewById(R.id.advertControlView)).getAdvertAdapter().getCount());
		row(list, 0);
		assertEquals("406", assertStarted(VideoDetailNewActivity.class).getStringExtra("intProgId"));
	}

	@Test
	public void liveListsOpenThePlayer() {
		for (Class<? extends Activity> cls : Arrays.<Class<? extends Activity>>asList(TVLiveBarActivity.class, TVLiveActivity.class)) {
			Activity a = AppHost.launch(cls, new Intent());
			AdapterView<?> list = a.findViewById(R.id.lvAppListView);
			assertEquals(Arrays.asList("湖北卫视", "湖北经视", "武汉新闻综合", "楚天音乐广播"), labels(list).subList(0, 4));
			row(list, 0);
			Intent play = assertStarted(LivePlayerActivity.class);
			assertEquals("湖北卫视", play.getStringExtra("play_title"));
			assertEquals("http://media.example/live/hbws.m3u8", play.getStringExtra("play_url"));
		}
	}

	@Test
	public void templeLiveLoadsTheBarAndGoesBack() {
		_TempleTVLiveActivity a = AppHost.launch(_TempleTVLiveActivity.class, new Intent());
		assertTrue(AppHost.texts(a.findViewById(R.id.indexLandBar)).containsAll(Arrays.asList("直播", "电视剧", "城市风采")));
		a.findViewById(R.id.btnTitleLeft).performClick();
		assertTrue(a.isFinishing());
	}

	/**
	 * The bundle must be set before launch, because ProgramActivity reads it while starting;
	 * callers pass -1 as kind when they select by TypeId.
	 */
	private static ProgramActivity program(String typeId, String title, int kind) {
		Bundle b = new Bundle();
		b.putString("TypeId", typeId);
		b.putString("titleName", title);
		b.putInt("kind", kind);
		UIApplication.getAppInstance_2().setBundle(b);
		return AppHost.launch(ProgramActivity.class, new Intent());
	}

	private static void tab(View bar, String name) {
		// AppHost.find looks the tab up by its text, and settling lets the filtered list load.
		AppHost.find(bar, name).performClick();
		AppHost.settle();
	}

	/** Taps the row at an adapter position (header rows not counted), as a person would after scrolling to it. */
	private static void row(AdapterView<?> list, int position) {
		// A view built this way runs only its own click listener, not the AdapterView's item
		// listener, so this needs rows that handle their own clicks.
		int offset = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		list.getAdapter().getView(position + offset, null, list).performClick();
		AppHost.settle();
	}

	private static int items(AdapterView<?> list) {
		// For example a ListView with one header, one footer and twelve adapter entries has ten
		// items.
		return list instanceof ListView ? list.getAdapter().getCount() - ((ListView) list).getHeaderViewsCount()
				- ((ListView) list).getFooterViewsCount() : list.getAdapter().getCount();
	}

	/** The first text of each row. */
	static List<String> labels(AdapterView<?> list) {
		List<String> out = new ArrayList<String>();
		// Starts after the header rows and stops after items(list) entries, so footers are skipped
		// too.
		int offset = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		for (int i = 0; i < items(list); i++) {
			out.add(firstText(list.getAdapter().getView(i + offset, null, list)));
		}
		return out;
	}

	private static String firstText(View v) {
		// Searches depth-first in child order and skips empty TextViews; returns null when the
		// view holds no text at all.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			return ((TextView) v).getText().toString();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String t = firstText(((ViewGroup) v).getChildAt(i));
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static Intent assertStarted(Class<? extends Activity> cls) {
		// A null next intent fails with the expected class name instead of a NullPointerException.
		Intent next = AppHost.nextStarted();
		assertNotNull("nothing started, expected " + cls.getSimpleName(), next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}
}
