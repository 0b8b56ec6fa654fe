/*
 * Shows a paged list of programs filtered by a tab bar, with an advert banner above it. First
 * display or a tab choice calls refreshList, which may reload the adverts and then starts a
 * RequestDataTask. The task advances currentPage in onPreExecute and fetches "GetProgList" in the
 * background. In onPostExecute it fills the tab bar once, replaces or extends the adapter list,
 * and shows the "more" switcher when a page is full. The static isRunBackground flag marks a
 * request in flight, isReloadPending defers a tab change until that request ends, and tapping a
 * program opens its detail screen with its id.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.adapter.NewsAdapter;
import com.ralrivia.hubei.bean.ProgramModel;
import com.ralrivia.hubei.bean.ProgramModelList;
import com.ralrivia.org.adv.AdvertControlView;
import com.ralrivia.org.adv.AdvertInfo;
import com.ralrivia.org.base.WBaseActivity;
import com.ralrivia.org.landbar.LandTabInfo;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.ralrivia.org.widget.CoustomListlView;
import com.ralrivia.org.widget.LandTabView;

import java.util.HashMap;
import java.util.List;

public class NewsActivity extends WBaseActivity implements View.OnClickListener {
	/**
	 * Static, so every NewsActivity instance shares it; onPreExecute sets it and the end of
	 * onPostExecute clears it.
	 */
	private static boolean isRunBackground = false;
	/**
	 * Stays true until the first response that carries a tab list, so the tab bar is filled only
	 * once.
	 */
	private boolean isCheckBar = true;
	private WebRequestDataUtil dataSubmitUtil;
	private NewsAdapter newsAdapter;
	private CoustomListlView lvAppListView;
	private LandTabView landBarView;
	private ViewSwitcher switcherView;
	private AdvertControlView advertControlView;
	private RelativeLayout rlayProgress;
	/**
	 * Page of the last request; -1 means none yet, so the next onPreExecute asks for page 0.
	 */
	private int currentPage = -1;
	/** Whether a tab picked while a request was running is loaded once it ends. */
	private boolean isReloadPending = false;
	/**
	 * These three values are sent with every list request along with currentPage; of the three,
	 * only intTypeId changes, when a tab is picked.
	 */
	private int strPtypeId = 47;
	private int strSort = 0;
	private int intTypeId = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appKeyBack();
		}
		return false;
	}

	@Override
	protected void appKeyBack() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initSkin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		appClication = UIApplication.getAppInstance_2();
		dataSubmitUtil = WebRequestDataUtil.getInstance(this);

		init();
	}

	private void init() {
		rlayRoot = (RelativeLayout) findViewById(R.id.rlayRoot);

		rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);
		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setVisibility(View.INVISIBLE);

		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(R.string.index_news_str);

		rlayProgress = (RelativeLayout) findViewById(R.id.rlayProgress);
		rlayProgress.setVisibility(View.GONE);

		landBarView = (LandTabView) findViewById(R.id.landBarView);
		landBarView.setOnItemCheckedListener(new LandTabView.OnItemCheckedListener() {
			@Override
			public void onItemChecked(LandTabInfo info) {
				int lastTypeId = intTypeId;
				try {
					// A tab whose type id is not a number falls back to 0, the same id used before
					// any tab is picked.
					intTypeId = Integer.valueOf(info.getTypeid());
				} catch (Exception e) {
					intTypeId = 0;
				}

				// A tab change while a request is running loads once it ends. Otherwise the list
				// restarts at page 0, and tag 0 also reloads the adverts.
				if (!isRunBackground) {
					currentPage = -1;
					refreshList(0);
				} else if (intTypeId != lastTypeId) {
					isReloadPending = true;
				}
			}
		});

		newsAdapter = new NewsAdapter(this);
		lvAppListView = (CoustomListlView) findViewById(R.id.lvAppListView);
		lvAppListView.setHeaderDividersEnabled(false);

		// 自定义ListView底部加载提示文本区域、加载动画区域
		lvAppListView.initHeaderView();
		lvAppListView.initFooterView();

		switcherView = (ViewSwitcher) findViewById(R.id.switcherView);
		switcherView.setVisibility(View.GONE);
		switcherView.setOnClickListener(this);

		advertControlView = (AdvertControlView) findViewById(R.id.advertControlView);
		advertControlView.setOnRequestDataListenter(new AdvertControlView.OnRequestDataListener() {
			@Override
			public List<Object> doInBackground() {
				HashMap<String, Object> hashMaps = new HashMap<String, Object>();
				// Type 0 is sent as 67, both in the parameters and as the last argument; any other
				// id goes out as it is, for example 12 stays "12".
				String typeIdText = String.valueOf((intTypeId == 0) ? 67: intTypeId);
				hashMaps.put("intTypeId", typeIdText);
				hashMaps.put("strPhoneType", "android");
				hashMaps.put("strParam", appClication.getRequestStrParams());
				return dataSubmitUtil.getRequestDataList(hashMaps,
						AdvertInfo.class, "GetAdvertisement", String.valueOf((intTypeId != 0) ? intTypeId : 67));
			}
		});
		advertControlView.setOnViewPagerClickListener(new AdvertControlView.OnViewPagerClickListener() {
			@Override
			public void pagerOnClick(AdvertInfo itemInfo) {

			}
		});
		// The first advert load starts here; later loads come from refreshList(0).
		advertControlView.execute();

		newsAdapter.setListView(lvAppListView);
		lvAppListView.setAdapter(newsAdapter);
		newsAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ProgramModel itemInfo, int position) {
				Intent intent = new Intent(NewsActivity.this,
						VideoDetailNewActivity.class);
				intent.putExtra("intProgId", itemInfo.getProgId());

				startActivity(intent);
			}
		});
	}

	private void initSkin() {
		// When items are already loaded, the list is only redrawn and the tab bar re-initialized;
		// an empty adapter triggers a load with tag 1, which leaves the adverts alone.
		if (newsAdapter.getList() != null && newsAdapter.getList().size() > 0) {
			newsAdapter.notifyDataSetChanged();
			landBarView.initDate();
		} else {
			refreshList(1);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switcherView:// “更多”
			// Flips the switcher to its next child while the following page loads; onPostExecute
			// sets child 0 again.
			switcherView.showNext();
			refreshList(1);
			break;
		}
	}
	
	/**
	 * @param tag 为0时同时重新加载广告
	 */
	private void refreshList(int tag){
		if(tag ==0){
			advertControlView.execute();
		}
		// Without a network no task starts and currentPage keeps its value.
		if (NetUtils.isNetworkAvailable(this)) {
			new RequestDataTask().execute();
		} else {
			switcherView.setDisplayedChild(0);
		}
	}

	private class RequestDataTask extends
			AsyncTask<String, Void, ProgramModelList> {
		/**
		 * Marks that this task moved currentPage, so only this task steps the page back when no
		 * program list comes back.
		 */
		private boolean pageAdvanced = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// If another request is already running, this one skips the page step and the UI
			// changes, and fetches currentPage as it stands.
			if (!isRunBackground) {
				isRunBackground = true;
				currentPage++;
				pageAdvanced = true;
				switcherView.setEnabled(false);
				// The progress panel appears only for page 0; later pages show only the switcher
				// change made in onClick.
				if (currentPage == 0) {
					rlayProgress.setVisibility(View.VISIBLE);
				} else {
					rlayProgress.setVisibility(View.GONE);
				}
			}
		}

		@Override
		protected ProgramModelList doInBackground(String... params) {
			// Values go out as strings; the first request on tab 0 sends intPage "0", strPtypeId
			// "47", intTypeId "0" and strSort "0".
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("intPage", new StringBuilder().append(currentPage)
					.toString());
			hashMaps.put("strPhonetype", "android");
			hashMaps.put("strPtypeId", new StringBuilder().append(strPtypeId)
					.toString());
			hashMaps.put("intTypeId", new StringBuilder().append(intTypeId)
					.toString());
			hashMaps.put("strSort", new StringBuilder().append(strSort)
					.toString());
			hashMaps.put("strParam", appClication.getRequestStrParams());

			return dataSubmitUtil.getRequestDataObject(hashMaps, "GetProgList",
					new Class<?>[] { LandTabInfo.class, ProgramModel.class },
					new String[] { "TypeList", "ProgList" });
		}

		@Override
		protected void onPostExecute(ProgramModelList result) {
			// onPostExecute treats getOneList as the tab list and getTwoList as the program list.
			if (result != null) {
				// 处理数据
				if (result.getOneList() != null
						&& result.getOneList().size() > 0 && isCheckBar) {
					landBarView.setLists(result.getOneList());
					landBarView.initView();
					isCheckBar = false;
				}

				// 适配器候选项数据
				if (result.getTwoList() != null
						&& result.getTwoList().size() > 0) {
					int newListSize = result.getTwoList().size();

					// Page 0 replaces the list; later pages go to setList without clearing first.
					if (currentPage == 0) {
						if (newsAdapter != null) {
							newsAdapter.clear();
						}
					}

					newsAdapter.setList(result.getTwoList(), false);
					// A page of fewer than 9 items hides the switcher, so 8 items hide it; 9 or
					// more show it at its first child so another page can be requested.
					if (newListSize < 9) {
						switcherView.setVisibility(View.GONE);
					} else {
						switcherView.setVisibility(View.VISIBLE);
						switcherView.setDisplayedChild(0);
					}
				} else if (currentPage == 0) {
					newsAdapter.clear();
					newsAdapter.notifyDataSetChanged();
					switcherView.setVisibility(View.GONE);
				}
				// A failed request gives no list, so the page it advanced is asked for again.
				if (pageAdvanced && result.getTwoList() == null) {
					currentPage--;
				}
			}
			// These resets run whether or not a result came back, so the switcher and the progress
			// panel are released after every request.
			switcherView.setDisplayedChild(0);
			switcherView.setEnabled(true);
			rlayProgress.setVisibility(View.GONE);
			isRunBackground = false;
			// A tab picked during the request is now loaded from page 0, adverts included.
			if (isReloadPending) {
				isReloadPending = false;
				currentPage = -1;
				refreshList(0);
			}
		}
	}
}
