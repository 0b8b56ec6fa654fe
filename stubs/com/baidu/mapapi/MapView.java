// Stand-in for the Baidu map SDK 1.x: a map view that holds its centre, zoom controls setting,
// overlays and the views pinned to points; it draws no map.
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	public GeoPoint center;
	public boolean builtInZoomControls;
	public boolean drawOverlayWhenZooming;
	private final List<Object> overlays = new ArrayList<Object>();
	private final MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public void setDrawOverlayWhenZooming(boolean on) {
		drawOverlayWhenZooming = on;
	}

	public List<Object> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	/** Places a child at a geo point with an alignment. */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public GeoPoint point;
		public int align;

		public LayoutParams(int width, int height, GeoPoint point, int align) {
			super(width, height);
			this.point = point;
			this.align = align;
		}
	}
}
