// Stand-in for the Tencent WeChat SDK: WeChat's answer with its error code.
package com.tencent.mm.sdk.openapi;

public class BaseResp {
	/** Intent extra that carries the code to the app's WXEntryActivity (set by the share stand-in). */
	public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
}
