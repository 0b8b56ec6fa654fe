// Stand-in for the Baidu map SDK 1.x: a point in microdegrees, latitude first.
package com.baidu.mapapi;

public class GeoPoint {
	/**
	 * Public fields take the place of the Baidu SDK's getLatitudeE6 and getLongitudeE6 getters.
	 */
	public final int latitudeE6;
	public final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}
}
