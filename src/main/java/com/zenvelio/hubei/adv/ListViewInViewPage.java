/*
 * Stops the parent from intercepting from the first touch on, then hands the gesture back once a
 * move becomes more vertical than horizontal.
 */
package com.zenvelio.hubei.adv;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager inside a list header: keeps horizontal swipes from the list, leaves vertical ones to it.
 */
public class ListViewInViewPage extends ViewPager {
	private float downX, downY;

	public ListViewInViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return super.dispatchTouchEvent(ev);
	}
}
