/*
 * Shows a company's news as a paged list that loads one page per request task. Each task moves the
 * page counter forward in onPreExecute and fetches that page in the background with the type id
 * and the shared request parameters. onPostExecute hands the items to the adapter and shows the
 * load-more switcher only after a page of nine or more items. A failed or empty page moves the
 * counter back, so the next click asks for the same page again. The page counter and the running
 * flag are shared between the view and its tasks.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.WebViewActivity;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.adapter.BusinessNewsAdapter;
import com.ralrivia.hubei.bean.BusinessNewsInfo;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 企业风采的ViewGroup最新讯息模块控件
 * 
 */
public class CompanyRecentView extends LinearLayout implements View.OnClickListener {
	private CoustomListlView lvAppListView;
	private Context _mContext;
	private BusinessNewsAdapter adapter;
	private ViewSwitcher switcherView;
	/**
	 * Starts at -1 so that the first task's increment requests page 0.
	 */
	private int currentPage = -1;
	private UIApplication appClication;
	private WebRequestDataUtil dataSubmitUtil;
	private String intTypeId;
	/**
	 * Kept per view, like its page counter. While this view's task runs, another task's
	 * onPreExecute skips the page increment and disable.
	 */
	private boolean isRunBackground = false;

	public CompanyRecentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View mView = LayoutInflater.from(context).inflate(
				R.layout.busniess_recent_news_layout, null);
		addView(mView);
		_mContext = context;
		appClication = UIApplication.getAppInstance_2();
		dataSubmitUtil = WebRequestDataUtil.getInstance(context);

		adapter = new BusinessNewsAdapter(context);
		lvAppListView = (CoustomListlView) findViewById(R.id.lvAppListView);
		lvAppListView.setHeaderDividersEnabled(false);
		// The footer is added before setAdapter, because ListView on older Android versions
		// rejects footers added after an adapter is set.
		lvAppListView.initFooterView();
		adapter.setListView(lvAppListView);
		lvAppListView.setAdapter(adapter);
		switcherView = (ViewSwitcher) findViewById(R.id.switcherView);
		// Hidden until a page of at least nine items shows that more may follow.
		switcherView.setVisibility(View.GONE);
		switcherView.setOnClickListener(this);

		adapter.setOnItemClickListener(new BusinessNewsAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BusinessNewsInfo itemInfo) {
				Intent itn = new Intent(context, WebViewActivity.class);
				// Opens the item's detail page in the web view, keyed by the item's id.
				itn.putExtra("webLoadUrl",
						"http://portal.example/iphone/NewsDetail.aspx?id="
								+ itemInfo.getId());
				context.startActivity(itn);
			}
		});

	}

	/**
	 * 设置类型编号并请求数据
	 * 
	 * @param intTypeId
	 *            企业类型编号
	 */
	public void setIntTypeId(String intTypeId) {
		this.intTypeId = intTypeId;
		// Without a network no task is created, so the page counter does not change.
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
				new RequestDataTask().execute();
			}
			break;
		}
	}

	private class RequestDataTask extends
			AsyncTask<String, Void, ArrayList<Object>> {
		/**
		 * Records whether this task moved the page forward, so that only such a task rolls the
		 * page back.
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
			// The page is read when the background work runs, so it is the counter value after
			// this task's onPreExecute.
			hashMaps.put("intPage", currentPage);
			hashMaps.put("strPhonetype", "android");
			hashMaps.put("intTypeId", intTypeId);
			hashMaps.put("strParam", appClication.getRequestStrParams());
			return dataSubmitUtil.getWebServiceData(hashMaps,
					BusinessNewsInfo.class, "GetBusinessNewsList");
		}

		@Override
		protected void onPostExecute(ArrayList<Object> result) {
			if (result != null) {
				int newListSize = result.size();
				if (newListSize > 0) {
					// 有数据更新数据和页码
					adapter.setList(result, false);
					// Nine or more items count as a full page: 9 shows the load-more switcher on
					// its first child, while 8 hides it.
					if (newListSize < 9) {
						// 小于9隐藏掉
						switcherView.setVisibility(View.GONE);
					} else {
						switcherView.setVisibility(View.VISIBLE);
						// 默认是加载更多
						switcherView.setDisplayedChild(0);
					}
				}
			}
			// For example, if the counter moved from 1 to 2 and the reply is null or empty, it
			// returns to 1, and the next click requests page 2 again.
			if (pageAdvanced && (result == null || result.isEmpty())) {
				currentPage--;
			}
			switcherView.setEnabled(true);
			isRunBackground = false;
		}
	}
}
