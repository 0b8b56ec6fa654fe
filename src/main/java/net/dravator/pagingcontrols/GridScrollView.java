/*
 * onMeasure gives every child the full width and takes the tallest child's height, and onLayout
 * places child i at i widths from the left. Touch handling scrolls the content under the finger.
 * On release, a fling or the nearest page is chosen and snapToPage clamps it, then starts a 300 ms
 * Scroller animation that computeScroll advances each frame. The listener hears only real page
 * changes. lastX is shared by the interception and touch handlers, and curPage is the page the
 * last snap chose.
 */
package net.dravator.pagingcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Lays its children side by side, one page wide each, and snaps between them on a swipe,
 * reporting each new page to its PageListener.
 */
public class GridScrollView extends ViewGroup {
	/**
	 * Fling threshold in pixels per second, since the velocity is computed in units of 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastX;
	private int curPage = 0;
	private int touchSlop;
	private PageListener pageListener;

	public interface PageListener {
		void page(int curPage);
	}

	public GridScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = ev.getX();
			return false;
		}
		// After a DOWN, the view takes over the gesture only once the horizontal travel since that
		// DOWN exceeds the touch slop, so taps and small moves stay with the children.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.abortAnimation();
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left makes x smaller, so the delta is positive and the content
			// scrolls toward later pages.
			scrollBy((int) (lastX - ev.getX()), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocityX = velocityTracker.getXVelocity();
			// Rounds to the nearest page: with width 480 and scrollX 300, (300 + 240) / 480 = 1.
			// The zero-width check avoids dividing before layout.
			int page = getWidth() == 0 ? curPage : (getScrollX() + getWidth() / 2) / getWidth();
			// A positive velocity is a rightward fling, which goes back one page from curPage
			// whatever the scroll position. snapToPage's clamp keeps the result in range.
			if (velocityX > SNAP_VELOCITY) {
				page = curPage - 1;
			} else if (velocityX < -SNAP_VELOCITY) {
				page = curPage + 1;
			}
			snapToPage(page);
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}
		return true;
	}

	private void snapToPage(int page) {
		// Clamps to the child range, so -1 becomes 0. With no children the upper bound is -1, and
		// max still gives 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		scroller.startScroll(getScrollX(), 0, page * getWidth() - getScrollX(), 0, 300);
		invalidate();
		if (page != curPage) {
			curPage = page;
			if (pageListener != null) {
				pageListener.page(page);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Requests another frame until the Scroller reports that the animation has finished.
			postInvalidate();
		}
	}
}
