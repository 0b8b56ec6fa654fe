/*
 * Shared Robolectric helpers for the tests and the start run. server holds one WebServiceStub per
 * JVM, network fakes an active connection, and launch drives an activity through setup and then
 * settles it. settle, await, nextStarted and the text collectors let callers observe the result.
 * launch holds server's monitor during setup, and BusinessZoneTest takes the same monitor to keep
 * answers from arriving while it taps a screen that is still loading.
 */
package com.zenvelio.hubei;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.WebServiceStub;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for tests and the start: the web-service stand-in, network type, launching, loopers. */
public final class AppHost {
	public static WebServiceStub server;

	private AppHost() {
	}

	/** Starts the stand-in once per JVM; the app's URLs reach it through the proxy settings. */
	public static WebServiceStub server() throws java.io.IOException {
		// Lazy and unsynchronized: the first caller starts the server, and every later call, like
		// the public field, sees that same instance.
		if (server == null) {
			server = WebServiceStub.start();
		}
		return server;
	}

	/** Sets the active network: wifi true for Wi-Fi, false for mobile data. */
	public static void network(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// A connected, available network of the chosen type with subtype 0; each call replaces the
		// active network an earlier call set.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(cm).setActiveNetworkInfo(info);
	}

	/**
	 * Creates, starts, resumes and shows the screen, then lets it run. The stand-in answers only
	 * once the screen is laid out, as a real network would.
	 */
	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		// Before any server is started, the class object is locked instead, so launch also works
		// without one.
		synchronized (server != null ? server : AppHost.class) {
			controller.setup();
		}
		settle();
		return controller.get();
	}

	/** Lets the main looper and the app's background work run until nothing is left or time is up. */
	public static void settle() {
		settle(3000);
	}

	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		int quiet = 0;
		// Stops after five rounds in a row that found the looper already idle (about 300 ms of
		// quiet at 60 ms each) or when the time runs out. Any round with pending work resets the
		// count.
		while (System.currentTimeMillis() < end && quiet < 5) {
			boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			quiet = idle ? quiet + 1 : 0;
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				// An interrupt ends settling at once.
				return;
			}
		}
	}

	/** Lets the loopers run until the condition holds (answers arrive on worker threads), for at most about 6 s. */
	public static void await(BooleanSupplier condition) {
		// Each round may end early once the looper is quiet, so the condition is rechecked often.
		// It is never asserted here, so callers must check it themselves.
		for (int i = 0; i < 30 && !condition.getAsBoolean(); i++) {
			settle(200);
		}
	}

	/** The TextView in the tree showing exactly this text, or null. */
	public static View find(View view, String text) {
		// Depth-first, returning the first match in child order; unlike texts, hidden views are
		// searched too.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The next activity the app asked to start, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The texts a person sees in the view tree. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	public static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static void collect(View view, List<String> out) {
		// isShown also checks ancestors, so a hidden view is skipped together with its whole
		// subtree.
		if (view == null || !view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Blank texts are dropped and the others trimmed, so "  x " is reported as "x".
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
