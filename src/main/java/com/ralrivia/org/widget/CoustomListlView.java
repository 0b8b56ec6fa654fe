/*
 * A ListView that lets go of a gesture as soon as its total horizontal travel exceeds its total
 * vertical travel, so that children which scroll sideways receive the touch events. It can also
 * add a non-selectable header or a load-more footer, each inflated on first request.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.zenvelio.hubei.R;

/**
 * 自定义ListView控件
 * 水平滑动时不拦截触摸事件，交给子控件处理。
 * 
 */
public class CoustomListlView extends ListView {
	private LayoutInflater inflater;
	private View headView;
	private View footView;

	/**
	 * This constructor leaves the inflater null, so headers and footers can only be added to
	 * instances built with the attribute constructor.
	 */
	public CoustomListlView(Context context) {
		super(context);
	}

	public CoustomListlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		setHeaderDividersEnabled(false);
		setFooterDividersEnabled(false);
	}
	float xLast;
	float yLast;
	float xDistance;
	float yDistance;
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Each new touch resets the totals, so travel from an earlier gesture never carries
			// over.
			xDistance = yDistance = 0;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = ev.getX();
			float curY = ev.getY();
			// Travel is summed as absolute steps: moves of (+5,+1) then (+4,-2) give x 9 and y 3,
			// so interception is refused.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
			// A tie, or more vertical than horizontal travel, falls through to the normal ListView
			// handling.
			if(xDistance > yDistance)
				return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	public void initHeaderView() {
		headView = inflater.inflate(R.layout.advert_silde_control, null);
		// Added with no data and as not selectable, so tapping the header produces no item click.
		addHeaderView(headView, null, false);
	}

	public void initFooterView() {
		footView = inflater.inflate(R.layout.app_loadmore_layout, null);
		addFooterView(footView, null, false);
	}

	public View getHeadView() {
		// Inflates the header on first access, so repeated calls return the same view without
		// adding it again.
		if (headView == null)
			initHeaderView();
		return headView;
	}

	public View getFootView() {
		if (footView == null)
			initFooterView();
		return footView;
	}

}
