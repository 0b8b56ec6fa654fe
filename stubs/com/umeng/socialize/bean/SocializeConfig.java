// Stand-in for the Umeng social SDK: the share configuration (no panel is drawn, so nothing to keep).
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.sso.UMWXHandler;

public class SocializeConfig {
	public void setDefaultShareLocation(boolean share) {
	}

	public void removePlatform(SHARE_MEDIA media) {
	}

	public UMWXHandler supportWXPlatform(Context context, String appId, String url) {
		return new UMWXHandler();
	}

	public UMWXHandler supportWXCirclePlatform(Context context, String appId, String url) {
		return new UMWXHandler();
	}
}
