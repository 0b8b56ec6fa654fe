/*
 * A ListView that stops intercepting touches once a gesture has moved farther horizontally than
 * vertically, leaving sideways swipes to its children, and that lazily inflates and attaches one
 * non-selectable header and one footer.
 */
package net.dravator.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import net.dravator.download.R;

public class CoustomListlView extends ListView {
	
	private LayoutInflater inflater;
	private View headView, footView;
	/**
	 * Running totals of horizontal and vertical travel since the last ACTION_DOWN, plus the
	 * previous pointer position used to measure each step.
	 */
	float xDistance, yDistance, xLast, yLast;

	public CoustomListlView(Context context) {
		super(context);
	}

	public CoustomListlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
	}

	/**
	 * touch事件
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// Totals restart with every new gesture so earlier swipes do not tilt the direction
			// test.
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();

			// Absolute steps are summed, so back-and-forth motion still counts: x moves of +10
			// then -10 give xDistance 20.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
			// 横向滑动时不拦截，交给子控件处理
			if (xDistance > yDistance) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void initHeaderView() {
		headView = inflater.inflate(R.layout.advert_silde_control, null);
		addHeaderView(headView, null, false);
	}

	public void initFooterView() {
		footView = inflater.inflate(R.layout.app_loadmore_layout, null);
		addFooterView(footView, null, false);
	}
	
	/**
	 * Inflating only on first call keeps the header from being added to the list twice; later
	 * calls return the same view.
	 */
	public View getHeadView(){
		if(headView == null){
			initHeaderView();
		}
		return headView;
	}
	
	public View getFootView(){
		if(footView == null){
			initFooterView();
		}
		return footView;
	}
	
}
