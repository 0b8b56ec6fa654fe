// Stand-in for the Baidu map SDK 1.x: location providers (no location is ever reported).
package com.baidu.mapapi;

public class MKLocationManager {
	public boolean enableProvider(int provider) {
		return true;
	}

	public boolean disableProvider(int provider) {
		return true;
	}
}
