/*
 * Checks the home tab against the app host's server: HomeActivity's feed sections under an ad
 * carousel, pull-to-refresh, the retry view when the service cannot be reached, and the side menu
 * that swaps the column and title. It also checks that FragmentActivity picks its fragment from
 * the extras. Each test opens its activity through open(), which keeps the controller so tearDown
 * can pause, stop and destroy it. Some tests edit the server's JSON data in place and restore it
 * in a finally block, so later tests see the usual feed. The touch helpers build MotionEvent
 * sequences by hand for swipes, drags and taps.
 */
package com.zenvelio.hubei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrivia.hubei.bean.AdvClickModel;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;
import com.zenvelio.hubei.fragment.GroupPageFragment;
import com.zenvelio.hubei.fragment.HomeFragment;
import com.zenvelio.hubei.fragment.NewsFragment;
import com.zenvelio.hubei.fragment.ProgramFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (feed and ad carousel, side-menu columns) and FragmentActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomeTabTest {
	/**
	 * Last activity opened, kept so tearDown can take it down.
	 */
	private ActivityController<? extends Activity> controller;

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.network(true);
	}

	@After
	public void tearDown() {
		// Pausing stops the carousel's autoplay loop.
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void homeFeedShowsSectionsUnderTheAdCarousel() {
		HomeActivity home = open(HomeActivity.class, new Intent());
		assertTrue(home.mainFragmentView.getCurrentFragment() instanceof HomeFragment);
		// Expects the live, drama and news sections with their programme names and the update
		// label.
		assertTrue(AppHost.texts(home).containsAll(Arrays.asList("直播", "湖北卫视", "电视剧", "楚宫长歌", "更新至3集",
				"新闻", "湖北新闻联播")));
		List<String> ads = new ArrayList<String>();
		// The test takes the ads with position "0" to be the carousel's, in data order.
		for (JsonElement e : AppHost.server.data.getAsJsonArray("ads")) {
			if ("0".equals(e.getAsJsonObject().get("position").getAsString())) {
				ads.add(e.getAsJsonObject().get("title").getAsString());
			}
		}
		// One indicator dot per carousel ad, three here.
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.llpoint)).getChildCount());
		int shown = ((ViewPager) home.findViewById(R.id.indexViewPager)).getCurrentItem();
		// Compares with whichever page is current, since the carousel may have moved on its own.
		assertEquals(ads.get(shown), ((TextView) home.findViewById(R.id.txtAdvertTitle)).getText().toString());
	}

	@Test
	public void sectionWithFewerThanFiveProgrammesShowsItsTitle() throws Exception {
		JsonObject film = null;
		// Finds the column with typeId 52; if several match, the last one wins.
		for (JsonElement e : AppHost.server().data.getAsJsonArray("columns")) {
			if ("52".equals(e.getAsJsonObject().get("typeId").getAsString())) {
				film = e.getAsJsonObject();
			}
		}
		// Marks that column for the home feed; the finally block removes the flag so other tests
		// see the usual feed.
		film.addProperty("home", true);
		try {
			HomeActivity home = open(HomeActivity.class, new Intent());
			assertTrue(AppHost.texts(home).containsAll(Arrays.asList("电视剧", "电影", "新闻", "湖北新闻联播")));
		} finally {
			film.remove("home");
		}
	}

	@Test
	public void pullToRefreshReloadsTheFeed() throws Exception {
		HomeActivity home = open(HomeActivity.class, new Intent());
		JsonObject prog = programme("101");
		// Renamed on the server after the first load, so only a reload can show the new name.
		prog.addProperty("progName", "楚宫长歌新版");
		try {
			ListView list = (ListView) home.findViewById(R.id.xlistView);
			// Drags down 400 px, from y 100 to y 500, to pull the list for a refresh.
			drag(list, 100, 500);
			AppHost.settle();
			List<String> texts = AppHost.texts(home);
			assertTrue(texts.contains("楚宫长歌新版"));
			assertFalse(texts.contains("楚宫长歌"));
			// Headers and footers are subtracted from the adapter count, leaving the three section
			// rows.
			assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		} finally {
			// Puts the original name back for later tests.
			prog.addProperty("progName", "楚宫长歌");
		}
	}

	@Test
	public void adTapCountsTheClickAndOpensTheProgramme() throws Exception {
		// clicks() itself counts one click, so one ad tap shows as before + 2: one click from the
		// tap and one from the second clicks() call.
		int before = clicks("1");
		HomeActivity home = open(HomeActivity.class, new Intent());
		tapAd(home, 0);
		Intent next = AppHost.nextStarted();
		assertEquals(VideoDetailNewActivity.class.getName(), next.getComponent().getClassName());
		// Ad 0 targets programme 101.
		assertEquals("101", next.getStringExtra("intProgId"));
		assertEquals(before + 2, clicks("1"));
	}

	@Test
	public void eachAdPageOpensItsOwnTarget() {
		HomeActivity home = open(HomeActivity.class, new Intent());
		// Ad 1 leads to a subject: its title shows and FragmentActivity starts with kind 3 and
		// type 7001.
		tapAd(home, 1);
		assertTrue(AppHost.texts(home).contains("荆楚历史剧专题"));
		Intent subject = AppHost.nextStarted();
		assertEquals(FragmentActivity.class.getName(), subject.getComponent().getClassName());
		assertEquals("3", subject.getStringExtra("kindType"));
		assertEquals("7001", subject.getStringExtra("typeId"));
		// Ad 2 opens a web page with its own address.
		tapAd(home, 2);
		Intent page = AppHost.nextStarted();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://tv.portal.example/iphone/activity.html", page.getStringExtra("webLoadUrl"));
	}

	@Test
	public void unreachableServiceShowsTheRetryViewAndRetryLoads() throws Exception {
		// Points the proxy port at a port that was free a moment ago and is now closed, so the
		// service cannot be reached while the activity loads.
		String port = System.getProperty("http.proxyPort");
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		socket.close();
		HomeActivity home;
		try {
			home = open(HomeActivity.class, new Intent());
		} finally {
			// Restored before any assertion, so a failure cannot leave later tests with the closed
			// port.
			System.setProperty("http.proxyPort", port);
		}
		ViewGroup empty = (ViewGroup) home.findViewById(R.id.uiNotDataView);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertFalse(AppHost.texts(home).contains("电视剧"));
		// The empty view's first child is the retry control; after the retry, the feed and its
		// three dots load.
		empty.getChildAt(0).performClick();
		AppHost.settle();
		assertEquals(View.GONE, empty.getVisibility());
		assertTrue(AppHost.texts(home).containsAll(Arrays.asList("电视剧", "楚宫长歌")));
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.llpoint)).getChildCount());
	}

	@Test
	public void swipeOrButtonOpensTheMenuWhosePickChangesTheColumnAndTitle() {
		HomeActivity home = open(HomeActivity.class, new Intent());
		// Swiping right from x 40 opens the menu popup, and swiping back left closes it.
		swipe(home.mainFragmentView, 40, 300);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu != null && menu.isShowing());
		swipe(home.mainFragmentView, 300, 40);
		assertFalse(menu.isShowing());
		// The title-bar back button also opens the menu.
		home.findViewById(R.id.btnBack).performClick();
		AppHost.settle();
		menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ListView items = (ListView) menu.getContentView().findViewById(R.id.indexlist);
		// Seven columns in menu order; picking index 2 closes the menu and shows a
		// GroupPageFragment titled with that column.
		assertEquals(Arrays.asList("首页", "直播", "电视剧", "电影", "娱乐", "新闻", "专题"), AppHost.texts(items));
		items.performItemClick(items.getChildAt(2), 2, 0);
		AppHost.settle();
		assertFalse(menu.isShowing());
		assertEquals("电视剧", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
		assertTrue(home.mainFragmentView.getCurrentFragment() instanceof GroupPageFragment);
	}

	@Test
	public void moreOnASectionOpensItsColumnInPlace() {
		HomeActivity home = open(HomeActivity.class, new Intent());
		ListView list = (ListView) home.findViewById(R.id.xlistView);
		// Taps "more" on every laid-out row whose texts include the news title.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains("新闻")) {
				list.getChildAt(i).findViewById(R.id.tv_item_more).performClick();
			}
		}
		AppHost.settle();
		assertEquals("新闻", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
		assertTrue(home.mainFragmentView.getCurrentFragment() instanceof GroupPageFragment);
	}

	@Test
	public void fragmentActivityShowsTheColumnOfItsExtras() {
		// Kind 2 with type 51 shows a ProgramFragment with that column's programmes.
		Intent intent = new Intent().putExtra("kindType", "2").putExtra("typeId", "51").putExtra("titleName", "娱乐");
		FragmentActivity screen = open(FragmentActivity.class, intent);
		assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.common_fragment) instanceof ProgramFragment);
		assertTrue(AppHost.texts(screen).containsAll(Arrays.asList("娱乐", "快乐大本营湖北站", "江城好声音")));
	}

	@Test
	public void fragmentActivityRoutesOtherKindsToNews() {
		// Any other kind, here 5, falls to NewsFragment, and the title extra goes to the news
		// title view.
		Intent intent = new Intent().putExtra("kindType", "5").putExtra("titleName", "湖北新闻");
		FragmentActivity screen = open(FragmentActivity.class, intent);
		assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.common_fragment) instanceof NewsFragment);
		assertEquals("湖北新闻", ((TextView) screen.findViewById(R.id.tvNews)).getText().toString());
	}

	private <T extends Activity> T open(Class<T> cls, Intent intent) {
		// setup() takes the activity through create, start and resume and makes it visible; settle
		// then lets the first loads finish.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		controller = c;
		AppHost.settle();
		return c.get();
	}

	/** Swipes the carousel to the page (through another page, so the page change is reported) and taps it. */
	private static void tapAd(HomeActivity home, int index) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.indexViewPager);
		// Going to another page first makes the next setCurrentItem a real change; with three ads,
		// index 2 passes through page 0 because (2 + 1) % 3 = 0.
		pager.setCurrentItem((index + 1) % pager.getAdapter().getCount());
		pager.setCurrentItem(index);
		// lets the page scroll settle before the tap
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		long t = SystemClock.uptimeMillis();
		// A down and an up 2 px apart and 50 ms later read as a tap, not a drag.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 52, 50, 0));
		AppHost.settle();
	}

	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// Ten moves 10 ms apart in equal steps; from 100 to 500 each adds 40 px, and the up comes
		// at 200 ms.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** A quick horizontal swipe, as the view's gesture listener sees it. */
	private static void swipe(View view, float fromX, float toX) {
		// Feeds the registered touch listener directly rather than dispatching through the view.
		View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
		long t = SystemClock.uptimeMillis();
		listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		for (int i = 1; i <= 5; i++) {
			// Five moves over 50 ms; from 40 to 300 each step adds 52 px.
			listener.onTouch(view, MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, 300, 0));
		}
		listener.onTouch(view, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 300, 0));
		AppHost.settle();
	}

	/** Counts one more click of the ad on the service and returns the count so far. */
	private static int clicks(String adId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("adId", adId);
		ArrayList<Object> result = WebRequestDataUtil.getInstance().getWebServiceData(params, AdvClickModel.class,
				"AdvInserClick");
		// The service replies with the running count in the message field.
		return Integer.parseInt(((AdvClickModel) result.get(0)).getMessage());
	}

	private static JsonObject programme(String id) throws Exception {
		for (JsonElement e : AppHost.server().data.getAsJsonArray("programmes")) {
			if (id.equals(e.getAsJsonObject().get("progId").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		// Fails the test when the data has no programme with that id.
		throw new AssertionError(id);
	}
}
