/*
 * Checks the live player and the channel schedule screens under Robolectric against AppHost's
 * server. Player tests start LivePlayerActivity with a title and stream address in the intent,
 * then work its scale, volume and brightness controls and its Back handling. Schedule tests open
 * TVLiveDetailsActivity for a channel id, reach each day's fragment through the view pager's tag
 * and read the played, playing and to-play labels of its rows. Helpers at the end send touches and
 * Back presses straight to views and the player.
 */
package com.zenvelio.hubei.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ralrivia.org.player.LivePlayerActivity;
import com.ralrivia.org.player.SeekBar_Vertical;
import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Live player and channel schedule. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.network(true);
	}

	@Test
	public void channelPlaysWithTitleFullScreenBarsAndDoubleBack() {
		LivePlayerActivity player = play("湖北卫视", "http://media.example/live/hbws.m3u8");
		assertTrue(AppHost.texts(player).contains("湖北卫视"));
		View video = player.findViewById(R.id.livePlayer);
		// The width before full screen is kept so the second tap can be checked to restore it.
		int width = video.getWidth();
		player.findViewById(R.id.checkBoxPlayerScale).performClick();
		// The first tap sets the player's layout width to the full display width in pixels.
		assertEquals(player.getResources().getDisplayMetrics().widthPixels, video.getLayoutParams().width);
		player.findViewById(R.id.checkBoxPlayerScale).performClick();
		// getWidth only reflects the restored size after a layout pass, so the test settles first.
		AppHost.settle();
		assertEquals(width, video.getWidth());

		player.findViewById(R.id.checkBoxVolume).performClick();
		player.findViewById(R.id.checkBoxBrightness).performClick();
		SeekBar_Vertical volume = (SeekBar_Vertical) player.findViewById(R.id.Volume_Bar);
		SeekBar_Vertical brightness = (SeekBar_Vertical) player.findViewById(R.id.Brightness_Bar);
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The point is chosen so the volume must move: a quarter from the top when it is 0, the
		// bottom otherwise; the stream volume must then equal the bar's progress.
		touch(volume, before == 0 ? 0.25f : 1f);
		assertNotEquals(before, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(volume.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The test expects the top of the brightness bar to give full brightness and the bottom a
		// floor of 20/255 rather than 0.
		touch(brightness, 0f);
		assertEquals(1f, player.getWindow().getAttributes().screenBrightness, 0.01f);
		touch(brightness, 1f);
		assertEquals(20 / 255f, player.getWindow().getAttributes().screenBrightness, 0.01f);

		// The first Back only shows the toast and keeps playing; a second one finishes the player.
		back(player);
		assertFalse(player.isFinishing());
		assertEquals("再按一次退出播放", ShadowToast.getTextOfLatestToast());
		back(player);
		assertTrue(player.isFinishing());
	}

	@Test
	public void shortAddressOpensNothing() {
		// An address that is only the scheme is refused with a toast, and the player stays open
		// rather than finishing.
		LivePlayerActivity player = play("湖北卫视", "http://");
		assertEquals("播放地址不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(player.isFinishing());
	}

	@Test
	public void radioKeepsTheLoadingPictureBehindTheSound() {
		LivePlayerActivity player = play("楚天音乐广播", "http://media.example/live/ctyy.fm");
		// For this radio address the player view keeps the loading drawable as its background and
		// the progress bar stays hidden.
		assertEquals(R.drawable.loading, shadowOf(player.findViewById(R.id.livePlayer).getBackground()).getCreatedFromResId());
		assertFalse(player.findViewById(R.id.progressBar).isShown());
	}

	@Test
	public void unknownChannelShowsTheEmptyView() {
		// Channel 99 has no schedule, so the first day's page must show its empty view.
		Intent intent = new Intent().putExtra("intLiveId", "99").putExtra("titleName", "无此频道");
		TVLiveDetailsActivity screen = AppHost.launch(TVLiveDetailsActivity.class, intent);
		assertTrue(page(screen, 0).getView().findViewById(R.id.uiNotDataView).isShown());
	}

	@Test
	public void scheduleShowsEachDayAndPlaysTheChannel() {
		Intent intent = new Intent().putExtra("intLiveId", "71").putExtra("titleName", "湖北卫视");
		TVLiveDetailsActivity screen = AppHost.launch(TVLiveDetailsActivity.class, intent);
		int[] tabs = { R.id.tvDateOne, R.id.tvDateTwo, R.id.tvDateThree };
		List<List<String>> days = new ArrayList<List<String>>();
		// Each date tab is opened in turn; its page must contain the "新闻联播" row and differ from
		// every earlier day's rows.
		for (int i = 0; i < tabs.length; i++) {
			screen.findViewById(tabs[i]).performClick();
			AppHost.settle();
			List<String> rows = AppHost.texts(page(screen, i).getView());
			assertTrue(rows.toString(), rows.contains("新闻联播"));
			assertFalse(days.contains(rows));
			days.add(rows);
			List<String> tags = tags(screen, i);
			String playing = screen.getString(R.string.str_live_playing);
			// Only today's page may have a playing row; on the others now stays -1. With playing
			// at index 2 today, rows 0 and 1 must read played and rows from 3 on to play; on later
			// days every row reads to play, since no row is below -1.
			int now = i == 0 ? tags.indexOf(playing) : -1;
			assertTrue(i == 0 ? now >= 0 : !tags.contains(playing));
			for (int row = 0; row < tags.size(); row++) {
				if (row != now) {
					assertEquals(tags.toString(), screen.getString(row < now ? R.string.str_live_played : R.string.str_live_to_play), tags.get(row));
				}
			}
		}
		// Back on today's tab, the row whose tvPlay label is visible is taken as the current
		// programme; if several were visible, the last would win.
		screen.findViewById(tabs[0]).performClick();
		AppHost.settle();
		ListView list = (ListView) page(screen, 0).getView().findViewById(R.id.xlistView);
		View playing = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i).findViewById(R.id.rayLive);
			if (row != null && row.findViewById(R.id.tvPlay).isShown()) {
				playing = row;
			}
		}
		assertTrue(AppHost.texts(playing).contains(screen.getString(R.string.str_live_playing)));
		// Clicking it must start the player with the channel's title and stream address.
		playing.performClick();
		AppHost.settle();
		Intent started = AppHost.nextStarted();
		assertEquals(LivePlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("湖北卫视", started.getStringExtra("play_title"));
		assertEquals("http://media.example/live/hbws.m3u8", started.getStringExtra("play_url"));
	}

	@Test
	public void scheduleKeepsItsChannelWhenTheScreenIsRecreated() {
		ActivityController<TVLiveDetailsActivity> controller = Robolectric.buildActivity(TVLiveDetailsActivity.class,
				new Intent().putExtra("intLiveId", "71").putExtra("titleName", "湖北卫视"));
		// Setup runs under the server's monitor; after recreate the first page must still load
		// this channel's schedule, so the channel id has to survive recreation.
		synchronized (AppHost.server) {
			controller.setup();
		}
		AppHost.settle();
		controller.recreate();
		AppHost.settle();
		assertTrue(AppHost.texts(page(controller.get(), 0).getView()).contains("新闻联播"));
	}

	/** The played / playing / to-play label of each schedule row of a day's tab, top to bottom. */
	private static List<String> tags(TVLiveDetailsActivity screen, int index) {
		// Reads tvPlay of each laid-out child whether or not the label is visible.
		ListView list = (ListView) page(screen, index).getView().findViewById(R.id.xlistView);
		List<String> tags = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View tag = list.getChildAt(i).findViewById(R.id.tvPlay);
			if (tag != null) {
				tags.add(((android.widget.TextView) tag).getText().toString());
			}
		}
		return tags;
	}

	private static LivePlayerActivity play(String title, String url) {
		Intent intent = new Intent().putExtra("play_title", title).putExtra("play_url", url);
		return AppHost.launch(LivePlayerActivity.class, intent);
	}

	private static Fragment page(TVLiveDetailsActivity screen, int index) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<item id>", so this
		// finds a position's fragment while item ids equal positions, and gives null for a page
		// not created yet.
		return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
	}

	/** A finger on the bar at the given fraction of its height from the top. */
	private static void touch(View bar, float fromTop) {
		long now = SystemClock.uptimeMillis();
		// y is measured from the bar's top, so 0 is the top edge and 1 the bottom edge; DOWN and
		// UP at the same point make a tap at that height.
		float y = bar.getHeight() * fromTop;
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
	}

	private static void back(LivePlayerActivity player) {
		// Calls onKeyDown directly, so only the player's own handler runs, with no key-up and no
		// dispatch through the window.
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
