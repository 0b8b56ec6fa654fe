package com.zenvelio.hubei.activity;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.base.CBaseActivity;
import com.ralrivia.org.ftp.FtpServerInfo;
import com.ralrivia.org.ftp.UpLoadManager;
import com.ralrivia.org.ftp.UploadAdapter;
import com.ralrivia.org.ftp.UploadItem;
import com.ralrivia.org.update.MsgBox;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 类说明： ftp上传 断点续传
 *
 */
public class BrokeLoadActivity extends CBaseActivity implements View.OnClickListener
{
	/**
	 * Log tag for this screen; the upload progress lines log under "ftp" instead.
	 */
	private static final String Tag = "BrokeLoadActivity";
	private RelativeLayout rlayProgress;
	
	private TextView txtUpStr; /** 提示文字 */
	private TextView txtUpProgress;
	private TextView txtBrokerName; /** 报料人姓名 */
	private TextView txtPhoneNum; /** 电话号码 */
	private TextView txtBrokerTitle; /** 标题 */
	private TextView txtBrokerContent; /** 内容 */
	private GridView gridViewShow; /** 图片展示 */
	private UploadAdapter adapter; /** ftp文件列表 */
	private ProgressBar seekBarUploading;

	private ArrayList<UploadItem> listData;

	private ShareUtils _mShareUtils;

	private WebRequestDataUtil dataSubmitUtil; /** 网络请求 */

	private String[] arrStr;
	private ArrayList<String> arrayList;

	private int fileSize = 0;
	private String ftpFileName; /** ftp 远程文件名 */

	private boolean error = false;
	private boolean uploading = false;
	
	private UpLoadManager _upManager;
	private FtpServerInfo ftpInfo;
	private ArrayList<String> ftpPath;
	private TextView txtProPrompt;

	/**
	 * 按键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed here, so only the cancel check decides whether the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			appKeyBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回：确认是否取消上传
	 */
	protected void appKeyBack()
	{
		exitUpload();
	}

	/**
	 * 重载
	 */
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * 重载
	 */
	protected void onPause()
	{
		super.onPause();
		// Empties the file and path lists only when the screen is finishing, since the upload
		// goes on while the screen is in the background.
		if (!isFinishing())
		{
			return;
		}
		if (listData != null)
		{
			listData.clear();
		}
		if (ftpPath != null)
		{
			ftpPath.clear();
		}
		if (arrayList != null)
		{
			arrayList.clear();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broke_upload);

		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(this);

		ftpInfo = appClication.getFtpServerInfo();
		dataSubmitUtil = WebRequestDataUtil.getInstance(this);
		_mShareUtils = ShareUtils.getInstance(this);

		init();

		/** 文件名 */
		try
		{
			// Remote base name is "<yyyyMMdd>/<current milliseconds>", so each screen opening gets
			// its own name inside a folder for the day.
			ftpFileName = createFtpDirName().replace("-", "") + "/" + System.currentTimeMillis();

			// The "brokeData" extra must hold at least four entries: name, phone, title, content.
			// Any exception in this block is caught and ignored, and the delayed upload below is
			// still posted.
			arrStr = getIntent().getStringArrayExtra("brokeData");

			txtBrokerName.setText(arrStr[0]);
			txtPhoneNum.setText(arrStr[1]);

			txtBrokerTitle.setText(arrStr[2]);
			txtBrokerContent.setText(arrStr[3]);
			arrayList = getIntent().getStringArrayListExtra("arrayPath");

			listData = new ArrayList<UploadItem>();
			ftpPath = new ArrayList<String>();

			// Builds one grid item and one remote path per local path, keeping both lists in
			// intent order.
			for (int i = 0; i < arrayList.size(); i++)
			{
				UploadItem item = new UploadItem();
				item.setUploadFilePath(arrayList.get(i));
				item.setShowDelete(true);
				listData.add(item);

				// Files are numbered from 1, e.g. the second file "/<base>_2.mp4"; the submitted
				// video address assumes the "_1" form.
				ftpPath.add("/" + ftpFileName + "_" + (i + 1)
						+ formatSuffix(arrayList.get(i)));
			}

			// Number of files reported to the server; lowered by one for each file rejected by the
			// size limit.
			fileSize = listData.size();
			adapter.setMlist(listData, false);

			_upManager = UpLoadManager.getInstance();
			// Local and remote lists are handed over index-aligned: entry i uploads to remote path
			// i. The manager consumes copies, so ftpPath keeps the paths of the files to submit.
			_upManager.setLocalPaht(new ArrayList<String>(arrayList));
			_upManager.setRemotePath(new ArrayList<String>(ftpPath));

		} catch (Exception e)
		{
		}

		// Starts the upload one second after creation, unless the screen has closed or has no
		// files; the runnable runs on the main thread. From then on, Back asks before cancelling.
		txtProPrompt.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (_upManager != null && !isFinishing())
				{
					uploading = true;
					_upManager.ftpUpload(_mHandler, ftpInfo);
				}
			}
		}, 1000);

	}

	/**
	 * 初始化控件
	 */
	private void init()
	{
		rlayRoot = (RelativeLayout) findViewById(R.id.rlayRoot);
		rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);
		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setOnClickListener(this);
		btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
		btnTitleRight.setOnClickListener(this);
		btnTitleRight.setVisibility(View.VISIBLE);
		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(R.string.title_take_match);
		txtUpStr = (TextView) findViewById(R.id.txtUpStr);
		seekBarUploading = (ProgressBar) findViewById(R.id.seekBarUploading);

		txtUpProgress = (TextView) findViewById(R.id.txtUpProgress);
		txtUpProgress.setText("0%");

		txtBrokerName = (TextView) findViewById(R.id.txtBrokerName);
		txtPhoneNum = (TextView) findViewById(R.id.txtPhoneNum);
		txtBrokerTitle = (TextView) findViewById(R.id.txtBrokerTitle);
		txtBrokerContent = (TextView) findViewById(R.id.txtBrokerContent);

		adapter = new UploadAdapter(this);
		gridViewShow = (GridView) findViewById(R.id.gridViewShow);
		gridViewShow.setAdapter(adapter);
		adapter.setShowDelete(false);

		rlayProgress = (RelativeLayout) findViewById(R.id.rlayProgress);
		rlayProgress.setVisibility(View.GONE);

		txtProPrompt = (TextView) findViewById(R.id.txtProPrompt);
		txtProPrompt.setText(R.string.submitProgress);
	}

	/**
	 * 事件监听
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btnTitleLeft:
			appKeyBack();
			break;

		case R.id.btnTitleRight:
			appKeyBack();
			break;
		default:
			break;
		}
	}

	/**
	 * Handler
	 */
	private Handler _mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Once an error has been reported, later messages are ignored until Continue is chosen.
			if (!error)
			{
				if (msg.what == UpLoadManager.FTP_ERROR
						|| msg.what == UpLoadManager.FTP_ERROR_426)
				{
					error = true;
					try
					{
						showError();
					} catch (Exception e)
					{
					}
				} else if (msg.what >= 100)
				{
					listData.remove(0);
					seekBarUploading.setProgress(msg.what);
					txtUpProgress.setText(String.valueOf(msg.what) + "%");
					submitWhenAllSent();
				} else if (msg.what == UpLoadManager.FTP_FILE_MAX_LIMIT)
				{
					try
					{
						Log.v("ftp", "=====================" + msg.what);
						// The rejected file leaves every list, as an uploaded one does; if it was
						// the last one, the files already sent are submitted.
						fileSize--;
						ftpPath.remove(arrayList.indexOf(msg.obj));
						arrayList.remove(msg.obj);
						listData.remove(0);
						seekBarUploading.setProgress(0);
						txtUpProgress.setText("0%");

						showMaxLimit();
						submitWhenAllSent();
					} catch (Exception e)
					{
					}
				} else
				{
					// Any other value is a 0–99 percent progress for the current file.
					uploading = true;
					seekBarUploading.setProgress(msg.what);
					txtUpProgress.setText(String.valueOf(msg.what) + "%");
				}
			}
		}
	};

	/**
	 * Submits the video info once no file is left, if any file went up and a network is
	 * available.
	 */
	private void submitWhenAllSent()
	{
		if (listData.size() == 0 && fileSize > 0
				&& NetUtils.isNetworkAvailable(this))
		{
			new RequestDataAsync().execute();
		}
	}

	/**
	 * 错误提示
	 */
	private void showError()
	{
		MsgBox mg = new MsgBox(R.string.alterTitle);
		String errorMsg = getString(R.string.brokeFail);
		mg.setMessage(errorMsg);
		mg.setPositiveListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Continue resumes the upload; cancel stops it and closes the screen.
				error = false;
				_upManager.ftpContinueUpload();
				dialog.dismiss();
			}
		});

		mg.setNegativeListener(new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				_upManager.stopUpload();
				finish();
			}
		});
		mg.show(this);
	}

	/**
	 * 最大文件数上传限制提示
	 */
	private void showMaxLimit()
	{
		MsgBox mg = new MsgBox(R.string.alterTitle);
		// The limit text comes from the server info rather than a string resource.
		mg.setMessage(ftpInfo.getMessage2());
		mg.setPositiveListener(new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Continue only while files remain; otherwise close the screen.
				if (arrayList.size() > 0)
				{
					_upManager.ftpContinueUpload();
					dialog.dismiss();
				} else
				{
					finish();
				}
			}
		});
		mg.show(this);
	}

	private void exitUpload()
	{
		// Before the upload starts, Back closes the screen without calling stopUpload.
		if (uploading)
		{
			MsgBox msg = new MsgBox(R.string.alterTitle);
			msg.setMessage(getString(R.string.brokeCancelLoading));
			msg.setPositiveListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					_upManager.stopUpload();
					dialog.dismiss();
					finish();
				}
			});
			msg.setNegativeListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			});
			msg.show(this);
		} else
		{
			finish();
		}
	}

	/**
	 * 创建远程ftp目录名称
	 * 
	 * @return
	 */
	private String createFtpDirName()
	{
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		return dateFormat.format(new Date());
	}

	/**
	 * 视频文件扩展名
	 * 
	 * @param filePath
	 * @return
	 */
	private String formatSuffix(String filePath)
	{
		// Returns everything from the last dot, e.g. "/sdcard/clip.mp4" gives ".mp4". A path with
		// no dot has no extension.
		int start = filePath.lastIndexOf(".");
		return start < 0 ? "" : filePath.substring(start);
	}

	/**
	 * 后台获取数据
	 */
	private static boolean isRunBackground = false;

	private class RequestDataAsync extends AsyncTask<String, Void, String>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();

			if (!isRunBackground)
			{
				isRunBackground = true;
				rlayProgress.setVisibility(View.VISIBLE);
			}

		}

		@Override
		protected String doInBackground(String... params)
		{

			HashMap<String, Object> hashMaps = new HashMap<String, Object>();
			hashMaps.put("strWMobil", txtPhoneNum.getText().toString()); // 报料手机号码

			hashMaps.put("strCMobil", _mShareUtils
					.getStringValues("phoneNumber")); // 登录手机号码
			Log.d(Tag, "strCMobil : "
					+ _mShareUtils.getStringValues("phoneNumber"));

			hashMaps.put("strName", txtBrokerName.getText().toString()); // 报料人姓名

			Log.v("ftp", fileSize + "<=======>" + ftpPath.size());
			hashMaps.put("intTotalpart", fileSize); // 视频个数

			// Only the first uploaded file's remote path is sent; the count in intTotalpart
			// describes how many parts follow it.
			hashMaps.put("strVideoaddr", ftpPath.get(0)); // 链接

			hashMaps.put("strProgName", txtBrokerTitle.getText().toString()); // 节目标题

			hashMaps.put("strIntro", txtBrokerContent.getText().toString()); // 节目简介

			hashMaps.put("strParam", appClication.getRequestStrParams()); // 用户凭证

			return dataSubmitUtil.getWebServiceData(hashMaps, "AddVedioInfo");
		}

		@Override
		protected void onPostExecute(String result)
		{
			// The finish message is shown only when the server took the video ("intFlag" 0, as for
			// comments); no reply or any other flag shows the failure message.
			Log.v("ftp", "====>" + result);
			int message = R.string.brokeFail;
			try
			{
				if ("0".equals(new JSONObject(result.replace("[", "").replace("]", ""))
						.optString("intFlag")))
				{
					message = R.string.brokeFinish;
				}
			} catch (Exception e)
			{
			}
			MsgBox.alert(getString(message), BrokeLoadActivity.this,
					R.string.alterTitle, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							uploading = false;
							finish();
						}
					});

			isRunBackground = false;
			rlayProgress.setVisibility(View.GONE);
		}
	}

}
