/*
 * Shows advert images in a ViewPager carousel with a row of indicator dots. It moves to the next
 * page every three seconds and opens a full-screen picture browser when the user taps. initData
 * passes the list to BusinessAdvAdapter. For two or more items it also sizes the dot grid and
 * starts an AsyncTask whose progress ticks call autoMove on the UI thread. advertIndex is shared
 * by autoMove, the page-change listener and skipTo, so manual swipes and auto-advance continue
 * from the same page.
 */
package com.ralrivia.business.adv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.PictureBrowseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名: BAdvertControlView.java
 * </br>文件描述：业务广告控件
 */

public class BAdvertControlView extends LinearLayout {

	private Context mContext;

	// 广告数据集合
	private List<Object> advertList;
	// 业务广告适配器
	private BusinessAdvAdapter advertAdapter;
	// 控制适配器
	private PagePointAdapter pointAdapter;
	// 播放页点击接口
	private OnViewPagerClickListener onViewPagerClickListener;
	// 播放页索引
	private int advertIndex = 0;
	// 播放页对象
	private ViewPager viewPager = null;
	// 播放页Grid控制对象
	private GridView gridViewPoint;
	// 播放控制布局
	private RelativeLayout rlayAdvertLayout;
	// 轮播线程对象
	private ExecuteDataAsync executeDataAsync = null;

	private ArrayList<String> pivUrlList;
	private Float downX;
	private Float upX;
	private Float lastDistance;

	public void setOnViewPagerClickListener(OnViewPagerClickListener onViewPagerClickListener) {
		this.onViewPagerClickListener = onViewPagerClickListener;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	/**
	 * 
	 * @param _context
	 * @param attributeSet
	 */
	@SuppressLint("ClickableViewAccessibility")
	public BAdvertControlView(Context _context, AttributeSet attributeSet) {
		super(_context, attributeSet);
		mContext = _context;
		// With a null parent the inflated root's layout_* attributes are not applied, and addView
		// gives it this LinearLayout's default params.
		View view = LayoutInflater.from(_context).inflate(R.layout.advert_viewpager_layout, null);
		addView(view);
		advertAdapter = new BusinessAdvAdapter(_context);
		pointAdapter = new PagePointAdapter(_context);

		// findViewById only finds these children because the inflated view was added to this
		// layout just above.
		viewPager = (ViewPager) findViewById(R.id.advertViewPager);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(touchListener);
		viewPager.setAdapter(advertAdapter);

		gridViewPoint = (GridView) findViewById(R.id.gridPoint);
		gridViewPoint.setAdapter(pointAdapter);
		rlayAdvertLayout = (RelativeLayout) findViewById(R.id.rlayAdvertLayout);

		// The task is created here but not started. executeStartPlay reads its flags, so this
		// field must not be null. A fresh task has executedata true and isrunning false, so the
		// first start reuses this one.
		executeDataAsync = new ExecuteDataAsync();
	}

	public List<Object> getAdvertList() {
		return advertList;
	}

	public void setAdvertList(List<Object> advertList) {
		this.advertList = advertList;
	}

	/**
	 * 初始化数据
	 * @param result
	 */
	public void initData(ArrayList<Object> result) {
		// result must not be null and each element must be a BusinessAdvertInfo, or the cast below
		// throws.
		int listSize = result.size();
		pivUrlList = new ArrayList<String>();
		for (int i = 0; i < listSize; i++) {
			BusinessAdvertInfo info = (BusinessAdvertInfo) result.get(i);
			pivUrlList.add(info.getImgUrl());
		}
		setAdvertList(result);
		advertAdapter.setData(result);
		// One item hides the dots and the control bar; INVISIBLE keeps the bar's space. An empty
		// list matches neither branch, so visibility stays as it was and no playback starts.
		if (listSize != 0 && listSize < 2) {
			gridViewPoint.setVisibility(View.GONE);
			rlayAdvertLayout.setVisibility(View.INVISIBLE);
		} else if (listSize >= 2) {
			rlayAdvertLayout.setVisibility(View.VISIBLE);
			gridViewPoint.setVisibility(View.VISIBLE);
			// The width in pixels is 20 per dot plus 8 per gap, so 3 items give 3*20 + 2*8 = 76.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(listSize * 20 + (listSize - 1) * 8, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			gridViewPoint.setLayoutParams(lp);
			pointAdapter.setCountSize(listSize);
			gridViewPoint.setNumColumns(listSize);
			gridViewPoint.setColumnWidth(8);
			gridViewPoint.setAdapter(pointAdapter);
			// The background loop publishes a tick before its first sleep. Playback therefore
			// moves from page 0 to page 1 right away, then every 3000 ms.
			advertIndex = 0;
			executeStartPlay();
		}
	}

	public BusinessAdvAdapter getAdvertAdapter() {
		return advertAdapter;
	}

	public void setAdvertAdapter(BusinessAdvAdapter advertAdapter) {
		this.advertAdapter = advertAdapter;
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Page changes are ignored until a list is set. Keeping advertIndex in step with
			// swipes makes the next auto tick start from the page the user chose.
			if (getAdvertList() != null) {
				advertIndex = arg0;
				refreshPointAdapter(arg0);
			}
		}
	}

	/**
	 * 执行轮播
	 */
	private void autoMove() {
		if (getAdvertList() != null) {
			advertIndex++;
			// The index wraps past the end: with 3 items, 2 becomes 3 and then 0.
			if (advertIndex == getAdvertList().size()) {
				advertIndex = 0;
			}
			// Guards an empty list: the index becomes 1 and no page is set.
			if (advertIndex < getAdvertList().size()) {
				refreshPointAdapter(advertIndex);
				viewPager.setCurrentItem(advertIndex);
			}
		}
	}

	/**
	 * 刷新控制GridView
	 * @param position
	 */
	private void refreshPointAdapter(int position) {
		pointAdapter.setSelectPoint(position);
		pointAdapter.notifyDataSetChanged();
	}

	private void executeStartPlay() {
		// An AsyncTask can run only once, so a stopped task (executedata false) is replaced by a
		// new one. The unstarted task from the constructor is reused. A running task is left
		// alone, so repeated initData calls do not start a second loop.
		if (!executeDataAsync.isrunning) {
			if (!executeDataAsync.isExecutedata()) {
				executeDataAsync = new ExecuteDataAsync();
			}
			executeDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	public void executeStopPlay() {
		if (executeDataAsync.isrunning) {
			// Calling the callback directly clears both flags. The background loop then ends after
			// its current sleep, and onPostExecute runs.
			executeDataAsync.onCancelled();
		}
	}

	/**
	 * 轮播线程
	 */
	private class ExecuteDataAsync extends AsyncTask<String, Integer, String> {

		private boolean executedata = true;
		private boolean isrunning = false;

		@Override
		protected void onPreExecute() {
			// 任务启动，按固定间隔轮播
			setExecutedata(true);
			setIsrunning(true);
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			// 任务结束,结束定时线程
			setExecutedata(false);
			setIsrunning(false);
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String s) {
			setIsrunning(false);
			super.onPostExecute(s);
		}

		@Override
		protected String doInBackground(String... params) {
			// The loop runs until executedata is cleared. An interrupt is logged and the loop goes
			// on.
			while (isExecutedata()) {
				try {
					publishProgress(0);
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return "";
		}

		/**
		 * This runs on the UI thread, which is why autoMove may change the pager and the dots from
		 * here.
		 */
		@Override
		protected void onProgressUpdate(Integer... values) {
			// 切换到下一页
			autoMove();
			super.onProgressUpdate(values);
		}

		public void setIsrunning(boolean isrunning) {
			this.isrunning = isrunning;
		}

		public boolean isExecutedata() {
			return executedata;
		}

		public void setExecutedata(boolean executedata) {
			this.executedata = executedata;
		}
	}

	public interface OnRequestDataListener {
		/**
		 * 请求数据接口，返回数据集合
		 * @return 请求的数据结果集合
		 */
		public List<Object> doInBackground();
	}

	public interface OnViewPagerClickListener {
		public void pagerOnClick(BusinessAdvertInfo buinessAdvertInfo);
	}

	private void skipTo(){
		Intent intent = new Intent(mContext, PictureBrowseActivity.class);
		// The browser gets the current page index and the full URL list, which is in the same
		// order as the pages.
		intent.putExtra("currentPage", advertIndex);
		intent.putStringArrayListExtra("picUrlList", pivUrlList);
		mContext.startActivity(intent);
	}
	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// Returning false below leaves the event to the ViewPager, so swipes still work while
			// taps are detected here.
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				// 获取点击时X坐标
				downX = motionEvent.getX();
			} else if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
				// 获取松开时X坐标
				upX = motionEvent.getX();
				// Only horizontal travel counts. Down at x=100 and up at x=112 gives 12, which is
				// under 20 px, so the touch is taken as a tap and opens the browser.
				lastDistance = Math.abs(upX - downX);
				// 移动距离小于20就判断为点击事件
				if (lastDistance < 20) {
					// pivUrlList is only set in initData, so a tap before that call, or with no
					// items, does nothing.
					if (pivUrlList != null && pivUrlList.size() > 0) {
						skipTo();
					}
				}
			}
			return false;
		}
	};
}
