/*
 * Runs the order check for one activity. startVerifyOrder starts a new thread that gets a capture
 * URL from the web service, requests it to learn the phone number, and caches that number in
 * shared preferences. It then asks for the order flow: with a result it stores the info and runs
 * the callback, otherwise it opens the guide or the main screen. The dialog helpers show
 * Html-formatted prompts and report button presses through the OnClickBtnListener, which must be
 * set beforehand.
 */
package com.ralrivia.hubei.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.MainGroupActivity;
import com.zenvelio.hubei.activity.NoviceGuideActivity;
import com.zenvelio.hubei.activity.OrderPageActivity;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.utils.MobileUtils;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名：OrderRelationUtils.java 用途： 订购操作
 * 
 */
public class OrderRelationUtils {
	
	private Activity	_mActivity = null;
	private ShareUtils	_mShareUtils = null; 		//数据存取辅助
	private WebRequestDataUtil requestUtils = null;

	/**
	 * Set only through setOrderInfo, which requestOrderInfo calls; null until the verify flow gets
	 * a result.
	 */
	private OrderRelationInfo orderInfo;

	/**
	 * Holds the last dialog built by wifiPrompt; noOrderPrompt uses its own local dialog instead.
	 */
	private Dialog dialog = null;

	public OrderRelationUtils(Activity _activity) {
		this._mActivity = _activity;
		this._mShareUtils = ShareUtils.getInstance(_mActivity);
		requestUtils = WebRequestDataUtil.getInstance(_activity);
	}

	public OrderRelationInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderRelationInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	/**
	 * 发送验证请求
	 */
	public void startVerifyOrder(final Runnable callback) {
		// The network calls run on this worker thread, and so do the callback and any
		// startActivity call, not the UI thread.
		new Thread() {
			@Override
			public void run() {
				super.run();
				HashMap<String, Object> params = new HashMap<String, Object>();
				
				params.put("JsonStrParam",
						UIApplication.getAppInstance_2().getRequestStrParams());

				String jsonStr = requestUtils.getWebServiceData(params, "CatchMobileUrl");
				// An empty reply ends the flow here: the phone request and the order check are
				// skipped, and the callback is never called.
				if (!TextUtils.isEmpty(jsonStr)) {
					// Removing every bracket turns a one-element JSON array such as [{...}] into
					// the bare object that JSONObject can parse.
					jsonStr = jsonStr.replace("[", "");
					jsonStr = jsonStr.replace("]", "");

					// If Catchurl is missing, url stays empty, wapAccessSubmit fails inside its
					// own catch, and requestOrderInfo still runs.
					String url = "";
					try {
						url = new JSONObject(jsonStr).getString("Catchurl");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Runs to completion before the order check starts, so the cached phone number
					// is updated first.
					wapAccessSubmit(url);
					requestOrderInfo(callback);
				}
			}
		}.start();
	}

	/*
	 * 提交请求
	 */
	private void wapAccessSubmit(String requestURL) {
		String flag = "";

		try {
			Log.v("order","requestUrl===A==>"+ requestURL);
			URL url = new URL(requestURL);
			// This can be null, for example when the network type is neither mobile nor Wi-Fi; the
			// next call then throws, and the catch below logs it.
			HttpURLConnection conn = NetworkStateUrlConnection
					.getHttpUrlConnection(this._mActivity.getBaseContext(),
							url);
			conn.setReadTimeout(1000 * 10);// readtimeout sets the read timeout
											// to a specified timeout, in
											// milliseconds.
			conn.setRequestMethod("GET"); // requestMethod

			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Referer", requestURL);
			conn.connect();

			StringBuilder content = new StringBuilder("");

			// Only a 200 response body is read; its lines are joined with no separator, so a
			// multi-line reply becomes one string.
			if (conn.getResponseCode() == 200) {
				InputStream is = (InputStream) conn.getContent();

				if (is != null) {
					InputStreamReader inputreader = new InputStreamReader(is,
							"UTF-8");
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line = "";
					while ((line = buffreader.readLine()) != null) {
						content.append(line);
					}
					flag = new String(content);
					// The whole joined body is handed on as the phone-number result.
					requestPhoneNumber(flag);
				}
			}
		} catch (Exception e) {
			Log.v("order", "wapAccessSubmit====>" + e.toString());
		}
	}

	/**
	 * 手机号码解析
	 * 
	 * @param result
	 */
	private void requestPhoneNumber(String result) {
		Log.v("PHONE", "result===C==>"
				+ result);
		String cacheNum = _mShareUtils
				.getStringValues("phoneNumber");
		// Example: a 16-character result that matches the cache sets updateFlag to 0; a different
		// one is cached and sets updateFlag to 1. Any other length keeps the cache, except that an
		// empty cache gets the fixed placeholder and updateFlag 1.
		if (result.length() == 16) {
			if (cacheNum.equals(result)) {
				_mShareUtils.setStringValues("updateFlag", "0");
			} else {
				_mShareUtils.setStringValues("phoneNumber", result);
				_mShareUtils.setStringValues("updateFlag", "1");
			}
		} else {
			if (cacheNum.length() == 0) {
				_mShareUtils.setStringValues("updateFlag", "1");
				_mShareUtils
						.setStringValues("phoneNumber", "MA==");
			} else {
				_mShareUtils.setStringValues("updateFlag", "0");
			}
		}
	}

	/**
	 * 验证订购关系
	 */
	private void requestOrderInfo(final Runnable callRun) {
		try {
			// Type 0 is sent as 3G and every other value as WIFI.
			int nType = MobileUtils.getNewworkType(this._mActivity);
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("Net", nType == 0 ? "3G" : "WIFI");
			hashMaps.put("JsonStrParam", UIApplication.getAppInstance_2()
					.getRequestStrParams());
			ArrayList<Object> result = requestUtils.getWebServiceData(hashMaps,
					OrderRelationInfo.class, "UserOrderFlow");
			if (result != null && result.size() > 0) {
				// Only the first element is used; its order URL is cached under orderUrl before
				// the callback runs.
				OrderRelationInfo info = (OrderRelationInfo) result.get(0);
				ShareUtils.getInstance(_mActivity).setStringValues(
						"orderUrl", info.getOrderUrl());

				if (info != null) {
					setOrderInfo(info);
					callRun.run();
				}
			} else {
				// With no result the callback is skipped and the code navigates instead. A stored
				// value of -1 or 1 opens the guide and resets the value to 0, so the next empty
				// result opens the main screen.
				int install = ShareUtils.getInstance(_mActivity)
						.getIntValues("firstInstalls_v3.1");
				Intent intent = new Intent();
				if (install == -1 || install == 1) {
					intent.setClass(this._mActivity,
							NoviceGuideActivity.class);
					ShareUtils.getInstance(_mActivity).setIntValues(
							"firstInstalls_v3.1", 0);
				} else {
					intent.setClass(
							this._mActivity,
							MainGroupActivity.class);
				}
				_mActivity.startActivity(intent);
			}
		} catch (Exception e) {
			Log.v("order", "=requestOrderInfo==>" + e.toString());
		}
	}

	/**
	 * Shows the alert at once; the positive button does nothing beyond closing it.
	 */
	public void alertMsg(String msg) {
		new AlertDialog.Builder(this._mActivity)
				.setTitle(R.string.alterTitle)
				.setMessage(msg)
				.setIcon(R.drawable.ic_launcher)
				.setPositiveButton(R.string.dialogPositive,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	public interface OnClickBtnListener {
		void onClick(boolean isCancel);
	}

	/**
	 * Shared by both prompt dialogs: true comes from the cancel button of noOrderPrompt, false
	 * from the button of wifiPrompt. While it is null, presses are not reported.
	 */
	private OnClickBtnListener onClickBtnListener;

	public void setOnClickBtnListener(OnClickBtnListener onClickBtnListener) {
		this.onClickBtnListener = onClickBtnListener;
	}

	/**
	 * 用户未订购提示阅读更多
	 */
	public Dialog noOrderPrompt(String message, final String orderUrl) {
		// The dialog is returned without being shown, so the caller must call show(); neither
		// button dismisses it.
		View view = this._mActivity.getLayoutInflater().inflate(R.layout.order,
				null);
		final Dialog dialog = new Dialog(this._mActivity,
				R.style.dialogStyle);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		TextView tvAlertContent = (TextView) view
				.findViewById(R.id.tvAlertContent);
		// Eight non-breaking spaces indent the first line of the Html-rendered message.
		message = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + message;
		tvAlertContent.setText(Html.fromHtml(message));
		Button btnOrder = (Button) view.findViewById(R.id.btnOrder);
		Button btnCancelOrder = (Button) view.findViewById(R.id.btnCancelOrder);

		btnOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						_mActivity,
						OrderPageActivity.class);
				// Opens the order page with the given URL but leaves this dialog open.
				intent.putExtra("orderUrl", orderUrl);
				_mActivity.startActivity(intent);
			}
		});
		btnCancelOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onClickBtnListener != null) {
					onClickBtnListener.onClick(true);
				}
			}
		});
		return dialog;
	}

	/**
	 * WIFI及非联网环境提示
	 */
	public void wifiPrompt(String message, String btnName) {
		View view = this._mActivity.getLayoutInflater().inflate(
				R.layout.order_phone_alert, null);
		// Overwrites the field, so the click handler below cancels the most recent wifiPrompt
		// dialog.
		dialog = new Dialog(this._mActivity,
				R.style.dialogStyle);
		dialog.setContentView(view);
		dialog.setCancelable(false);
		TextView tvAlertContent = (TextView) view
				.findViewById(R.id.tvAlertContent);
		message = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + message;
		tvAlertContent.setText(Html.fromHtml(message));
		Button btnOrder = (Button) view.findViewById(R.id.btnOrder);
		btnOrder.setText(btnName);
		btnOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the dialog first, then reports false to the listener.
				dialog.cancel();
				if (onClickBtnListener != null) {
					onClickBtnListener.onClick(false);
				}
			}
		});
		dialog.show();
	}
}
