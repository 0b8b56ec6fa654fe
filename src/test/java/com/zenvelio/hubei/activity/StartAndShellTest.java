/*
 * Tests the launch flow and the main shell under Robolectric: the welcome screen's subscription
 * check over Wi-Fi, mobile data and no network, the novice guide, tab switching and the exit
 * prompt in MainGroupActivity, and the rows of the user centre. freshInstall resets the static
 * singletons and the app's request parameters before each test, so every test starts as a new
 * install against the shared test server data. welcome() launches the start screen and waits for
 * the check's outcome, either a new dialog or a started screen, and follow() launches the screen
 * that was started. The waits are bounded, so a check that never finishes makes the test fail
 * instead of hang.
 */
package com.zenvelio.hubei.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrivia.hubei.order.NetworkStateUrlConnection;
import com.ralrivia.org.utils.ShareUtils;
import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.WebServiceStub;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Launch with its subscription check, the guide, the main shell and the user centre. */
@RunWith(RobolectricTestRunner.class)
public class StartAndShellTest {
	/**
	 * The server data the expected prompts, notice and order page address are read from.
	 */
	private WebServiceStub server;

	/** A fresh install: statics of the previous test's process are dropped. */
	@Before
	public void freshInstall() throws Exception {
		// Clearing the ShareUtils singleton and the cached network info makes the next lookup
		// build them again, so nothing stored by an earlier test is used.
		server = AppHost.server();
		set(ShareUtils.class, null, "instance", null);
		set(NetworkStateUrlConnection.class, null, "networkinfo", null);
		// The application object keeps its own ShareUtils reference, which is pointed at the new
		// instance so that the app and the test read the same preferences.
		UIApplication app = UIApplication.getAppInstance_2();
		set(UIApplication.class, app, "_mShareUtils", ShareUtils.getInstance(app));
		// Clears request parameters that an earlier check may have left on the application object.
		app.setRequestStrParams(null);
		AppHost.network(true);
	}

	@Test
	public void firstRunOnWifiPromptsThenGuideAndLaterRunGoesToShell() {
		welcome();
		Dialog prompt = AppHost.latestDialog();
		// On Wi-Fi the check answers with a prompt showing the order info's Wi-Fi text, and it
		// starts no screen until that prompt is answered.
		assertTrue(texts(prompt).get(0).contains(order("WifiPrompt")));
		assertNull(AppHost.nextStarted());
		prompt.findViewById(R.id.btnOrder).performClick();
		// The first run goes on to the guide and stores the order page address from the order
		// info.
		assertEquals(NoviceGuideActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
		assertEquals(order("OrderUrl"), prefs().getStringValues("orderUrl"));

		// The second run shows the same prompt, but answering it now opens the main shell, because
		// the guide has already been seen.
		welcome();
		prompt = AppHost.latestDialog();
		assertTrue(texts(prompt).get(0).contains(order("WifiPrompt")));
		prompt.findViewById(R.id.btnOrder).performClick();
		assertEquals(MainGroupActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
	}

	@Test
	public void mobileDataUnsubscribedOpensSubscriptionScreen() {
		// network(false) starts the check over mobile data, where the stored phone number is set.
		AppHost.network(false);
		welcome();
		// the number came through the operator gateway (the system proxy on mobile data)
		assertEquals("MTMwMDAwMDAwMDE=", prefs().getStringValues("phoneNumber"));
		// A number with no subscription is sent to the subscription screen, which shows the order
		// info's no-order text.
		Activity order = follow();
		assertTrue(order instanceof OrderPromptActivity);
		assertTrue(shows(order, order("NoOrderPrompt")));
	}

	@Test
	public void trialOnMobilePromptsOnceThenOpensSubscriptionWhenCountReached() {
		// The server's catch number is replaced with a trial number and put back in the finally
		// block, so other tests keep the original.
		String catchMobile = server.data.get("catchMobile").getAsString();
		server.data.addProperty("catchMobile", "13000000606");
		server.markTrial("13000000606");
		try {
			AppHost.network(false);
			welcome();
			Dialog prompt = AppHost.latestDialog();
			assertTrue(texts(prompt).get(0).contains(order("ZeroyunPrompt")));
			prompt.findViewById(R.id.btnOrder).performClick();
			assertEquals(NoviceGuideActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
			// answered once on mobile data: later trial starts enter without the prompt until the
			// counter (from the unset -1) reaches the order info's number "3"
			for (Class<?> next : new Class<?>[] { MainGroupActivity.class, MainGroupActivity.class, OrderPromptActivity.class }) {
				welcome();
				assertEquals(next.getName(), AppHost.nextStarted().getComponent().getClassName());
			}
		} finally {
			server.data.addProperty("catchMobile", catchMobile);
		}
	}

	@Test
	public void withoutNetworkOffersWirelessSettings() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the check offers a dialog instead of a request.
		shadowOf(cm).setActiveNetworkInfo(null);
		welcome();
		AlertDialog alert = (AlertDialog) AppHost.latestDialog();
		assertTrue(texts(alert).contains(alert.getContext().getString(R.string.netUnavailable)));
		// The negative button of this dialog is the one that opens the wireless settings.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.settle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, AppHost.nextStarted().getAction());
	}

	@Test
	public void guidePagesEndInEnterButtonThatOpensShellWithHomeFeed() {
		Activity guide = AppHost.launch(NoviceGuideActivity.class, new Intent());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guideViewPager);
		// The guide has six pages and only the last shows the enter button, while it is hidden on
		// the first.
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(View.GONE, pager.findViewWithTag("0").findViewById(R.id.ivEnterApp).getVisibility());
		pager.setCurrentItem(1);
		// Pausing and resuming in the middle checks that the pager keeps working across a
		// lifecycle change.
		new Instrumentation().callActivityOnPause(guide);
		new Instrumentation().callActivityOnResume(guide);
		pager.setCurrentItem(5);
		AppHost.settle();
		View enter = pager.findViewWithTag("5").findViewById(R.id.ivEnterApp);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		// Entering closes the guide and starts the shell, whose home tab must show the featured
		// programme.
		assertTrue(guide.isFinishing());
		Activity shell = follow();
		assertTrue(shows(shown((MainGroupActivity) shell, HomeActivity.class), "热播大剧《楚宫长歌》"));
	}

	@Test
	public void shellSwitchesTabsShowsNoticeCountsPopUpAndAsksBeforeExit() {
		MainGroupActivity shell = AppHost.launch(MainGroupActivity.class, new Intent());
		// The shell opens on the video tab with the home screen as its content.
		assertTrue(shell.findViewById(R.id.ivIndexVideo).isSelected());
		assertTrue(shows(shown(shell, HomeActivity.class), "热播大剧《楚宫长歌》"));
		// The first start of the day also shows the server's notice in a dialog.
		assertTrue(dialogShows(server.data.get("notice").getAsString()));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The pop-up count is stored under today's yyyy-MM-dd key and must read 1 after a single
		// showing.
		assertTrue(until(() -> prefs().getIntValues(today) == 1)); // the day's pop-up count

		shell.findViewById(R.id.ivIndexDirectBroadcast).performClick();
		AppHost.settle();
		assertTrue(shell.findViewById(R.id.ivIndexDirectBroadcast).isSelected());
		assertTrue(shows(shown(shell, DirectBroadCastActivity.class), "直播", "湖北卫视", "楚天音乐广播"));
		shell.findViewById(R.id.ivIndexUsercenter).performClick();
		AppHost.settle();
		assertFalse(shell.findViewById(R.id.ivIndexVideo).isSelected());
		assertTrue(shows(shown(shell, UserCenterActivity.class), "个人中心"));
		shell.findViewById(R.id.ivIndexVideo).performClick();
		AppHost.settle();
		assertTrue(shell.findViewById(R.id.ivIndexVideo).isSelected());
		shown(shell, HomeActivity.class);

		// Back on the shell asks before exiting, and the negative button closes the dialog and
		// leaves the shell running.
		shell.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = (AlertDialog) AppHost.latestDialog();
		assertTrue(texts(exit).contains(shell.getString(R.string.exitApp)));
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.settle();
		assertFalse(exit.isShowing());
		assertFalse(shell.isFinishing());
	}

	@Test
	public void userCentreRowsOpenTheirScreens() {
		// The check must run first because the order row opens the address it stores.
		welcome(); // the check stores the order page address
		MainGroupActivity shell = AppHost.launch(MainGroupActivity.class, new Intent());
		shell.findViewById(R.id.ivIndexUsercenter).performClick();
		AppHost.settle();
		View centre = shown(shell, UserCenterActivity.class);
		// The rows, the screens they open and those screens' titles line up by index, so the three
		// arrays must keep the same order and length.
		int[] rows = { R.id.rayCollection, R.id.rayDownloaded, R.id.rayHistroy, R.id.rayAccount, R.id.rayOrder,
				R.id.rayFlowRates, R.id.rayProblem, R.id.raySettings };
		Class<?>[] screens = { CollectRecordsActivity.class, VideoDownLoadNewActivity.class, HistoryActivity.class,
				AccountActivity.class, WebViewActivity.class, WebViewActivity.class, WebViewActivity.class,
				SettingActivity.class };
		String[] titles = { "我的收藏", "我的下载", "最近观看", "账号绑定", "我要订购", "流量查询", "疑难解答", "设置" };
		for (int i = 0; i < rows.length; i++) {
			centre.findViewById(rows[i]).performClick();
			// Peeking leaves the intent queued, so follow() can still launch it.
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Index 4 is the order row, whose web page must be the order page address stored by
			// the check.
			if (i == 4) {
				assertEquals(order("OrderUrl"), intent.getStringExtra("webLoadUrl"));
			}
			assertTrue(titles[i], shows(follow(), titles[i]));
		}
	}

	/** Starts the launcher and waits (bounded) for the check's outcome: a new dialog or a started screen. */
	private static void welcome() {
		// A new dialog is detected by identity against the latest dialog from before the launch.
		final Dialog before = AppHost.latestDialog();
		AppHost.launch(WelcomeActivity.class, new Intent());
		until(() -> AppHost.latestDialog() != before
				|| shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
	}

	/** Lets the loopers and the app's background requests run until ok holds, at most about 5 s. */
	private static boolean until(BooleanSupplier ok) {
		// Tries at most 50 times with 100 ms of settling each and returns the final result,
		// leaving the assert to the caller.
		for (int i = 0; i < 50 && !ok.getAsBoolean(); i++) {
			AppHost.settle(100);
		}
		return ok.getAsBoolean();
	}

	private static boolean shows(Activity activity, String... texts) {
		return shows(activity.getWindow().getDecorView(), texts);
	}

	private static boolean shows(View view, String... texts) {
		return until(() -> AppHost.texts(view).containsAll(Arrays.asList(texts)));
	}

	/** The tab content in the shell's container, checked to be the window of the given child activity. */
	private static View shown(MainGroupActivity shell, Class<?> cls) {
		// The first child of the shell's frame must be the very decor view of the child activity,
		// which the LocalActivityManager holds under the class's name.
		View view = ((ViewGroup) shell.findViewById(R.id.manageFrame)).getChildAt(0);
		assertSame(shell.getLocalActivityManager().getActivity(cls.getName()).getWindow().getDecorView(), view);
		return view;
	}

	private static boolean dialogShows(String text) {
		// Only dialogs still showing count, so a notice that was shown and then dismissed does not
		// pass.
		return until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && texts(d).contains(text)));
	}

	private static Activity follow() {
		Intent next = AppHost.nextStarted();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return AppHost.launch(cls, next);
		} catch (ClassNotFoundException e) {
			// A component that names no known class fails the test.
			throw new AssertionError(e);
		}
	}

	private String order(String key) {
		// Reads one value from the server data's "order" object, from which the prompts and the
		// order address are taken.
		return server.data.getAsJsonObject("order").get(key).getAsString();
	}

	private static ShareUtils prefs() {
		return ShareUtils.getInstance(RuntimeEnvironment.getApplication());
	}

	private static List<String> texts(Dialog dialog) {
		return AppHost.texts(dialog.getWindow().getDecorView());
	}

	/**
	 * Sets a declared field, including a private one; a null target sets a static field.
	 */
	private static void set(Class<?> cls, Object target, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}
}
