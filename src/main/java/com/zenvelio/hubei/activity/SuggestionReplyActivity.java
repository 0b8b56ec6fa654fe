/*
 * Shows a paged list of replies under the common-problem title. init builds the list and adapter,
 * attaches the listener to replyAction and only then calls startRefresh. onLoadData checks the
 * network and runs replyAction with the current isRefresh flag. The listener passes each batch to
 * the adapter with that flag, and asks replyAction whether another page follows, which decides
 * whether load-more is shown.
 */
package com.zenvelio.hubei.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.SuggestionReplyAction;
import com.ralrivia.hubei.adapter.SuggestsAdapter;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.widget.ToastView;

import java.util.ArrayList;

/**
 * @Title: SuggestionReplyActivity.java
 * @Package com.zenvelio.hubei.activity
 */
public class SuggestionReplyActivity extends BaseActivity {
	private SuggestionReplyAction replyAction;
	private SuggestsAdapter adapter;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appKeyBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void appKeyBack() {
		finishactivity(this);
	}

	@Override
	public boolean onClickLeft() {
		return super.onClickLeft();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion_reply);
		init();
	}

	private void init() {
		String leftTitle = getIntent().getStringExtra("back_title");
		showLeftButton(getString(R.string.str_common_problem), leftTitle, R.drawable.black_app_back_click);

		initXListView();
		initNotDataView();
		listView.setDivider(getResources().getDrawable(R.drawable.ic_inside_line));
		adapter = new SuggestsAdapter(this);
		listView.setAdapter(adapter);
		replyAction = new SuggestionReplyAction(this);
		replyAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				Object result = replyAction.getData();
				ArrayList<Object> lists = (ArrayList<Object>) result;
				if (lists != null && lists.size() > 0) {
					// On a refresh the old rows are dropped before the batch is set.
					if (isRefresh) {
						adapter.clear();
					}
					adapter.setList(lists, isRefresh);
					// hasNextPage decides from this batch's size alone whether the load-more
					// footer stays.
					boolean hasNextPage = replyAction.hasNextPage(lists.size());
					showLoadMore(hasNextPage);

					uiNotDataView.gone();
				} else {
					// Empty or null data leaves the rows and footer as they were; the no-data view
					// shows only on a refresh when hasData(adapter) is true.
					if (isRefresh && hasData(adapter)) {
						uiNotDataView.show();
					}
				}

				stopRefresh();
			}
		});

		// Called last, after the listener exists, so the first result has a handler.
		startRefresh();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		if (NetUtils.isNetworkAvailable(this)) {
			uiNotDataView.gone();
			replyAction.execute(isRefresh);
		} else {
			// Offline, the refresh ends at once with a toast and no request.
			stopRefresh();
			ToastView.showToast(R.string.network_error);
			if (hasData(adapter)) {
				uiNotDataView.setImage(R.drawable.ic_network_error);
				uiNotDataView.show();
			}
		}
	}

}
