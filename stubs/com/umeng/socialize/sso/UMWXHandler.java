// Stand-in for the Umeng social SDK: the WeChat / Moments platform handler.
package com.umeng.socialize.sso;

public class UMWXHandler {
	public void setWXTitle(String title) {
	}

	public void setCircleTitle(String title) {
	}
}
