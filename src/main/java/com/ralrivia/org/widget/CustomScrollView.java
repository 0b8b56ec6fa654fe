/*
 * Grows a header above the content while the user drags down at the top, and starts a refresh when
 * it is released past the header's full height. setHeader changes the header's height, hint,
 * spinner and arrow together; the refreshing flag, set by pre and cleared by onRefreshComplete,
 * stops dragging until the listener's work reports back.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.listviewrefresh.RefreshTime;

/**
 * Pull-to-refresh ScrollView. It holds its own vertical content: the refresh header at index 0,
 * then the views given to addChild.
 */
public class CustomScrollView extends ScrollView {
	private LinearLayout content;
	private View header, arrow, progress;
	private TextView hint;
	private int headerHeight;
	private float lastY = -1;
	private boolean refreshing;
	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		header = View.inflate(context, R.layout.wkhb_xlistview_header, null);
		arrow = header.findViewById(R.id.roundBar);
		progress = header.findViewById(R.id.xlistview_header_progressbar);
		hint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		// Full height comes from the inner content view's layout params, so that view needs a
		// fixed height in the layout; the header itself starts at 0, hidden.
		headerHeight = header.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
		content.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(content);
	}

	public void setonRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void addChild(View child, int index) {
		content.addView(child, index);
	}

	/** Starts a refresh as if the header had been pulled and released. */
	public void pre() {
		refreshing = true;
		setHeader(headerHeight, R.string.wkhb_xlistview_header_hint_loading);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		RefreshTime.currentUpdateData(getContext());
		setHeader(0, R.string.wkhb_xlistview_header_hint_normal);
	}

	private void setHeader(int height, int hintText) {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		// The last-update text is set only when the header opens from closed, not on each drag
		// step.
		if (lp.height == 0 && height > 0) {
			((TextView) header.findViewById(R.id.xlistview_header_time)).setText(RefreshTime.beforeUpdateDate(getContext()));
		}
		lp.height = Math.max(height, 0);
		header.setLayoutParams(lp);
		boolean loading = hintText == R.string.wkhb_xlistview_header_hint_loading;
		hint.setText(hintText);
		progress.setVisibility(loading ? VISIBLE : INVISIBLE);
		arrow.setVisibility(loading ? INVISIBLE : VISIBLE);
		arrow.setRotation(hintText == R.string.wkhb_xlistview_header_hint_ready ? 180 : 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// -1 means no gesture is under way; without an ACTION_DOWN, the first event sets lastY so
		// its delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		int height = header.getLayoutParams().height;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Only at the top, and only while the header is open or the finger moves down, so
			// upward drags can close an open header.
			if (!refreshing && getScrollY() == 0 && (height > 0 || deltaY > 0)) {
				// The header grows slower than the finger: a 90-pixel drag adds 50 pixels.
				height += (int) (deltaY / 1.8f);
				setHeader(height, height > headerHeight ? R.string.wkhb_xlistview_header_hint_ready
						: R.string.wkhb_xlistview_header_hint_normal);
				return true;
			}
			break;
		// Up or cancel ends the gesture: past full height starts a refresh, otherwise the header
		// closes.
		default:
			lastY = -1;
			if (!refreshing && height > headerHeight) {
				pre();
			} else if (!refreshing) {
				setHeader(0, R.string.wkhb_xlistview_header_hint_normal);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
