// Stand-in for the Umeng social SDK: the base of the app's WeChat callback activity.
package com.umeng.socialize.view;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
	public void onReq(BaseReq req) {
	}
}
