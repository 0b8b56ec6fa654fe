/*
 * Runs a screen where the user fills in a title, content, phone number and name and attaches
 * videos, either picked from storage or recorded with the camera. Attachments live in a grid whose
 * adapter gets `list`, which ends with an "add" placeholder item, while `arrayList` keeps just the
 * real file paths in the same order. On submit, the inputs are validated and then passed with the
 * paths to `BrokeLoadActivity`, and the form is reset. When the screen is created with network
 * access, a background web-service call fetches FTP server info into the application object, and
 * the non-WiFi warning reads its text from there.
 */
package com.zenvelio.hubei.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.base.CBaseActivity;
import com.ralrivia.org.ftp.FtpServerInfo;
import com.ralrivia.org.ftp.UpLoadUtils;
import com.ralrivia.org.ftp.UploadAdapter;
import com.ralrivia.org.ftp.UploadItem;
import com.ralrivia.org.update.MsgBox;
import com.ralrivia.org.utils.MobileUtils;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.Utils;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrokeActivity extends CBaseActivity implements View.OnClickListener {

	private WebRequestDataUtil dataSubmitUtil;// 请求数据对象

	private RequestDataAsync reqestDataAsync;

	private GridView gridUploading;
	/**
	 * Grid items; after init the last entry is the placeholder with an empty path and no delete
	 * button, and real files are inserted before it.
	 */
	private ArrayList<UploadItem> list = new ArrayList<UploadItem>();
	private UploadAdapter adapter;
	// 文件存放路径集合
	private ArrayList<String> arrayList = new ArrayList<String>();

	/**
	 * Request codes that onActivityResult uses to tell a picked file apart from a newly recorded
	 * one.
	 */
	private static final int GET_VIDEO_MEDIA_FILE = 1;
	private static final int GET_VIDEO_CREATE_FILE = 2;

	private Button btnSubmit;
	private String videoPaht;
	private EditText etxtBrokeTitle;
	private EditText etxtBrokeContent;
	private EditText etxtBrokeNum;
	private EditText etxtBrokerName;

	private String brokerName;
	private String brokePhone;
	private String brokeTitle;
	private String brokeContent;

	private int screenHeight; // 屏幕高
	private LinearLayout layContentView;

	/**
	 * Static, so it is shared by every instance of this screen; it is true while the FTP-info
	 * request is running.
	 */
	private static boolean isRunBackground = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appKeyBack();
		}
		// The back key finishes the activity through appKeyBack, and the event still goes to the
		// superclass.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void appKeyBack() {
		finish();

	}

	/**
	 * 发送成功后清空所有数据
	 */
	private void clearData() {
		// Cancels a still-running FTP-info request so its result is not applied after the reset.
		if (reqestDataAsync != null) {
			reqestDataAsync.cancel(true);
			reqestDataAsync = null;
		}
		list.clear();
		// The list was just emptied, so addGridItem takes its size-0 branch and appends the
		// placeholder as the only item.
		addGridItem("", false);
		arrayList.clear();
		videoPaht = null;
		etxtBrokeTitle.setText("");
		etxtBrokeContent.setText("");
		etxtBrokeNum.setText("");
		etxtBrokerName.setText("");

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (GET_VIDEO_MEDIA_FILE == requestCode && data != null) {
				Uri uri = data.getData();
				// A content URI is turned into a file path through its DATA column, and the path
				// stays null if the query returns no row or lacks that column.
				if (uri.toString().startsWith("content://")) {
					String[] filePathColumn = { MediaStore.Video.Media.DATA };
					Cursor cursor = getContentResolver().query(uri,
							filePathColumn, null, null, null);
					videoPaht = null;
					if (cursor != null) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (cursor.moveToFirst() && columnIndex >= 0) {
							videoPaht = cursor.getString(columnIndex);
						}
						cursor.close();
					}
				} else if (uri.toString().startsWith("file://")) {
					videoPaht = Uri.decode(uri.toString()).replace("file://",
							"");
				}
				if (videoPaht != null && UpLoadUtils.getInstance().isVideo(videoPaht)) {// 检测文件是否为视频
					addGridItem(videoPaht, true);
				}

			} else if (GET_VIDEO_CREATE_FILE == requestCode) {
				// Camera capture returns no path here, so the newest video in MediaStore is used
				// instead.
				addGridItem(getLastVideo(), true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Read before init, which sizes the content layout from it.
		screenHeight = dm.heightPixels;
		setContentView(R.layout.activity_broke);
		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(this);
		dataSubmitUtil = WebRequestDataUtil.getInstance(this);

		adapter = new UploadAdapter(this);
		adapter.setShowDelete(true);
		init();
		// Without network at creation no FTP info is fetched, and the application keeps whatever
		// info it already held.
		if (NetUtils.isNetworkAvailable(this)) {
			reqestDataAsync = new RequestDataAsync();
			reqestDataAsync.execute();
		}
	}

	private void init() {
		rlayRoot = (RelativeLayout) findViewById(R.id.rlayRoot);
		rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);
		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setOnClickListener(this);
		btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
		btnTitleRight.setVisibility(View.VISIBLE);
		btnTitleRight.setOnClickListener(this);
		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(R.string.title_take_match);
		layContentView=(LinearLayout)findViewById(R.id.layContentView);
		ViewGroup.LayoutParams parmas= layContentView.getLayoutParams();
		// Makes the content area 30 pixels taller than the full screen height.
		parmas.height=screenHeight+30;
		layContentView.setLayoutParams(parmas);
		etxtBrokeTitle = (EditText) findViewById(R.id.etxtBrokeTitle);
		etxtBrokeContent = (EditText) findViewById(R.id.etxtBrokeContent);
		etxtBrokeNum = (EditText) findViewById(R.id.etxtBrokeNum);
		etxtBrokerName = (EditText) findViewById(R.id.etxtBrokerName);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(this);

		gridUploading = (GridView) findViewById(R.id.gridUploading);
		gridUploading.setAdapter(adapter);
		addGridItem("", false);
		adapter.setOnAddItemListener(new UploadAdapter.OnAddItemListener() {

			@Override
			public void itemClick(boolean canClick) {
				// The adapter decides whether the add item may be clicked; only then does the
				// source dialog appear.
				if (canClick) {
					showDialog();
				}
			}
		});
		adapter.setOnDeleteListener(new UploadAdapter.OnItemDeleteListener() {
			@Override
			public void itemDelete(int position, UploadItem item) {
				// Removing the same index from both lists keeps them aligned, because the
				// placeholder sits after all real items.
				arrayList.remove(position);
				list.remove(position);
				adapter.setMlist(list, true);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTitleLeft:
			appKeyBack();
			break;
		case R.id.btnTitleRight:// 上传记录
			Intent it = new Intent(this, MicroRecordActivity.class);
			startActivity(it);
			break;
		case R.id.btnSubmit:// 发布
			// On success emptyVerify has already copied the four inputs into fields, which go into
			// the extra in the order name, phone, title, content.
			if (emptyVerify()) {// 非空校验
				Intent intent = new Intent(this, BrokeLoadActivity.class);
				intent.putExtra("brokeData", new String[] { brokerName,
						brokePhone, brokeTitle, brokeContent });
				intent.putStringArrayListExtra("arrayPath", arrayList);
				startActivity(intent);
				// The form is reset only after the upload screen has been started with the current
				// data.
				clearData();
			}
			break;
		}
	}

	private void showDialog() {
		new AlertDialog.Builder(this)
				.setItems(getResources().getStringArray(R.array.brokeArray),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								// Index 0 of the dialog's items opens a video picker and index 1
								// opens the camera; both return to onActivityResult with their
								// request code.
								case 0:
									Intent intent = new Intent(
											Intent.ACTION_GET_CONTENT);
									intent.setType("video/*");
									startActivityForResult(intent,
											GET_VIDEO_MEDIA_FILE);
									break;
								case 1:
									Intent it = new Intent(
											MediaStore.ACTION_VIDEO_CAPTURE);
									startActivityForResult(it,
											GET_VIDEO_CREATE_FILE);
									break;
								default:
									break;
								}
							}
						}).create().show();
	}

	private String getLastVideo() {
		String lastvedio = "";
		String[] items = new String[] { MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA };
		Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				items, null, null, MediaStore.Video.Media._ID + " desc");
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			lastvedio = cursor.getString(1);
		}
		// Returns "" when external storage has no videos.
		return lastvedio;
	}

	private void addGridItem(String filePath, boolean isShow) {
		UploadItem item = new UploadItem();
		item.setUploadFilePath(filePath);
		item.setShowDelete(isShow);
		if (isShow) {
			arrayList.add(filePath);
		}
		// Inserts before the last element, so with [A, +] adding B gives [A, B, +], and the
		// placeholder stays at the end.
		int size = list.size();
		if (size > 0) {
			list.add(size - 1, item);
		} else {
			list.add(item);
		}
		adapter.setMlist(list, true);
	}

	/**
	 * 输入非空校验
	 */
	private boolean emptyVerify() {
		boolean isSubmit = false;
		brokeTitle = etxtBrokeTitle.getText().toString();
		brokeContent = etxtBrokeContent.getText().toString();
		brokePhone = etxtBrokeNum.getText().toString();
		brokerName = etxtBrokerName.getText().toString();
		if (TextUtils.isEmpty(brokeTitle)) {
			showToast(R.string.broke_title_empty);
		} else if (TextUtils.isEmpty(brokeContent)) {
			showToast(R.string.broke_content_empty);
		} else if (TextUtils.isEmpty(brokePhone)) {
			showToast(R.string.broke_phone_empty);
		} else if (TextUtils.isEmpty(brokerName)) {
			showToast(R.string.broke_broker_name_hint);
		} else if (brokeTitle.length() > 10) {
			showToast(R.string.broke_title_hint);
		} else if (brokeContent.length() > 240) {
			showToast(R.string.broke_content_hint);
		} else if (!Utils.isUnicomMobile(brokePhone)) {
			showToast(R.string.broke_phone_no_unicom_num);
		} else if (brokerName.length() > 60) {
			showToast(R.string.broke_broker_name_limit);
		} else if (list.size() <= 1) {
			showToast(R.string.broke_no_file);
		} else if (MobileUtils.getNewworkType(this) != 1) {// 非WiFi状态下提示
			// The alert text comes from the FTP info fetched in onCreate, and confirming the alert
			// closes this screen instead of submitting.
			MsgBox.alert(appClication.getFtpServerInfo().getMessage1(), this,
					R.string.alterTitle, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});

		} else {
			isSubmit = true;
		}
		return isSubmit;

	}

	// ---------------------------------异步加载数据-----------------------

	private class RequestDataAsync extends
			AsyncTask<String, Void, List<Object>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Marks that a request is in progress, so the static flag stays true until
			// onPostExecute runs.
			if (!isRunBackground) {
				isRunBackground = true;
			}
		}

		@Override
		protected List<Object> doInBackground(String... str) {
			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			// Calls the "GetFtpInfo" web method with the platform name and the application's
			// request parameters, and maps the reply to FtpServerInfo objects.
			hashMaps.put("strPhonetype", "android");
			hashMaps.put("strParam", appClication.getRequestStrParams());
			return dataSubmitUtil.getWebServiceData(hashMaps,
					FtpServerInfo.class, "GetFtpInfo");
		}

		@Override
		protected void onPostExecute(List<Object> result) {
			// Only the first result is stored, and a null or empty reply leaves the previous info
			// unchanged.
			if (result != null && result.size() > 0) {
				FtpServerInfo info = (FtpServerInfo) result.get(0);
				appClication.setFtpServerInfo(info);
			}
			isRunBackground = false;
		}

	}

}
