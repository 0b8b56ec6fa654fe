/*
 * Screen where the user fills in four text fields and attaches videos to a grid, then taps submit
 * to have the input checked. On create it measures the screen height to size the form and builds
 * the grid with one trailing placeholder item. If the network is available, it also starts a
 * background web-service call that stores FTP server details in the application object. Videos
 * arrive through a dialog that opens either a content picker or the camera. onActivityResult turns
 * the result into a file path and inserts it into the shared list ahead of the placeholder. Every
 * change to that list is pushed again to the adapter, and onPause cancels any pending request.
 */
package com.zenvelio.hubei.activity;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.base.WBaseActivity;
import com.ralrivia.org.ftp.FtpServerInfo;
import com.ralrivia.org.ftp.UpLoadUtils;
import com.ralrivia.org.ftp.UploadAdapter;
import com.ralrivia.org.ftp.UploadItem;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.Utils;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe 爆料
 */
public class _BrokerActivity extends WBaseActivity
        implements View.OnClickListener {

    /**
     * Height of the default display in pixels, read in onCreate before init uses it to size the
     * content layout.
     */
    private int screenHeight;

    /**
     * Running FTP-info request. onPause cancels it and clears it, so it only runs again on a new
     * onCreate.
     */
    private RequestDataAsync reqestDataAsync;
    private WebRequestDataUtil dataSubmitUtil;
    /**
     * Static, so it is shared by every instance of this activity. It is true from onPreExecute
     * until onPostExecute of a request.
     */
    private static boolean isRunBackground = false;

    private ScrollView scrollView;
    private LinearLayout layContentView;
    private EditText etxtBrokeTitle;
    private EditText etxtBrokeContent;
    private EditText etxtBrokeNum;
    private EditText etxtBrokerName;

    private Button btnSubmit;
    private GridView gridUploading;

    private String brokeTitle;
    private String brokeContent;
    private String brokePhone;
    private String brokerName;

    /**
     * Grid data. After init it always ends with the placeholder item added there, so its size is
     * the number of videos plus one.
     */
    private ArrayList<UploadItem> list = new ArrayList<UploadItem>();
    private UploadAdapter adapter;

    /**
     * Request codes that onActivityResult uses to tell a picked file from a newly recorded one.
     */
    private static final int GET_VIDEO_MEDIA_FILE = 1;
    private static final int GET_VIDEO_CREATE_FILE = 2;

    private boolean isUpload = false;
    private String videoPaht;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hook runs first, then super still receives the key event, so the default back
        // handling is kept.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            appKeyBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No action in this class. Both the back key and the title-left button route here.
     */
    @Override
    protected void appKeyBack() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause means that, if the user leaves before the response, the FTP info is
        // not stored.
        if (reqestDataAsync != null) {
            reqestDataAsync.cancel(true);
            reqestDataAsync = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and recordings add nothing to the grid.
        if (resultCode == RESULT_OK) {
            // 选择媒体文件
            if (GET_VIDEO_MEDIA_FILE == requestCode) {
                if (data != null) {
                    Uri uri = data.getData();
                    // For content URIs the file path is read from the media DATA column. If the
                    // cursor is null, empty or lacks that column, the path stays null and nothing
                    // is added.
                    if (uri.toString().startsWith("content://")) {
                        String[] filePathColumn = {MediaStore.Video.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri,
                                filePathColumn, null, null, null);

                        videoPaht = null;
                        if (cursor != null) {
                            try {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (cursor.moveToFirst() && columnIndex >= 0) {
                                    videoPaht = cursor.getString(columnIndex);
                                }
                            } finally {
                                // Closed in finally so the cursor is released even if reading the
                                // column throws.
                                cursor.close();
                            }
                        }

                    } else if (uri.toString().startsWith("file://")) {
                        videoPaht = Uri.decode(uri.toString()).replace("file://", "");
                    }

                    // Only paths accepted by UpLoadUtils.isVideo are added to the grid.
                    if (videoPaht != null && UpLoadUtils.getInstance().isVideo(videoPaht)) {
                        addGridItem(videoPaht, 1);
                    }
                }
                // 选择创建视频
            } else if (GET_VIDEO_CREATE_FILE == requestCode) {
                // The camera result is not read. Instead, the newest video in external storage is
                // taken as the one just recorded.
                addGridItem(getLastVideo(), 1);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        this.screenHeight = display.heightPixels;
        setContentView(R.layout.activity_broke);
        appClication = UIApplication.getAppInstance_2();
        dataSubmitUtil = WebRequestDataUtil.getInstance(this);
        adapter = new UploadAdapter(this);
        adapter.setShowDelete(true);
        // init needs screenHeight and adapter, so both must be set before this call.
        init();
        // The FTP request starts only when a network is available at creation. Otherwise no retry
        // is made in this class.
        if (NetUtils.isNetworkAvailable(_BrokerActivity.this)) {
            reqestDataAsync = new RequestDataAsync();
            reqestDataAsync.execute();
        }
    }

    private void init() {
        rlayRoot = (RelativeLayout) findViewById(R.id.rlayRoot);
        rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);
        btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
        btnTitleLeft.setOnClickListener(this);
        this.btnTitleRight = (Button) this.findViewById(R.id.btnTitleRight);
        btnTitleRight.setVisibility(View.VISIBLE);
        btnTitleRight.setOnClickListener(this);
        txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
        txtTitleContent.setText(R.string.title_take_match);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        layContentView = (LinearLayout) findViewById(R.id.layContentView);
        ViewGroup.LayoutParams parmas = layContentView.getLayoutParams();
        // Makes the content 30 pixels taller than the screen, e.g. 1920 becomes 1950, so the
        // ScrollView has room to scroll.
        parmas.height = screenHeight + 30;
        layContentView.setLayoutParams(parmas);

        etxtBrokeTitle = (EditText) findViewById(R.id.etxtBrokeTitle);
        etxtBrokeContent = (EditText) findViewById(R.id.etxtBrokeContent);
        etxtBrokeNum = (EditText) findViewById(R.id.etxtBrokeNum);
        etxtBrokerName = (EditText) findViewById(R.id.etxtBrokerName);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        gridUploading = (GridView) findViewById(R.id.gridUploading);
        gridUploading.setAdapter(adapter);
        // Seeds the list with the placeholder that addGridItem keeps at the end. A tap on the
        // adapter's add item opens the source dialog.
        addGridItem("", 0);
        adapter.setOnAddItemListener(new UploadAdapter.OnAddItemListener() {
            @Override
            public void itemClick(boolean isAddItem) {
                if (isAddItem) {
                    showDialog();
                }
            }
        });
        adapter.setOnDeleteListener(new UploadAdapter.OnItemDeleteListener() {
            @Override
            public void itemDelete(int pos, UploadItem item) {
                // Removes by adapter position, which matches the list index because the same list
                // is handed to the adapter.
                list.remove(pos);
                adapter.setMlist(list, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // 非空校验
                emptyVerify();
                break;
            case R.id.btnTitleLeft:
                this.appKeyBack();
                break;
            default:
                break;
        }
    }

    // ---------------------------------- 视频 常用 代码 ---------------------------

    /**
     * 显示 选择 或 创建
     */
    private void showDialog() {
        new AlertDialog.Builder(_BrokerActivity.this).setItems(
                getResources().getStringArray(R.array.brokeArray),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 opens any app that offers video content, and index 1 opens the
                        // camera in video mode. Both results return through onActivityResult with
                        // the matching request code.
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.setType("video/*");
                                startActivityForResult(intent, GET_VIDEO_MEDIA_FILE);
                                break;
                            case 1:
                                Intent intent1 = new Intent(
                                        MediaStore.ACTION_VIDEO_CAPTURE);
                                startActivityForResult(intent1, GET_VIDEO_CREATE_FILE);
                                break;
                            default:
                                break;
                        }
                    }
                }).create().show();
    }

    /**
     * 获取 最新 视频
     */
    private String getLastVideo() {
        String lastvedio = "";
        String[] items = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA};
        // Sorted by _ID descending, so the first row is the most recently inserted video.
        Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                items,
                null,
                null,
                MediaStore.Video.Media._ID + " desc");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Column 1 is DATA because of the projection order _ID, DATA. With no rows, the
                // empty string is returned.
                lastvedio = cursor.getString(1);
            }
        }
        return lastvedio;
    }

    /**
     * 添加 Item 数据
     *
     * @param filePath 文件路径头信息
     */
    private void addGridItem(String filePath, int showType) {
        UploadItem item = new UploadItem();
        item.setUploadFilePath(filePath);
        // Inserts before the last element so the placeholder stays at the end. From [P], adding A
        // gives [A, P], and adding B then gives [A, B, P]. The first call, on an empty list,
        // appends and so becomes the placeholder.
        int size = list.size();
        if (size > 0) {
            list.add(size - 1, item);
        } else {
            list.add(item);
        }
        adapter.setMlist(list, true);
    }

    // ------------------------------------------------------------------------

    /**
     * 非空校验
     */
    private boolean emptyVerify() {
        // The checks run in order and stop at the first failure. For example, a title of 11
        // characters with all fields filled shows the title toast and returns false.
        boolean isValid = false;
        // 爆料标题
        brokeTitle = etxtBrokeTitle.getText().toString();
        //爆料内容
        brokeContent = etxtBrokeContent.getText().toString();
        //手机号码、
        brokePhone = etxtBrokeNum.getText().toString();
        //爆料人姓名
        brokerName = etxtBrokerName.getText().toString();

        // Empty checks for all four fields run before any length or format check.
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
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * 此请求仅仅为了获取 FtpServerInfo 对象
     */
    private class RequestDataAsync extends AsyncTask<String, Void, List<Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isRunBackground) {
                isRunBackground = true;
            }
        }

        @Override
        protected List<Object> doInBackground(String... params) {
            // The request carries the phone type and the application's request string. The
            // response is parsed into FtpServerInfo objects for the GetFtpInfo method.
            HashMap<String, Object> hashMaps = new HashMap<String, Object>();
            hashMaps.put("strPhonetype", "android");
            hashMaps.put("strParam", appClication.getRequestStrParams());
            List<Object> reqObjects = dataSubmitUtil.getWebServiceData(hashMaps,
                    FtpServerInfo.class,
                    "GetFtpInfo");
            return reqObjects;
        }

        @Override
        protected void onPostExecute(List<Object> result) {
            // Only the first parsed object is stored. A null or empty result leaves the
            // application's FTP info unchanged.
            if (result != null && result.size() > 0) {
                FtpServerInfo info = (FtpServerInfo) result.get(0);
                appClication.setFtpServerInfo(info);
            }
            // Cleared whatever the result. It is not reached if the task was cancelled, because
            // onPostExecute does not run then.
            isRunBackground = false;
        }
    }

}
