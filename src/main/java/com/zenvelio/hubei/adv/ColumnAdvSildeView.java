/*
 * Shows a horizontally paging advertisement banner with a title line and a row of position dots,
 * filled from TopAdvAction and advanced automatically every four seconds. init inflates the layout
 * and wires the pager, adapter, page listener and touch listener; loadDataPre installs the load
 * callbacks, and execute() requests ads for typeId. Once data arrives, the adapter is filled, dots
 * are built, and an AsyncTask publishes progress every four seconds so that autoMove runs on the
 * UI thread. Every page change, whether automatic or swiped, goes through resetAdv, which syncs
 * title and dots and restarts the countdown through the shared counter i.
 */
package com.zenvelio.hubei.adv;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.TopAdvAction;
import com.ralrivia.org.adv.AdvertInfo;

import java.util.HashMap;
import java.util.List;

public class ColumnAdvSildeView extends LinearLayout {

	private Float downX; // 按下的X坐标距离
	private Float upX; // 抬起的X坐标距离
	private Float lastDistance; // 上下两次滑动X距离差值

	private RelativeLayout rlAdvertLayout; // 广告布局

	private List<Object> alAdvertinfos; // 广告实体集合

	private RelativeLayout rlViewFlipperBottom; // 广告底座布局

	private TextView advLeftTite; // 广告左侧标题

	private TextView advRightPart; // 广告右侧标题

	private LinearLayout rlViewFlipperBottomPoint; // 滑动切换点部分

	private ViewPagerAdapter indexSlideImgAdapter;

	private ImageView pointImage; // 被选中的点

	private LinearLayout llFlipPoint;

	private ImageView[] pointImages; // 点群组

	private TopAdvAction advAction; // 广告新闻action

	private HashMap<String, Object> requestParams = new HashMap<String, Object>();

	/**
	 * Index of the ad currently shown; autoMove advances it, resetAdv overwrites it on page
	 * selection, and a tap reports it to viewPagerOnclickListener.
	 */
	private int topcurrentindex = 0;

	private int typeId = 0;

	private boolean hasAdvData = false; // 是否有广告数据

	private boolean isTV = false;

	private ListViewInViewPage viewPager = null;

	/**
	 * Autoplay task; executeStartPlay replaces it with a fresh instance only after a stop has
	 * cleared its executedata flag.
	 */
	ExecuteDataAsync executeDataAsync = new ExecuteDataAsync();

	private CallBackRequestWebDataListener callBackRequestWebDataListener = null;

	private CallBackViewPagerOnclickListener viewPagerOnclickListener = null;

	private OnShowHeadViewListener showHeadViewListener = null;

	public CallBackViewPagerOnclickListener getViewPagerOnclickListener() {
		return viewPagerOnclickListener;
	}

	public void setViewPagerOnclickListener(
			CallBackViewPagerOnclickListener viewPagerOnclickListener) {
		this.viewPagerOnclickListener = viewPagerOnclickListener;
	}

	public CallBackRequestWebDataListener getCallBackRequestWebDataListener() {
		return callBackRequestWebDataListener;
	}

	public void setCallBackRequestWebDataListener(
			CallBackRequestWebDataListener callBackRequestWebDataListener) {
		this.callBackRequestWebDataListener = callBackRequestWebDataListener;
	}

	public ListViewInViewPage getViewPager() {
		return viewPager;
	}

	public void setViewPager(ListViewInViewPage viewPager) {
		this.viewPager = viewPager;
	}

	public void setShowHeadViewListener(
			OnShowHeadViewListener showHeadViewListener) {
		this.showHeadViewListener = showHeadViewListener;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * Relies on the context field already being set, which is why both constructors assign it
	 * before calling init.
	 */
	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.column_viewpager_layout, null);
		addView(view);

		rlAdvertLayout = (RelativeLayout) findViewById(R.id.rayColumnAdv);
		indexSlideImgAdapter = new ViewPagerAdapter(context);
		viewPager = (ListViewInViewPage) findViewById(R.id.vpColumnAdv);
		advAction = new TopAdvAction(context);

		advLeftTite = (TextView) findViewById(R.id.tvColumnAdvLeftTitle);
		advRightPart = (TextView) findViewById(R.id.tvColumnAdvRightTitle);

		rlViewFlipperBottom = (RelativeLayout) findViewById(R.id.rayFlipperBottomRect);
		makeBgBlur();
		llFlipPoint = (LinearLayout) findViewById(R.id.llColumnRect);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(touchListener);
		viewPager.setAdapter(indexSlideImgAdapter);
	}

	private void makeBgBlur() {
		// Drawable alpha runs from 0 to 255, so 127 makes the bottom strip roughly half
		// transparent.
		rlViewFlipperBottom.getBackground().setAlpha(127);
	}

	public void setTV(boolean isTV) {
		this.isTV = isTV;
	}

	public ColumnAdvSildeView(Context _context) {
		super(_context);
		this.context = _context;
		init();
	}

	public ColumnAdvSildeView(Context _context, AttributeSet attributeSet) {
		super(_context, attributeSet);
		this.context = _context;
		init();
	}

	Context context;

	// 用View数组作为点状切换点
	private void circlePoint(int pointNum) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		pointImages = new ImageView[pointNum];
		for (int i = 0; i < pointNum; i++) {
			pointImage = new ImageView(context);
			pointImage.setLayoutParams(params);
			if (i == 0) {
				pointImage.setBackgroundResource(R.drawable.adv_rect_select);
			} else {
				pointImage.setBackgroundResource(R.drawable.adv_rect_normal);
			}
			pointImages[i] = pointImage;
			llFlipPoint.addView(pointImages[i]);
		}
	}

	/**
	 * Only registers the listener; its onPostExecute reads advAction.getData() and rebuilds the
	 * banner.
	 */
	public void loadDataPre() {
		advAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				// Clears old ads and shows a default placeholder image while loading is in
				// progress.
				indexSlideImgAdapter.clear();
				ImageView defaultImg = new ImageView(context);
				defaultImg.setBackgroundResource(R.drawable.ic_big_video_default);
				defaultImg.setScaleType(ImageView.ScaleType.FIT_XY);
				viewPager.addView(defaultImg);
			}

			@Override
			public void onPostExecute() {
				Object object = advAction.getData(); // 返回的实体
				alAdvertinfos = (List<Object>) object;

				// A null or empty result leaves the previous views untouched but still reports
				// false to showHeadViewListener below.
				hasAdvData = alAdvertinfos != null && alAdvertinfos.size() > 0;
				if (hasAdvData) {
					viewPager.removeAllViews();
					llFlipPoint.removeAllViews();
					indexSlideImgAdapter.clear(); // 清空Adapter
					rlAdvertLayout.setVisibility(View.VISIBLE);
					indexSlideImgAdapter.setData(alAdvertinfos); // 给Adapter赋值
					viewPager.setBackgroundDrawable(null);

					if (alAdvertinfos.get(0) instanceof AdvertInfo) {
						AdvertInfo info = (AdvertInfo) alAdvertinfos.get(0);
						advLeftTite.setText(info.getTitle());
					}

					// 有多个选择点的时候，设置相应点的显示情况
					if (alAdvertinfos.size() != 0 && alAdvertinfos.size() < 2) {
						llFlipPoint.setVisibility(View.GONE);
					} else if (alAdvertinfos.size() >= 2) {
						llFlipPoint.setVisibility(View.VISIBLE);
						circlePoint(indexSlideImgAdapter.getCount());
						topcurrentindex = 0;
						executeStartPlay();
						Log.v("STEVEN", "任务后的操作");
						viewPager.setCurrentItem(0);
					}
				}
				if (showHeadViewListener != null) {
					showHeadViewListener.showHeadView(hasAdvData);
				}
			}
		});
	}

	/**
	 * Called from onPageSelected with the pager position, so it also runs after autoMove and after
	 * user swipes; each element is cast to AdvertInfo here.
	 */
	public void resetAdv(int position) {
		viewPager.setCurrentItem(position);
		if (getAlAdvertinfos() != null && getAlAdvertinfos().size() > 0) {
			topcurrentindex = position;
			AdvertInfo showModel = (AdvertInfo) getAlAdvertinfos().get(position);
			if (showModel != null) {
				advLeftTite.setText(showModel.getTitle());
				flipPoint(position);
				// Resets the counter that doInBackground uses for its four one-second sleeps, so a
				// manual swipe postpones the next auto-advance; for example a swipe three seconds
				// into a cycle yields a full four more seconds.
				i = 0;
			}
		}
	}

	public void execute() {
		advAction.loadAdvData(typeId);
		Log.v("STEVEN", "任务我执行了");
	}

	/**
	 * Reads the adapter's list rather than the alAdvertinfos field, so setAlAdvertinfos, which
	 * only updates the adapter, is seen here.
	 */
	public List<Object> getAlAdvertinfos() {
		return indexSlideImgAdapter.getAlObjects();
	}

	public ViewPagerAdapter getIndexSlideImgAdapter() {
		return indexSlideImgAdapter;
	}

	public void setIndexSlideImgAdapter(ViewPagerAdapter indexSlideImgAdapter) {
		this.indexSlideImgAdapter = indexSlideImgAdapter;
	}

	public LinearLayout getRlViewFlipperBottomPoint() {
		return rlViewFlipperBottomPoint;
	}

	public void setRlViewFlipperBottomPoint(
			LinearLayout rlViewFlipperBottomPoint) {
		this.rlViewFlipperBottomPoint = rlViewFlipperBottomPoint;
	}

	public void setAlAdvertinfos(List<Object> alAdvertinfos) {
		indexSlideImgAdapter.setData(alAdvertinfos);
	}

	/**
	 * Shared countdown counter: written by the background loop in doInBackground and reset to 0 by
	 * resetAdv on the UI thread.
	 */
	private int i = 0;

	/**
	 * Wraps the index back to the first ad; with three ads it goes 0, 1, 2, 0. setCurrentItem then
	 * triggers onPageSelected, which updates the dots through resetAdv.
	 */
	public void autoMove() {
		if (getAlAdvertinfos() != null) {
			topcurrentindex++;
			if (topcurrentindex == getAlAdvertinfos().size()) {
				topcurrentindex = 0;
			}
			if (topcurrentindex < getAlAdvertinfos().size()) {
				Object object = getAlAdvertinfos().get(topcurrentindex);
				if (object != null) {
					AdvertInfo mainScreenEntity = (AdvertInfo) object;
					advLeftTite.setText(mainScreenEntity.getTitle());
					viewPager.setCurrentItem(topcurrentindex);
				}
			}
		}
	}

	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = event.getX();
			} else if (MotionEvent.ACTION_UP == event.getAction()) {
				upX = event.getX();
				// Only horizontal movement is measured; under 10 px between down and up counts as
				// a tap on the current ad.
				lastDistance = Math.abs(upX - downX); // 上下滑动总的距离，不小于10点击无效
				if (lastDistance < 10) {
					if (indexSlideImgAdapter.getAlObjects() != null
							&& indexSlideImgAdapter.getAlObjects().size() > 0) {
						if (viewPagerOnclickListener != null)
							viewPagerOnclickListener
									.callback(topcurrentindex);
					}
				}
			}
			// Returning false leaves the event to the pager, so swiping still works alongside tap
			// detection.
			return false;
		}
	};

	public class PageChangeListener implements
			ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int pos) {

		}

		public void onPageScrolled(int pos, float positionOffset,
				int positionOffsetPixels) {
		}

		public void onPageSelected(int pos) {
			resetAdv(pos);
		}
	}

	/**
	 * Starts the cycle only when no task is marked running; a task whose executedata was cleared
	 * by a stop is replaced because an AsyncTask instance runs once.
	 */
	public void executeStartPlay() {
		if (executeDataAsync.isrunning == false) {
			if (executeDataAsync.isExecutedata() == false) {
				executeDataAsync = new ExecuteDataAsync();
			}
			executeDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Calls onCancelled directly, which clears executedata so the background loop exits after its
	 * current wait and lets executeStartPlay start a new task.
	 */
	public void executeStopPlay() {
		if (executeDataAsync.isrunning == true) {
			executeDataAsync.onCancelled();
		}
	}

	public HashMap<String, Object> getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(HashMap<String, Object> requestParams) {
		this.requestParams = requestParams;
	}

	/**
	 * Sets the selected drawable on pos and the normal one on every other dot; pos must be below
	 * pointImages.length.
	 */
	private void flipPoint(int pos) {
		for (int i = 0; i < getAlAdvertinfos().size(); i++) { // 选中当前点，其余点复位
			pointImages[pos].setImageResource(R.drawable.adv_rect_select);
			if (i != pos) {
				pointImages[i].setImageResource(R.drawable.adv_rect_normal);
			}
		}
	}

	/**
	 * Background ticker: doInBackground sleeps four seconds per round and publishes progress, and
	 * onProgressUpdate moves to the next ad on the UI thread.
	 */
	public class ExecuteDataAsync extends AsyncTask<String, Integer, String> {

		/**
		 * Loop condition for doInBackground; cleared by onCancelled to end autoplay.
		 */
		private boolean executedata = true;
		/**
		 * True from onPreExecute until onCancelled or onPostExecute; executeStartPlay checks it to
		 * avoid starting a second loop.
		 */
		private boolean isrunning = false;

		@Override
		protected void onPreExecute() {
			setExecutedata(true);
			setIsrunning(true);
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			setExecutedata(false);
			setIsrunning(false);
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {
			setIsrunning(false);
			super.onPostExecute(result);
		}

		@Override
		protected String doInBackground(String... arg0) {
			while (isExecutedata()) {
				try {
					// The loop counter is the outer view's field i, not a local, which is what
					// lets resetAdv restart the wait.
					for (i = 0; i < 4; i++) { // 1000*4毫秒
						Thread.sleep(1000);
					}
					this.publishProgress(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return "";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			autoMove();
			super.onProgressUpdate(values);
		}

		public boolean isIsrunning() {
			return isrunning;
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

	public static interface CallBackRequestWebDataListener {
		public List<AdvertInfo> doInBackground();

		public void onPostExecute();
	}

	public static interface CallBackViewPagerOnclickListener {
		public void callback(int position);
	}

	/**
	 * Told after each load whether any ads arrived, so the host can show or hide the banner
	 * header.
	 */
	public static interface OnShowHeadViewListener {
		public void showHeadView(boolean hasAdvData);
	}
}
