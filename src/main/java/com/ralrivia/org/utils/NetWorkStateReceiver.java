/*
 * Watches connectivity broadcasts and reacts when the device moves between Wi-Fi and mobile data.
 * Each onReceive reads the Wi-Fi and mobile states from ConnectivityManager. On mobile-only it
 * cancels every task in DownloadUtils.threads and clears that map. When mobile connects right
 * after a broadcast that saw Wi-Fi, it runs orderRelation, which fetches fresh order info through
 * OrderRelationUtils and, on the UI thread, picks a prompt through showOrderType, alertMsg or
 * showWifiType. lastNetStatus, isShow and isLastWifi carry state between broadcasts, so the same
 * registered instance must receive them all.
 */
package com.ralrivia.org.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.OrderIndexActivity;
import com.zenvelio.hubei.activity.OrderPageActivity;
import com.zenvelio.hubei.activity.OrderPromptActivity;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.order.OrderRelationInfo;
import com.ralrivia.hubei.order.OrderRelationUtils;
import com.ralrivia.org.update.MsgBox;

import java.util.Iterator;
import java.util.Map;

import net.dravator.download.service.DownExecutorService;
import net.dravator.download.utils.DownRunnable;
import net.dravator.download.utils.DownloadUtils;

/**
 * 
 * 网络监听变化
 * 
 */

public class NetWorkStateReceiver extends BroadcastReceiver {

	private Context _context;

	private OrderRelationUtils _mOrderUtils;

	private ShareUtils shareUtils;

	/**
	 * Starts as DISCONNECTED and becomes CONNECTED the first time a broadcast finds Wi-Fi
	 * connected; no line in this class sets it back.
	 */
	private NetworkInfo.State lastNetStatus = NetworkInfo.State.DISCONNECTED;

	private OrderRelationInfo orderInfo;

	private Boolean isShow = false;

	private int install = -1;

	/**
	 * Records whether the previous broadcast ended on Wi-Fi; onReceive reads it before updating
	 * it.
	 */
	private boolean isLastWifi = false;

	public NetWorkStateReceiver(OrderRelationInfo orderInfo) {

		this.orderInfo = orderInfo;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {

		Log.e("STEVEN", "网络状态改变");

		_context = context;
		// The broadcast context is cast to Activity, so the receiver must be registered from an
		// Activity or this throws ClassCastException.
		_mOrderUtils = new OrderRelationUtils((Activity) _context);

		shareUtils = ShareUtils.getInstance(_context);

		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobileInfo = connManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		// A missing NetworkInfo, as on a device without that radio, is treated as DISCONNECTED.
		NetworkInfo.State mobileState = mobileInfo != null ? mobileInfo
				.getState() : NetworkInfo.State.DISCONNECTED;

		NetworkInfo wifiInfo = connManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo
				.getState() : NetworkInfo.State.DISCONNECTED;

		if (NetworkInfo.State.CONNECTED == wifiState) {

			lastNetStatus = wifiState;
		}

		// Mobile up and Wi-Fi down after Wi-Fi was seen connected, for a user whose isOrder is
		// "-1", marks the switch prompt as pending.
		if (NetworkInfo.State.CONNECTED == mobileState
				&& NetworkInfo.State.DISCONNECTED == wifiState) {

			// 从WIFI切换到3G网络 如果是没有订购的用户
			if ("-1".equals(orderInfo.getIsOrder())
					&& lastNetStatus == NetworkInfo.State.CONNECTED
					&& isShow == false) {

				isShow = true;

			}

		}

		if (NetworkInfo.State.CONNECTED == mobileState
				&& NetworkInfo.State.DISCONNECTED == wifiState) {

			DownExecutorService executorService = DownExecutorService
					.getInstance();
			// Every running download is cancelled through the executor, then the map is cleared so
			// the same tasks are not cancelled again on the next broadcast.
			if (DownloadUtils.threads.size() > 0) {

				Iterator<Map.Entry<String, DownRunnable>> downRunnables = DownloadUtils.threads
						.entrySet().iterator();
				while (downRunnables.hasNext()) {

					Map.Entry<String, DownRunnable> entry = downRunnables.next();

					executorService.cancelTask(entry.getValue());

				}
				Log.v("DEG", "WIFI到了3G 暂停所有的下载");
				DownloadUtils.threads.clear();
			}

		}

		// isLastWifi still holds the previous broadcast's value here. For example, broadcast one
		// sees Wi-Fi connected and sets it true; broadcast two sees mobile connected, runs
		// orderRelation, then sets it false, so a third mobile broadcast does not query again.
		if (NetworkInfo.State.CONNECTED == mobileState && isLastWifi) {
			orderRelation();

		}

		NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
		/* 网络不可用 */
		if (activeInfo == null) {
			// getActiveNetworkInfo returns null when no network is active, which is the case this
			// toast reports.
			Toast.makeText(_context, "请检查当前网络！", 500).show();
		}
		// When neither network is connected, isLastWifi keeps its old value, so a later mobile
		// connection still counts as following Wi-Fi.
		if (NetworkInfo.State.CONNECTED == wifiState) {
			isLastWifi = true;
		} else if (NetworkInfo.State.CONNECTED == mobileState) {
			isLastWifi = false;
		}

	}

	private void showOrderType(OrderRelationInfo orderInfo) {

		try {

			Intent intent = null;

			String phoneBase64 = shareUtils.getStringValues("phoneNumber");

			boolean isAccess = false;

			// isAccess is true only for a stored phone number of exactly 16 characters; an empty
			// or other-length value leaves it false.
			if (!TextUtils.isEmpty(phoneBase64)) {

				if (shareUtils.getStringValues("phoneNumber").length() == 16) {
					isAccess = true;
				} else {
					isAccess = false;
				}
			}

			Log.v("STEVEN",
					"透传的手机号码"
							+ shareUtils.getStringValues("phoneNumber"));

			// A non-numeric isOrder throws NumberFormatException here, and the empty catch below
			// ends the method without any prompt.
			int orderType = Integer.valueOf(orderInfo.getIsOrder());

			if (orderType == -1) { // 未订购

				if (isAccess) {

					intent = new Intent(_context, OrderPromptActivity.class);

					_context.startActivity(intent);

				} else {

					intent = new Intent(_context, OrderIndexActivity.class);

					_context.startActivity(intent);
				}

			} else if (orderType == 0) { // 体验包

				// zeroCount is persisted, so it grows across runs. With getNumber "3", calls one
				// and two show the trial dialog; the third call, and every later one, opens
				// OrderPromptActivity.
				int count = shareUtils.getIntValues("zeroCount");

				count++;

				shareUtils.setIntValues("zeroCount", count);

				if (count < Integer.parseInt(orderInfo.getNumber())) {

					showDailog(orderInfo.getZeroyunPrompt(), null,
							_context.getString(R.string.dialogPosiKnown));

				} else {

					intent = new Intent(_context, OrderPromptActivity.class);

					_context.startActivity(intent);

				}

			} else if (orderType > 0) { // 订购

				showDailog(orderInfo.getTenyuanPrompt(), null,
						_context.getString(R.string.dialogPosiKnown));

			}

		} catch (Exception e) {
		}

	}

	private void showMsgBox(final Context context) {

		MsgBox mg = new MsgBox(R.string.alterTitle);
		mg.setMessage("已切换到3G网络，您不是订购用户，观看会消耗大量流量。订购即可免流量费观看");
		mg.setPositiveText("我要订购");
		mg.setNegativeText("暂不考虑");
		mg.setPositiveListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent = new Intent(context, OrderPromptActivity.class);

				context.startActivity(intent);

				dialog.dismiss();

				isShow = false;

			}

		});
		mg.setNegativeListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				isShow = false;
			}
		});

		mg.show(context);

	}

	/**
	 * 
	 * 该方法完成请求接口
	 * 
	 */

	@SuppressWarnings("deprecation")
	private void orderRelation() {

		// The request runs only when MobileUtils.getNewworkType returns more than -1; otherwise
		// OrderRelationUtils shows the network error text.
		if (MobileUtils.getNewworkType(_context) > -1) {

			// The runnable goes to startVerifyOrder. Its result handling is posted with
			// runOnUiThread, so dialogs and activity starts run on the main thread whichever
			// thread executes it.
			Runnable r = new Runnable() {

				@Override
				public void run() {

					// 开启请求
					final OrderRelationInfo orderInfo = _mOrderUtils
							.getOrderInfo();

					((Activity) _context).runOnUiThread(new Runnable() {

						@Override
						public void run() {

							if (orderInfo != null) {

								// This local orderInfo shadows the field, so only the
								// application's copy is replaced; the constructor's object keeps
								// its old values.
								UIApplication.getAppInstance_2().setOrderInfo(
										orderInfo);

								if (orderInfo.getNet().equals("3G")) {

									// Boolean.valueOf gives true only for the text "true" in any
									// letter case; anything else, null included, routes to the
									// non-carrier alert.
									boolean isUnicom = Boolean
											.valueOf(orderInfo.getIsUniom());

									if (isUnicom) {

										showOrderType(orderInfo);

									} else { // 不是联通用户

										alertMsg(
												R.string.order_no_unicom_prompt,
												orderInfo.getUnicomUrl());
									}

								} else {

									showWifiType(orderInfo);
								}

							}

						}

					});

				}
			};
			_mOrderUtils.startVerifyOrder(r);
		} else {

			_mOrderUtils.alertMsg(_context.getResources().getString(
					R.string.network_error));
		}

	}

	private void showWifiType(OrderRelationInfo orderInfo) {

		// Only an isOrder of -1 gets the Wi-Fi prompt. A non-numeric value throws here, and
		// nothing in this method catches it.
		if (Integer.valueOf(orderInfo.getIsOrder()) == -1) {

			showDailog(orderInfo.getWifiPrompt(), null,
					_context.getString(R.string.dialogPosiKnown));
		}

	}

	/**
	 * 
	 * 提示用户不是联通用户
	 * 
	 */
	private void alertMsg(int msgId, final String unicomUrl) {

		// The dialog cannot be cancelled, so the positive button is the only way out, and it
		// always exits the app, first opening unicomUrl in a viewer when the URL is non-null.
		new AlertDialog.Builder(_context).setCancelable(false)
				.setTitle(R.string.alterTitle).setMessage(msgId)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(R.string.dialogPositive, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						if (unicomUrl == null) {

							UIApplication.getAppInstance_2().exitApp();
						} else {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							Uri content_url = Uri.parse(unicomUrl);
							intent.setData(content_url);
							_context.startActivity(intent);

							UIApplication.getAppInstance_2().exitApp();
						}

					}
				}).show();

	}

	/**
	 * Same flow as showDailog below.
	 */
	private void showDailogZero(String msg, final String unicomUrl,
			String btnName) {

		if (shareUtils.getBooleanValues("WIFISHOW10")
				&& _mOrderUtils.getOrderInfo().getNet().equals("3G")) {

			if (unicomUrl == null || unicomUrl.equals("")
					|| TextUtils.isEmpty(unicomUrl)) {
				return;
			}
			Intent intent = new Intent(_context, OrderPageActivity.class);
			intent.putExtra("orderUrl", unicomUrl);
			_context.startActivity(intent);

		} else {

			_mOrderUtils.setOnClickBtnListener(new OrderRelationUtils.OnClickBtnListener() {

				@Override
				public void onClick(boolean isPositive) {

					if (_mOrderUtils.getOrderInfo().getNet().equals("3G")) {

						shareUtils.setBooleanValues("WIFISHOW10", true);
					}

					if (unicomUrl == null || unicomUrl.equals("")
							|| TextUtils.isEmpty(unicomUrl)) {
						return;
					}
					Intent intent = new Intent(_context, OrderPageActivity.class);
					intent.putExtra("orderUrl", unicomUrl);
					_context.startActivity(intent);
				}
			});

			_mOrderUtils.wifiPrompt(msg, btnName);
		}

	}

	/**
	 * Once WIFISHOW10 is set and the current order info reports "3G", the dialog is skipped and
	 * only a non-empty unicomUrl opens OrderPageActivity. Every call in this class passes null, so
	 * in that state nothing is shown at all.
	 */
	private void showDailog(String msg, final String unicomUrl, String btnName) {

		if (shareUtils.getBooleanValues("WIFISHOW10")
				&& _mOrderUtils.getOrderInfo().getNet().equals("3G")) {

			if (unicomUrl == null || unicomUrl.equals("")
					|| TextUtils.isEmpty(unicomUrl)) {
				return;
			}
			Intent intent = new Intent(_context, OrderPageActivity.class);
			intent.putExtra("orderUrl", unicomUrl);
			_context.startActivity(intent);

		} else {

			// The listener is registered before wifiPrompt so it is in place for the button press;
			// pressing it on "3G" sets WIFISHOW10, which suppresses later dialogs.
			_mOrderUtils.setOnClickBtnListener(new OrderRelationUtils.OnClickBtnListener() {

				@Override
				public void onClick(boolean isPositive) {

					if (_mOrderUtils.getOrderInfo().getNet().equals("3G")) {

						shareUtils.setBooleanValues("WIFISHOW10", true);
					}

					if (unicomUrl == null || unicomUrl.equals("")
							|| TextUtils.isEmpty(unicomUrl)) {
						return;
					}
					Intent intent = new Intent(_context, OrderPageActivity.class);
					intent.putExtra("orderUrl", unicomUrl);
					_context.startActivity(intent);
				}
			});

			_mOrderUtils.wifiPrompt(msg, btnName);
		}

	}

	private void alertNetwork() {

		// The settings button opens the wireless settings screen; the other button ends the app's
		// own process.
		new AlertDialog.Builder(_context)
				.setTitle(R.string.alterTitle)
				.setMessage(R.string.netUnavailable)
				.setNegativeButton(R.string.strSetting, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(
								Settings.ACTION_WIRELESS_SETTINGS);

						_context.startActivity(intent);

					}
				})
				.setPositiveButton(R.string.dialogNegative,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								android.os.Process
										.killProcess(android.os.Process.myPid());
								System.exit(0);
							}
						}).show();
	}
}
