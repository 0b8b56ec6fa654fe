/*
 * Search entry screen: it fetches hot keywords over the network into one grid and shows stored
 * search history from SearchRecordDao in a second grid. The Enter key, the search button or a tap
 * on either grid all lead to startSearch, which records the keyword in history and opens
 * SearchResultActivity with it. History is reloaded from the database on every onResume, so a
 * keyword added before leaving appears when the user comes back. The clear-history button asks for
 * confirmation before wiping all stored records.
 */
package com.zenvelio.hubei.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.SearchAction;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.data.database.SearchRecordDao;
import com.ralrivia.hubei.adapter.SearchKeyAdapter;
import com.ralrivia.hubei.bean.SearchKeyInfo;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.SoftKeyboardManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @Title: SearchActivity.java
 * @Package com.zenvelio.hubei.activity
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private EditText etxtSearchKey;
	private GridView gridHot;
	private GridView gridHistory;
	private Button btnSearchIcon;
	private ImageButton ibtnClear;
	private ImageButton ibtnClearHistory;
	private TextView tvNoHistory;

	/**
	 * Store of past keywords: fillHistory reads it, startSearch and deleteHistory write to it.
	 */
	private SearchRecordDao baseDao;
	private SearchAction searchAction;
	/**
	 * keyAdapter backs the hot-keyword grid and histroyAdapter the history grid; GridItemClick
	 * picks between them by its tag.
	 */
	private SearchKeyAdapter keyAdapter;
	private SearchKeyAdapter histroyAdapter;
	private SoftKeyboardManager softManager;

	@Override
	protected void onResume() {
		super.onResume();
		// 查询所有的历史记录
		histroyAdapter.clear();
		fillHistory();
	}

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		softManager = SoftKeyboardManager.getInstance();
		baseDao = SearchRecordDao.getInstance(this);

		// Registers this screen with the application object before init runs.
		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(this);

		keyAdapter = new SearchKeyAdapter(this);
		histroyAdapter = new SearchKeyAdapter(this);

		init();
	}

	private void init() {
		String backName = getIntent().getStringExtra("back_title");
		showLeftButton(getString(R.string.title_search), backName, R.drawable.black_app_back_click);
		etxtSearchKey = (EditText) findViewById(R.id.etxtSearch);
		etxtSearchKey.addTextChangedListener(watcher);
		etxtSearchKey.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down half of Enter starts a search, so one press does not search
				// twice; returning true consumes the event.
				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
					startSearch(etxtSearchKey.getText().toString());
					return true;
				}
				return false;
			}
		});

		btnSearchIcon = (Button) findViewById(R.id.btnSearchIcon);
		btnSearchIcon.setOnClickListener(this);
		ibtnClear = (ImageButton) findViewById(R.id.ibtnClear);
		ibtnClear.setOnClickListener(this);

		ibtnClearHistory = (ImageButton) findViewById(R.id.ibtnClearHistory);
		ibtnClearHistory.setOnClickListener(this);

		// 热门查询
		gridHot = (GridView) findViewById(R.id.gridHot);
		gridHot.setAdapter(keyAdapter);

		// 历史记录
		gridHistory = (GridView) findViewById(R.id.gridHistory);
		gridHistory.setAdapter(histroyAdapter);
		gridHistory.setSelector(R.drawable.transparent);

		tvNoHistory = (TextView) findViewById(R.id.txtPrompt);

		// The tag tells the shared listener class which adapter to read the tapped keyword from: 0
		// for hot keywords, 1 for history.
		gridHot.setOnItemClickListener(new GridItemClick(0));
		gridHistory.setOnItemClickListener(new GridItemClick(1));

		// 触发edittext的隐藏键盘 动作
		softManager.hidenSoftKeyboard(this, etxtSearchKey.getWindowToken());

		// initData must run before loadHotSearch, because it creates searchAction and attaches the
		// listener that receives the result.
		initData();

		// Without a network the hot grid stays empty and only a toast is shown; history still
		// comes from the local database.
		if (NetUtils.isNetworkAvailable(this)) {
			loadHotSearch();
		} else {
			showToast(R.string.network_error);
		}
	}

	private void initData() {
		searchAction = new SearchAction(this);
		searchAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				Object object = searchAction.getData();
				ArrayList<Object> result = (ArrayList<Object>) object;
				// A null or empty result leaves whatever the hot grid already shows.
				if (result != null && result.size() > 0) {
					keyAdapter.setList(result, true);
				}
			}
		});
	}

	private void loadHotSearch() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The hot-keyword request sends no parameters.
		searchAction.setRequestParams(params);
		searchAction.execute(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearchIcon:
			String searchKey = etxtSearchKey.getText().toString();
			// An empty field starts nothing here.
			if (!searchKey.equals("")) {
				startSearch(searchKey);
			}
			break;
		case R.id.ibtnClear:
			// Hides the clear button at once; the watcher would also hide it after setText empties
			// the field.
			ibtnClear.setVisibility(View.GONE);
			etxtSearchKey.setText("");
			break;
		case R.id.ibtnClearHistory:
			deleteHistory();
			break;
		default:
			break;
		}
	}

	private void fillHistory() {
		ArrayList<Object> list = baseDao.findAllHistory();
		// A null list and an empty one are treated alike: the prompt text replaces the grid and
		// the clear-history button is hidden.
		if (null == list || list.size() == 0) {
			tvNoHistory.setVisibility(View.VISIBLE);
			gridHistory.setVisibility(View.GONE);
			ibtnClearHistory.setVisibility(View.GONE);

		} else {
			tvNoHistory.setVisibility(View.GONE);
			gridHistory.setVisibility(View.VISIBLE);
			ibtnClearHistory.setVisibility(View.VISIBLE);
			histroyAdapter.setList(list, true);
		}
	}

	private void startSearch(String searchKey) {
		try {
			softManager.showSoftKeyboard(this, etxtSearchKey.getWindowToken());
			// Deleting the keyword first keeps it from being stored twice; the add below stores it
			// again as a fresh entry.
			baseDao.deleteHistory(searchKey);
			ArrayList<Object> list = baseDao.findAllHistory();
			// Caps history at 15 entries. With 15 stored and a new keyword, the entry at the end
			// of the list findAllHistory returns is deleted (14) and the add brings it back to 15.
			// A repeated keyword was already removed above, so no trim happens for it.
			if (null != list && list.size() >= 15) {
				SearchKeyInfo keyInfo = (SearchKeyInfo) list.get(list.size() - 1);
				baseDao.deleteHistory(keyInfo.getKeyName());
			}

			baseDao.addHistoryInfo(searchKey);
			// The result screen reads "searchKey" as the keyword and "back_title" as the label for
			// its back button.
			Intent intent = new Intent(this, SearchResultActivity.class);
			intent.putExtra("back_title", getString(R.string.title_search));
			intent.putExtra("searchKey", searchKey);
			startActivity(intent);
		} catch (Exception e) {
			Log.v("order", "------>" + e.toString());
		}
	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The text is trimmed, so a field of spaces keeps the clear button hidden.
			String key = etxtSearchKey.getText().toString().trim();
			if (key.length() > 0) {
				ibtnClear.setVisibility(View.VISIBLE);
			} else {
				ibtnClear.setVisibility(View.GONE);
			}
		}
	};

	private class GridItemClick implements AdapterView.OnItemClickListener {

		private int viewTag = 0;

		public GridItemClick(int tag) {
			viewTag = tag;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SearchKeyInfo keyInfo = null;
			String searchKey = "";
			if (viewTag == 0) {
				keyInfo = (SearchKeyInfo) keyAdapter.getItem(position);
				// Appending "" turns a null key name into the text "null" rather than passing null
				// on.
				searchKey = keyInfo.getKeyName() + "";
			} else if (viewTag == 1) {
				keyInfo = (SearchKeyInfo) histroyAdapter.getItem(position);
				searchKey = keyInfo.getKeyName() + "";
			}
			// A tag other than 0 or 1 would search for the empty string.
			startSearch(searchKey);
		}
	}

	private void deleteHistory() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.alterTitle);
		builder.setMessage(R.string.clearHistory);
		builder.setPositiveButton(R.string.dialogPositive, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				try {
					// A return of zero or less counts as failure: the grid is left as it was and a
					// toast is shown.
					if (baseDao.deleteAllHistory() > 0) {
						histroyAdapter.clear();
						ibtnClearHistory.setVisibility(View.GONE);
						tvNoHistory.setVisibility(View.VISIBLE);
					} else {
						showToast(R.string.deleteHistoryFail);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton(R.string.dialogNegative, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
