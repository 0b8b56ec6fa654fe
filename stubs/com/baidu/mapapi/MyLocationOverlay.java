// Stand-in for the Baidu map SDK 1.x: the my-location layer (no location arrives, so it draws nothing).
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay {
	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		return true;
	}

	public void disableMyLocation() {
	}
}
