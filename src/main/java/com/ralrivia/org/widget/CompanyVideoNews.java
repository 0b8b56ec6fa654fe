/*
 * Shows a company's promotional videos in a two-column grid, loaded page by page through request
 * tasks. Each task advances the page counter in onPreExecute, fetches that page in the background,
 * and in onPostExecute clears the grid when page 0 arrives, adds the items, resizes the grid to
 * fit its rows, and shows load-more only after a page of eight or more items. An empty or failed
 * page rolls the counter back. The view and its tasks share the counter and the running flag.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.VideoDetailNewActivity;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.adapter.BusinessVideoAdapter;
import com.ralrivia.hubei.bean.BusinessVideoInfo;
import com.ralrivia.org.utils.MeasureSpaceList;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.ralrivia.skin.Skin;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 企业风采的ViewGroup视频新闻模块控件
 * 
 */
public class CompanyVideoNews extends LinearLayout implements View.OnClickListener {
	private GridView gridAppGridView;
	private Context _mContext;
	private BusinessVideoAdapter adapter;
	private ViewSwitcher switcherView;
	/**
	 * Starts at -1 so that the first request asks for page 0.
	 */
	private int currentPage = -1;
	private UIApplication appClication;
	private WebRequestDataUtil dataSubmitUtil;
	private String intTypeId;
	/**
	 * Kept per view, like its page counter.
	 */
	private boolean isRunBackground = false;

	public CompanyVideoNews(Context context, AttributeSet attrs) {
		super(context, attrs);
		View mView = LayoutInflater.from(context).inflate(
				R.layout.busniess_video_layout, null);
		addView(mView);
		_mContext = context;
		appClication = UIApplication.getAppInstance_2();
		dataSubmitUtil = WebRequestDataUtil.getInstance(context);

		adapter = new BusinessVideoAdapter(context);
		gridAppGridView = (GridView) findViewById(R.id.gridAppGridView);
		// This spacing of 15 and the two columns are repeated as arguments to the height
		// measurement in onPostExecute, so the values must change together.
		gridAppGridView.setVerticalSpacing(15);
		gridAppGridView.setNumColumns(2);
		adapter.setListView(gridAppGridView);
		gridAppGridView.setAdapter(adapter);
		switcherView = (ViewSwitcher) findViewById(R.id.switcherView);
		switcherView.setVisibility(View.GONE);
		switcherView.setOnClickListener(this);

		// 设置画面跳转
		adapter.setOnItemClickListener(new BusinessVideoAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BusinessVideoInfo itemInfo) {
				Intent itn = new Intent(_mContext,
						VideoDetailNewActivity.class);
				// The detail activity receives only the program id of the clicked video.
				itn.putExtra("intProgId", itemInfo.getProgId());
				_mContext.startActivity(itn);
			}
		});

		findViewById(R.id.layLoadMoreOne).setBackgroundResource(
				Skin.R.drawable.app_list_load_more);
		findViewById(R.id.layLoadMoreTwo).setBackgroundResource(
				Skin.R.drawable.app_list_load_more);
	}

	/**
	 * 设置类型编号并请求数据
	 * 
	 * @param intTypeId
	 *            企业类型编号
	 */
	public void setIntTypeId(String intTypeId) {
		this.intTypeId = intTypeId;
		if (NetUtils.isNetworkAvailable(_mContext)) {
			// 有网络的情况下去请求数据
			new RequestDataTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switcherView:
			if (NetUtils.isNetworkAvailable(_mContext)) {
				// 有网络的情况下去请求数据
				switcherView.setDisplayedChild(1);
				new RequestDataTask().execute();
			}
			break;
		}
	}

	private class RequestDataTask extends
			AsyncTask<String, Void, ArrayList<Object>> {
		/**
		 * True only for a task that advanced the page, so only that task can undo the advance.
		 */
		private boolean pageAdvanced = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isRunBackground) {
				isRunBackground = true;
				currentPage++;
				pageAdvanced = true;
				switcherView.setEnabled(false);
			}
		}

		@Override
		protected ArrayList<Object> doInBackground(String... params) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			// Read on the background thread, after onPreExecute has already changed the counter.
			hashMaps.put("intPage", currentPage);
			hashMaps.put("strPhonetype", "android");
			hashMaps.put("intTypeId", intTypeId);
			hashMaps.put("strParam", appClication.getRequestStrParams());
			return dataSubmitUtil.getWebServiceData(hashMaps,
					BusinessVideoInfo.class, "GetBusinessVideoList");
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			if (result != null && result.size() > 0) {
				// Page 0 replaces what is shown, so a fresh load after setIntTypeId does not pile
				// onto older items.
				if (currentPage == 0 && adapter != null) {
					// 清空原始数据
					adapter.clear();
				}
				adapter.setList(result, false);
				// Sets the grid's height from its items, using 2 columns and a spacing of 15 to
				// match the grid's own settings.
				MeasureSpaceList.setListViewHeightBasedOnChildren(
						gridAppGridView, adapter, 2, 132, 15);
				// 有数据更新列表
				if (result.size() < 8) {
					// 隐藏底部加载更多
					switcherView.setVisibility(View.GONE);
				} else {
					// 显示底部加载更多
					switcherView.setVisibility(View.VISIBLE);
					switcherView.setDisplayedChild(0);
				}
			}
			// For example, if the counter moved from 0 to 1 and nothing came back, it returns to
			// 0, so a retry asks for page 1 again.
			if (pageAdvanced && (result == null || result.isEmpty())) {
				currentPage--;
			}
			switcherView.setEnabled(true);
			isRunBackground = false;
		}
	}
}
