/*
 * Shows a paged grid of micro video items fetched from a web service, one page per request. The
 * sort radio group and the paging controls set currentPage and strSort, then call refreshList,
 * which starts a RequestDataTask. That task reads both fields on its background thread, fills the
 * adapter from the response's MicroMainInfo, stores the page count in tolalNum, and shows or hides
 * the left and right paging arrows. Tapping the page label flips a ViewSwitcher to a page-number
 * input, whose skip button jumps to a typed page. onResume fetches again only when the adapter
 * holds no items.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.adapter.MicroAdapter;
import com.ralrivia.hubei.bean.MicroItemInfo;
import com.ralrivia.hubei.bean.MicroMainInfo;
import com.ralrivia.org.base.CBaseActivity;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.SoftKeyboardManager;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 标题：MicroActivity.java
 * </p>
 * <p>
 * 功能：微视频频道页
 * </p>
 */
public class MicroActivity extends CBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private RelativeLayout rlayProgress;//进度条
	private RadioGroup radoMicro;//排序列表
	private ViewSwitcher pageView;
	private LinearLayout layLeft;
	private LinearLayout layRight;
	private ImageView ivNextPage;//下一页
	private ImageView ivPreviousPage;//上一页
	private ImageView ivIndexPage;//首页
	private ImageView ivEndPage;//尾页
	private TextView txtViewPage;//页码统计
	private Button btnInputCancel;//关闭页码输入框
	private Button btnInputSkip;//页码跳转
	private EditText etxtPageInput;//页码输入框
	private GridView gridAppGridView;
	
	private WebRequestDataUtil dataSubmitUtil;
	private MicroAdapter adapter;//GridView Adapter
	private SoftKeyboardManager softManager;//软键盘管理类
	/**
	 * Static, so it is shared by every instance of this activity. It only decides whether
	 * onPreExecute shows the progress overlay; the request runs either way, and onPostExecute
	 * clears the flag.
	 */
	private static boolean isRunBackground = false;//线程运行标记
	
	/**
	 * Zero-based page index sent as intPage. The label shows it as currentPage + 1.
	 */
	private int currentPage = 0;//当前页
	/**
	 * Sort code sent as strSort: 2 for page-view order and 1 for release-time order, as set in
	 * onCheckedChanged.
	 */
	private int strSort = 2;//数据排序
	/**
	 * Page count parsed from the last response's getTotal(). It stays 0 until a response arrives,
	 * and the next, end and jump controls are bounded by it.
	 */
	private int tolalNum = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is fully handled by appKeyBack and reported as consumed, so super never sees it.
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
		// onCreate has already built the adapter through init, so initSkin can query it here on
		// first show and on every return to this screen.
		initSkin();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_micro_video);
		// Inherited application field; doInBackground reads its request parameters for strParam.
		appClication = UIApplication.getAppInstance_2();
		dataSubmitUtil = WebRequestDataUtil.getInstance(this);
		softManager = SoftKeyboardManager.getInstance();
		init();
	}
	
	private void init(){
		/** title */
		rlayTitle = (RelativeLayout)findViewById(R.id.rlayTitle);
		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setVisibility(View.VISIBLE);
		btnTitleLeft.setOnClickListener(this);
		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(R.string.title_micro);
		btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
		btnTitleRight.setVisibility(View.VISIBLE);
		btnTitleRight.setBackgroundResource(R.drawable.app_list_click);
		btnTitleRight.setOnClickListener(this);
		/** main */
		radoMicro = (RadioGroup) findViewById( R.id.radoMicro );
		radoMicro.setOnCheckedChangeListener( this );
		rlayProgress = (RelativeLayout) super.findViewById( R.id.rlayProgress );
		pageView = (ViewSwitcher) findViewById( R.id.pageView );
		layLeft = (LinearLayout) findViewById( R.id.layLeft );
		layRight = (LinearLayout) findViewById( R.id.layRight );
		ivNextPage = (ImageView) findViewById(R.id.ivNextPage);
		ivPreviousPage = (ImageView) findViewById(R.id.ivPreviousPage);
		ivIndexPage = (ImageView) findViewById(R.id.ivIndexPage);
		ivEndPage = (ImageView) findViewById(R.id.ivEndPage);
		txtViewPage = (TextView) findViewById(R.id.txtViewPage);
		btnInputCancel = (Button) findViewById( R.id.btnInputCancel );
		btnInputSkip = (Button) findViewById( R.id.btnInputSkip );
		etxtPageInput = (EditText) findViewById( R.id.etxtPageInput );
		ivNextPage.setOnClickListener(this);
		ivPreviousPage.setOnClickListener(this);
		ivIndexPage.setOnClickListener(this);
		ivEndPage.setOnClickListener(this);
		txtViewPage.setOnClickListener(this);
		btnInputCancel.setOnClickListener( this );
		btnInputSkip.setOnClickListener( this );
		
		adapter = new MicroAdapter(this);
		gridAppGridView = (GridView) findViewById(R.id.gridAppGridView);
		adapter.setListView(gridAppGridView);
		gridAppGridView.setAdapter(adapter);
		// Opens the detail screen in micro mode for the tapped item's program id.
		adapter.setOnItemClickListener( new MicroAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick( MicroItemInfo itemInfo ) {
				Intent intent = new Intent( MicroActivity.this,  VideoDetailNewActivity.class );
				intent.putExtra( "microKind", true );
				intent.putExtra( "intProgId", itemInfo.getProgId() );
				startActivity( intent );
			}
		});
	}
	
	protected void initSkin() {
		// A non-empty adapter is only redrawn. Coming back from the detail screen therefore keeps
		// the current page and sort instead of fetching again.
		if(adapter.getList() != null && adapter.getList().size()>0){
			adapter.notifyDataSetChanged();
		}else{
			// This first fetch skips the network check that refreshList makes.
			new RequestDataTask().execute();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTitleLeft:
			appKeyBack();
			break;
		case R.id.btnTitleRight:
			/** 浏览记录 */
			Intent intent = new Intent(this,MicroRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.ivIndexPage:
			/** 首页 */
			currentPage = 0;
			refreshList(0);
			break;
		case R.id.ivPreviousPage:
			/** 上一页 */
			currentPage--;
			refreshList(0);
			break;
		case R.id.ivNextPage:
			/** 下一页 */
			currentPage++;
			// Clamps at the last page. With tolalNum 5 and currentPage 4, the increment gives 5,
			// which is reset to 4, so the last page is fetched again.
			if( currentPage == tolalNum ){
				currentPage = tolalNum - 1;
			}
			refreshList(0);
			break;
		case R.id.ivEndPage:
			/** 尾页 */
			currentPage = tolalNum - 1;
			refreshList(0);
			break;
		case R.id.txtViewPage:
			/** 页码 */
			pageView.showNext();
			etxtPageInput.setFocusable( true );
			etxtPageInput.requestFocus();
			softManager.showSoftKeyboard( this, etxtPageInput.getWindowToken() );
			break;
		case R.id.btnInputCancel:
			/** 取消 */
			softManager.hidenSoftKeyboard( this, etxtPageInput.getWindowToken() );
			etxtPageInput.getText().clear();
			etxtPageInput.clearFocus();				
			pageView.showPrevious();
			break;
		case R.id.btnInputSkip:
			/** 页码跳转 */
			int inputNum;
			try {
				// Empty or non-numeric input ends the branch here and leaves the input box open.
				inputNum = Integer.valueOf( etxtPageInput.getText().toString() ).intValue();
			} catch ( NumberFormatException e ) {
				break;
			}
			// Only numbers up to tolalNum are acted on. With 5 pages, typing 3 sets currentPage to
			// 2 and fetches; typing 7 leaves the box open and changes nothing.
			if( inputNum <= tolalNum ){
				// inputNum is 1-based, currentPage is 0-based
				if( inputNum == currentPage + 1 ){
					// The typed page is already shown, so the input is only closed and no request
					// is made.
					softManager.hidenSoftKeyboard( this, etxtPageInput.getWindowToken() );
					etxtPageInput.getText().clear();
					etxtPageInput.clearFocus();				
					pageView.showPrevious();
				}else{
					softManager.hidenSoftKeyboard( this, etxtPageInput.getWindowToken() );
					etxtPageInput.getText().clear();
					etxtPageInput.clearFocus();				
					pageView.showPrevious();
					currentPage = inputNum - 1;
					refreshList( 0 );
				}
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch ( checkedId ) {
			// Both sort choices restart from the first page; refreshList(1000) resets currentPage
			// to 0 as well.
			case R.id.radoPageView://按页面浏览排序
				strSort = 2;
				currentPage = 0;
				this.refreshList( 1000 );
				break;
			case R.id.radorRelease://按发布时间排序
				strSort = 1;
				currentPage = 0;
				this.refreshList( 1000 );
				break;

			default:
				break;
		}
	}
	
	private void refreshList( int tag ){
		// Tag 1000 forces page 0, and any other tag keeps currentPage. Without network no task
		// starts and the screen stays as it was.
		if( tag == 1000 )
			this.currentPage = 0;
		if (NetUtils.isNetworkAvailable(this)) {
			new RequestDataTask().execute();
		}
	}
	
	/**
	 * Expects element 0 of the result to be a MicroMainInfo that carries the page's items and the
	 * total page count.
	 */
	private class RequestDataTask extends AsyncTask<String, Void, ArrayList<Object>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if( !isRunBackground ){
				isRunBackground = true;
				rlayProgress.setVisibility( View.VISIBLE );
			}
		}
		@Override
		protected ArrayList<Object> doInBackground(String... params) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			// Fields are read when the background work runs, so values set just before execute()
			// are the ones sent.
			hashMaps.put("intPage", new StringBuilder().append(currentPage).toString());
			hashMaps.put("strPhonetype", "android");
			hashMaps.put("strSort", new StringBuilder().append( strSort ).toString());
			hashMaps.put("strParam", appClication.getRequestStrParams());
			Log.v("http", "================>"+currentPage);
			// Calls the GetMicroVideoList service and maps the ProgList and micrlItems nodes onto
			// the two bean classes.
			ArrayList<Object> list = dataSubmitUtil.getWebServiceData( hashMaps, MicroMainInfo.class, 
					MicroItemInfo.class, "GetMicroVideoList", "ProgList", "micrlItems" );
			return list;
		}
		@Override
		protected void onPostExecute( ArrayList<Object> result ) {
			// Any exception from the cast or the number parse is caught silently, so the progress
			// overlay below is still hidden and the flag still cleared.
			try {
				if ( result != null ) {
					MicroMainInfo mainInfo = (MicroMainInfo) result.get( 0 );
					
					if ( mainInfo != null ) {
						adapter.clear();
						adapter.setList( mainInfo.getMicrlItems(), false);
					}
					// getTotal() is both parsed as the page count and shown in the label, for
					// example "2/5" on index 1 of 5 pages.
					tolalNum = Integer.valueOf( mainInfo.getTotal() );
					txtViewPage.setText( new StringBuilder().append(   currentPage + 1 ).append( "/" ).append( mainInfo.getTotal() ).toString() );
				}
				// Example with 5 pages: index 0 hides only the left arrows, index 4 hides only the
				// right arrows, and indexes 1 to 3 show both. With one page or none, both are
				// hidden and the label is disabled so the page input cannot open.
				if ( tolalNum > 1 ) {
					if ( currentPage == 0 ) {
						layLeft.setVisibility( View.INVISIBLE );
						layRight.setVisibility( View.VISIBLE );
					} else if ( currentPage + 1 == tolalNum ) {
						layLeft.setVisibility( View.VISIBLE );
						layRight.setVisibility( View.INVISIBLE );
					} else {
						layLeft.setVisibility( View.VISIBLE );
						layRight.setVisibility( View.VISIBLE );
					}
					
					txtViewPage.setEnabled(true);
				} else {
					layLeft.setVisibility( View.INVISIBLE );
					layRight.setVisibility( View.INVISIBLE );
					
					txtViewPage.setEnabled(false);
				}
			}catch(Exception e){
				
			}
			
			// Runs whether or not a result arrived.
			rlayProgress.setVisibility(View.GONE);
			isRunBackground = false;
		}
	}

}
