/*
 * Holds one address string, which MoblieUrlHandler sets when it closes the matching element.
 */
package com.ralrivia.hubei.order;

/**
 * What MobileUrlParser reads: the address that answers the phone number (Catchurl).
 */
public class MobileUrlInfo {
	private String catchurl;
	public String getCatchurl() {
		return catchurl;
	}
	public void setCatchurl(String catchurl) {
		this.catchurl = catchurl;
	}
}
