// Stand-in for the Umeng social SDK: sign-in keeps the bound platforms in memory and reports to the
// listeners; a share is answered the way WeChat answers, by opening the app's wxapi.WXEntryActivity
// with a success code. Nothing is posted anywhere.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMVideo;

import java.util.EnumSet;
import java.util.HashMap;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private final EnumSet<SHARE_MEDIA> bound = EnumSet.noneOf(SHARE_MEDIA.class);

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
	}

	public void setShareMedia(UMVideo media) {
	}

	public void openShare(Activity activity, boolean forceLogin) {
		Intent intent = new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXEntryActivity");
		activity.startActivity(intent.putExtra(BaseResp.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK));
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA media, SocializeListeners.UMDataListener listener) {
		// Both callbacks run at once on the calling thread, before this returns, whereas the Umeng
		// SDK fetches the profile over the network and reports later.
		listener.onStart();
		if (bound.contains(media))
			listener.onComplete(200, new HashMap<String, Object>());
		else
			listener.onComplete(-101, null);
	}

	public void login(Context context, SHARE_MEDIA media, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		bound.add(media);
		listener.onComplete(200, new SocializeEntity());
	}

	public void deleteOauth(Context context, SHARE_MEDIA media, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		bound.remove(media);
		listener.onComplete(200, new SocializeEntity());
	}
}
