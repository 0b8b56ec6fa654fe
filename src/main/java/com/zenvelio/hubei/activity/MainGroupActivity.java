/*
 * Hosts the app's three bottom tabs inside a FrameLayout container. Tabs swap child activities
 * with openView, and setTabFocus keeps the tab icons' selected state in step. onCreate marks the
 * app as running, starts push SDK setup, registers a connectivity receiver that onDestroy
 * unregisters, and opens the home tab. When the network is up it also starts a quiet version check
 * and the same two popups as the home screen: a server message dialog and a popup advert limited
 * per day. Back always goes to an exit prompt, and onResume ends the process when a stored flag
 * asks for it.
 */
package com.zenvelio.hubei.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.order.NetworkStateUrlConnection;
import com.ralrivia.org.base.WBaseActivityGroup;
import com.ralrivia.org.push.GexinSdkInit;
import com.ralrivia.org.update.MsgBox;
import com.ralrivia.org.update.UpdateVersionUtils;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.NetWorkStateReceiver;
import com.ralrivia.org.utils.ParseMessageXML;
import com.ralrivia.org.utils.ParseXML;
import com.ralrivia.org.utils.IShareUtils;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.utils.SubmitParmasUtil;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;
import org.xml.sax.InputSource;

public class MainGroupActivity extends WBaseActivityGroup implements View.OnClickListener {
	private ImageView ivIndexVideo, ivIndexDirectBroadcast, ivIndexUsercenter;
	private NetWorkStateReceiver netWorkStateReceiver;
    private ShareUtils _mShareUtils;

    
    /**
	 * @see android.app.ActivityGroup#getContainer()
	 * @return  ShowNewView
	 */
	protected FrameLayout getContainer() {
		// Sets the container's background every time it is fetched, then returns the same frame.
		findViewById(R.id.manageFrame).setBackgroundResource(R.color.bg_color);
		return (FrameLayout)findViewById(R.id.manageFrame);
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered after the base teardown, so onCreate must have reached
		// registerReceiver.
		super.onDestroy();
		
		//取消注册广播接收者
		unregisterReceiver(netWorkStateReceiver);
	}
    
    
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean b = false;
		// Back never reaches the base handler: it opens the exit prompt and returns false. All
		// other keys go to the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			exitApp();
		}else{
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_group);
        //已经运行app
		UIApplication.getAppInstance_2().setHasOpenApp(true);
		// The appIsUseing flag stored next stays true until the exit prompt's confirm button
		// removes it.
		_mShareUtils = ShareUtils.getInstance(this);
		//保存客户端运行状态
		_mShareUtils.setBooleanValues("appIsUseing", true);
		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(this);
		// The receiver gets the application's order info when it is built, before it is registered
		// below.
		netWorkStateReceiver = new NetWorkStateReceiver(appClication.getOrderInfo());

		ivIndexVideo = (ImageView) findViewById(R.id.ivIndexVideo);
		ivIndexVideo.setOnClickListener(this);
		ivIndexDirectBroadcast = (ImageView) findViewById(R.id.ivIndexDirectBroadcast);
		ivIndexDirectBroadcast.setOnClickListener(this);
		ivIndexUsercenter = (ImageView) findViewById(R.id.ivIndexUsercenter);
		ivIndexUsercenter.setOnClickListener(this);
		// 初始化个推SDK;
		GexinSdkInit.geXinSdkinit(MainGroupActivity.this);
		//注册广播接收者
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netWorkStateReceiver, filter);
		// The home tab is selected and opened first, like the ivIndexVideo branch of onClick but
		// without its broadcast.
		setTabFocus(0);
		openView(HomeActivity.class);
     //判断网络状态
	if(NetUtils.isNetworkAvailable(this)){
		UpdateVersionUtils verUtils = UpdateVersionUtils.getInstance(this);
		// The update check runs without a loading indicator.
		verUtils.setShowLoading(false);
		verUtils.startCheckVersion();  
        new DialogAsync().execute(); //广告弹窗
		new UserAlertTask().execute(); //用户弹窗
	}

	}

	protected void onResume(){
		super.onResume();
		// A stored "1" under key "0" is a one-shot request to end the process on the next resume.
		// It is reset to "0" first, so the following launch does not end again.
		if(ShareUtils.getInstance(this).getStringValues("0").equals("1")){
			ShareUtils.getInstance(this).setStringValues("0", "0");
			//杀掉进程
		    android.os.Process.killProcess(android.os.Process.myPid());
		    System.exit(1);
		}
	}

	private void exitApp(){
		MsgBox mg = new MsgBox(R.string.alterTitle);
		String errorMsg = getString(R.string.exitApp);
		mg.setMessage(errorMsg);
		mg.setPositiveListener(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Order on confirm: the application object's exitApp runs first, then the running
				// flag is cleared, then the process is killed.
				appClication.exitApp();
				_mShareUtils.removeShareValues("appIsUseing");
				//杀掉进程
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				dialog.dismiss();
			}
		});
		mg.setNegativeListener(new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		
	mg.show(this);
		
	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.ivIndexVideo://首页
			setTabFocus(0);
			openView(HomeActivity.class);
		    // Re-selecting home also sends the homeactivity.broad broadcast, which the other tabs
		    // never send.
		    Intent intent = new Intent("homeactivity.broad");
            sendBroadcast(intent); 
			break;
		case R.id.ivIndexDirectBroadcast://直播
			setTabFocus(1);
			openView(DirectBroadCastActivity.class);
			break;
		case R.id.ivIndexUsercenter://我的沃视频
			setTabFocus(2);
			openView(UserCenterActivity.class);
			break;
		default:
			break;
		}
	}
	
	private void userDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("沃看湖北");
		// The dialog can't be cancelled, so only the button closes it.
		builder.setMessage(message).setCancelable(false)
		.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				}
			});
	AlertDialog alert = builder.create();
	// Exceptions from show() are caught and only logged.
	try {
			alert.show();
			} catch (Exception e) {
			Log.i("tag", "========Exit show dialog error ");
			}
	}
	
	
		private class UserAlertTask extends AsyncTask<String, String, String>{  
			/**
			 * Set by doInBackground on the worker thread and read in onPostExecute; the task's own
			 * result is always null.
			 */
			String message;
			@Override  
		    protected String doInBackground(String... params) {
				String mobileSystemNo=	"android"+ android.os.Build.VERSION.RELEASE;
				String mobileType = android.os.Build.MODEL;
		    	String url = "http://tv.host.example:88/GetMessageInfoV5.aspx?"+SubmitParmasUtil.appendUrl(MainGroupActivity.this,
						mobileType, mobileSystemNo);
		    	Log.v("order","========>"+url);
				InputStream inputStream =  NetworkStateUrlConnection.submit(url);
		    	// A failed request gives a null stream, which leaves message null, so no dialog
		    	// appears.
		    	if(inputStream != null){
					ParseXML parse = new ParseXML();
		        	parse.parseXml(new ParseMessageXML(), new InputSource( new BufferedInputStream(inputStream)));
		        	// The parser hands back its text through a static field on ParseMessageXML.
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
	
	/**
	 * 设置底部图标选择事件
	 *@param index
	 */
	private void setTabFocus(int index){
		// 0 selects home and 1 selects live; any other value, not only 2, selects the user centre
		// icon.
		if(index == 0){
			ivIndexVideo.setSelected(true);
			ivIndexDirectBroadcast.setSelected(false);
			ivIndexUsercenter.setSelected(false);
		}else if(index == 1){
			ivIndexVideo.setSelected(false);
			ivIndexDirectBroadcast.setSelected(true);		
			ivIndexUsercenter.setSelected(false);
		}else{
			ivIndexVideo.setSelected(false);
			ivIndexDirectBroadcast.setSelected(false);
			ivIndexUsercenter.setSelected(true);
		}
	}
	
    
    
  //广告弹窗
    private class DialogAsync extends AsyncTask<String, Void, String>{  
    	/**
    	 * Only an initial value; onPostExecute replaces it with the stored count.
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
			hashMaps.put("number", _mShareUtils.getStringValues(IShareUtils.PHONENUMBER));
			// Uses the no-argument getInstance and sends the saved phone number with an empty
			// version and session id.
			String advJson = WebRequestDataUtil.getInstance().getWebServiceData(hashMaps, "GetClientAdv");
			return advJson;
		}
		
		@Override
        protected void onPostExecute(String result) {
			String loadUrl = "";
			int number = 0;
			// A null or empty response shows no popup and leaves the counter as it was.
			if(result != null && !result.equals("")){
				try {
					JSONObject jsonObj = new JSONObject(result);
					loadUrl = jsonObj.getString("url");
					// On a parse error loadUrl stays empty and number stays 0, and the counting
					// still runs.
					number = Integer.valueOf(jsonObj.getString("num"));
				} catch (Exception e) {
					Log.v("STEVEN", "弹窗的解析JSON出错了");
				}
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			    currDate = simpleDateFormat.format(new Date());
			    localNum = _mShareUtils.getIntValues(currDate);
				Log.v("STEVEN", "本地保存的弹窗次数"+localNum);
				// -1 is read as no count for today's yyyy-MM-dd key. The previous day's key, kept
				// under "date", is deleted, and the count restarts at 1 whatever num is.
				if(localNum == -1){//没有对应日期的数据，计为1
					String date = _mShareUtils.getStringValues("date");
					if(!("").equals(date)){
						_mShareUtils.removeShareValues(date);
					}
					_mShareUtils.setStringValues("date", currDate);
					localNum = 1;
				}else{
					// Example with num 2: today's first and second launches store 1 and 2 and show
					// the advert; the third finds 2 >= 2 and returns.
					if(localNum >= number){
						return;
					}else{
						localNum++;
					}					
				}
			    // The count is saved before the page loads, so the showing counts even if loading
			    // fails.
			    _mShareUtils.setIntValues(currDate, localNum);
				WebView web = new WebView(MainGroupActivity.this);
				web.loadUrl(loadUrl);
					web.setWebViewClient(new WebViewClient() {
						
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							// Links go to an outside viewer with ACTION_VIEW, and returning true
							// keeps the WebView from following them.
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
							return true;
						}
						
						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							// After the first finished page the view has a dialog as its parent,
							// so later callbacks do not open another dialog.
							if(view.getParent() == null){
								AlertDialog.Builder builder = new AlertDialog.Builder(MainGroupActivity.this);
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
			// Skipped when the daily limit returns early above.
			super.onPostExecute(result);
		}
    }
  
  
}
