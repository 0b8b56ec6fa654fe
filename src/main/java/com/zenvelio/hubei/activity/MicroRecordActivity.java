/*
 * Shows the micro video viewing history for the phone number stored in shared preferences, loading
 * it one page at a time. Each RequestDataTask increments currentPage in onPreExecute before its
 * background call, so the count starting at -1 makes the first request ask for page 0. The first
 * page replaces the list and later pages are added to it. The ViewSwitcher works as a load-more
 * footer: a click fetches the next page, and it is shown only while the last page returned at
 * least 9 records.
 */
package com.zenvelio.hubei.activity;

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
import com.ralrivia.hubei.adapter.MicroRecordAdapter;
import com.ralrivia.hubei.bean.MicroRecordInfo;
import com.ralrivia.org.base.CBaseActivity;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.ralrivia.org.widget.CoustomListlView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 标题：MicroRecordActivity.java
 * </p>
 * <p>
 * 功能：微视频浏览记录页
 * </p>
 */
public class MicroRecordActivity extends CBaseActivity implements View.OnClickListener {

	private CoustomListlView lvAppListView;
	private ViewSwitcher switcherView;
	private RelativeLayout rlayProgress;
	
	private MicroRecordAdapter adapter;
	private WebRequestDataUtil dataSubmitUtil;
	/**
	 * Supplies the stored phone number sent as strMobile.
	 */
	ShareUtils shareUtils;
	
	/**
	 * Static and shared across instances. While it is true, a new task skips the page increment
	 * and the progress changes but still sends its request.
	 */
	private static boolean isRunBackground = false;//线程运行标记
	/**
	 * Starts one below the first page, because each task increments it before requesting.
	 */
	private int currentPage = -1;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appKeyBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void appKeyBack() {
		finish();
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
		setContentView(R.layout.activity_micro_record);
		shareUtils = ShareUtils.getInstance(this);
		appClication = UIApplication.getAppInstance_2();
		dataSubmitUtil = WebRequestDataUtil.getInstance(this);
		init();
	}
	
	private void init(){
		rlayRoot = (RelativeLayout)findViewById(R.id.rlayRoot);
		/** title */
		rlayTitle = (RelativeLayout)findViewById(R.id.rlayTitle);
		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setVisibility(View.VISIBLE);
		btnTitleLeft.setOnClickListener(this);
		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(R.string.title_micro_record);
		rlayProgress = (RelativeLayout)findViewById(R.id.rlayProgress);
		/** main */
		adapter = new MicroRecordAdapter(this);
		lvAppListView = (CoustomListlView) findViewById( R.id.lvAppListView );
		lvAppListView.setHeaderDividersEnabled(false);
		lvAppListView.initFooterView();
		adapter.setListView(lvAppListView);
		lvAppListView.setAdapter( adapter );
		switcherView = (ViewSwitcher) findViewById( R.id.switcherView );
		switcherView.setVisibility(View.GONE);
		switcherView.setOnClickListener(this);
		
		// The initial load runs from onCreate, not onResume, so returning to this screen does not
		// reload the history.
		if(adapter.getList() != null && adapter.getList().size()>0){
			adapter.notifyDataSetChanged();
		}else{
			new RequestDataTask().execute();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.switcherView:
			// Moves the footer to its next child; onPostExecute sets it back to child 0 once a
			// full page arrives.
			switcherView.showNext();
			refreshList( 1 );
			break;
		case R.id.btnTitleLeft:
			appKeyBack();
			break;
		default:
			break;
		}
	}
	
	private void refreshList( int tag ){
		// Every call asks for the next page, whatever tag is passed.
		new RequestDataTask().execute();
	}
	
	private class RequestDataTask extends AsyncTask<String, Void, ArrayList<Object>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if( !isRunBackground ){
				isRunBackground = true;
				// Incremented on the UI thread before doInBackground reads it.
				currentPage ++;
				// Blocks further footer clicks until onPostExecute enables it again.
				switcherView.setEnabled( false );
				// The full-screen progress overlay appears only for the first page; later pages
				// load without it.
				if( currentPage == 0 )
					rlayProgress.setVisibility( View.VISIBLE );
				else
					rlayProgress.setVisibility( View.GONE );
			}
		}
		@Override
		protected ArrayList<Object> doInBackground(String... params) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("intPage", new StringBuilder().append(currentPage).toString());
			hashMaps.put("strPhonetype", "android");
			hashMaps.put("strMobile", shareUtils.getStringValues("phoneNumber"));
			hashMaps.put("strParam", appClication.getRequestStrParams());
			
			// The response maps straight onto MicroRecordInfo records, with no header object.
			ArrayList<Object> list = dataSubmitUtil.getWebServiceData( hashMaps, MicroRecordInfo.class, "GetMicroVideoMbrList" );
			return list;
		}
		@Override
		protected void onPostExecute( ArrayList<Object> result ) {
			if ( result != null && result.size() > 0 ) {
				// Only the first page clears the adapter; later pages skip the clear before
				// setList.
				if( currentPage == 0 && adapter != null ){
					adapter.clear();
				}
				int listSize = result.size();
				adapter.setList( result, false);
				// A page with fewer than 9 records counts as the last one. For example, 6 records
				// remove the list footer and hide the switcher, while 9 or more show the switcher
				// again at its first child.
				if( listSize < 9 ){
					lvAppListView.removeFooterView( lvAppListView.getFootView() );
					switcherView.setVisibility( View.GONE );
				}else{
					switcherView.setVisibility( View.VISIBLE );
					switcherView.setDisplayedChild( 0 );
				}
			}else{
				// An empty or null response also removes the list footer, but leaves the
				// switcher's visibility as it was.
				lvAppListView.removeFooterView( lvAppListView.getFootView() );
			}
			switcherView.setEnabled(true);
			rlayProgress.setVisibility(View.GONE);
			isRunBackground = false;
		}
	}

}
