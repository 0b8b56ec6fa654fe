/*
 * Installs a GestureDetector as the view's touch listener, so every touch on that view goes
 * through the detector.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports horizontal flings on a view: isLeft is true for a swipe towards the left.
 */
public class PageGestureEvent {
	private Context context;

	public interface GestureOrientationListener {
		void orientation(boolean isLeft);
	}

	public PageGestureEvent(Context context) {
		this.context = context;
	}

	public void setGestureTouchView(View touchView, final GestureOrientationListener listener) {
		final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event keeps the rest of the gesture coming to the detector,
				// which it needs to report a fling.
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Flings that are not mostly horizontal, or lack a start event, are ignored: 100
				// sideways and 40 down counts, 40 sideways and 100 down does not.
				if (e1 == null || Math.abs(e2.getX() - e1.getX()) <= Math.abs(e2.getY() - e1.getY())) {
					return false;
				}
				listener.orientation(e2.getX() < e1.getX());
				return true;
			}
		});
		touchView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return detector.onTouchEvent(event);
			}
		});
	}
}
