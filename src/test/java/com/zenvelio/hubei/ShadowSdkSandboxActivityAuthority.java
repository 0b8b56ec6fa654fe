/*
 * A Robolectric shadow, bound by class name because the platform class is outside the public SDK.
 * It replaces the static check so that every intent is treated as an ordinary activity intent and
 * the call never reaches the throwing platform code.
 */
package com.zenvelio.hubei;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host fix: on SDK 35 LocalActivityManager (MainGroupActivity's tabs) asks this platform class,
 * which throws under Robolectric; no intent of the app is an SDK-sandbox one.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
