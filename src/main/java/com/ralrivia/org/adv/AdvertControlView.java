/*
 * A LinearLayout that inflates an advert pager with a row of page dots, fetches the advert list in
 * the background and then rotates through it. execute() runs AdvertRequestTask, which calls the
 * caller's OnRequestDataListener on a worker thread, hands the result to AdvertAdapter and, for
 * two or more adverts, sizes the dot grid and starts ExecuteDataAsync. That task ticks every three
 * seconds on the UI thread through autoMove, while manual swipes update the same advertIndex
 * through PageChangeListener. A touch that travels under 20 pixels is taken as a tap on the
 * current advert and opened by skipTo.
 */
package com.ralrivia.org.adv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.FragmentActivity;
import com.zenvelio.hubei.activity.VideoDetailNewActivity;
import com.zenvelio.hubei.activity.WebViewActivity;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.ralrivia.org.widget.ToastView;

import java.util.HashMap;
import java.util.List;

public class AdvertControlView extends LinearLayout {
	
	//初始显示位置
	private int advertIndex = 0 ;	
	//广告图片列表
	private List<Object> advertList;

	private ViewPager viewPager = null;
	private AdvertAdapter advertAdapter;
	//每页的点
	private GridView gridViewPoint;
	private PagePointAdapter pointAdapter;
	//异步执行
	private ExecuteDataAsync executeDataAsync = null;
	private Context _mContext;
	private UIApplication uIApplication;
	//数据请求工具类
	private WebRequestDataUtil dataSubmitUtil;
	private AdvCountTask advCountTask;
	//父容器布局
	private RelativeLayout rlayAdvertLayout;
	
	public List<Object> getAdvertList() {
		return advertList;
	}

	public void setAdvertList(List<Object> advertList) {
		this.advertList = advertList;
	}
	
	/**
	 * 监听远程数据请求
	 * @param onRequestDataListenter 请求数据回调接口
	 */
	public void setOnRequestDataListenter(OnRequestDataListener onRequestDataListenter) {
		this.onRequestDataListenter = onRequestDataListenter;
	}	
	
	/**
	 * 监听广告管理的点击事件
	 * @param onViewPagerClickListener
	 */
	public void setOnViewPagerClickListener(
			OnViewPagerClickListener onViewPagerClickListener) {
		this.onViewPagerClickListener = onViewPagerClickListener;
	}

	/**
	 * Must be set before execute(), since AdvertRequestTask calls it on the worker thread without
	 * a null check.
	 */
	private OnRequestDataListener onRequestDataListenter = null;
	private OnViewPagerClickListener onViewPagerClickListener = null;
	
	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}
	
	public void  execute(){
		new AdvertRequestTask().execute();
	}

	public AdvertAdapter getAdvertAdapter() {
		return advertAdapter;
	}

	public void setAdvertAdapter(AdvertAdapter advertAdapter) {
		this.advertAdapter = advertAdapter;
	}

	public AdvertControlView(Context _context,AttributeSet attributeSet) {
		super(_context,attributeSet);
		_mContext = _context;
		uIApplication = UIApplication.getAppInstance_2();
		dataSubmitUtil = WebRequestDataUtil.getInstance(_mContext);
		// Views are looked up only after the inflated layout is added, because findViewById
		// searches this view's children.
		View  view = LayoutInflater.from(_context).inflate(R.layout.advert_viewpager_layout, null);
		this.addView(view);
		advertAdapter = new AdvertAdapter(_context);
		pointAdapter = new PagePointAdapter(_context);
		viewPager = (ViewPager) findViewById(R.id.advertViewPager);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setOnTouchListener(touchListener);
		viewPager.setAdapter(advertAdapter);
		gridViewPoint = (GridView) findViewById(R.id.gridPoint);
		gridViewPoint.setAdapter(pointAdapter);
		rlayAdvertLayout = (RelativeLayout) findViewById(R.id.rlayAdvertLayout);
		executeDataAsync = new ExecuteDataAsync();
	}
	
	/** 自动滚动 */
	private void autoMove() {
		if(getAdvertList() == null ) return ;
		// Wraps to the first page after the last, e.g. with 3 adverts the index runs 1, 2, 0, 1.
		advertIndex++ ;
		if (advertIndex == getAdvertList().size()) {
			advertIndex = 0;
		}
		if (advertIndex < getAdvertList().size()) {
			refreshPointAdapter(advertIndex);
			viewPager.setCurrentItem(advertIndex);
		}
	}
	
	private void refreshPointAdapter(int selectPoint){
		pointAdapter.setSelectPoint(selectPoint);
		pointAdapter.notifyDataSetChanged();
	}

	//OnTouch事件监听
	private Float downX;
	private Float upX;
	private Float lastDistance;
	
	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Press position is kept so the release can measure horizontal travel.
				downX = event.getX();
			} else if (MotionEvent.ACTION_UP == event.getAction()) {

				upX = event.getX();
				// 当点击的时候，up与down值基本上一样.
				lastDistance = Math.abs(upX - downX);
				// Under 20 pixels of travel counts as a tap rather than a swipe; the click
				// listener is told first, then the advert is opened.
				if (lastDistance < 20){
					if (advertList != null && advertList.size() > 0) {
						AdvertInfo advertInfo = (AdvertInfo) advertList.get(advertIndex);
						if(onViewPagerClickListener!=null){
							onViewPagerClickListener.pagerOnClick(advertInfo);
						}
						skipTo(advertInfo);
					}
				}
			}
			// Returning false leaves the event to the ViewPager so swiping still works.
			return false;
		}
	};
	
	//执行视图滚动
	private void executeStartPlay(){
		// An AsyncTask instance runs only once, so a new one is built only after the old one was
		// stopped; the constructor's instance starts with executedata true and is used for the
		// first run.
		if(!executeDataAsync.isrunning) {
			if(!executeDataAsync.isExecutedata()) {
				executeDataAsync = new ExecuteDataAsync();
			}
			// The thread pool lets this endless loop run beside other tasks instead of holding the
			// default serial executor.
			executeDataAsync.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);	
		}
	}
	
	
	/**
	 * 停止滚动
	 */
	public void executeStopPlay(){
		// onCancelled clears executedata, so the background loop ends after its current
		// three-second sleep.
		if(executeDataAsync.isrunning){
			executeDataAsync.onCancelled();
		}
	}
	
	/**
	 * 监听滚动手势
	 *
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			if(getAdvertList() != null ) {
				// Keeps autoplay in step with swipes, so the next tick moves on from the page the
				// user chose.
				advertIndex = arg0 ;
				refreshPointAdapter(advertIndex);
			}
		}
	}
	
	//只为统计做请求，没有接触用没有异常处理
	public class AdvCountTask extends AsyncTask<String, Void, String>{

		private int typeId ;
		private int id ;
		
		public AdvCountTask(int typeId, int id) {
			super();
			this.typeId = typeId;
			this.id = id;
		}

		/**
		 * Sends the type id, advert id and the app's request parameters to the AdvInserClick web
		 * method; the reply is only logged.
		 */
		@Override
		protected String doInBackground(String... params) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			Log.v("ROBIN", "TYPE id"+typeId);
			Log.v("ROBIN", "Id"+id);
			hashMaps.put("intTypeId", typeId);
			hashMaps.put("intId", id);
			hashMaps.put("strParam", uIApplication.getRequestStrParams());
			return dataSubmitUtil.getWebServiceData(hashMaps, "AdvInserClick");
		}

		@Override
		protected void onPostExecute(String result) {
			
			Log.v("ROBIN", "广告统计的结果"+result);          
		}	
	}
	
	//异步滚定例程.
	private class ExecuteDataAsync extends AsyncTask<String,Integer, String>
	{
		/**
		 * executedata keeps the loop alive, isrunning marks a run in progress; executeStartPlay
		 * and executeStopPlay decide from these two flags.
		 */
		private boolean executedata = true;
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
		protected String doInBackground(String... params) {
			while (isExecutedata()){
				try {
					// publishProgress hands the tick to onProgressUpdate on the UI thread, where
					// autoMove may touch views.
					publishProgress(0);
					Thread.sleep(3000);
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
	
	/**
	 * 页面广告点击事件时调用
	 * @param itemInfo
	 */
	private void skipTo(AdvertInfo itemInfo) {
		try {
			//生成组件跳转对象
			int kindType = Integer.valueOf(itemInfo.getType());;
			Intent intent = new Intent();
			// Type 1 opens the video page, 2 opens a topic list using progid as its type id, 3
			// opens a link, and any other value shows a toast and opens nothing.
			if (kindType == 1) {//视频播放
				intent.setClass(_mContext, VideoDetailNewActivity.class);
				intent.putExtra("intProgId", itemInfo.getProgid());// 节目ID
			} else if(kindType == 2){				
				Bundle bundle = new Bundle();
				bundle.putString("titleName", itemInfo.getTitle());
				bundle.putString("back_title", "专题");
				bundle.putString("kindType", "3");
				bundle.putString("typeId", itemInfo.getProgid());
				intent.putExtras(bundle);				
				intent.setClass(_mContext, FragmentActivity.class);
			} else if (kindType == 3) {//打开网页链接
				// An http value of "0" loads the URL in the in-app WebViewActivity; any other
				// value passes it to the system through ACTION_VIEW.
				if("0".equals(itemInfo.getHttp())) {
					intent.setClass(_mContext, WebViewActivity.class);
					intent.putExtra("webLoadUrl",  itemInfo.getUrl());
				} else {
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(itemInfo.getUrl());
					intent.setData(content_url);
				}
			} else {// 异常			
				ToastView.showToast("数据异常");
				return;
			}
			// Any failure to start the activity ends in the empty catch below, so a bad advert is
			// silently ignored.
			_mContext.startActivity(intent);
		} catch (Exception e) {
		}
	}
	
	//远程加载数据和广告布局.
	private class AdvertRequestTask extends AsyncTask<String,String,List<Object>>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected List<Object> doInBackground(String... params) {
			//远程请求广告数据.
			setAdvertList(onRequestDataListenter.doInBackground());
			// The list is stored in the field as well as returned, so autoMove and the tap handler
			// read the same list the adapter shows.
			return advertList;
		}
		
		@Override
		protected void onPostExecute(List<Object> result) {
			// A null or empty result leaves the pager, dots and autoplay untouched.
			if(result!=null&&result.size()>0) {
				int listSize = result.size();
				advertAdapter.setData(result);
				// With a single advert the dots and their container are hidden and autoplay is not
				// started.
				if(listSize != 0&& listSize < 2) {
					gridViewPoint.setVisibility(View.GONE);
					rlayAdvertLayout.setVisibility(View.INVISIBLE);
				} else if(listSize >= 2) {
					rlayAdvertLayout.setVisibility(View.VISIBLE);
					gridViewPoint.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams lp=
			                new RelativeLayout.LayoutParams(listSize * 20 + (listSize - 1)*8, LayoutParams.WRAP_CONTENT);
					gridViewPoint.setLayoutParams(lp);
					pointAdapter.setCountSize(listSize);
					gridViewPoint.setNumColumns(listSize);
					gridViewPoint.setColumnWidth(8);
					// The adapter is set again so the grid rebuilds with the new dot count.
					gridViewPoint.setAdapter(pointAdapter);
					// Restarts rotation from the first page, matching the pager after the adapter
					// reloads.
					advertIndex = 0;
					executeStartPlay();//启动广告滚动
				}
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 向数据请求远端加在广告图片
	 */
	public interface OnRequestDataListener {
		/**
		 * 重写此方法，进行远端数据请求，组装广告数据列表
		 * @return 广告数据列表
		 */
		List<Object> doInBackground();
	}
	
	/**
	 * 页卡点击事件类
	 */
	public interface OnViewPagerClickListener {
		/**
		 * 重写此方法，接受到单击事件后的响应函数
		 * @param advertInfo 页卡对书
		 */
		void pagerOnClick(AdvertInfo advertInfo);
	}
	
}
