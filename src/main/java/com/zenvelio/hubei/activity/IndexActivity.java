/*
 * Builds the home screen: a pull-to-refresh scroll view holding a landing bar, an advert carousel
 * and a horizontal programme list, plus three icons that open other screens. onCreate wires the
 * views in init. Only when the network is up does it also start two one-shot tasks: one fetches a
 * server message for a modal dialog, and the other fetches a popup advert whose showings per
 * calendar day are counted in ShareUtils. Pull-to-refresh restarts the carousel and reloads the
 * programme list through IndexDataAsync, which then ends the scroll view's refresh. onResume
 * redraws the landing bar and list from the data they already hold.
 */
package com.zenvelio.hubei.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.HomeItemModel;
import com.ralrivia.hubei.bean.HomeModelList;
import com.ralrivia.hubei.order.NetworkStateUrlConnection;
import com.ralrivia.org.adv.AdvertControlView;
import com.ralrivia.org.adv.AdvertInfo;
import com.ralrivia.org.base.WBaseActivity;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.ParseMessageXML;
import com.ralrivia.org.utils.ParseXML;
import com.ralrivia.org.utils.IShareUtils;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.utils.SubmitParmasUtil;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.ralrivia.org.widget.CustomScrollView;
import com.ralrivia.org.widget.IndexHScrollView;
import com.ralrivia.org.widget.IndexLandBarView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.xml.sax.InputSource;

public class IndexActivity extends WBaseActivity implements CustomScrollView.OnRefreshListener,
		View.OnClickListener {
	private CustomScrollView scrollview;

	private IndexLandBarView indexLandBar;
	private IndexHScrollView indexHScrollView;
	private AdvertControlView advertControlView;

	private WebRequestDataUtil dataSubmitUtil;

	private ImageView ivDibbleRecord, ivSearch, ivAbout;
	/**
	 * Static, so it is shared by every instance of this activity; IndexDataAsync sets it before
	 * its request and clears it when it posts a result.
	 */
	private static boolean isRunBackground = false;
	private ShareUtils _shareUtils;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// indexLandBar is assigned in init, so this relies on onCreate having finished.
		indexLandBar.destroyCache();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including straight after onCreate, so the views are
		// rebuilt from their cached lists when those exist.
		initSkin();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		appClication = UIApplication.getAppInstance_2();
		dataSubmitUtil = WebRequestDataUtil.getInstance(this);
		_shareUtils = ShareUtils.getInstance(this);
		init();
		// Both popups are started only here, so an offline launch never shows them from this
		// activity.
		if (NetUtils.isNetworkAvailable(this)) {//判断网络状态
			new DialogAsync().execute();
			new UserAlertTask().execute();
		}
	}

	@SuppressWarnings("deprecation")
	private void init() {
		rlayRoot = (RelativeLayout) findViewById(R.id.rlayRoot);
		ivDibbleRecord = (ImageView) findViewById(R.id.ivDibbleRecord);
		ivSearch = (ImageView) findViewById(R.id.ivSearch);
		ivAbout = (ImageView) findViewById(R.id.ivAbout);

		ivDibbleRecord.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		ivAbout.setOnClickListener(this);

		indexLandBar = (IndexLandBarView) findViewById(R.id.indexLandBar);
		// Starts the landing bar's first data load; initSkin later chooses between redrawing and
		// reloading based on what that load left in its list.
		indexLandBar.initDate();

		scrollview = (CustomScrollView) findViewById(R.id.scrollview);

		scrollview.setonRefreshListener(this);
		@SuppressWarnings("deprecation")
		View view = LayoutInflater.from(this).inflate(
				R.layout.index_content_view, null);

		scrollview.addChild(view, 1);

		advertControlView = (AdvertControlView) findViewById(R.id.advertControlView);
		// The carousel calls this listener for its adverts, asking GetAdvertisement for type 0
		// with the app-wide request parameters; execute below triggers the first fetch.
		advertControlView
				.setOnRequestDataListenter(new AdvertControlView.OnRequestDataListener() {

					@Override
					public List<Object> doInBackground() {
						HashMap<String, Object> hashMaps = new HashMap<String, Object>();
						hashMaps.put("intTypeId", "0");
						hashMaps.put("strPhoneType", "android");
						hashMaps.put("strParam",
								appClication.getRequestStrParams());
						return dataSubmitUtil.getRequestDataList(hashMaps,
								AdvertInfo.class, "GetAdvertisement",
								"0");
					}
				});
		advertControlView.execute();
		indexHScrollView = (IndexHScrollView) findViewById(R.id.indexHScrollView);
		indexHScrollView.setOnMoreClickListener(new IndexHScrollView.OnMoreClickListener() {

			@Override
			public void onMoreClick(HomeModelList itemInfo) {
				// Only logs the tapped group's type name; no screen is opened.
				Log.v("----->", "=====>" + itemInfo.getTypeName());
			}
		});// 添加更多事件
		scrollview.pre();
	}

	protected void initSkin() {
		// A landing bar with items is only redrawn; a null or empty list is loaded again.
		if (indexLandBar.getLists() != null && indexLandBar.getLists().size() > 0) {
			indexLandBar.initView();
		} else {
			indexLandBar.initDate();
		}
		// Unlike the check above, an empty but non-null list still reaches initView.
		if (indexHScrollView.getLists() != null) {
			indexHScrollView.initView();
		}
	}

	@Override
	public void onRefresh() {
		// The running carousel is stopped before it is refetched. The scroll view's refresh state
		// is cleared only in IndexDataAsync.onPostExecute.
		advertControlView.executeStopPlay();
		advertControlView.execute();
		new IndexDataAsync().execute();
	}

	// 首页数据加载
	private class IndexDataAsync extends
			AsyncTask<String, Void, List<Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 如果没有后台请求任务
			if (!isRunBackground) {
				// Marks a load as running; onPostExecute clears the flag whatever the result.
				isRunBackground = true;
			}
		}

		@Override
		protected List<Object> doInBackground(String... params) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("strPhonetype", "android");
			hashMaps.put("strParam", appClication.getRequestStrParams());
			Log.v("DEG", "头信息：" + appClication.getRequestStrParams());
			// Asks the GetHomeData service for the list shown in the horizontal scroll view,
			// passing HomeModelList and HomeItemModel with the element names ProgList and
			// itemList.
			return dataSubmitUtil.getWebServiceData(hashMaps,
					HomeModelList.class, HomeItemModel.class,
					"GetHomeData", "ProgList", "itemList");
		}

		@Override
		protected void onPostExecute(List<Object> result) {
			// A null or empty result keeps the list already shown. The refresh is completed either
			// way, so a failed load does not leave the scroll view refreshing.
			if (result != null && result.size() > 0) {
				indexHScrollView.setLists(result);
				indexHScrollView.initView();
			}
			scrollview.onRefreshComplete();
			isRunBackground = false;
		}

	}

	@Override
	public void onClick(View v) {
		// Only the history screen gets extras: a title string and a dataType of video_watch.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ivAbout:// 导播图-关于
			intent.setClass(this, HandbookActivity.class);
			startActivity(intent);
			break;
		case R.id.ivSearch:// 搜索
			intent.setClass(this, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.ivDibbleRecord:// 点播记录
			intent.setClass(this, CollectRecordsActivity.class);// 播放记录
			intent.putExtra("titleName", getString(R.string.str_history));
			intent.putExtra("dataType", "video_watch");
			startActivity(intent);
			break;
		default:
			break;
		}

	}
	    
	private class UserAlertTask extends AsyncTask<String, String, String>{  
		/**
		 * Set on the worker thread in doInBackground and read in onPostExecute; the task itself
		 * always returns null.
		 */
		String message ;
		@Override  
	    protected String doInBackground(String... params) {
			// The OS tag is "android" followed by the release, so a release of 4.4 gives
			// android4.4; it goes into the query string with the device model.
			String mobileSystemNo= "android"+ android.os.Build.VERSION.RELEASE;
			String mobileType = android.os.Build.MODEL;
	    	String url = "http://tv.host.example:88/GetMessageInfoV5.aspx?"+SubmitParmasUtil.appendUrl(IndexActivity.this,
					mobileType, mobileSystemNo);
	    	Log.v("order","========>"+url);
			InputStream inputStream =  NetworkStateUrlConnection.submit(url);
	    	// A null stream leaves message null, so no dialog appears.
	    	if(inputStream != null){
				ParseXML parse = new ParseXML();
	        	parse.parseXml(new ParseMessageXML(), new InputSource( new BufferedInputStream(inputStream)));
	        	// ParseMessageXML exposes its result through a static field, which is read right
	        	// after parseXml returns.
	        	message = ParseMessageXML.message;	        	
			}
			return null;  
		}
		@Override
		  protected void onPostExecute(String result) {
			    super.onPostExecute(result);
			    // Empty text or the value 0 means there is nothing to show.
			    if(message != null && !"".equals(message) && !"0".equals(message)){
			    	userDialog(message);		    	
			    }
			}	    
	}
	
	private void userDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("沃看湖北");
		// The dialog can't be cancelled, so the user has to press the button to close it.
		builder.setMessage(message).setCancelable(false)
		.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				}
			});
	AlertDialog alert = builder.create();
	// Any exception from show() is caught and only logged, so a failed display does not crash the
	// activity.
	try {
			alert.show();
			} catch (Exception e) {
			Log.i("tag", "========Exit show dialog error ");
			}
	}	
	
	//广告弹窗
    private class DialogAsync extends AsyncTask<String, Void, String>{  
    	/**
    	 * Only an initial value; onPostExecute overwrites it with the stored count before using
    	 * it.
    	 */
    	private int localNum = -2;  
    	private String currDate = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("strCurrVer", "");
			hashMaps.put("strSid", "");
			// Sends the stored phone number; the version and session id are sent empty.
			hashMaps.put("number", _shareUtils.getStringValues(IShareUtils.PHONENUMBER));
			String advJson = dataSubmitUtil.getWebServiceData(hashMaps, "GetClientAdv");
			return advJson;
		}
		
		@Override
        protected void onPostExecute(String result) {
			String loadUrl = "";
			int number=0;
			// A null or empty response skips the popup, and the daily counter is left unchanged.
			if(result != null && !result.equals("")){
				try {
					JSONObject jsonObj = new JSONObject(result);
					loadUrl = jsonObj.getString("url");
					// If parsing fails, loadUrl stays empty and number stays 0, but the counting
					// below still runs.
					number = Integer.valueOf(jsonObj.getString("num"));
				} catch (Exception e) {
					Log.v("STEVEN", "弹窗的解析JSON出错了");
				}
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				currDate = simpleDateFormat.format(new Date());
				// Counts are keyed by today's yyyy-MM-dd string, and -1 is treated as no count
				// stored for today.
				localNum = _shareUtils.getIntValues(currDate);
				Log.v("STEVEN", "本地保存的弹窗次数"+localNum);  
				// First popup today: the previous day's counter key, remembered under "date", is
				// removed so old keys do not pile up. The count then starts at 1 whatever num
				// says.
				if(localNum == -1){
					String date = _shareUtils.getStringValues("date");
					if(!("").equals(date)){
						_shareUtils.removeShareValues(date);
					}
					_shareUtils.setStringValues("date", currDate);
					localNum = 1;
				}else{
					// Example with num 3: the first three launches today store 1, 2 and 3 and show
					// the popup; the fourth finds 3 >= 3 and returns before any WebView is made.
					if(localNum >= number){
						return;
					}else{
						localNum++;
					}					
				}
				// The new count is saved before the page loads, so a showing is counted even if
				// the page never finishes.
				_shareUtils.setIntValues(currDate, localNum);
					// The WebView is created off screen and is put into a dialog only after a page
					// finishes loading.
					WebView web = new WebView(IndexActivity.this);
					web.loadUrl(loadUrl);
					web.setWebViewClient(new WebViewClient() {
						
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							// Every link the page follows is handed to an outside viewer with
							// ACTION_VIEW; returning true stops the WebView from loading it
							// itself.
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
							return true;
						}
						
						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							// Once the view sits in a dialog it has a parent, so a later
							// page-finished callback does not open a second dialog.
							if(view.getParent() == null){
								AlertDialog.Builder builder = new AlertDialog.Builder(IndexActivity.this);
								builder.setView(view)
								// Add action buttons
								.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int id) {
										// User cancelled the dialog
										dialog.cancel();
										}
								});
								AlertDialog dialog = builder.create();
								dialog.show();
							}
						}
					});
			}
			// The early return above skips this call.
			super.onPostExecute(result);
		}
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Returning false marks every key, Back included, as not handled by this activity.
		return false;
	}

	@Override
	protected void appKeyBack() {
		
	}
}
