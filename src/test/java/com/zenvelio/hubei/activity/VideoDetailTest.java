/*
 * Robolectric tests drive the programme detail screen, the comments screen, the player and the
 * share entry as a user would, on a 360 by 640 dp screen, with AppHost's server and network set up
 * before each test. Each test launches a screen through AppHost, clicks views, then reads the next
 * started intent or the shown text. Where the flow continues, the test launches that intent's
 * activity itself, because Robolectric starts nothing on its own. Steps whose effect appears later
 * are separated by AppHost.settle or by handing a result back with receiveResult. Several tests
 * write comments, favourites and play history that later screens in the same test read back.
 */
package com.zenvelio.hubei.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.CommentAction;
import com.zenvelio.hubei.fragment.ChoiceFragment;
import com.zenvelio.hubei.fragment.DetailFragment;
import com.zenvelio.hubei.fragment.YourLikeFramgent;
import com.zenvelio.hubei.wxapi.WXEntryActivity;

import net.dortenor.videoview.VideoTempleActivity;
import net.dravator.db.entity.VideoDetialEntity;
import net.dravator.db.impl.CollectDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Programme detail, comments page, playback with resume, sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoDetailTest {

	/**
	 * Runs before every test; a test that needs no network, such as
	 * commentsPageWithoutNetworkShowsTheEmptyView, changes the network state after this.
	 */
	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.network(true);
		// A person touches the screen, so lists keep no keyboard selection.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/**
	 * Programme 101 is expected to have three episodes, a description and at least one comment;
	 * the related page must leave 101 out and offer 102 as the first left-hand item.
	 */
	@Test
	public void detailShowsEpisodesDescriptionCommentsAndRelated() throws Exception {
		VideoDetailNewActivity detail = detail("101");
		// The programme title is shown as the text of the back button.
		assertEquals("楚宫长歌", ((TextView) detail.findViewById(R.id.btnBack)).getText().toString());
		assertEquals(3, grid(detail).getAdapter().getCount());
		List<String> shown = AppHost.texts(page(detail, DetailFragment.class).getView());
		assertTrue(shown.toString(), shown.contains("简介：楚国宫廷的兴衰往事。"));
		assertTrue(shown.toString(), shown.contains("剧情紧凑，演员很用心。"));

		detail.findViewById(R.id.ib_download).performClick();
		Intent download = AppHost.nextStarted();
		assertEquals(VideoCacheActivity.class.getName(), download.getComponent().getClassName());
		// The download screen gets the whole detail entity as a Serializable extra, not just the
		// id.
		assertEquals("101", ((VideoDetialEntity) download.getSerializableExtra("entity")).getProgId());

		detail.findViewById(R.id.tv_like).performClick();
		// The related page is read only after settling, so that what the tab click started has
		// finished.
		AppHost.settle();
		View like = page(detail, YourLikeFramgent.class).getView();
		assertFalse(AppHost.texts(like).contains("楚宫长歌"));
		like.findViewById(R.id.ibtnprogramLeft).performClick();
		// The related item reopens a detail screen through the same intProgId extra that detail()
		// uses.
		assertEquals("102", AppHost.nextStarted().getStringExtra("intProgId"));
	}

	/**
	 * With an id that has no programme, a click on the header image starts no activity.
	 */
	@Test
	public void detailKeepsItsPagesWhenRecreatedAndIgnoresAHeaderTapWithoutData() throws Exception {
		VideoDetailNewActivity unknown = detail("999");
		unknown.findViewById(R.id.iv_top_bigimg).performClick();
		assertNull(AppHost.nextStarted());

		ActivityController<VideoDetailNewActivity> controller = Robolectric.buildActivity(VideoDetailNewActivity.class,
				new Intent().putExtra("intProgId", "101"));
		// setup() runs while holding the lock of the AppHost.server object, and settle is called
		// only after that lock is released.
		synchronized (AppHost.server) {
			controller.setup();
		}
		AppHost.settle();
		// recreate() destroys and rebuilds the activity; the description must still show
		// afterwards, so the rebuilt pages come back with their data.
		controller.recreate();
		AppHost.settle();
		assertTrue(AppHost.texts(controller.get()).contains("简介：楚国宫廷的兴衰往事。"));
	}

	@Test
	public void singleEpisodeProgrammeHasNoEpisodePage() throws Exception {
		VideoDetailNewActivity detail = detail("201");
		// The check is on the parent of tv_choice, so the whole episode tab is hidden, not just
		// its label.
		assertEquals(View.GONE, ((View) detail.findViewById(R.id.tv_choice).getParent()).getVisibility());
		// With no comments, the preview shows the no-comments text instead.
		assertTrue(AppHost.texts(page(detail, DetailFragment.class).getView()).contains("暂无评论"));
	}

	@Test
	public void postedCommentShowsInPreviewAndOnCommentsPage() throws Exception {
		VideoDetailNewActivity detail = detail("102");
		detail.findViewById(R.id.tv_detail_input).performClick();
		// Clicking tv_detail_input first opens the comment panel that send() then fills.
		send(detail, "老街坊的故事真亲切");
		assertEquals("评论成功！", toast());
		List<String> shown = AppHost.texts(page(detail, DetailFragment.class).getView());
		assertTrue(shown.toString(), shown.contains("老街坊的故事真亲切"));

		// The new comment must also reach the full comments screen, opened from load more and
		// launched here with that intent.
		detail.findViewById(R.id.tv_load_more_btn).performClick();
		Intent more = AppHost.nextStarted();
		assertEquals(CommentsActivity.class.getName(), more.getComponent().getClassName());
		CommentsActivity comments = AppHost.launch(CommentsActivity.class, more);
		assertTrue(AppHost.texts(comments).contains("老街坊的故事真亲切"));
	}

	@Test
	public void commentsPagePostsEmptyIsRefusedAndPagesAppend() throws Exception {
		// Programme 106 starts with no comments, so the empty view is shown.
		CommentsActivity comments = comments("106");
		assertEquals(View.VISIBLE, comments.findViewById(R.id.uiNotDataView).getVisibility());
		comments.findViewById(R.id.tvEdit).performClick();
		// Input of spaces only is refused with the commentEmpty toast and adds no row.
		send(comments, "   ");
		assertEquals(comments.getString(R.string.commentEmpty), toast());
		send(comments, "第一条");
		assertEquals("添加成功", toast());
		assertEquals(1, rows(comments));

		// Comments two to ten are posted straight through CommentAction, settling after each, so
		// ten exist in all.
		for (int i = 2; i <= 10; i++) {
			new CommentAction(comments).submitComment("第" + i + "条", "106");
			AppHost.settle();
		}
		// Reopening loads from the first page: a page holds nine, newest first, so 第10条 is shown
		// and the oldest, 第一条, is left for the next page.
		comments = comments("106");
		assertEquals(9, rows(comments));
		assertTrue(AppHost.texts(comments).contains("第10条"));
		assertFalse(AppHost.texts(comments).contains("第一条"));
		comments.findViewById(R.id.xlistview_footer_content).performClick();
		AppHost.settle();
		assertEquals(10, rows(comments));
		// Positions here count header rows, and position 10 is expected to hold the oldest
		// comment, the last of the ten.
		assertEquals("第一条", ((com.ralrivia.hubei.bean.CommentInfo) comments.getXListView().getItemAtPosition(10)).getD_Content());
	}

	@Test
	public void commentsPageWithoutNetworkShowsTheEmptyView() {
		// The active network is removed after setUp, so the screen finds no connection when it
		// loads.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		CommentsActivity comments = comments("101");
		assertEquals(comments.getString(R.string.network_error), toast());
		assertEquals(View.VISIBLE, comments.findViewById(R.id.uiNotDataView).getVisibility());
		// Besides the error toast and the empty view, the list must stay without rows.
		assertEquals(0, rows(comments));
	}

	/**
	 * The collect button toggles: the first click stores programme 103 as a favourite, the second
	 * removes it.
	 */
	@Test
	public void collectingShowsInFavourites() throws Exception {
		VideoDetailNewActivity detail = detail("103");
		View collect = detail.findViewById(R.id.ib_collect);
		collect.performClick();
		// The favourites list comes from a screen opened after the click, so it shows the stored
		// row.
		assertTrue(AppHost.texts(favourites()).contains("汉水人家"));
		collect.performClick();
		assertFalse(new CollectDao(detail).containById("103"));
	}

	@Test
	public void leavingThePlayerRecordsHistoryAndTheNextPlayResumes() throws Exception {
		VideoDetailNewActivity detail = detail("101");
		// Position 1 is the second episode; its first play has no stored point and starts at 0.
		clickEpisode(detail, 1);
		Intent play = AppHost.nextStarted();
		assertEquals(VideoTempleActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(0, play.getIntExtra("seek_position", -1));

		VideoTempleActivity screen = AppHost.launch(VideoTempleActivity.class, play);
		ShadowVideoView shadowVideo = shadowOf((VideoView) screen.findViewById(R.id.videoPlayer));
		assertEquals("http://media.example/vod/p101_2.mp4", shadowVideo.getVideoURIString());
		shadowVideo.setDuration(45 * 60 * 1000);
		// The prepared callback is fired by hand with a null player after the duration is set, so
		// the screen sees a video of 2,700,000 ms.
		shadowVideo.getOnPreparedListener().onPrepared(null);
		// One step forward on the seek bar is a twentieth of 45 minutes.
		screen.findViewById(R.id.seekkBarProgress).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		// Ticking the player's collect box stores programme 101, which is checked once the result
		// has been handed back.
		screen.findViewById(R.id.checkBoxCollect).performClick();
		// The first back press leaves the player open; only the second finishes it and sets the
		// result.
		back(screen);
		assertFalse(screen.isFinishing());
		back(screen);
		assertTrue(screen.isFinishing());
		Intent result = shadowOf(screen).getResultIntent();
		// One seek step is 2,700,000 / 20 = 135,000 ms, that is 2 min 15 s, returned as 0:02:15.
		assertEquals("0:02:15", result.getStringExtra("playtime"));
		// Delivers the player's result code and intent to the detail screen as the answer to the
		// play request.
		shadowOf(detail).receiveResult(play, shadowOf(screen).getResultCode(), result);
		assertTrue(new CollectDao(detail).containById("101"));

		Bundle extras = new Bundle();
		extras.putString("dataType", "video_watch");
		// History opened with dataType video_watch lists the watched item by title and episode.
		assertTrue(AppHost.texts(AppHost.launch(HistoryActivity.class, new Intent().putExtras(extras))).contains("楚宫长歌 第2集"));

		clickEpisode(detail, 1);
		VideoTempleActivity again = AppHost.launch(VideoTempleActivity.class, AppHost.nextStarted());
		// The second play of episode 2 shows 0:02:15 in its time label, the point where the first
		// play stopped.
		assertEquals("0:02:15", ((TextView) again.findViewById(R.id.txtPlayTime)).getText().toString());
		detail.findViewById(R.id.iv_top_bigimg).performClick();
		// Playback started from the header image still begins at 0; the stored point is not
		// applied there.
		assertEquals(0, AppHost.nextStarted().getIntExtra("seek_position", -1));
	}

	/**
	 * The share button starts WXEntryActivity; launching it must show the success toast and finish
	 * that activity at once.
	 */
	@Test
	public void shareRunsThroughTheStandIn() throws Exception {
		VideoDetailNewActivity detail = detail("101");
		detail.findViewById(R.id.ib_share).performClick();
		Intent answer = AppHost.nextStarted();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		Activity entry = AppHost.launch(WXEntryActivity.class, answer);
		assertEquals("分享成功", toast());
		assertTrue(entry.isFinishing());
	}

	/**
	 * The detail screen takes the programme id under intProgId.
	 */
	private static VideoDetailNewActivity detail(String progId) throws Exception {
		return AppHost.launch(VideoDetailNewActivity.class, new Intent().putExtra("intProgId", progId));
	}

	/**
	 * The comments screen takes its id under programId, a different extra name from the detail
	 * screen's.
	 */
	private static CommentsActivity comments(String progId) {
		return AppHost.launch(CommentsActivity.class, new Intent().putExtra("programId", progId));
	}

	/**
	 * Favourites are CollectRecordsActivity opened with dataType video_conllect and a title.
	 */
	private static Activity favourites() {
		Bundle extras = new Bundle();
		extras.putString("titleName", "我的收藏");
		extras.putString("dataType", "video_conllect");
		return AppHost.launch(CollectRecordsActivity.class, new Intent().putExtras(extras));
	}

	/**
	 * Returns the first attached fragment of the given class, and fails the test with an
	 * AssertionError if the activity holds none.
	 */
	private static <T extends Fragment> T page(FragmentActivity activity, Class<T> cls) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(fragment)) {
				return cls.cast(fragment);
			}
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	/**
	 * The episode grid is gv_nums inside ChoiceFragment's view.
	 */
	private static AdapterView<?> grid(FragmentActivity detail) {
		return page(detail, ChoiceFragment.class).getView().findViewById(R.id.gv_nums);
	}

	private static void clickEpisode(FragmentActivity detail, int position) {
		AdapterView<?> grid = grid(detail);
		// getChildAt counts only on-screen children, so the position must be visible; the position
		// is also passed as the item id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/** Types into the comment panel and presses send. */
	private static void send(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.etComment)).setText(text);
		// Settling after send lets the post finish before the caller checks the toast or the list.
		screen.findViewById(R.id.ibtnRight).performClick();
		AppHost.settle();
	}

	/**
	 * Only a key-down event is sent; the screen must act on it without a matching key-up.
	 */
	private static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static int rows(CommentsActivity comments) {
		ListView list = comments.getXListView();
		// The XListView puts header and footer rows into its adapter, so they are subtracted to
		// count comments only.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String toast() {
		// Only the latest toast is read, and its view is cast straight to TextView.
		View view = ShadowToast.getLatestToast().getView();
		return ((TextView) view).getText().toString();
	}
}
