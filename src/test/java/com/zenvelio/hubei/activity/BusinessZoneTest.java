/*
 * Drives the company zone screens under Robolectric against AppHost's server: the paged and
 * filtered company list, a company's detail page with its paged picture strip, its news, video and
 * live tabs, and its location map. setUp starts the server, turns the network on and resets the
 * static page value before each test. Most tests launch a screen, tap a view, call AppHost.settle
 * and then check the texts shown or the intent AppHost recorded as started. Two tests build
 * screens while holding the server object's monitor.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ralrivia.org.player.LivePlayerActivity;
import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;

import net.dravator.pagingcontrols.PageControViewCfg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The company zone list, a company's page, its pictures and its map. */
@RunWith(RobolectricTestRunner.class)
public class BusinessZoneTest {

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.network(true);
		// The call is static, so whatever it sets outlives each test's activities; setting it to 0
		// here keeps one test's paging from carrying into the next.
		PageControViewCfg.setCurPage(0);
	}

	@Test
	public void zoneListsCompaniesPagesOnAndOpensOne() {
		BusinessActivity zone = AppHost.launch(BusinessActivity.class, new Intent());
		ListView list = (ListView) zone.findViewById(R.id.lvAppListView);
		// rows() leaves out header and footer views, so 9 counts company rows only; the test
		// expects the first page to hold nine.
		assertEquals(9, rows(list));
		assertTrue(AppHost.texts(zone).contains("长江银行(600156)"));
		// One tap on the switcher is expected to bring the total to ten and, with nothing more to
		// load, hide the switcher.
		zone.findViewById(R.id.switcherView).performClick();
		AppHost.settle();
		assertEquals(10, rows(list));
		assertFalse(zone.findViewById(R.id.switcherView).isShown());

		// The label "长江银行(600156)" must yield a titleName without the bracketed code and a typeId
		// of "156".
		list.getChildAt(0).performClick();
		Intent next = AppHost.nextStarted();
		assertEquals(BusinessDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("长江银行", next.getStringExtra("titleName"));
		assertEquals("156", next.getStringExtra("typeId"));
	}

	@Test
	public void categoryFilterIsKeptWhenASortIsPicked() {
		BusinessActivity zone = AppHost.launch(BusinessActivity.class, new Intent());
		// Position 1 of the category popup is expected to relabel the category button and leave
		// three companies, listed by ascending code.
		pick(zone, R.id.radoAllKind, 1);
		assertEquals("金融", ((RadioButton) zone.findViewById(R.id.radoAllKind)).getText().toString());
		assertEquals(List.of("长江银行(600156)", "汉口证券(600159)", "荆州保险(600162)"), names(zone));
		// Picking sort position 1 afterwards reverses the order but keeps the same three
		// companies, which shows the category filter survived the sort.
		pick(zone, R.id.radoDefaultSort, 1);
		assertEquals(List.of("荆州保险(600162)", "汉口证券(600159)", "长江银行(600156)"), names(zone));
	}

	@Test
	public void companyPageShowsDetailsAndPagedPicturesThatOpenTheBrowser() {
		// The header joins name and code in square brackets, unlike the list's round brackets.
		BusinessDetailsActivity page = company("156");
		List<String> texts = AppHost.texts(page);
		assertTrue(texts.contains("长江银行[600156]"));
		assertTrue(texts.contains("027-88880001"));
		assertTrue(texts.contains("武汉市江汉区解放大道1号"));

		// four pictures: three on the first page, one after a swipe
		ViewGroup strip = (ViewGroup) page.findViewById(R.id.scrollView);
		// The strip holds one page per group of three pictures, so four pictures make two pages.
		assertEquals(2, strip.getChildCount());
		// After the swipe, item 0 of the second page is the fourth picture overall, so the browser
		// must get index 3 (page 1 × 3 + position 0) and the full four-URL list.
		swipeLeft(strip);
		((GridView) strip.getChildAt(1)).performItemClick(null, 0, 0);
		Intent browse = AppHost.nextStarted();
		assertEquals(PictureBrowseActivity.class.getName(), browse.getComponent().getClassName());
		assertEquals(3, browse.getIntExtra("currentPage", -1));
		assertEquals("http://media.example/pic/c156_4.jpg", browse.getStringArrayListExtra("picUrlList").get(3));

		// Launching the browser from the recorded intent checks that it reads currentPage back:
		// the title is one-based, so index 3 shows 4/4 and item 0 shows 1/4.
		PictureBrowseActivity browser = AppHost.launch(PictureBrowseActivity.class, browse);
		TextView title = (TextView) browser.findViewById(R.id.txtTitleContent);
		assertEquals("4/4", title.getText().toString());
		((ViewPager) browser.findViewById(R.id.pictureBrowseViewPager)).setCurrentItem(0);
		assertEquals("1/4", title.getText().toString());
	}

	@Test
	public void tabsTakeNoTapBeforeTheCompanyLoads() {
		// titleName is the same generic title for every company; the tests read the company's own
		// name from the loaded page.
		ActivityController<BusinessDetailsActivity> controller = Robolectric.buildActivity(BusinessDetailsActivity.class,
				new Intent().putExtra("titleName", "企业").putExtra("typeId", "156"));
		// The test relies on the server not answering while its monitor is held, so setup and the
		// tap both happen before the company has loaded.
		synchronized (AppHost.server) {
			controller.setup();
			View live = controller.get().findViewById(R.id.radoLive);
			long t = SystemClock.uptimeMillis();
			// A real DOWN/UP pair goes through the tab's touch handling, which a disabled view
			// ignores; performClick would call the listener regardless.
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				MotionEvent e = MotionEvent.obtain(t, t, action, 5, 5, 0);
				live.dispatchTouchEvent(e);
				e.recycle();
			}
			// Queued main-thread work runs inside the lock, so any click handling happens while
			// the load is still held back.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// No screen may have started from the early tap, yet once the lock is released and AppHost
		// settles, the company's header must appear.
		assertNull(AppHost.nextStarted());
		AppHost.settle();
		assertTrue(AppHost.texts(controller.get()).contains("长江银行[600156]"));
	}

	@Test
	public void companyTabsShowNewsVideosAndLive() {
		BusinessDetailsActivity page = company("156");
		((RadioButton) page.findViewById(R.id.radoRecentNews)).performClick();
		AppHost.settle();
		assertTrue(AppHost.texts(page).contains("长江银行发布年度报告"));
		// Scoping the lookup to layRecent makes sure the list found is the news tab's one.
		ListView news = (ListView) page.findViewById(R.id.layRecent).findViewById(R.id.lvAppListView);
		news.getChildAt(0).performClick();
		Intent web = AppHost.nextStarted();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// Only the path and id are checked, so the host part of webLoadUrl may vary.
		assertTrue(web.getStringExtra("webLoadUrl").endsWith("/iphone/NewsDetail.aspx?id=5001"));

		((RadioButton) page.findViewById(R.id.radoVideoNews)).performClick();
		AppHost.settle();
		GridView videos = (GridView) page.findViewById(R.id.gridAppGridView);
		assertEquals(2, videos.getAdapter().getCount());
		// The click goes to layItem inside the cell, not to the cell itself, and must pass the
		// video's programme id 401.
		videos.getChildAt(0).findViewById(R.id.layItem).performClick();
		Intent detail = AppHost.nextStarted();
		assertEquals(VideoDetailNewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("401", detail.getStringExtra("intProgId"));

		((RadioButton) page.findViewById(R.id.radoLive)).performClick();
		// Tapping the live tab starts the player with the company's stream address; afterwards the
		// intro tab is checked again and its layout shown, so the live tab does not stay selected.
		Intent live = AppHost.nextStarted();
		assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("http://media.example/live/cjyh.m3u8", live.getStringExtra("play_url"));
		assertTrue(((RadioButton) page.findViewById(R.id.radoBusinessIntro)).isChecked());
		assertTrue(page.findViewById(R.id.layIntroduce).isShown());
	}

	@Test
	public void twoCompaniesOpenedTogetherEachPageTheirOwnVideos() {
		// Finds company 158 in the shared server data and appends ten video ids, so its list is
		// longer than one page.
		JsonArray videos = null;
		for (JsonElement c : AppHost.server.data.getAsJsonArray("companies")) {
			if ("158".equals(c.getAsJsonObject().get("typeid").getAsString())) {
				videos = c.getAsJsonObject().getAsJsonArray("videos");
			}
		}
		// The original size lets the finally block trim back exactly what was added.
		int before = videos.size();
		for (int id = 401; id <= 410; id++) {
			videos.add(String.valueOf(id));
		}
		try {
			List<ActivityController<BusinessDetailsActivity>> pages = new ArrayList<ActivityController<BusinessDetailsActivity>>();
			// Both screens are built under the server's monitor, so their loads are pending at the
			// same time; the test expects each screen's paging to stay its own.
			synchronized (AppHost.server) {
				for (String typeId : new String[] { "156", "158" }) {
					pages.add(Robolectric.buildActivity(BusinessDetailsActivity.class,
							new Intent().putExtra("titleName", "企业").putExtra("typeId", typeId)).setup());
				}
			}
			AppHost.settle();
			// pages.get(1) is the 158 screen; it must show 9 videos at first and 12 after one tap
			// on its own switcher.
			View news = pages.get(1).get().findViewById(R.id.layVideoNews);
			GridView grid = (GridView) news.findViewById(R.id.gridAppGridView);
			assertEquals(9, grid.getAdapter().getCount());
			news.findViewById(R.id.switcherView).performClick();
			AppHost.settle();
			assertEquals(12, grid.getAdapter().getCount());
		} finally {
			// Removing at index before each time drops the appended ids one by one, since every
			// removal shifts the later ones down, leaving the shared data as other tests expect
			// it.
			while (videos.size() > before) {
				videos.remove(before);
			}
		}
	}

	@Test
	public void locationOpensTheMapCentredOnTheCompany() {
		BusinessDetailsActivity page = company("157");
		page.findViewById(R.id.ivCompanyLocation).performClick();
		Intent map = AppHost.nextStarted();
		assertEquals(BaiduMapAvtivity.class.getName(), map.getComponent().getClassName());
		// The map screen is launched from the recorded intent and must centre on the company's
		// coordinates and take the company name as its title.
		BaiduMapAvtivity shown = AppHost.launch(BaiduMapAvtivity.class, map);
		MapView view = (MapView) shown.findViewById(R.id.bmapView);
		assertEquals(30480000, view.center.latitudeE6);
		assertEquals(114160000, view.center.longitudeE6);
		assertEquals("楚天汽车", ((TextView) shown.findViewById(R.id.txtTitleContent)).getText().toString());
	}

	private static BusinessDetailsActivity company(String typeId) {
		// typeId picks the company from the server data.
		return AppHost.launch(BusinessDetailsActivity.class, new Intent().putExtra("titleName", "企业").putExtra("typeId", typeId));
	}

	/** Opens a bar popup and picks its item at the position. */
	private static void pick(BusinessActivity zone, int button, int position) {
		// The popup is found as the application's latest popup window, so this must run right
		// after the tap that opens it.
		zone.findViewById(button).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView items = (ListView) popup.getContentView().findViewById(R.id.lvAppListView);
		// Position and id are passed as the same number, as for a plain array adapter.
		items.performItemClick(null, position, position);
		AppHost.settle();
	}

	private static int rows(ListView list) {
		// getCount of a list with header or footer views includes them, so both are subtracted to
		// count data rows only.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static List<String> names(BusinessActivity zone) {
		ListView list = (ListView) zone.findViewById(R.id.lvAppListView);
		List<String> out = new ArrayList<String>();
		// Only rows already laid out as children are read, and rows without txtItemName, such as a
		// header or footer, are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			View name = list.getChildAt(i).findViewById(R.id.txtItemName);
			if (name != null) {
				out.add(((TextView) name).getText().toString());
			}
		}
		return out;
	}

	private static void swipeLeft(ViewGroup strip) {
		long t = SystemClock.uptimeMillis();
		// From x=300 the finger moves to 200, 60 and finally -200, 50 ms apart at y=20: 500 px to
		// the left in 150 ms, which the test expects to move the strip to its second page.
		int[] x = { 300, 200, 60, -200 };
		int[] action = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < x.length; i++) {
			// All events share down time t while their event time grows by 50 ms; each is recycled
			// after dispatch because obtain takes it from a pool.
			MotionEvent e = MotionEvent.obtain(t, t + i * 50, action[i], x[i], 20, 0);
			strip.dispatchTouchEvent(e);
			e.recycle();
		}
		AppHost.settle();
	}
}
