/*
 * Shows the results for one keyword received in the "searchKey" extra. onCreate builds the list,
 * attaches the listener to resultAction, then calls startRefresh. onLoadData checks the network
 * and sends the keyword as "keyName" through loadResultData. The listener fills the adapter,
 * updates the count line and ends the refresh. Tapping a result opens its detail video by program
 * id.
 */
package com.zenvelio.hubei.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.SearchResultAction;
import com.zenvelio.hubei.common.CommonTemplate;
import com.ralrivia.hubei.adapter.SearchResultAdapter;
import com.ralrivia.hubei.bean.SearchResultModel;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.widget.ToastView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @Title: SearchResultActivity.java
 * @Package com.zenvelio.hubei.activity
 */
public class SearchResultActivity extends BaseActivity implements SearchResultAdapter.OnItemClickListener {
	private TextView txtResultCount;

	private String searchKey;
	private SearchResultAction resultAction;
	private SearchResultAdapter adapter;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appKeyBack();
			// Returns false after finishing, instead of passing the back key on to the superclass.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void appKeyBack() {
		finishactivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		init();
		startRefresh();
	}

	private void init() {
		searchKey = getIntent().getStringExtra("searchKey");
		String backName = getIntent().getStringExtra("back_title");
		showLeftButton("", backName, R.drawable.black_app_back_click);

		initXListView();
		initNotDataView();

		txtResultCount = (TextView) findViewById(R.id.txtResultCount);

		adapter = new SearchResultAdapter(this);
		adapter.setOnItemClick(this);
		listView.setAdapter(adapter);

		// The load-more footer is switched off here, and nothing in this screen switches it back
		// on.
		showLoadMore(false);
		resultAction = new SearchResultAction(this);
		resultAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				Object result = resultAction.getData();
				ArrayList<Object> lists = (ArrayList<Object>) result;
				if (lists != null && lists.size() > 0) {
					// On a refresh the old rows are dropped before the new batch is set.
					if (isRefresh) {
						adapter.clear();
					}
					// The count shown is the size of this batch only; a batch of 12 reads
					// 共搜索到结果：12条.
					setResultContent(lists.size());
					adapter.setList(lists, isRefresh);

					uiNotDataView.gone();

				} else {
					// Empty or null data shows a count of 0. The no-result image appears only on a
					// refresh, and only when hasData(adapter) is true.
					setResultContent(0);

					if (isRefresh && hasData(adapter)) {
						uiNotDataView.setImage(R.drawable.ic_search_no_result);
						uiNotDataView.show();
					}
				}

				// stopRefresh runs on both branches, so the refresh indicator always ends.
				stopRefresh();
			}
		});
	}

	private void setResultContent(int size) {
		txtResultCount.setText("共搜索到结果：" + size + "条");
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		if (NetUtils.isNetworkAvailable(this)) {
			uiNotDataView.gone();
			loadResultData(isRefresh);
		} else {
			// Offline, the count is reset to 0 and the refresh is stopped at once, without a
			// request.
			setResultContent(0);
			stopRefresh();
			ToastView.showToast(R.string.network_error);
			if (hasData(adapter)) {
				uiNotDataView.setImage(R.drawable.ic_network_error);
				uiNotDataView.show();
			}
		}
	}

	private void loadResultData(boolean isRefresh) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("keyName", searchKey);
		resultAction.setRequestParams(params);
		resultAction.execute(isRefresh);
	}

	@Override
	public void onItemClick(SearchResultModel resultModel, int position) {
		// A null model is ignored.
		if (resultModel != null) {
			CommonTemplate.skipToDetailVideo(this, resultModel.getProgId());
		}
	}

}
