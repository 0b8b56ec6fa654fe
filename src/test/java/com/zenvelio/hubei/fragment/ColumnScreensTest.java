/*
 * Robolectric tests drive the programme column screens against AppHost's server data: the
 * side-menu column on the home screen, the All and Hottest tabs, the area filter popup, empty
 * columns and subject lists. Screens open through the app's own FragmentActivity with kindType and
 * typeId extras. The tab fragments are the child fragments of a GroupPageFragment. The ids each
 * tab has loaded are read by reflection from its adapter, and results that arrive later are polled
 * with AppHost.await before asserting. Two tests append rows to the shared server data and remove
 * them in finally blocks, so later tests see the original data.
 */
package com.zenvelio.hubei.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.HomeActivity;
import com.zenvelio.hubei.activity.VideoDetailNewActivity;
import com.ralrivia.hubei.bean.LeftMenuModel;
import com.ralrivia.hubei.bean.ProgramModel;

import net.dortenor.videoview.VideoTempleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Programme lists, All/Hottest, the filter popup, subjects. */
@RunWith(RobolectricTestRunner.class)
public class ColumnScreensTest {

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.network(true);
	}

	@Test
	public void sideMenuColumnListsProgrammesPagesAndOpensDetail() {
		HomeActivity home = AppHost.launch(HomeActivity.class, new Intent());
		home.findViewById(R.id.btnBack).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.indexlist);
		// Clicks every menu row named 电视剧; the null view and id 0 passed in must be enough for the
		// menu's listener.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if ("电视剧".equals(((LeftMenuModel) menu.getAdapter().getItem(i)).getTypeName())) {
				menu.performItemClick(null, i, 0);
			}
		}
		AppHost.settle();
		ProgramFragment all = tabs(home, R.id.mainFrameLayout).get(0);
		// The first page holds nine programmes, 101 to 109; the footer then appends 110.
		assertIds(ids(101, 109), all);
		assertTrue(AppHost.texts(all.getView()).contains("《江城往事》全集上线"));
		all.getView().findViewById(R.id.xlistview_footer_content).performClick();
		assertIds(ids(101, 110), all);
		click(all.getView(), "楚宫长歌");
		Intent detail = AppHost.nextStarted();
		assertEquals(VideoDetailNewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("intProgId"));
	}

	@Test
	public void hottestTabListsMostClickedFirst() {
		// Column kind 2, type 53 serves both tabs; tapping tvHottest moves the pager to page 1,
		// the Hottest tab.
		FragmentActivity screen = column("2", "53");
		screen.findViewById(R.id.tvHottest).performClick();
		assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());
		ProgramFragment hottest = tabs(screen, R.id.common_fragment).get(1);
		// Waits for more than two rows so that the first three can be compared; their order
		// follows clicks, not ids.
		AppHost.await(() -> progIds(hottest).size() > 2);
		assertEquals(Arrays.asList("102", "109", "101"), progIds(hottest).subList(0, 3));
	}

	@Test
	public void filterPickReloadsAndIsKeptWhenPaging() throws Exception {
		// Two more mainland series make the filtered list longer than a page.
		JsonArray programmes = AppHost.server().data.getAsJsonArray("programmes");
		JsonObject extra = programmes.get(0).getAsJsonObject();
		for (String id : new String[] { "111", "112" }) {
			// Each copy is a deep copy of the first programme with only progId changed, so it
			// keeps that programme's area and passes the same filter.
			JsonObject p = extra.deepCopy();
			p.addProperty("progId", id);
			programmes.add(p);
		}
		try {
			FragmentActivity screen = column("2", "53");
			ProgramFragment all = tabs(screen, R.id.common_fragment).get(0);
			all.getView().findViewById(R.id.ibtnShaixuan).performClick();
			View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			click(popup.findViewById(R.id.hl_area), "内地");
			// Nine ids fill one page: 104 and 108 fall outside the area, and 112 waits for the
			// next page.
			List<String> mainland = Arrays.asList("101", "102", "103", "105", "106", "107", "109", "110", "111");
			assertIds(mainland, all);
			all.getView().findViewById(R.id.xlistview_footer_content).performClick();
			List<String> paged = new ArrayList<String>(mainland);
			paged.add("112");
			assertIds(paged, all);
		} finally {
			// The two added rows are taken off the end again.
			programmes.remove(programmes.size() - 1);
			programmes.remove(programmes.size() - 1);
		}
	}

	@Test
	public void emptyColumnShowsTheNoDataView() {
		// Type 49 has no programmes, so the test waits for the no-data view.
		FragmentActivity screen = column("2", "49");
		AppHost.await(() -> screen.findViewById(R.id.uiNotDataView).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.uiNotDataView).getVisibility());
	}

	@Test
	public void subjectOpensItsListAndPlaysFromTheStoredResumePoint() {
		// Kind 3 with type 0 opens the subject list.
		FragmentActivity subjects = column("3", "0");
		click(subjects.getWindow().getDecorView(), "荆楚历史剧专题");
		Intent open = AppHost.nextStarted();
		assertEquals("3", open.getStringExtra("kindType"));
		assertEquals("7001", open.getStringExtra("typeId"));
		// The subject opens in the app's FragmentActivity with kind 3 and its own typeId 7001,
		// listing the subject title and its programmes.
		Activity detail = AppHost.launch(com.zenvelio.hubei.activity.FragmentActivity.class, open);
		List<String> shown = Arrays.asList("荆楚历史剧专题", "楚宫长歌", "大明王朝");
		AppHost.await(() -> AppHost.texts(detail).containsAll(shown));
		assertTrue(AppHost.texts(detail).containsAll(shown));

		click(detail.getWindow().getDecorView(), "楚宫长歌");
		Intent play = AppHost.nextStarted();
		assertEquals(VideoTempleActivity.class.getName(), play.getComponent().getClassName());
		// The player gets the id under progId here, not under the intProgId that the detail screen
		// uses.
		assertEquals("101", play.getStringExtra("progId"));
		assertEquals(0, play.getIntExtra("seek_position", -1));
		// The player hands back where it stopped; the next play of that item resumes there.
		shadowOf(detail).receiveResult(play, 1001, new Intent().putExtra("playtime", "00:01:05"));
		click(detail.getWindow().getDecorView(), "楚宫长歌");
		// 00:01:05 is 60 + 5 = 65 seconds, so the seek position is given in whole seconds.
		assertEquals(65, AppHost.nextStarted().getIntExtra("seek_position", -1));
	}

	/**
	 * A 2400 dp tall screen lets all five rows, two subjects each, be laid out, so the row holding
	 * the tenth subject exists as a view when it is searched for.
	 */
	@Test
	@Config(qualifiers = "h2400dp")
	public void loadMoreShowsTheNextPageOfSubjects() throws Exception {
		// Seven more subjects make the list longer than a page of nine; the tenth fills the fifth row.
		JsonArray subjects = AppHost.server().data.getAsJsonArray("subjects");
		// The copies get typeIds made of "72" followed by i, from 724 to 7210, and new names.
		for (int i = 4; i <= 10; i++) {
			JsonObject s = subjects.get(0).getAsJsonObject().deepCopy();
			s.addProperty("typeId", "72" + i);
			s.addProperty("typeName", "第" + i + "个专题");
			subjects.add(s);
		}
		try {
			FragmentActivity screen = column("3", "0");
			ListView list = (ListView) screen.findViewById(R.id.xlistView);
			View more = screen.findViewById(R.id.xlistview_footer_content);
			// Load more is tapped only after its footer becomes visible.
			AppHost.await(() -> more.getVisibility() == View.VISIBLE);
			more.performClick();
			AppHost.await(() -> AppHost.find(list, "第10个专题") != null);
			assertNotNull(AppHost.find(list, "第10个专题"));
		} finally {
			// Exactly the seven added subjects are removed from the end.
			for (int i = 4; i <= 10; i++) {
				subjects.remove(subjects.size() - 1);
			}
		}
	}

	/**
	 * Returns the tabs of the GroupPageFragment in the container, in the child manager's order;
	 * every child is cast to ProgramFragment.
	 */
	private static List<ProgramFragment> tabs(FragmentActivity screen, int container) {
		Fragment group = screen.getSupportFragmentManager().findFragmentById(container);
		assertTrue(group instanceof GroupPageFragment);
		List<ProgramFragment> out = new ArrayList<ProgramFragment>();
		for (Fragment f : group.getChildFragmentManager().getFragments()) {
			out.add((ProgramFragment) f);
		}
		return out;
	}

	/**
	 * Uses the app's own FragmentActivity, named in full to keep it apart from the support class
	 * imported here.
	 */
	private static FragmentActivity column(String kind, String typeId) {
		return AppHost.launch(com.zenvelio.hubei.activity.FragmentActivity.class,
				new Intent().putExtra("kindType", kind).putExtra("typeId", typeId).putExtra("titleName", "栏目"));
	}

	/**
	 * Both ends are included: ids(101, 109) gives nine strings.
	 */
	private static List<String> ids(int from, int to) {
		List<String> out = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			out.add(String.valueOf(i));
		}
		return out;
	}

	private static void assertIds(List<String> expected, ProgramFragment fragment) {
		// The wait lets later pages arrive; assertEquals then shows both lists if they still
		// differ.
		AppHost.await(() -> expected.equals(progIds(fragment)));
		assertEquals(expected, progIds(fragment));
	}

	/** The progIds the fragment's adapter holds, in order. */
	private static List<String> progIds(ProgramFragment fragment) {
		List<String> out = new ArrayList<String>();
		// programAdapter and alObjects are private fields read by reflection, so renaming either
		// breaks every test that uses this.
		for (Object item : (List<?>) field(field(fragment, "programAdapter"), "alObjects")) {
			out.add(((ProgramModel) item).getProgId());
		}
		return out;
	}

	private static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself, so a field declared in a
			// superclass is not found and the test fails with an AssertionError.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}


	/** Clicks what a person taps to choose the shown text: the text itself, or the clickable view beside or around it. */
	private static void click(View root, String text) {
		AppHost.await(() -> AppHost.find(root, text) != null);
		View found = AppHost.find(root, text);
		assertNotNull(text, found);
		// At each level going up, the view itself is clicked if it has a listener, otherwise its
		// first child that has one; the first match ends the search.
		for (View v = found; v != null; v = (View) v.getParent()) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					if (((ViewGroup) v).getChildAt(i).hasOnClickListeners()) {
						((ViewGroup) v).getChildAt(i).performClick();
						return;
					}
				}
			}
		}
		fail("nothing to click for " + text);
	}

}
