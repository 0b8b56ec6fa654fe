/*
 * Robolectric tests of push handling. Each case sends the push SDK's broadcast to the app package,
 * lets AppHost.settle run the receiver, and then reads the posted notifications from the shadow
 * NotificationManager. tap delivers a payload, checks that exactly one notification was posted and
 * that its content intent targets SkipToActivity, then launches that activity with the saved
 * intent and returns whatever activity it starts next. setUp clears the cached manager and stores
 * pushes as enabled before every case.
 */
package com.ralrivia.org.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.ralrivia.org.utils.ShareUtils;
import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.FragmentActivity;
import com.zenvelio.hubei.activity.SettingActivity;
import com.zenvelio.hubei.activity.TVLiveDetailsActivity;
import com.zenvelio.hubei.activity.VideoDetailNewActivity;
import com.zenvelio.hubei.activity.WebViewActivity;
import com.zenvelio.hubei.activity.WelcomeActivity;
import com.zenvelio.hubei.application.UIApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: Getui's broadcasts reach GexinSdkMsgReceiver; a notification's tap is routed to its page. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Starts WebServiceStub once per JVM and makes Wi-Fi the active network before any app
		// code runs.
		AppHost.server();
		AppHost.network(true);
		app = RuntimeEnvironment.getApplication();
		// the cached NotificationManager belongs to an earlier test's application
		Field cached = NotificationManagerUnits.class.getDeclaredField("notificationManager");
		// Clears the static field by reflection, so the next notification asks the current
		// application for its manager.
		cached.setAccessible(true);
		cached.set(null, null);
		// Pushes start enabled in every case; noNotificationWithThePushSettingOff turns them off
		// through the settings screen.
		ShareUtils.getInstance(app).setBooleanValues("pushState", true);
	}

	@Test
	public void deliveredClientIdIsStoredAndSentWithTheNextRequest() throws Exception {
		// Action 10002 carries the client id. The assertions check that it is saved under
		// gtClientID and also appears in the request-parameter JSON the application builds.
		deliver(new Intent().putExtra("action", 10002).putExtra("clientid", "gt-7a3f"));
		assertEquals("gt-7a3f", ShareUtils.getInstance(app).getStringValues("gtClientID"));
		assertEquals("gt-7a3f", new JSONObject(UIApplication.getAppInstance_2().getRequestStrParams()).getString("gtClientID"));
	}

	@Test
	public void payloadPostsANotificationThatOpensItsPage() {
		// Pushes 0, 1 and 2 of the data open a programme page, a column page and a web page, and
		// each is checked for the extras its page needs.
		Intent programme = tap(0);
		assertEquals(VideoDetailNewActivity.class.getName(), programme.getComponent().getClassName());
		assertEquals("101", programme.getStringExtra("intProgId"));

		Intent subject = tap(1);
		assertEquals(FragmentActivity.class.getName(), subject.getComponent().getClassName());
		assertEquals("7001", subject.getStringExtra("typeId"));
		assertEquals("3", subject.getStringExtra("kindType"));

		Intent web = tap(2);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://tv.portal.example/iphone/activity.html", web.getStringExtra("webLoadUrl"));

		// deepCopy leaves the shared push data unchanged for later cases; the copy changed to type
		// 4 leads to the start screen instead of a detail page.
		JsonObject other = AppHost.server.data.getAsJsonArray("pushes").get(0).getAsJsonObject().deepCopy();
		other.addProperty("type", "4");
		Intent start = tap(new Intent().putExtra("action", 10001).putExtra("payload", other.toString().getBytes(StandardCharsets.UTF_8)));
		assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
	}

	@Test
	public void noNotificationWithThePushSettingOff() {
		// The toggle must start checked because setUp stored true. Clicking it on the real
		// settings screen checks that the switch itself, not only a stored value, stops
		// notifications.
		SettingActivity settings = AppHost.launch(SettingActivity.class, new Intent());
		ToggleButton toggle = (ToggleButton) settings.findViewById(R.id.tbMsgPush);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		deliver(payload(0));
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void tapWithoutPushExtraOpensTheStartAndOlderDispatcherOpensByKind() {
		AppHost.launch(SkipToActivity.class, new Intent());
		assertEquals(WelcomeActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());

		// PushMsgActivity routes by msgKind: 1 opens the video detail with msgId as intProgId, and
		// 2 opens the live detail with msgId as intLiveId.
		AppHost.launch(PushMsgActivity.class, new Intent().putExtra("msgKind", "1").putExtra("msgId", "102"));
		Intent vod = AppHost.nextStarted();
		assertEquals(VideoDetailNewActivity.class.getName(), vod.getComponent().getClassName());
		assertEquals("102", vod.getStringExtra("intProgId"));
		AppHost.launch(PushMsgActivity.class, new Intent().putExtra("msgKind", "2").putExtra("msgId", "72"));
		Intent live = AppHost.nextStarted();
		assertEquals(TVLiveDetailsActivity.class.getName(), live.getComponent().getClassName());
		assertEquals("72", live.getStringExtra("intLiveId"));
	}

	/** Delivers the i-th push of the stand-in's data, taps its notification and returns what opens. */
	private Intent tap(int i) {
		return tap(payload(i));
	}

	private Intent tap(Intent payload) {
		deliver(payload);
		List<Notification> posted = notifications();
		// This count stays at one across the three taps of
		// payloadPostsANotificationThatOpensItsPage, so each new push must leave a single posted
		// notification rather than add another.
		assertEquals(1, posted.size());
		// getSavedIntent reads the intent inside the notification's PendingIntent without firing
		// it.
		Intent content = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(SkipToActivity.class.getName(), content.getComponent().getClassName());
		AppHost.launch(SkipToActivity.class, content);
		return AppHost.nextStarted();
	}

	private static Intent payload(int i) {
		JsonObject push = AppHost.server.data.getAsJsonArray("pushes").get(i).getAsJsonObject();
		// Action 10001 carries the push JSON as UTF-8 bytes in the payload extra.
		return new Intent().putExtra("action", 10001).putExtra("payload", push.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** Sends the broadcast as Getui would, to the receiver the manifest registers. */
	private void deliver(Intent extras) {
		// setPackage limits the broadcast to receivers in the app's own package; settle then lets
		// the receiver run and post its notification.
		app.sendBroadcast(new Intent("com.igexin.sdk.action.com.zenvelio.hubei").setPackage(app.getPackageName()).putExtras(extras));
		AppHost.settle();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}
}
