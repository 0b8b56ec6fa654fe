/*
 * Adds a refresh header, at height 0, and a load-more footer, hidden until showLoadMore, around
 * the list's rows. Touch moves grow the header while the first row is shown, or count an upward
 * pull while the last item is shown; the release turns either into a refresh or a load.
 * mPullRefreshing and mPullLoading block new starts until stopRefresh and stopLoadMore are called
 * when the host's work is done.
 */
package com.zenvelio.hubei.listviewrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvelio.hubei.R;

/**
 * Pull-to-refresh ListView: pulling the top header past its height refreshes, pulling up at the
 * end (or tapping the footer) loads more while load-more is shown.
 */
public class XListView extends ListView {
	/**
	 * Pixels of upward drag at the list end needed before release loads more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private View mHeaderView, mHeaderContent, mArrow, mHeaderProgress;
	private TextView mHeaderHint, mHeaderTime;
	private View mFooterContent, mFooterProgress;
	private TextView mFooterHint;
	private View mXHeadView;
	private int mHeaderHeight;
	/**
	 * mLastY is -1 between gestures; mPullUp sums upward movement at the list end within one
	 * gesture.
	 */
	private float mLastY = -1, mPullUp;
	private boolean mEnablePullRefresh = true, mPullRefreshing, mEnablePullLoad, mPullLoading;
	private IXListViewListener mListViewListener;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = View.inflate(context, R.layout.wkhb_xlistview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mArrow = mHeaderView.findViewById(R.id.roundBar);
		mHeaderProgress = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// Taken from the inner content's layout params, so that view needs a fixed height in the
		// layout.
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(mHeaderView, null, false);

		View footer = View.inflate(context, R.layout.wkhb_xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = footer.findViewById(R.id.rlLoadMorePrgLayout);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// The footer row always stays in the list; only its content is hidden, so load-more shows
		// and hides without changing the adapter.
		hideLoadMore();
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	/** Adds a header below the refresh header, hidden until showHeadView unless show is true. */
	public void addXHeadView(View view, boolean show) {
		LinearLayout box = new LinearLayout(getContext());
		box.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		view.setVisibility(show ? VISIBLE : GONE);
		mXHeadView = view;
		// Each call adds another header, but mXHeadView keeps only the last view, the one
		// showHeadView reveals.
		addHeaderView(box, null, false);
	}

	public void showHeadView() {
		mXHeadView.setVisibility(VISIBLE);
	}

	/** Folds the refresh header away in its pull-to-refresh state. */
	public void normalHeadView() {
		setHeaderState(R.string.wkhb_xlistview_header_hint_normal);
		setHeaderHeight(0);
	}

	public void startPullRefresh() {
		mPullRefreshing = true;
		setHeaderState(R.string.wkhb_xlistview_header_hint_loading);
		setHeaderHeight(mHeaderHeight);
		// Scrolls to the top so the opened header is on screen.
		setSelection(0);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	public void stopRefresh() {
		// The update time is recorded only when a refresh was really running, but the header folds
		// away in either case.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			RefreshTime.currentUpdateData(getContext());
		}
		normalHeadView();
	}

	public void showLoadMore() {
		mEnablePullLoad = true;
		mFooterContent.setVisibility(VISIBLE);
	}

	public void hideLoadMore() {
		mEnablePullLoad = false;
		mFooterContent.setVisibility(GONE);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterProgress.setVisibility(GONE);
		mFooterHint.setText(R.string.wkhb_xlistview_footer_hint_normal);
		mFooterHint.setVisibility(VISIBLE);
	}

	private void startLoadMore() {
		// Ignored while load-more is hidden or a load is running, so repeated taps or pulls start
		// only one load.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setVisibility(GONE);
		mFooterProgress.setVisibility(VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	/** hint is one of the header hint strings; it also picks arrow or spinner. */
	private void setHeaderState(int hint) {
		boolean loading = hint == R.string.wkhb_xlistview_header_hint_loading;
		mHeaderHint.setText(hint);
		mHeaderProgress.setVisibility(loading ? VISIBLE : INVISIBLE);
		mArrow.setVisibility(loading ? INVISIBLE : VISIBLE);
		mArrow.setRotation(hint == R.string.wkhb_xlistview_header_hint_ready ? 180 : 0);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		// The time text is refreshed only when the header opens from height 0, not on every drag
		// step.
		if (lp.height == 0 && height > 0) {
			mHeaderTime.setText(RefreshTime.beforeUpdateDate(getContext()));
		}
		lp.height = Math.max(height, 0);
		mHeaderView.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderView.getLayoutParams().height;
			// Only with the first row shown; an open header can also be pushed back by upward
			// drags.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (height > 0 || deltaY > 0)) {
				// The header grows at 1/1.8 of the finger: 90 pixels down adds 50.
				height += (int) (deltaY / 1.8f);
				setHeaderHeight(height);
				setHeaderState(height > mHeaderHeight ? R.string.wkhb_xlistview_header_hint_ready
						: R.string.wkhb_xlistview_header_hint_normal);
				// Keeps the list pinned at the top while the header changes height; returning true
				// skips the list's own scrolling.
				setSelection(0);
				return true;
			}
			// deltaY is negative for upward moves, so subtracting adds their size: three moves of
			// -20 make mPullUp 60, past 50.
			if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				mPullUp -= deltaY;
				mFooterHint.setText(mPullUp > PULL_LOAD_MORE_DELTA ? R.string.wkhb_xlistview_footer_hint_ready
						: R.string.wkhb_xlistview_footer_hint_normal);
			}
			break;
		default:
			mLastY = -1;
			// A header left taller than its full height refreshes; otherwise, unless a refresh is
			// running, it folds away.
			if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getLayoutParams().height > mHeaderHeight) {
				startPullRefresh();
			} else if (!mPullRefreshing) {
				normalHeadView();
			}
			// startLoadMore still checks the enable and busy flags, so passing 50 alone may not
			// start a load.
			if (mPullUp > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			// Reset on every release, so a pull never carries over to the next gesture.
			mPullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
