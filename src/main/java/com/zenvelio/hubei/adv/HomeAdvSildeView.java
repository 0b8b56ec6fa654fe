/*
 * Shows a row of advert images in a ViewPager with a title line and dot indicators, and advances
 * it on a timer. execute asks TopAdvAction to load adverts for typeId. The task listener set in
 * loadDataPre shows a placeholder image first; when loading ends it hands the list to
 * ViewPagerAdapter, builds the dots and, for two or more items, starts the ExecuteDataAsync loop.
 * That loop publishes progress about every four seconds, and autoMove moves to the next page on
 * the UI thread. Every page change, timed or swiped, passes through PageChangeListener to
 * resetAdv, which keeps the title, dots and topcurrentindex in step.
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

/**
 * 首页新闻源滑动图片
 */
public class HomeAdvSildeView extends LinearLayout {

	private List<Object> alAdvertinfos;
	private ViewPagerAdapter indexSlideImgAdapter;

	private ListViewInViewPage viewPager;
	private TextView advTextView;// 广告文字
	private RelativeLayout  
	rlViewFlipperBottom;
	private LinearLayout rlViewFlipperBottomPoint;

	/**
	 * Index of the page being shown, shared by autoMove, resetAdv and the tap handler; a tap
	 * reports this value, not a position computed from the touch.
	 */
	private int topcurrentindex = 0;// 当前轮播的焦点位置
	private ImageView pointImage;
	private ImageView[] pointImages;
	private LinearLayout llFlipPoint;
	/**
	 * Set on ACTION_DOWN and ACTION_UP and compared to tell a tap from a swipe.
	 */
	private Float downX;
	private Float upX;
	private Float lastDistance;
	private int typeId = 0;
	Context context;

	/**
	 * Seconds counter of the worker's sleep loop; resetAdv sets it back to 0, so the four-second
	 * wait starts over after a page change.
	 */
	private int i = 0;
	private boolean hasAdvData = false; // 是否有广告数据

	private TopAdvAction advAction;

 
	private HashMap<String, Object> requestParams = new HashMap<String, Object>();
	/**
	 * 数据层处理中的异步任务
	 */
	ExecuteDataAsync executeDataAsync = new ExecuteDataAsync();
	private OnShowHeadViewListener showHeadViewListener;
	private RelativeLayout rlAdvertLayout;

	public CallBackRequestWebDataListener getCallBackRequestWebDataListener() {
		return callBackRequestWebDataListener;
	}

	public void setCallBackRequestWebDataListener(
			CallBackRequestWebDataListener callBackRequestWebDataListener) {
		this.callBackRequestWebDataListener = callBackRequestWebDataListener;
	}

	private CallBackRequestWebDataListener callBackRequestWebDataListener = null;
	private CallBackViewPagerOnclickListener viewPagerOnclickListener = null;

	public CallBackViewPagerOnclickListener getViewPagerOnclickListener() {
		return viewPagerOnclickListener;
	}

	public void setViewPagerOnclickListener(
			CallBackViewPagerOnclickListener viewPagerOnclickListener) {
		this.viewPagerOnclickListener = viewPagerOnclickListener;
	}

	public ListViewInViewPage getViewPager() {
		return viewPager;
	}

	public void setViewPager(ListViewInViewPage viewPager) {
		this.viewPager = viewPager;
	}

	public void setShowHeadViewListener(OnShowHeadViewListener showHeadViewListener) {
		this.showHeadViewListener = showHeadViewListener;
	}

	public HomeAdvSildeView(Context _context) {
		super(_context);
		context = _context;
		init();
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public HomeAdvSildeView(Context _context, AttributeSet attributeSet) {
		super(_context, attributeSet);
		context = _context;
		init();
	}

	/**
	 * 加载广告数据前置操作
	 */
	public void loadDataPre() {
		// Results reach the view only through this listener, so loadDataPre has to run before
		// execute for loaded adverts to appear.
		advAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// The placeholder is added straight to the pager, not through the adapter, so it
				// stays until onPostExecute removes it after a non-empty result.
				indexSlideImgAdapter.clear();
				// 默认图片
				ImageView defaultImg = new ImageView(context);
				defaultImg.setBackgroundResource(R.drawable.ic_big_video_default);
				defaultImg.setScaleType(ImageView.ScaleType.FIT_XY);
				viewPager.addView(defaultImg);
			}

			@Override
			public void onPostExecute() {
				Object object = null;

				object = advAction.getData();
				alAdvertinfos = (List<Object>) object;
				// True only for a non-null, non-empty list; on an empty or null result the
				// placeholder remains and nothing below runs except the head-view callback.
				hasAdvData = (alAdvertinfos != null && alAdvertinfos.size() > 0);
				if (hasAdvData) {
					// Old pages and dots go first, because circlePoint only appends and a reload
					// would otherwise pile up extra dots.
					viewPager.removeAllViews();
					llFlipPoint.removeAllViews();
					
					indexSlideImgAdapter.clear();
					rlAdvertLayout.setVisibility(View.VISIBLE);
					indexSlideImgAdapter.setData(alAdvertinfos);
					viewPager.setBackgroundDrawable(null);

					// The title is shown only if the first item is an AdvertInfo.
					if (alAdvertinfos.get(0) instanceof AdvertInfo) {
						AdvertInfo advertisement = (AdvertInfo) alAdvertinfos.get(0);
						advTextView.setText(advertisement.getTitle());
					}

					// One item hides the dots and does not start the timer; with, say, 3 items, 3
					// dots are built with the first selected, the index goes back to 0 and auto
					// play starts.
					if (alAdvertinfos.size() != 0 && alAdvertinfos.size() < 2) {
						llFlipPoint.setVisibility(View.GONE);
					} else if (alAdvertinfos.size() >= 2) {
						llFlipPoint.setVisibility(View.VISIBLE);

						// 设置图片轮播上的焦点图片
						circlePoint(indexSlideImgAdapter.getCount());
						topcurrentindex = 0;
 
						executeStartPlay();
						 Log.v("ADV_TRACE","任务后的操作");
						viewPager.setCurrentItem(0);
					}
				}

				// Called even when nothing was loaded, with false, so the host can hide the
				// header.
				if (showHeadViewListener != null) {
					showHeadViewListener.showHeadView(hasAdvData);
				}
			}

		});
	}

	/**
	 * Runs for every selected page, so position is both the pager page and the list index; each
	 * item is cast to AdvertInfo. Setting i to 0 restarts the worker's count, so the next timed
	 * move comes about four seconds after a swipe.
	 */
	public void resetAdv(int position) {
		viewPager.setCurrentItem(position);
		if (getAlAdvertinfos() != null && getAlAdvertinfos().size() > 0) {
			topcurrentindex = position;
			AdvertInfo showModel =(AdvertInfo) getAlAdvertinfos().get(position);
			if (showModel != null) {
				advTextView.setText(showModel.getTitle());
				flipPoint(position);
				i = 0;
			}
		}
	}

	public void execute() {
		advAction.loadAdvData(typeId);
		 Log.v("ADV_TRACE","任务我执行了");
	}

	/**
	 * 设置轮播数据源
	 */
	public void setAlAdvertinfos(List<Object> alAdvertinfos) {
		// Copies into the adapter only; the field alAdvertinfos is left as it was, and
		// getAlAdvertinfos reads the adapter's list.
		indexSlideImgAdapter.setData(alAdvertinfos);
	}

	/**
	 * 只有轮播数据有效时，才能进行轮播操作
	 * 
	 * @return
	 */
	public List<Object> getAlAdvertinfos() {
		return  indexSlideImgAdapter.getAlObjects();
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

	public void setRlViewFlipperBottomPoint(LinearLayout rlViewFlipperBottomPoint) {
		this.rlViewFlipperBottomPoint = rlViewFlipperBottomPoint;
	}

 

	/**
	 * Steps forward and wraps at the end: with 3 items, index 2 becomes 3, equals the size and is
	 * reset to 0. setCurrentItem then fires onPageSelected, which calls resetAdv for the same
	 * index.
	 */
	public	void autoMove() {
		if (getAlAdvertinfos() != null) {
			topcurrentindex++;
			if (topcurrentindex == getAlAdvertinfos().size()) {
				topcurrentindex = 0;
			}
			if (topcurrentindex < getAlAdvertinfos().size()) {
				Object object = getAlAdvertinfos().get(topcurrentindex);
				if (object != null) {
					AdvertInfo mainScreenEntity = (AdvertInfo) object;
					advTextView.setText(mainScreenEntity.getTitle());
					viewPager.setCurrentItem(topcurrentindex);
				}
			}
		}
	}

	/**
	 * Starts only when no loop is running. An AsyncTask instance runs only once, so after a stop
	 * (executedata false) a new instance is made; the first instance, never started, still has
	 * executedata true and is run as is. The thread pool executor keeps the endless loop off the
	 * default serial executor.
	 */
	public void executeStartPlay() {
		if (!executeDataAsync.isrunning) {
			if (!executeDataAsync.isExecutedata()) {
				executeDataAsync=new ExecuteDataAsync();
			}
			executeDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * onCancelled clears executedata and isrunning; the worker sees the flag only after its
	 * current four-second cycle, so one more timed move can still happen.
	 */
	public void executeStopPlay() {
		if (executeDataAsync.isrunning) {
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
	 * Creates the adapter, the TopAdvAction and finds every child view; both constructors call it
	 * before anything else, as the other methods depend on these fields.
	 */
	public void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.viewpager_layout, null);
		addView(view);

		rlAdvertLayout=(RelativeLayout) findViewById(R.id.rlAdvertLayout);
		
		indexSlideImgAdapter = new ViewPagerAdapter(context);// 幻灯片部分
		
		// 幻灯片对应的ViewPager
		viewPager = (ListViewInViewPage) findViewById(R.id.indexViewPager);
		
		advAction = new TopAdvAction(context);
		advTextView = (TextView) findViewById(R.id.txtAdvertTitle);
		rlViewFlipperBottom = (RelativeLayout) findViewById(R.id.rlViewFlipperBottomPoint);
		// 图片轮播背景透明
		makeBgBlur();
		llFlipPoint = (LinearLayout) findViewById(R.id.llpoint);

		// 页面切换监听
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(touchListener);
		// 栏目顶部焦点图
		viewPager.setAdapter(indexSlideImgAdapter);

	}

	/**
	 * 把图片轮播背景设置成透明
	 */
	private void makeBgBlur() {
		// 127 of 255, roughly half opacity.
		rlViewFlipperBottom.getBackground().setAlpha(127);
	}

	/**
	 * A press and release less than 10 px apart horizontally counts as a tap. Returning false lets
	 * the pager still handle the event, so swipes keep working.
	 */
	private OnTouchListener touchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 轮播触发事件
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// 在按下事件中，记录按下时的坐标
				downX = event.getX();
			} else if (MotionEvent.ACTION_UP == event.getAction()) {

				// 在离开事件中，记录离开时的坐标
				upX = event.getX();
				lastDistance = Math.abs(upX - downX);

				// 刚落下又抬起时的处理方法
				if (lastDistance < 10) {

					if (indexSlideImgAdapter.getAlObjects() != null
							&& indexSlideImgAdapter.getAlObjects().size() > 0) {

						if (viewPagerOnclickListener != null) {
							viewPagerOnclickListener.callback(topcurrentindex);
						}
					}
				}
			}
			return false;
		}
	};

	/**
	 * 根据图片个数，设置图片轮播上的焦点图片
	 */
	private void circlePoint(int pointNum) {
		// Appends pointNum dots with 5 px side margins, the first selected, and keeps them in
		// pointImages so flipPoint can address them by index.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.setMargins(5, 0, 5, 0);

		pointImages = new ImageView[pointNum];

		for (int i = 0; i < pointNum; i++) {
			pointImage = new ImageView(context);
			pointImage.setLayoutParams(lp);
			if (i == 0) {
				pointImage
						.setBackgroundResource(R.drawable.adv_calendar_selected);
			} else {
				pointImage
						.setBackgroundResource(R.drawable.adv_calendar_normal);
			}

			pointImages[i] = pointImage;
			llFlipPoint.addView(pointImages[i]);

		}

	}

	/**
	 * executedata keeps the background loop going, and isrunning records whether a run is under
	 * way; executeStartPlay and executeStopPlay read and set both.
	 */
	public class ExecuteDataAsync extends AsyncTask<String, Integer, String> {
		/**
		 * 执行远程取值条件让控制的属性
		 */
		private boolean executedata = true;

		public boolean isIsrunning() {
			return isrunning;
		}

		public void setIsrunning(boolean isrunning) {
			this.isrunning = isrunning;
		}

		private boolean isrunning = false;

		public boolean isExecutedata() {
			return executedata;
		}

		public void setExecutedata(boolean executedata) {
			this.executedata = executedata;
		}

		@Override
		protected void onPreExecute() {

			// Both flags are set on the UI thread before doInBackground starts.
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
			// Reached only after the loop has ended because executedata became false.
			setIsrunning(false);

			super.onPostExecute(result);

		}

		@Override
		protected String doInBackground(String... params) {
			// Four one-second sleeps per move; an interruption is logged and the loop carries on.
			while (executedata) {
				try {
					// 每4秒切换一次，i 可被 resetAdv 重置
					for (i = 0; i < 4; i++) {
						Thread.sleep(1000);
					}
					publishProgress(0);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}
			return "";
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			// Progress updates are delivered on the UI thread, which autoMove needs to change
			// views.
			autoMove();// 轮播图片

			super.onProgressUpdate(values);
		}

	}

	/**
	 * ViewPager中的页面切换监听器
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			resetAdv(pos);
		}
	}

	/**
	 * Marks pos as selected and every other dot as normal; it expects pointImages to have been
	 * built by circlePoint for the current list.
	 */
	private void flipPoint(int pos) {
		for (int i = 0; i < getAlAdvertinfos().size(); i++) {
			pointImages[pos]
					.setImageResource(R.drawable.adv_calendar_selected);
			if (i != pos) {
				pointImages[i]
						.setImageResource(R.drawable.adv_calendar_normal);
			}
		}
	}

	/**
	 * Receives topcurrentindex when the banner is tapped.
	 */
	public interface CallBackViewPagerOnclickListener {

		public void callback(int index);
	}

	public interface CallBackRequestWebDataListener {

		public List<AdvertInfo> doInBackground();

		public void onPostExecute();

	}
	
	public interface OnShowHeadViewListener {

		public void showHeadView( boolean hasData);

	}
}
