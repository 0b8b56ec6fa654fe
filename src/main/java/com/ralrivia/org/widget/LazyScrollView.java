/*
 * Debounces scroll changes: each one cancels the pending stop check and reposts it, so the
 * callback fires once, 200 ms after the last scroll change.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that reports when scrolling has come to rest.
 */
public class LazyScrollView extends HorizontalScrollView {
	private static final int STOP_DELAY = 200;
	private IScrollStopCallBack scrollStopCallBack;
	/**
	 * Reads the callback when it runs, so a callback set or cleared meanwhile is honoured.
	 */
	private Runnable stopCheck = new Runnable() {
		@Override
		public void run() {
			if (scrollStopCallBack != null) {
				scrollStopCallBack.scrollStop();
			}
		}
	};

	public interface IScrollStopCallBack {
		void scrollStop();
	}

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollStopCallBack(IScrollStopCallBack callBack) {
		scrollStopCallBack = callBack;
	}

	/** The scrolled content. */
	public View getView() {
		// Null while the view has no child.
		return getChildAt(0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		removeCallbacks(stopCheck);
		postDelayed(stopCheck, STOP_DELAY);
	}
}
