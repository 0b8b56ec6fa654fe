package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.adapter.OldProgramAdapter;
import com.ralrivia.hubei.bean.PopViewItemInfo;
import com.ralrivia.hubei.bean.ProgramModel;
import com.ralrivia.hubei.bean.ProgramModelList;
import com.ralrivia.org.base.CBaseActivity;
import com.ralrivia.org.landbar.LandTabInfo;
import com.ralrivia.org.utils.MeasureSpaceList;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.ralrivia.org.widget.CustomArrayPopWindow;
import com.ralrivia.org.widget.LandTabView;

import java.util.HashMap;

/**
 * The Class ProgramActivity.
 */
public class ProgramActivity extends CBaseActivity implements View.OnClickListener{
	
	/** The adapter. */
	private OldProgramAdapter adapter;
	
	/** The grid app grid view. */
	private GridView gridAppGridView;
	
	/** The txt sort view. */
	private TextView txtSortView;
	
	/** The land bar view. */
	private LandTabView landBarView;
	
	/** The switcher view. */
	private ViewSwitcher switcherView;
	
	/** The rlay progress. */
	private RelativeLayout rlayProgress;
	
	/** The pop window. */
	private CustomArrayPopWindow popWindow;
	
	/** The data submit util. */
	private WebRequestDataUtil dataSubmitUtil;
	
	/** The _m bundle. */
	private Bundle _mBundle;
	
	/** The is check bar. */
	private boolean isCheckBar = true;
	
	/** The is run background. */
	private static boolean isRunBackground = false;
	
	/** The current page. */
	private int currentPage = -1;
	
	/** The str sort. */
	private int strSort = 0;
	
	/** The int type id. */
	private int intTypeId = 0;
	
	/** Whether page 0 is reloaded once the running task ends. */
	private boolean isReloadPending = false;

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK){
			
			appKeyBack();
			// Returning true consumes back, so only appKeyBack decides between closing the popup
			// and finishing.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void appKeyBack() {
		// While the sort popup is open, back only hides it.
		if(popWindow.isShowing()){
			popWindow.hidePopWindow();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_program);
		
		appClication = UIApplication.getAppInstance_2();
		dataSubmitUtil = WebRequestDataUtil.getInstance(ProgramActivity.this);
		_mBundle = appClication.getBundle();
		init();
	}
	
	/**
	 * Inits the.
	 */
	private void init(){
		rlayRoot = (RelativeLayout) findViewById(R.id.rlayRoot);
		rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);
		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setVisibility(View.VISIBLE);
		btnTitleLeft.setOnClickListener(this);
		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		// With no bundle the title is empty.
		txtTitleContent.setText(_mBundle == null ? "" : _mBundle.getString("titleName"));
		
		btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
		btnTitleRight.setVisibility(View.VISIBLE);
		btnTitleRight.setOnClickListener(this);
		
		
		txtSortView = (TextView) findViewById(R.id.txtSortView);
		txtSortView.setOnClickListener(this);
		
		popWindow = new CustomArrayPopWindow(this, 120);
		popWindow.formatData(getResources().getStringArray(R.array.array_base_sort));
		popWindow.initData();
		popWindow.setOnPopItemClickListener(new CustomArrayPopWindow.OnPopItemClickListener() {
			
			@Override
			public void popItemClick(PopViewItemInfo itemInfo, int id) {
				switch (id) {
				case 0:
					strSort = 0;
					txtSortView.setText(R.string.popOnline);
					break;
				case 1:
					strSort = 1;
					txtSortView.setText(R.string.popPopular);
					break;
				case 2:
					strSort = 2;
					txtSortView.setText(R.string.popPraise);
					break;
				default:
					break;
				}
				popWindow.hidePopWindow();
				reloadFirstPage();
			}
		});
		
		rlayProgress = (RelativeLayout) findViewById(R.id.rlayProgress);
		rlayProgress.setVisibility(View.GONE);
		
		landBarView = (LandTabView) findViewById(R.id.landBarView);
		landBarView.setOnItemCheckedListener(new LandTabView.OnItemCheckedListener() {
			
			@Override
			public void onItemChecked(LandTabInfo itemInfo) {
				int lastTypeId = intTypeId;
				try {
					// A null or non-numeric typeid falls back to 0.
					intTypeId = Integer.valueOf(itemInfo.getTypeid());
				} catch (Exception e) {
					intTypeId = 0;
				}
				// While a task is running, the reload waits until it finishes, and is needed only
				// when the type changed: building the tab bar checks its first tab during a load.
				if(!isRunBackground || intTypeId != lastTypeId){
					reloadFirstPage();
				}
			}
		});
		
		adapter = new OldProgramAdapter(this);
		gridAppGridView = (GridView) findViewById(R.id.gridAppGridView);
		adapter.setListView(gridAppGridView);
		gridAppGridView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OldProgramAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(ProgramModel itemInfo) {
				Intent intent = new Intent(ProgramActivity.this, VideoDetailNewActivity.class);
				intent.putExtra("intProgId", itemInfo.getProgId());
				startActivity(intent);
			}
		});
		
		switcherView = (ViewSwitcher) findViewById(R.id.switcherView);
		switcherView.setVisibility(View.GONE);
		switcherView.setOnClickListener(this);

		// isRunBackground is static, so a task from any ProgramActivity instance blocks this first
		// load.
		if(adapter.getList() != null && adapter.getList().size() > 0){
			adapter.notifyDataSetChanged();
		} else {
			if(!isRunBackground){
				refreshList(0);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTitleLeft:		//返回
			appKeyBack();
			break;
		case R.id.btnTitleRight:
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.txtSortView:{		//排序
			if(popWindow.isShowing()){
				popWindow.hidePopWindow();
			} else {
				popWindow.showPopWindow(txtSortView);
			}
			break;
		}
		case R.id.switcherView:  //更多
			// This shows the switcher's second child and loads the next page. onPostExecute
			// switches back to child 0 when the load ends.
			switcherView.setDisplayedChild(1);
			refreshList(1);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Refresh list.
	 *
	 * @param tag not used
	 */
	private void refreshList(int tag){
		// Without a network no task starts and currentPage keeps whatever the caller set.
		if(NetUtils.isNetworkAvailable(ProgramActivity.this)){
			new RequestDataTask().execute();
		} else {
			switcherView.setDisplayedChild(0);
		}
	}
	
	/**
	 * Reloads page 0 now, or once the running task has finished. Resetting to -1 makes
	 * onPreExecute request page 0, which makes onPostExecute clear the grid before filling it.
	 */
	private void reloadFirstPage(){
		if(isRunBackground){
			isReloadPending = true;
		} else {
			currentPage = -1;
			refreshList(0);
		}
	}
	
	
	/**
	 * The Class RequestDataTask.
	 */
	private class RequestDataTask extends AsyncTask<String, Void, ProgramModelList>{
		private boolean pageAdvanced = false;

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A task started while another runs skips the increment and still requests the current
			// page. Whichever task finishes first clears the flag.
			if(!isRunBackground){
				isRunBackground = true;
				// The first load goes from -1 to page 0, and each "more" adds one.
				currentPage = currentPage + 1;
				pageAdvanced = true;
				switcherView.setEnabled(false);
				// The full progress overlay is shown only for page 0.
				if(currentPage == 0){
					rlayProgress.setVisibility(View.VISIBLE);
				} else {
					rlayProgress.setVisibility(View.GONE);
				}
			}
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected ProgramModelList doInBackground(String... params) {
			ProgramModelList proList = null;
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("intPage", currentPage+"");
			hashMaps.put("strPhonetype", "android");
			hashMaps.put("strSort", strSort+"");
			hashMaps.put("strParam", appClication.getRequestStrParams());
			int kindType = -1;
			if(_mBundle != null ){
				kindType = _mBundle.getInt("kind",-1);
			}
			// Kind 4 calls GetAreaProgList with intTypeId but without strPtypeId. Every other kind,
			// including -1 for a missing bundle, calls GetProgList.
			hashMaps.put("intTypeId", intTypeId+"");
			if(kindType == 4){
				proList =  dataSubmitUtil.getRequestDataObject(hashMaps, "GetAreaProgList", 
						new Class[]{LandTabInfo.class, ProgramModel.class}, new String[]{"TypeList", "ProgList"});
			} else {
				hashMaps.put("strPtypeId", _mBundle == null ? "" :_mBundle.getString("TypeId"));
				proList =  dataSubmitUtil.getRequestDataObject(hashMaps, "GetProgList", 
						new Class[]{LandTabInfo.class, ProgramModel.class}, new String[]{"TypeList", "ProgList"});
			}
			return proList;
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(ProgramModelList result) {
			if(result != null){
				if(result.getOneList() != null && result.getOneList().size() > 0){
					// The tab bar is built only from the first non-empty TypeList. Later responses
					// never rebuild it.
					if(isCheckBar){
						landBarView.setLists(result.getOneList());
						landBarView.initView();
						isCheckBar = false;
					}
				}
				// Page 0 replaces the grid contents, also when it is empty. Later pages go to
				// setList without clearing.
				if(currentPage == 0 && adapter != null){
					adapter.clear();
				}
				if(result.getTwoList() != null && result.getTwoList().size() > 0){
					int newListSize = result.getTwoList().size();
					adapter.setList(result.getTwoList(), false);
					
					// The grid height is recomputed after every page so that it fits all rows.
					MeasureSpaceList.setListViewHeightBasedOnChildren(gridAppGridView, adapter, 3, 120, 10);
					// A page with fewer than 9 items hides "more". For example, 8 items hide it
					// and 9 show it.
					if(newListSize < 9){
						switcherView.setVisibility(View.GONE);
					} else {
						switcherView.setDisplayedChild(0);
						switcherView.setVisibility(View.VISIBLE);
					}
				}
			}
			// A failed request gives no list, so the page it advanced is asked for again.
			if(pageAdvanced && (result == null || result.getTwoList() == null)){
				currentPage = currentPage - 1;
			}
			// These resets also run for a failed request.
			switcherView.setDisplayedChild(0);
			switcherView.setEnabled(true);
			rlayProgress.setVisibility(View.GONE);
			isRunBackground = false;
			if(isReloadPending){
				isReloadPending = false;
				reloadFirstPage();
			}
		}
	}
}
