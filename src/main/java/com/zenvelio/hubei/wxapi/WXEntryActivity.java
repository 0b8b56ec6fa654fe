/*
 * Receives WeChat SDK intents, shows a toast with the result of a share, and then closes.
 */
package com.zenvelio.hubei.wxapi;

import android.os.Bundle;

import com.ralrivia.org.widget.ToastView;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

	private IWXAPI api;
	private String APPID ="YOUR_WECHAT_APP_ID";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, APPID, false);
		// Parses the launching intent and calls back onReq or onResp on this activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		super.onReq(baseReq);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		String result;
		// Success, user cancel and denied authorization each get their own message. Any other code
		// uses the default.
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = "分享成功";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "取消分享";
				break;

			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = "分享失败";
				break;

			default:
				result = "";
				break;
		}
		ToastView.showToast(result);
		// The activity closes after every response, whatever its code.
		finish();
	}
}
