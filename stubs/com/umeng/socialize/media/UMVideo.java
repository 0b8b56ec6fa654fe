// Stand-in for the Umeng social SDK: a shared video (nothing is posted, so nothing is kept).
package com.umeng.socialize.media;

public class UMVideo {
	public UMVideo(String url) {
	}

	public void setThumb(String thumb) {
	}

	public void setTitle(String title) {
	}
}
