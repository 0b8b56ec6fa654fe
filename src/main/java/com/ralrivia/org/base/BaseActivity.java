/*
 * Base activity that wires a shared pull-to-refresh list, an empty-data placeholder and a title
 * bar onto views with fixed ids in the subclass layout. Subclasses call initXListView,
 * initNotDataView and one of the show or hide button methods once their layout is set.
 * Pull-to-refresh and load-more both end in onLoadData, and isRefresh tells the subclass which one
 * fired. The placeholder's reload first offers the work to clickLoadData and otherwise starts a
 * pull refresh. Title button clicks go to onClickLeft and onClickRight, and a left click finishes
 * the activity unless onClickLeft returns true.
 */
package com.ralrivia.org.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.zenvelio.hubei.listviewrefresh.XListView;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.widget.ToastView;
import com.ralrivia.org.widget.UINotDataView;
import com.cache.util.ScrollListViewListener;

/**
 * 基类
 * 
 */
public abstract class BaseActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * True when onLoadData was started by a pull refresh and false when started by load-more, so a
	 * subclass can choose between replacing and appending its data.
	 */
	protected boolean isRefresh = false;
	protected UIApplication appClication;
	protected XListView listView;
	protected RelativeLayout rlayRoot;
	protected RelativeLayout rlayTitle;

	protected RelativeLayout rlTitleLayout;
	protected TextView leftClick;
	protected ImageButton btnRight;
	protected TextView txtTitleContent;
	protected Button btnTitleLeft;
	protected Button btnTitleRight;
	protected TextView tvTitle;

	protected UINotDataView uiNotDataView;

	/**
	 * Display modes passed to initTitle that choose which title buttons are visible.
	 */
	protected final int SHOW_LEFT = 1;
	protected final int SHOW_RIGHT = 2;
	protected final int SHOW_ALL = 3;
	protected final int SHOW_NULL = 4;

	protected abstract void appKeyBack();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void initNotDataView() {
		uiNotDataView = (UINotDataView) findViewById(R.id.uiNotDataView);
		uiNotDataView.setClickLoadListener(new UINotDataView.IClickLoadListener() {

			@Override
			public void load() {
				// A subclass that returns true from clickLoadData handles the reload itself, and
				// the network check and refresh below run only when it returns false.
				boolean isHasLoad = BaseActivity.this.clickLoadData();
				if (!isHasLoad) {
					if (NetUtils.isNetworkAvailable(BaseActivity.this)) {
						uiNotDataView.gone();
						// The pull refresh ends in onLoadData through the listener set in
						// initXListView, so initXListView must have run first.
						startRefresh();
					} else {
						ToastView.showToast(R.string.network_error);
						uiNotDataView.show();
					}
				}
			}

		});
	}

	public void initXListView() {
		listView = (XListView) findViewById(R.id.xlistView);
		// The scroll listener is given the application's image loader.
		ScrollListViewListener scrollListViewListener = new ScrollListViewListener(
				UIApplication.getAppInstance_2().getImageLoader());
		listView.setOnScrollListener(scrollListViewListener);
		listView.setDivider(null);
		listView.setOnItemClickListener(this);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Unlike load-more, a pull refresh does not check the network first.
				isRefresh = true;
				BaseActivity.this.onLoadData();
			}

			@Override
			public void onLoadMore() {
				if (NetUtils.isNetworkAvailable(BaseActivity.this)) {
					isRefresh = false;
					BaseActivity.this.onLoadData();
				} else {
					ToastView.showToast(R.string.network_error);
					// Resets the footer so it does not stay in its loading state when no load
					// starts.
					listView.stopLoadMore();
				}
			}

		});
	}

	public void startRefresh() {
		listView.startPullRefresh();
	}

	/**
	 * Ends both indicators, because the caller may not know which kind of load was running.
	 */
	public void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	public void showLoadMore(boolean has) {
		if (has) {
			listView.showLoadMore();
		} else {
			listView.hideLoadMore();
		}
	}

	public void setAdater(BaseAdapter baseAdapter) {
		listView.setAdapter(baseAdapter);
	}

	public void onLoadData() {
	}

	public XListView getXListView() {
		return listView;
	}

	/**
	 * Returns true only when the adapter exists and holds no items: a count of 0 gives true, while
	 * a count of 3 or a null adapter gives false.
	 */
	public boolean hasData(BaseAdapter adapter) {
		boolean has = false;
		if (adapter != null && adapter.getCount() < 1) {
			has = true;
		}
		return has;
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id) {
	}

	/**
	 * Hook for the placeholder's reload; returning true skips the default network check and
	 * refresh.
	 */
	public boolean clickLoadData() {
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void showToast(int resId) {
		ToastView.showToast(resId);
	}

	protected void showToast(String msg) {
		ToastView.showToast(msg);
	}

	/**
	 * 显示左边按钮，需要传入按钮的图标，按钮的名称（可为空）
	 * 
	 * @param title
	 * @param leftTitle
	 * @param leftResId
	 */
	public void showLeftButton(String title, String leftTitle, int leftResId) {
		initTitle(title, leftTitle, leftResId, 0, SHOW_LEFT);
	}

	/**
	 * 显示右边按钮
	 * 
	 * @param title
	 * @param rightResId
	 */
	public void showRightButton(String title, int rightResId) {
		initTitle(title, null, 0, rightResId, SHOW_RIGHT);
	}

	/**
	 * 隐藏全部按钮
	 * 
	 * @param title
	 */
	public void hidenAllButton(String title) {
		initTitle(title, null, 0, 0, SHOW_NULL);
	}

	/**
	 * 显示全部按钮
	 * 
	 * @param title
	 * @param leftTitle
	 * @param leftResId
	 * @param rightResId
	 */
	public void showAllButton(String title, String leftTitle, int leftResId,
			int rightResId) {
		initTitle(title, leftTitle, leftResId, rightResId, SHOW_ALL);
	}

	/**
	 * 设置头部背景
	 * 
	 * @param bgColor
	 */
	public void setTitleBackgroundColor(int bgColor) {
		rlTitleLayout.setBackgroundColor(bgColor);
	}

	public void setTitleBackgroundRes(int backgroundRes) {
		rlTitleLayout.setBackgroundResource(backgroundRes);
	}

	/**
	 * 设置头部字体颜色
	 * 
	 * @param textColor
	 */
	public void setTitleTextColor(int textColor) {
		tvTitle.setTextColor(textColor);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	/**
	 * Looks the title views up again on every call. The right button's background is always set
	 * from rightResId, even when the button is hidden, and a value of 0 clears it.
	 */
	private void initTitle(String title, String leftTitle, int leftResId,
			int rightResId, int show) {
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);

		leftClick = (TextView) findViewById(R.id.btnBack);
		btnRight = (ImageButton) findViewById(R.id.btnRight);
		btnRight.setBackgroundResource(rightResId);

		// The left drawable is loaded only in the modes that show the left button, because a
		// resource id of 0 cannot be resolved.
		if (show == SHOW_LEFT || show == SHOW_ALL) {
			Drawable left = this.getResources().getDrawable(leftResId);
			// Bounds are needed because setCompoundDrawables draws each drawable at its bounds;
			// without them the icon would have no size.
			left.setBounds(0, 0, left.getMinimumWidth(),
					left.getMinimumHeight());
			leftClick.setCompoundDrawables(left, null, null, null);
			leftClick.setText(leftTitle);
		}

		switch (show) {
		case SHOW_ALL:
			btnRight.setVisibility(View.VISIBLE);
			leftClick.setVisibility(View.VISIBLE);
			break;
		case SHOW_LEFT:
			leftClick.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.GONE);
			break;
		case SHOW_RIGHT:
			btnRight.setVisibility(View.VISIBLE);
			leftClick.setVisibility(View.GONE);
			break;
		case SHOW_NULL:
			btnRight.setVisibility(View.GONE);
			leftClick.setVisibility(View.GONE);
			break;
		}

		leftClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A false return from onClickLeft leads to the default finish with its slide-out
				// animation.
				boolean mobile = onClickLeft();
				if (!mobile) {
					finishactivity(BaseActivity.this);
				}
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickRight();
			}
		});
	}

	/**
	 * Hook for the left title button; returning true stops the activity from finishing.
	 */
	public boolean onClickLeft() {
		return false;
	}

	public void onClickRight() {
	}

	// 切换的方法
	public static void launcher(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// The context must be an Activity, because of the cast below. The bundle's extras are
		// copied only when a bundle is given, and the new screen slides in from the right.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	/**
	 * Finishes the Activity with no enter animation, and the closing screen slides out to the
	 * right.
	 */
	public static void finishactivity(Context context) {
		((Activity) context).finish();
		((Activity) context).overridePendingTransition(0, R.anim.push_right_out);
	}

}
