/*
 * Tests a point against the view's hit rectangle, its bounds in the parent's coordinates, with the
 * right and bottom edges excluded.
 */
package com.zenvelio.hubei.help;

import android.graphics.Rect;
import android.view.View;

public class ViewConstansPointUtil {
	/**
	 * Whether the point (x, y), in the coordinates of the view's parent, lies inside the view.
	 */
	public static boolean checkViewConstansPoint(View view, int x, int y) {
		Rect rect = new Rect();
		view.getHitRect(rect);
		return rect.contains(x, y);
	}
}
