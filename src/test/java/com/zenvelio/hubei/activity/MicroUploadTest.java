/*
 * Tests the micro-video landing page, the paged micro list and the video-tip upload, whose files
 * go over FTP to an Apache FtpServer bound to loopback. setUp starts the server on a free port
 * with the account AppHost's server data names and hands that port to AppHost's server; tearDown
 * stops it. Upload tests pick files into BrokeActivity through a faked content picker, submit,
 * then open BrokeLoadActivity from the recorded intent and wait for its result dialogs while the
 * bytes are sent. The sent files are checked on disk under the account's home folder, and the
 * ParcelledIntents shadow copies each started intent through a Parcel.
 */
package com.zenvelio.hubei.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrivia.org.utils.ShareUtils;
import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.impl.FtpIoSession;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.zenvelio.hubei.activity.OldScreensTest.assertStarted;
import static com.zenvelio.hubei.activity.OldScreensTest.labels;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Micro videos and the video-tip upload over FTP to a real server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicroUploadTest.ParcelledIntents.class)
public class MicroUploadTest {
	/**
	 * Holds the home folder and the generated clips; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private FtpServer ftp;
	/**
	 * Kept so user() can re-save the account while a test runs.
	 */
	private UserManager users;
	private File home;

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.network(true);
		JsonObject account = AppHost.server.data.getAsJsonObject("ftp");
		// The home folder takes its name from the server data's ftp account and lives inside tmp.
		home = tmp.newFolder(account.get("folder").getAsString());
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		// Port 0 lets the system pick a free port; the real one is read back from the listener
		// after start and handed to AppHost's server.
		listener.setPort(0);
		factory.addListener("default", listener.createListener());
		users = new PropertiesUserManagerFactory().createUserManager();
		factory.setUserManager(users);
		// The account must exist before the server is created and started.
		user(false);
		ftp = factory.createServer();
		ftp.start();
		AppHost.server.ftpPort = listener().getPort();
		// the number the start stores once the operator gateway has named it
		ShareUtils.getInstance(RuntimeEnvironment.getApplication()).setStringValues("phoneNumber",
				Base64.encodeToString("13000000001".getBytes(), Base64.NO_WRAP));
	}

	@After
	public void tearDown() {
		// Stopping frees the port and the server's threads between tests.
		ftp.stop();
	}

	@Test
	public void landingPageLinksOpenUploadAndList() throws Exception {
		MircroIndexActivity a = AppHost.launch(MircroIndexActivity.class, new Intent());
		WebView web = a.findViewById(R.id.customWebView);
		// The landing page is fetched again over HTTP from the URL the WebView was last told to
		// load, and every href is collected in order.
		String url = shadowOf(web).getLastLoadedUrl();
		String html;
		try (InputStream in = new URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		List<String> links = new ArrayList<String>();
		for (Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html); m.find();) {
			links.add(m.group(1));
		}
		// Exactly two pageRedirect links are expected; handing each to the WebViewClient must
		// start the upload form and the micro list respectively.
		assertEquals(Arrays.asList("pageRedirect://url:upload", "pageRedirect://url:list"), links);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(0));
		assertStarted(BrokeActivity.class);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(1));
		assertStarted(MicroActivity.class);
	}

	@Test
	public void microListPagesSortsAndOpensDetailAndRecords() {
		// Nine extra programmes of type 99 with ids 950 to 958 and click counts falling from 10 to
		// 2 push the list to three pages; the finally block trims them off again.
		JsonArray progs = AppHost.server.data.getAsJsonArray("programmes");
		int before = progs.size();
		for (int i = 0; i < 9; i++) {
			JsonObject p = new JsonObject();
			p.addProperty("progId", "95" + i);
			p.addProperty("progName", "街拍" + i);
			p.addProperty("typeId", "99");
			p.addProperty("totalClick", String.valueOf(10 - i));
			p.addProperty("totalScore", "6");
			p.addProperty("addtime", "2014-01-0" + (i + 1) + " 08:00:00");
			progs.add(p);
		}
		try {
			MicroActivity a = AppHost.launch(MicroActivity.class, new Intent());
			AdapterView<?> grid = a.findViewById(R.id.gridAppGridView);
			// page() reads the label as current/total.
			assertEquals("1/3", page(a));
			assertEquals("樱花大道", labels(grid).get(0));
			click(a, R.id.ivNextPage);
			assertEquals("2/3", page(a));
			assertEquals(Arrays.asList("轮渡过江", "街拍0"), labels(grid).subList(0, 2));
			// a quick second tap on "next" while the last page loads stays on the last page
			a.findViewById(R.id.ivNextPage).performClick();
			click(a, R.id.ivNextPage);
			assertEquals("3/3", page(a));
			// The last page holds only the ninth added programme.
			assertEquals(Arrays.asList("街拍8"), labels(grid));
			click(a, R.id.ivPreviousPage);
			assertEquals("2/3", page(a));
			click(a, R.id.ivIndexPage);
			assertEquals("1/3", page(a));
			click(a, R.id.ivEndPage);
			assertEquals("3/3", page(a));
			jump(a, "2");
			assertEquals("2/3", page(a));
			// Page 4 does not exist and an empty entry is not a page, so both jumps leave the list
			// on page 2.
			jump(a, "4");
			assertEquals("2/3", page(a));
			jump(a, "");
			assertEquals("2/3", page(a));

			// Switching to the release order returns to page 1 with a different programme first.
			click(a, R.id.radorRelease);
			assertEquals("1/3", page(a));
			assertEquals("江汉关钟声", labels(grid).get(0));
			// getView builds a fresh cell for position 0, and its click must open that programme's
			// detail with microKind set.
			grid.getAdapter().getView(0, null, grid).performClick();
			Intent detail = assertStarted(VideoDetailNewActivity.class);
			assertEquals("910", detail.getStringExtra("intProgId"));
			assertTrue(detail.getBooleanExtra("microKind", false));
			a.findViewById(R.id.btnTitleRight).performClick();
			assertStarted(MicroRecordActivity.class);
		} finally {
			while (progs.size() > before) {
				progs.remove(before);
			}
		}
	}

	@Test
	public void twoVideosUploadToTheFtpFolderAndShowInMyUploads() throws Exception {
		// Two clips of different sizes and extensions; the upload must keep each extension.
		File one = video("clip1.mp4", 300000);
		File two = video("clip2.3gp", 120000);
		BrokeActivity form = AppHost.launch(BrokeActivity.class, new Intent());
		pick(form, one);
		pick(form, two);
		fill(form, "江滩晚霞", "长江边的晚霞", "13012345678", "张三");
		form.findViewById(R.id.btnSubmit).performClick();
		// Submitting starts the upload screen and is expected to clear the form's title.
		Intent load = assertStarted(BrokeLoadActivity.class);
		assertEquals("", ((EditText) form.findViewById(R.id.etxtBrokeTitle)).getText().toString());

		BrokeLoadActivity up = upload(load);
		assertEquals("江滩晚霞", ((TextView) up.findViewById(R.id.txtBrokerTitle)).getText().toString());
		AlertDialog done = await(R.string.brokeFinish);
		assertEquals("100%", ((TextView) up.findViewById(R.id.txtUpProgress)).getText().toString());
		// The account's home must hold one folder, named with eight digits, holding both files.
		File[] days = home.listFiles();
		assertEquals(1, days.length);
		assertTrue(days[0].getName().matches("\\d{8}"));
		File[] sent = days[0].listFiles();
		// Sorting puts _1 before _2; the names share a numeric prefix, end with the pick order and
		// the original extension, and the bytes must match the local clips.
		Arrays.sort(sent);
		assertEquals(2, sent.length);
		assertTrue(sent[0].getName().matches("\\d+_1\\.mp4"));
		assertEquals(sent[0].getName().replace("_1.mp4", "_2.3gp"), sent[1].getName());
		assertArrayEquals(Files.readAllBytes(one.toPath()), Files.readAllBytes(sent[0].toPath()));
		assertArrayEquals(Files.readAllBytes(two.toPath()), Files.readAllBytes(sent[1].toPath()));
		// The finish dialog's positive button closes the upload screen.
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
		assertTrue(up.isFinishing());

		MicroRecordActivity mine = AppHost.launch(MicroRecordActivity.class, new Intent());
		// The first row of My Uploads is the newest record and must show the title with the status
		// "未审核".
		List<String> newest = AppHost.texts(((AdapterView<?>) mine.findViewById(R.id.lvAppListView)).getChildAt(0));
		assertTrue(newest.toString(), newest.containsAll(Arrays.asList("江滩晚霞", "未审核")));
	}

	@Test
	public void formRefusesEmptyTitleNonUnicomNumberAndMobileData() throws Exception {
		BrokeActivity form = AppHost.launch(BrokeActivity.class, new Intent());
		// an item the media store can't resolve to a file adds nothing
		pick(form, Uri.parse("content://media/external/video/media/999"));
		// The grid's last item is the add tile, so a count of 1 means the unresolvable item was
		// not added.
		assertEquals(1, ((AdapterView<?>) form.findViewById(R.id.gridUploading)).getAdapter().getCount());
		pick(form, video("clip.mp4", 1000));
		fill(form, "", "内容", "13012345678", "张三");
		form.findViewById(R.id.btnSubmit).performClick();
		// An empty title is refused first, by a toast.
		assertEquals(form.getString(R.string.broke_title_empty), toast());
		// The 13800000000 number is refused next with the broke_phone_no_unicom_num toast, and
		// nothing is started.
		fill(form, "标题", "内容", "13800000000", "张三");
		form.findViewById(R.id.btnSubmit).performClick();
		assertEquals(form.getString(R.string.broke_phone_no_unicom_num), toast());
		assertNull(AppHost.nextStarted());

		// With AppHost.network(false) the submit shows a dialog with the server data's message1
		// instead of starting the upload, and its positive button finishes the form.
		AppHost.network(false);
		fill(form, "标题", "内容", "13012345678", "张三");
		form.findViewById(R.id.btnSubmit).performClick();
		AlertDialog refused = (AlertDialog) AppHost.latestDialog();
		assertEquals(AppHost.server.data.getAsJsonObject("ftp").get("message1").getAsString(),
				shadowOf(refused).getMessage().toString());
		assertNull(AppHost.nextStarted());
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle();
		assertTrue(form.isFinishing());
	}

	@Test
	public void olderFormFetchesTheAccountAndChecksTheForm() throws Exception {
		_BrokerActivity form = AppHost.launch(_BrokerActivity.class, new Intent());
		// Opening the older form must already have fetched the FTP account, so the app's stored
		// port equals the loopback server's.
		assertEquals(String.valueOf(AppHost.server.ftpPort), UIApplication.getAppInstance_2().getFtpServerInfo().getPort());
		// An empty form is refused for its title before the missing file is checked.
		form.findViewById(R.id.btnSubmit).performClick();
		assertEquals(form.getString(R.string.broke_title_empty), toast());
		fill(form, "标题", "内容", "13012345678", "张三");
		form.findViewById(R.id.btnSubmit).performClick();
		assertEquals(form.getString(R.string.broke_no_file), toast());
	}

	@Test
	public void aStoppedUploadResumesWhereTheServerFileEnds() throws Exception {
		// With uploads slowed to 32 KB/s, the 400000-byte clip takes about 12 s (400000 / 32768),
		// so it is still being sent when the test interrupts it.
		user(true);
		File clip = video("long.mp4", 400000);
		BrokeActivity form = AppHost.launch(BrokeActivity.class, new Intent());
		pick(form, clip);
		fill(form, "暴雨", "街头积水", "13012345678", "李四");
		form.findViewById(R.id.btnSubmit).performClick();
		BrokeLoadActivity up = upload(assertStarted(BrokeLoadActivity.class));
		File remote = null;
		// Polls every 20 ms for up to 5 s until the single day folder holds a single non-empty
		// file.
		for (long end = System.currentTimeMillis() + 5000; remote == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			File[] days = home.listFiles();
			File[] sent = days.length == 1 ? days[0].listFiles() : null;
			remote = sent != null && sent.length == 1 && sent[0].length() > 0 ? sent[0] : null;
		}
		assertNotNull(remote);
		// the screen goes to the background and back, then Back asks first and the person stays
		Instrumentation host = ShadowInstrumentation.getInstrumentation();
		// Pausing and resuming must not stop the upload; Back then asks with the cancel dialog,
		// and its negative button keeps the upload going.
		host.callActivityOnPause(up);
		host.callActivityOnResume(up);
		back(up);
		assertFalse(up.isFinishing());
		await(R.string.brokeCancelLoading).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// the connection drops mid-file
		for (FtpIoSession session : listener().getActiveSessions()) {
			session.getDataConnection().closeDataConnection();
			session.closeNow();
		}
		// Re-saving the account without the rate limit lets the retry run at full speed.
		user(false);
		AlertDialog failed = await(R.string.brokeFail);
		// the person retries a little later, once the server has written what it received
		long partial = -1;
		for (long end = System.currentTimeMillis() + 3000; partial != remote.length() && System.currentTimeMillis() < end;) {
			partial = remote.length();
			Thread.sleep(500);
		}
		assertTrue(partial > 0 && partial < clip.length());

		// Retrying from the failure dialog must complete the same server file, equal byte for byte
		// to the clip.
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(R.string.brokeFinish);
		assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(remote.toPath()));
	}

	@Test
	public void aFileOverTheSizeLimitIsLeftOutAndTheOthersAreSubmitted() throws Exception {
		JsonObject account = AppHost.server.data.getAsJsonObject("ftp");
		String max = account.get("max").getAsString();
		// With max at 0.2 only the 120000-byte clip is kept and the 300000 and 250000-byte clips
		// are left out; the finally block restores the server data's value.
		account.addProperty("max", "0.2");
		try {
			BrokeActivity form = AppHost.launch(BrokeActivity.class, new Intent());
			File small = video("small.3gp", 120000);
			for (File clip : new File[] { video("big.mp4", 300000), small, video("last.mp4", 250000) }) {
				pick(form, clip);
			}
			fill(form, "樱花", "东湖樱花", "13012345678", "张三");
			form.findViewById(R.id.btnSubmit).performClick();
			upload(assertStarted(BrokeLoadActivity.class));
			// The dialog with the server data's message2 comes first, and accepting it sends the
			// rest.
			await(account.get("message2").getAsString()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			await(R.string.brokeFinish);
		} finally {
			account.addProperty("max", max);
		}
		File day = home.listFiles()[0];
		File[] sent = day.listFiles();
		assertEquals(1, sent.length);
		// The file keeps its pick position 2 in its name, and the upload record gives its path
		// under the day folder and one part.
		assertTrue(sent[0].getName().matches("\\d+_2\\.3gp"));
		JsonObject record = AppHost.server.uploads.get(0);
		assertEquals("/" + day.getName() + "/" + sent[0].getName(), record.get("videoaddr").getAsString());
		assertEquals("1", record.get("parts").getAsString());
	}

	@Test
	public void anEarlyBackSendsNothingAndARefusedRecordIsReported() throws Exception {
		// The form is opened first, then the upload screen from a hand-built intent.
		AppHost.launch(BrokeActivity.class, new Intent());
		BrokeLoadActivity early = AppHost.launch(BrokeLoadActivity.class, tip("早退", video("clip.mp4", 1000)));
		// Back before the delayed start finishes the screen at once.
		back(early);
		assertTrue(early.isFinishing());
		// a screen with no files waits instead of crashing when its start comes
		upload(new Intent().putExtra("brokeData", new String[] { "张三", "13012345678", "无文件", "内容" }));
		AppHost.settle(1500);
		assertEquals(0, home.listFiles().length);

		// a file without an extension goes up under its number; the server refuses an empty title
		upload(tip("", video("clip", 2000)));
		await(R.string.brokeFail);
		assertTrue(home.listFiles()[0].listFiles()[0].getName().matches("\\d+_1"));
	}

	/** The upload screen's intent as the form sends it, for one file. */
	private static Intent tip(String title, File video) {
		// brokeData holds name, number, title and content in that order.
		return new Intent().putExtra("brokeData", new String[] { "张三", "13012345678", title, "内容" })
				.putStringArrayListExtra("arrayPath", new ArrayList<String>(Arrays.asList(video.getPath())));
	}

	private static void back(Activity screen) {
		// DOWN and UP go through dispatchKeyEvent, the path a real key takes.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Opens the upload screen; it starts sending a second after it opens. */
	private static BrokeLoadActivity upload(Intent intent) {
		BrokeLoadActivity up = AppHost.launch(BrokeLoadActivity.class, intent);
		// idleFor advances the main looper's clock by one second and runs what fell due, with no
		// real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return up;
	}

	private Listener listener() {
		// The cast reaches the listener registered as "default" in setUp, for its port and its
		// active sessions.
		return ((DefaultFtpServer) ftp).getListener("default");
	}

	/** The FTP account GetFtpInfo names, writable, slowed to 32 KB/s on upload when asked. */
	private void user(boolean slow) throws Exception {
		JsonObject account = AppHost.server.data.getAsJsonObject("ftp");
		BaseUser user = new BaseUser();
		user.setName(account.get("userID").getAsString());
		user.setPassword(account.get("password").getAsString());
		user.setHomeDirectory(home.getPath());
		List<Authority> rights = new ArrayList<Authority>();
		rights.add(new WritePermission());
		if (slow) {
			// TransferRatePermission takes download then upload bytes per second; 0 leaves
			// downloads unlimited.
			rights.add(new TransferRatePermission(0, 32 * 1024));
		}
		user.setAuthorities(rights);
		// Saving under the same name replaces the earlier entry, which lets a test lift the limit
		// mid-upload.
		users.save(user);
	}

	private File video(String name, int size) throws Exception {
		byte[] bytes = new byte[size];
		// Seeding with the size gives repeatable bytes, so two clips of the same size share
		// content; newFile fails on a name already used in the test.
		new Random(size).nextBytes(bytes);
		File f = tmp.newFile(name);
		Files.write(f.toPath(), bytes);
		return f;
	}

	/** Taps the add tile, chooses "pick a video" and returns the file as the picker would. */
	private static void pick(BrokeActivity form, File video) {
		pick(form, Uri.fromFile(video));
	}

	private static void pick(BrokeActivity form, Uri video) {
		AdapterView<?> grid = form.findViewById(R.id.gridUploading);
		// The last adapter item is the add tile; clicking its icon opens a chooser whose item 0
		// asks for a video.
		grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.ivBrokeItemIcon).performClick();
		((AlertDialog) AppHost.latestDialog()).getListView().performItemClick(null, 0, 0);
		// The picker request must be an ACTION_GET_CONTENT started for a result;
		// AppHost.nextStarted also takes it, so later checks see no stray start.
		ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
		AppHost.nextStarted();
		// The result arrives as if the picker returned the given URI.
		shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(video));
		AppHost.settle();
	}

	/**
	 * Takes any Activity so both forms share it, using the same four field ids in each.
	 */
	private static void fill(Activity form, String title, String content, String number, String name) {
		((EditText) form.findViewById(R.id.etxtBrokeTitle)).setText(title);
		((EditText) form.findViewById(R.id.etxtBrokeContent)).setText(content);
		((EditText) form.findViewById(R.id.etxtBrokeNum)).setText(number);
		((EditText) form.findViewById(R.id.etxtBrokerName)).setText(name);
	}

	/** Waits for the dialog that shows the given message. */
	private static AlertDialog await(int message) {
		return await(RuntimeEnvironment.getApplication().getString(message));
	}

	private static AlertDialog await(String text) {
		// AppHost.await is given a check for a showing dialog with exactly this message; the
		// assertion after it reports the message actually shown if the wait ends without it.
		AppHost.await(() -> AppHost.latestDialog() != null && AppHost.latestDialog().isShowing()
				&& text.equals(String.valueOf(shadowOf((AlertDialog) AppHost.latestDialog()).getMessage())));
		assertEquals(text, String.valueOf(shadowOf((AlertDialog) AppHost.latestDialog()).getMessage()));
		return (AlertDialog) AppHost.latestDialog();
	}

	/** Android parcels a started intent, so the caller may change its extras' objects afterwards; the host keeps them. */
	@Implements(Instrumentation.class)
	public static class ParcelledIntents extends ShadowInstrumentation {
		/**
		 * Writing to a Parcel and reading back gives an intent with fresh extras objects, as a
		 * real start does; setDataPosition(0) is needed because writing leaves the position at the
		 * end.
		 */
		@Implementation
		@Override
		protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder thread, IBinder token, Activity target,
				Intent intent, int requestCode, Bundle options) {
			Parcel parcel = Parcel.obtain();
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			Intent copy = Intent.CREATOR.createFromParcel(parcel);
			parcel.recycle();
			return super.execStartActivity(who, thread, token, target, copy, requestCode, options);
		}
	}

	private static String toast() {
		// Reads the text from the toast's own view, which the tests expect to be a TextView.
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	private static String page(MicroActivity a) {
		return ((TextView) a.findViewById(R.id.txtViewPage)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		AppHost.settle();
	}

	private static void jump(MicroActivity a, String number) {
		// Tapping the page label opens the input, and the skip button applies the typed number.
		click(a, R.id.txtViewPage);
		((EditText) a.findViewById(R.id.etxtPageInput)).setText(number);
		click(a, R.id.btnInputSkip);
	}
}
