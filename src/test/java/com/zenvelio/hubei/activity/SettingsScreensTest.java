/*
 * Tests the settings screens, skin choice, web pages, feedback and account binding by launching
 * activities under Robolectric against the app's test server. The update tests make a real signed
 * copy of the app's own apk, serve it at the address the version data names, and take the offered
 * update through to the install intent. That path relies on JarVerifyingPackageManager, which
 * reads signers with the JDK's jar verifier, and on signedOwnApk giving the installed package the
 * same certificate. The helpers wait in bounded steps for background work to finish, fetch pages
 * directly over HTTP, and read text, drawable ids or web views from a screen. Tests that change
 * the server's version data put the old value back in a finally block.
 */
package com.zenvelio.hubei.activity;

import android.app.AlertDialog;
import android.app.ApplicationPackageManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.content.Intent;
import android.text.format.Formatter;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.imageload.core.ImageLoader;
import com.ralrivia.skin.Skin;
import com.umeng.socialize.controller.UMServiceFactory;
import com.zenvelio.hubei.AppHost;
import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;

import net.dortenor.videoview.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import jdk.security.jarsigner.JarSigner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings, skin, web pages, account binding. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
	/**
	 * The help page used by the link test; it must hold exactly two links, the first to a video
	 * and the second to a phone number.
	 */
	private static final String PROBLEMS = "http://tv.portal.example/iphone/troubleshooting.aspx";

	@Before
	public void setUp() throws Exception {
		AppHost.server();
		AppHost.network(true);
	}

	@Test
	public void cacheSizeShowsAndDropsAfterClearing() {
		// An image is loaded and cached first so that the cache is not empty when the settings
		// screen measures it.
		ImageLoader loader = UIApplication.getAppInstance_2().getImageLoader();
		String picture = "http://media.example/pic/p101.jpg";
		loader.display(picture, new ImageView(RuntimeEnvironment.getApplication()), R.drawable.ic_launcher);
		until(() -> new File(loader.getLocalPath(picture)).exists());
		SettingActivity screen = settings();
		until(() -> text(screen, R.id.tvCacheSize).length() > 0);
		// Before clearing, the label must match the loader's byte count as formatted by Formatter.
		assertEquals(Formatter.formatFileSize(screen, loader.getCacheSize()), text(screen, R.id.tvCacheSize));
		screen.findViewById(R.id.rayCacheClear).performClick();
		// After clearing, the label reads exactly "0.00M" rather than Formatter's output, and the
		// loader reports zero bytes.
		until(() -> text(screen, R.id.tvCacheSize).equals("0.00M"));
		assertEquals(0, loader.getCacheSize());
		// A freshly launched screen measures the cache again and must also show "0.00M", so the
		// files themselves were deleted.
		SettingActivity again = settings();
		until(() -> text(again, R.id.tvCacheSize).length() > 0);
		assertEquals("0.00M", text(again, R.id.tvCacheSize));
	}

	@Test
	@Config(shadows = JarVerifyingPackageManager.class)
	public void updateOffersTheNewerVersionAndInstallsTheDownload() throws Exception {
		// The served apk is signed with the certificate the installed app has been given, so the
		// update is accepted.
		byte[] signed = signedOwnApk();
		Intent install = update(signed);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer is given the downloaded file, whose bytes must equal the ones served.
		assertArrayEquals(signed, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	@Config(shadows = JarVerifyingPackageManager.class)
	public void anUnsignedDownloadIsDroppedAndNotInstalled() throws Exception {
		signedOwnApk();
		Context app = RuntimeEnvironment.getApplication();
		// The installed apk is served as the update; it has no signature, so it cannot match the
		// certificate set on the installed package.
		String own = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).applicationInfo.sourceDir;
		// A download whose signers do not match leads to no started screen at all.
		assertNull(update(Files.readAllBytes(Paths.get(own))));
	}

	@Test
	public void noUpdateWhenTheServedVersionIsNotNewer() throws Exception {
		String served = version().get("verCode").getAsString();
		// The served version code is set to the app's own versionName, so the served version is
		// not newer.
		version().addProperty("verCode", screenVersion());
		try {
			settings().findViewById(R.id.rayUpdate).performClick();
			assertEquals(RuntimeEnvironment.getApplication().getString(R.string.noNewVer),
					shadowOf(answer()).getMessage().toString());
		} finally {
			// The served code is put back even when the assertion fails, so later checks see the
			// original version data.
			version().addProperty("verCode", served);
		}
	}

	@Test
	public void togglesSurviveARestartOfTheScreen() {
		SettingActivity screen = settings();
		boolean push = ((ToggleButton) screen.findViewById(R.id.tbMsgPush)).isChecked();
		// The WLAN switch stores its on/off state as a Boolean tag rather than a checked state, so
		// the tag is compared.
		boolean wlan = (Boolean) screen.findViewById(R.id.ibtnSwitch).getTag();
		screen.findViewById(R.id.tbMsgPush).performClick();
		screen.findViewById(R.id.ibtnSwitch).performClick();
		screen = settings();
		// Relaunching the screen must show both flipped values, which proves they are stored and
		// not just held by the view.
		assertEquals(!push, ((ToggleButton) screen.findViewById(R.id.tbMsgPush)).isChecked());
		assertEquals(!wlan, screen.findViewById(R.id.ibtnSwitch).getTag());
	}

	@Test
	public void feedbackAndAboutOpenWebPages() {
		SettingActivity screen = settings();
		screen.findViewById(R.id.rayAbout).performClick();
		Intent about = AppHost.nextStarted();
		assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
		// The about page is opened with isSuggestion false; a missing extra would read as true and
		// fail this check.
		assertFalse(about.getBooleanExtra("isSuggestion", true));
		assertTrue(fetch(about.getStringExtra("webLoadUrl")).contains("关于我们"));
		screen.findViewById(R.id.raySuggest).performClick();
		Intent feedback = AppHost.nextStarted();
		WebViewActivity page = AppHost.launch(WebViewActivity.class, feedback);
		// The web view loads exactly the address it was given in the intent.
		assertEquals(feedback.getStringExtra("webLoadUrl"), shadowOf(webView(page)).getLastLoadedUrl());
		assertTrue(fetch(feedback.getStringExtra("webLoadUrl")).contains("意见反馈"));
		// On the feedback page the right-hand header button opens the list of replies.
		page.findViewById(R.id.btnRight).performClick();
		assertEquals(SuggestionReplyActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
	}

	@Test
	public void feedbackRepliesAreListed() throws Exception {
		// Posts a feedback form the way the page would and expects the page's success text, so the
		// reply list has an entry.
		String page = fetch("http://tv.portal.example/iphone/feedback.aspx", "mobile=&type=1&memo=" + URLEncoder.encode("直播卡顿", "UTF-8"));
		assertTrue(page, page.contains("提交成功"));
		SuggestionReplyActivity screen = AppHost.launch(SuggestionReplyActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.xlistView);
		List<String> texts = AppHost.texts(list);
		assertTrue(texts.toString(), texts.contains("直播卡顿"));
		// The list shows both the submitted memo and the reply text the server holds.
		assertTrue(texts.toString(), texts.toString().contains(AppHost.server().data.get("feedbackReply").getAsString()));
	}

	@Test
	public void skinChoiceChangesSkinIdsAndIsKept() {
		SysSettingActivity screen = AppHost.launch(SysSettingActivity.class, new Intent());
		// Black is chosen first so that choosing orange is a real change: clicking a radio button
		// that is already checked does not switch it again.
		screen.findViewById(R.id.radoSkinBlack).performClick();
		screen.findViewById(R.id.radoSkinOrange).performClick();
		// Choosing a skin points the shared Skin.R ids at that skin's set, so the header
		// background id becomes orange's.
		assertEquals(Skin.ROrange.drawable.app_header_bg, Skin.R.drawable.app_header_bg);
		screen = AppHost.launch(SysSettingActivity.class, new Intent());
		// The choice is stored: a new screen opens with orange checked.
		assertTrue(((RadioButton) screen.findViewById(R.id.radoSkinOrange)).isChecked());
		screen.findViewById(R.id.radoSkinBlack).performClick();
		assertEquals(Skin.RBlack.drawable.app_header_bg, Skin.R.drawable.app_header_bg);
		assertNotEquals(Skin.ROrange.drawable.app_header_bg, Skin.R.drawable.app_header_bg);
	}

	@Test
	public void webPageLinksPlayDialOrLoadInPlace() {
		Intent intent = new Intent().putExtra("titleName", "帮助").putExtra("webLoadUrl", PROBLEMS);
		WebViewActivity page = AppHost.launch(WebViewActivity.class, intent);
		WebView web = webView(page);
		assertEquals(PROBLEMS, shadowOf(web).getLastLoadedUrl());
		List<String> links = links(fetch(PROBLEMS));
		assertEquals(2, links.size());
		// A video link starts VideoPlayerActivity with the link as "videoUrl" and does not load it
		// in the page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(0));
		Intent video = AppHost.nextStarted();
		assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
		assertEquals(links.get(0), video.getStringExtra("videoUrl"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, links.get(1));
		Intent dial = AppHost.nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// A phone link starts the dialer with a tel: address.
		assertEquals("tel:02788880000", dial.getDataString());
		String other = "http://tv.portal.example/iphone/Cost.aspx";
		// Any other link is handled by loading it in the same web view, returning true and
		// starting no screen.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
		assertEquals(other, shadowOf(web).getLastLoadedUrl());
		assertNull(AppHost.nextStarted());
	}

	@Test
	public void accountsBindAndUnbind() throws Exception {
		// Clears the static service map held by the sharing factory so that no binding state from
		// an earlier run is reused.
		Field services = UMServiceFactory.class.getDeclaredField("services");
		services.setAccessible(true);
		((Map<?, ?>) services.get(null)).clear();
		AccountActivity screen = AppHost.launch(AccountActivity.class, new Intent());
		screen.findViewById(R.id.ibtnSina).performClick();
		screen.findViewById(R.id.ibtnTencent).performClick();
		screen = AppHost.launch(AccountActivity.class, new Intent());
		// Both accounts show the "on" drawable after a relaunch, so each binding was stored.
		assertEquals(R.drawable.ic_push_on, background(screen, R.id.ibtnSina));
		assertEquals(R.drawable.ic_push_on, background(screen, R.id.ibtnTencent));
		screen.findViewById(R.id.ibtnSina).performClick();
		// Clicking a bound account unbinds it, and after a relaunch only that one shows "off".
		assertEquals(R.drawable.ic_push_off, background(screen, R.id.ibtnSina));
		screen = AppHost.launch(AccountActivity.class, new Intent());
		assertEquals(R.drawable.ic_push_off, background(screen, R.id.ibtnSina));
		assertEquals(R.drawable.ic_push_on, background(screen, R.id.ibtnTencent));
	}

	private static SettingActivity settings() {
		return AppHost.launch(SettingActivity.class, new Intent().putExtra("back_title", "我的"));
	}

	/** Serves the apk at the version's address, takes the offered update and returns what is started. */
	private static Intent update(byte[] apk) throws Exception {
		// The apk is served under the path part of the version's download address, where the
		// update code will fetch it.
		String path = URI.create(version().get("downLoadUrl").getAsString()).getPath();
		AppHost.server().files.put(path, apk);
		// a device's shared storage always holds Android/; Robolectric's starts empty
		new File(Environment.getExternalStorageDirectory(), "Android").mkdir();
		try {
			settings().findViewById(R.id.rayUpdate).performClick();
			AlertDialog offer = answer();
			// The offer must show the version's "contents" text before it is accepted.
			assertTrue(AppHost.texts(offer.getWindow().getDecorView()).contains(version().get("contents").getAsString()));
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The download runs behind a progress dialog, and the install intent can be read only
			// once that dialog has closed.
			until(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
			return AppHost.nextStarted();
		} finally {
			// The served file is removed even on failure, so other tests do not find a download
			// waiting at that path.
			AppHost.server().files.remove(path);
		}
	}

	/** The dialog the update check answers with, once the checking spinner has given way. */
	private static AlertDialog answer() {
		// A ProgressDialog is itself an AlertDialog, so the checking spinner would otherwise be
		// taken for the answer.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static JsonObject version() throws Exception {
		return AppHost.server().data.getAsJsonObject("version");
	}

	/**
	 * The package's versionName is read as a string, the same form in which the test writes it
	 * into the served verCode.
	 */
	private static String screenVersion() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
	}

	/**
	 * The app's own apk signed with a new key, as a release would be; the installed app is given the
	 * same certificate (Robolectric installs it unsigned).
	 */
	private static byte[] signedOwnApk() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Path dir = Files.createTempDirectory("apk");
		String store = dir.resolve("release.p12").toString();
		// keytool makes a fresh RSA key pair in a PKCS12 store that uses one password for both the
		// store and the key.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keystore", store, "-storepass", "release", "-alias", "release", "-keyalg", "RSA",
				"-dname", "CN=release", "-validity", "1000").redirectErrorStream(true).start();
		// keytool's merged output is read to the end so the process cannot stall on a full pipe
		// before waitFor returns.
		keytool.getInputStream().readAllBytes();
		// A nonzero exit code means no key store was written.
		assertEquals(0, keytool.waitFor());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, "release".toCharArray());
		}
		Certificate[] chain = keys.getCertificateChain("release");
		JarSigner signer = new JarSigner.Builder((PrivateKey) keys.getKey("release", "release".toCharArray()),
				CertificateFactory.getInstance("X.509").generateCertPath(Arrays.asList(chain))).build();
		// The installed package's info is changed in place so that the app sees the new
		// certificate as its own signer.
		PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		installed.signatures = new Signature[] { new Signature(chain[0].getEncoded()) };
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The installed, unsigned apk is signed as a whole into memory; the bytes returned are
		// what the update test serves.
		try (ZipFile own = new ZipFile(installed.applicationInfo.sourceDir)) {
			signer.sign(own, out);
		}
		return out.toByteArray();
	}

	/**
	 * Reads an apk's signers with the JDK's jar verifier: the framework's verifier needs native zip
	 * code that Robolectric does not have. The package itself is parsed by the framework.
	 */
	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class JarVerifyingPackageManager extends ShadowApplicationPackageManager {
		/**
		 * Runs for every package archive lookup in tests that install this shadow.
		 */
		@Implementation
		@Override
		protected PackageInfo getPackageArchiveInfo(String path, int flags) {
			// The signature flag is removed before the framework parses the archive, so the
			// framework never tries to verify it.
			PackageInfo info = super.getPackageArchiveInfo(path, flags & ~PackageManager.GET_SIGNATURES);
			// A file that does not parse, or a lookup that did not ask for signatures, is returned
			// as the framework gave it.
			if (info == null || (flags & PackageManager.GET_SIGNATURES) == 0) {
				return info;
			}
			// Starts with no signers, so every early return and every failure below reports an
			// unsigned archive.
			info.signatures = null;
			try (JarFile jar = new JarFile(path, true)) {
				Certificate signer = null;
				// META-INF entries hold the signature files themselves and directories hold no
				// data, so neither is checked.
				for (JarEntry entry : Collections.list(jar.entries())) {
					if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
						continue;
					}
					try (InputStream in = jar.getInputStream(entry)) {
						// The JDK verifies an entry only as it is read to the end, and
						// getCertificates returns null until then.
						in.readAllBytes();
					}
					Certificate[] certs = entry.getCertificates();
					// One unsigned entry, or an entry signed by a different first certificate,
					// makes the whole archive count as unsigned.
					if (certs == null || (signer != null && !signer.equals(certs[0]))) {
						return info;
					}
					signer = certs[0];
				}
				// If the archive has no checked entries at all, signer is still null here; the
				// exception that follows is caught and the archive is reported unsigned.
				info.signatures = new Signature[] { new Signature(signer.getEncoded()) };
			} catch (Exception e) {
				// not a jar, or a signature that does not verify: no signers
			}
			return info;
		}
	}

	/** Lets the app's background work run until the condition holds (at most about five seconds). */
	private static void until(BooleanSupplier condition) {
		// Tries at most 25 times with 200 ms of settling each, and fails the test through the
		// assert if the condition still does not hold.
		for (int i = 0; i < 25 && !condition.getAsBoolean(); i++) {
			AppHost.settle(200);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static String text(android.app.Activity screen, int id) {
		return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
	}

	private static int background(android.app.Activity screen, int id) {
		// Returns the resource id the background drawable was created from, so it can be compared
		// with R.drawable ids.
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static WebView webView(WebViewActivity page) {
		return (WebView) page.findViewById(R.id.customWebView);
	}

	/** The page a web view would show, fetched from the stand-in (POSTed when a form is given). */
	private static String fetch(String url, String... form) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (form.length > 0) {
				conn.setDoOutput(true);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(form[0].getBytes(StandardCharsets.UTF_8));
				}
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (java.io.IOException e) {
			// Any I/O failure is raised as an assertion error, so an unreachable page fails the
			// test.
			throw new AssertionError(e);
		}
	}

	/**
	 * Collects each double-quoted href value in the order it appears in the page.
	 */
	private static List<String> links(String html) {
		List<String> links = new ArrayList<String>();
		Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
		while (m.find()) {
			links.add(m.group(1));
		}
		return links;
	}
}
