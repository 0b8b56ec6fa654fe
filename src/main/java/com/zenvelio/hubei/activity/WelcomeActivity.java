/*
 * Serves as the splash screen that checks connectivity on every resume and then fetches the user's
 * order status before routing onward. onCreate records a launch marker in ShareUtils, which later
 * decides whether enterApp opens NoviceGuideActivity or MainGroupActivity. onResume shows an
 * airplane-mode alert, a network-settings dialog, or runs orderRelation. orderRelation hands a
 * Runnable to _mOrderUtils.startVerifyOrder, which fetches OrderRelationInfo and posts the result
 * back with runOnUiThread. The result is dispatched on its network type and isOrder status to
 * prompts that continue into the app, open an order page, or end the activity.
 */
package com.zenvelio.hubei.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.order.OrderRelationInfo;
import com.ralrivia.hubei.order.OrderRelationUtils;
import com.ralrivia.org.base.CBaseActivity;
import com.ralrivia.org.utils.MobileUtils;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.ShareUtils;

/**
 * 欢迎界面
 * 
 */
public class WelcomeActivity extends CBaseActivity {
	private ShareUtils shareUtils = null;
	private OrderRelationUtils _mOrderUtils;
	/**
	 * Holds 1 on the first launch and 0 on later ones once onCreate has run; -1 is only the value
	 * before that.
	 */
	private int install = -1;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appKeyBack();
		}
		// Returning false for every key means no key event reaches the default handling; back
		// instead exits the whole app.
		return false;
	}

	@Override
	protected void appKeyBack() {
		appClication.exitApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断是不是飞行模式，true:飞行模式
		if (NetUtils.isAirplaneMode(this)) {
			_mOrderUtils.alertMsg(getResources().getString(
					R.string.airModeAlter));
		} else {
			if (NetUtils.isNetworkAvailable(WelcomeActivity.this))
            {
				orderRelation();
			} else {
				alertNetwork();
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// appClication has to be set here before appKeyBack, enterApp or orderRelation use it.
		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(this);
		shareUtils = ShareUtils.getInstance(this);
		_mOrderUtils = new OrderRelationUtils(this);
		// On the first run the key is written as 1 and pushState is turned on; every later launch
		// writes 0.
		install = shareUtils.getIntValues("firstInstalls_v3.1");
		if (install == -1) { // 第一次启动
			shareUtils.setBooleanValues("pushState", true);
            shareUtils.setIntValues("firstInstalls_v3.1", 1);
            install = 1;
		} else {
			shareUtils.setIntValues("firstInstalls_v3.1", 0);
            install = 0;
		}
	}
	
	/**
	 * 进入应用
	 */
	private void enterApp(int type) {
		Intent intent = new Intent();
		// A first launch goes to the guide; otherwise finishAll is called before MainGroupActivity
		// starts.
		if (install == -1 || install == 1) {
            intent.setClass(WelcomeActivity.this, NoviceGuideActivity.class);
		} else {
			appClication.finishAll();
            intent.setClass(WelcomeActivity.this, MainGroupActivity.class);
		}
		startActivity(intent);
		// Finishing here keeps the splash screen out of the back stack.
		finish();
	}
	
	private void showOrderType(OrderRelationInfo orderRelationInfo) {
		//手机号
		boolean isSingleUser = false;
		// A stored phoneNumber of exactly 16 characters marks a single user, which decides between
		// the two screens for status -1.
		if (shareUtils.getStringValues("phoneNumber").length() == 16) {
			isSingleUser = true;
		}
		Log.v("WELCOME","透传的手机号码" + shareUtils.getStringValues("phoneNumber"));
		// Integer.valueOf throws NumberFormatException if isOrder is not a number.
		int status = Integer.valueOf(orderRelationInfo.getIsOrder());
		if (status == -1) {
				if (isSingleUser) {
					Intent intent = new Intent(WelcomeActivity.this,
							OrderPromptActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(WelcomeActivity.this,
							OrderIndexActivity.class);
					startActivity(intent);
				}
		} else if (status == 0) {
				// Counts status-0 results across launches; with Number "3", the first two show the
				// prompt (1<3, 2<3) and the third opens OrderPromptActivity (3<3 fails).
				int zeroCount = shareUtils.getIntValues("zeroCount");
				zeroCount++;
				shareUtils.setIntValues("zeroCount", zeroCount);
				if(zeroCount < Integer.parseInt(orderRelationInfo.getNumber())){
					showDailog(orderRelationInfo.getZeroyunPrompt(), null, 
							getString(R.string.dialogPosiKnown));
				}else{
					Intent intent = new Intent(WelcomeActivity.this,
							OrderPromptActivity.class);
					startActivity(intent);
				}
		} else if (status > 0) {
			// Any positive status only shows the prompt, whose button then continues into the app
			// because the URL passed is null.
			showDailog(orderRelationInfo.getTenyuanPrompt(), null, 
					getString(R.string.dialogPosiKnown));
		}
	}

	private void showWifiType(OrderRelationInfo orderRelationInfo) {
		int status = Integer.valueOf(orderRelationInfo.getIsOrder());
		// Status -1 gets the prompt, and every other status enters the app directly.
		if (status == -1) {
			showDailog(orderRelationInfo.getWifiPrompt(), null,
					getString(R.string.dialogPosiKnown));
		} else {
			enterApp(0);
		}
	}
	private void orderRelation() {
		if (MobileUtils.getNewworkType(this) > -1) {// 有网络连接进行判定是否订购
			Runnable checkOrderAuth = new Runnable() {
				@Override
				public void run() {
					final OrderRelationInfo info = _mOrderUtils.getOrderInfo();
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// A null result shows a dialog whose URL is null, so confirming it
							// finishes the activity.
							if (info != null) {
								appClication.setOrderInfo(info);
								// Only a net value of exactly "3G" follows the isUniom check;
								// every other value takes the WIFI path.
								if (info.getNet().equals("3G")) {// 先判断是移动网还是WIFI
									boolean isUniom = Boolean.valueOf(info.getIsUniom());
									if (isUniom) {// 是否为联通用户，true：联通用户
										showOrderType(info);
									} else {
										alertMsg(R.string.order_no_unicom_prompt,
												info.getUnicomUrl());
									}
								} else {
									showWifiType(info);
								}
							} else {// 订购类型返回错误
								alertMsg(R.string.initDataException, null);
							}
						}
					});
				}
			};
			_mOrderUtils.startVerifyOrder(checkOrderAuth);
		}else{
			_mOrderUtils.alertMsg(getResources().getString(
					R.string.network_error));
		}
	}
	private void alertMsg(int strId, final String url) {
		// The dialog is not cancelable, so the positive button is the only exit: a null URL just
		// finishes, and any other URL is opened with ACTION_VIEW before finishing.
		new AlertDialog.Builder(WelcomeActivity.this).setCancelable(false)
				.setTitle(R.string.alterTitle)
				.setMessage(strId)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(R.string.dialogPositive,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (url == null) {
									WelcomeActivity.this.finish();
								} else {
									Intent intent = new Intent();
									intent.setAction("android.intent.action.VIEW");
									Uri content_url = Uri.parse(url);
									intent.setData(content_url);
									WelcomeActivity.this.startActivity(intent);
									WelcomeActivity.this.finish();
								}

							}
						}).show();
	}
	private void showDailogZero(String msgContent, final String unicomUrl,
			String nick) {
		// Follows the same flow as showDailog below.
		if(shareUtils.getBooleanValues("WIFISHOW10") && _mOrderUtils.getOrderInfo().getNet().equals("3G")){
			if(unicomUrl == null){
				enterApp(0);
			}else if(unicomUrl.equals("")){
				enterApp(0);
			}else if(!TextUtils.isEmpty(unicomUrl)){
				Intent intent = new Intent(WelcomeActivity.this, OrderPageActivity.class);
				intent.putExtra("orderUrl", unicomUrl);
				startActivity(intent);
				finish();
			}
		}else{
			_mOrderUtils.setOnClickBtnListener(new OrderRelationUtils.OnClickBtnListener() {
				@Override
				public void onClick(boolean paramBoolean) {
					if(_mOrderUtils.getOrderInfo().getNet().equals("3G")){
						shareUtils.setBooleanValues("WIFISHOW10", true);
					}
					if(unicomUrl == null){
						enterApp(0);
					}else if(unicomUrl.equals("")){
						enterApp(0);
					}else if(!TextUtils.isEmpty(unicomUrl)){
						Intent intent = new Intent(WelcomeActivity.this,
								OrderPageActivity.class);
						intent.putExtra("orderUrl", unicomUrl);
						startActivity(intent);
						finish();
					}
				}
			});
			_mOrderUtils.wifiPrompt(msgContent, nick);
		}
	}
	private void showDailog(String msgContent, final String unicomUrl,
			String nick) {
		// Once WIFISHOW10 has been stored and the network is "3G", the prompt is skipped and the
		// URL rule below runs at once.
		if(shareUtils.getBooleanValues("WIFISHOW10") && _mOrderUtils.getOrderInfo().getNet().equals("3G")){
			if(unicomUrl == null){
				enterApp(0);
			}else if(unicomUrl.equals("")){
				enterApp(0);
			}else if(!TextUtils.isEmpty(unicomUrl)){
				Intent intent = new Intent(WelcomeActivity.this, OrderPageActivity.class);
				intent.putExtra("orderUrl", unicomUrl);
				startActivity(intent);
				finish();
			}
		}else{
			// Tapping the prompt on "3G" stores WIFISHOW10, so on that network the prompt appears
			// only until the first tap.
			_mOrderUtils.setOnClickBtnListener(new OrderRelationUtils.OnClickBtnListener() {
				@Override
				public void onClick(boolean paramBoolean) {
					if(_mOrderUtils.getOrderInfo().getNet().equals("3G")){
						shareUtils.setBooleanValues("WIFISHOW10", true);
					}
					// Null and empty URLs both enter the app; any other URL opens
					// OrderPageActivity with it and finishes.
					if(unicomUrl == null){
						enterApp(0);
					}else if(unicomUrl.equals("")){
						enterApp(0);
					}else if(!TextUtils.isEmpty(unicomUrl)){
						Intent intent = new Intent(WelcomeActivity.this,
								OrderPageActivity.class);
						intent.putExtra("orderUrl", unicomUrl);
						startActivity(intent);
						finish();
					}
				}
			});
			_mOrderUtils.wifiPrompt(msgContent, nick);
		}
	}
	/**
	 * 网络不可用对话框提示
	 */
	private void alertNetwork() {
		// The settings button opens wireless settings without closing the dialog, and onResume
		// rechecks the network on return.
		new AlertDialog.Builder(WelcomeActivity.this)
				.setTitle(R.string.alterTitle)
				.setMessage(R.string.netUnavailable)
				.setNegativeButton(R.string.strSetting,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										Settings.ACTION_WIRELESS_SETTINGS);
								startActivity(intent);
							}
						})
				.setPositiveButton(R.string.dialogNegative,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// The button labelled with dialogNegative ends the process
								// outright instead of just finishing the activity.
								Process.killProcess(Process.myPid());
								System.exit(0);
							}
						}).show();
	}
}
