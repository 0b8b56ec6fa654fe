// Stand-in for the Tencent WeChat SDK: routes an intent from WeChat to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public class IWXAPI {
	/** An intent with an error code is an answer, any other a request. */
	public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
		// Any intent without the code is passed on as a request here, while the WeChat SDK handles
		// only intents that WeChat sent and returns false for others.
		if (intent.hasExtra(BaseResp.EXTRA_ERR_CODE)) {
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, 0);
			handler.onResp(resp);
		} else {
			handler.onReq(new BaseReq());
		}
	}
}
