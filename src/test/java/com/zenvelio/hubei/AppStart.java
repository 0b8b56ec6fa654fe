/*
 * Launches WelcomeActivity, then follows up to five starts in a row, launching each next activity
 * with the intent the previous one sent. It then prints the visible texts of the last screen, and
 * of the latest dialog if it is still showing.
 */
package com.zenvelio.hubei;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.zenvelio.hubei.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric is the app's host. Starts the web-service stand-in, launches the launcher
 * activity as Android would, follows the activities it starts, and prints what the screen shows.
 * Run by the README's start command; left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppHost.server();
		AppHost.network(true);
		Activity screen = AppHost.launch(WelcomeActivity.class, new Intent());
		for (int i = 0; i < 5; i++) {
			Intent next = AppHost.nextStarted();
			// Stops at a screen that starts nothing, or whose intent has no component and so
			// cannot be mapped to a class.
			if (next == null || next.getComponent() == null) {
				break;
			}
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			screen = AppHost.launch(cls, next);
		}
		System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
		for (String text : AppHost.texts(screen)) {
			System.out.println(text);
		}
		Dialog dialog = AppHost.latestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("=== dialog ===");
			for (String text : AppHost.texts(dialog.getWindow().getDecorView())) {
				System.out.println(text);
			}
		}
	}
}
