/*
 * Screen with the activity_index layout and a settings title. On creation it always starts a
 * background web-service call for home data. The back key and the title-left button both finish
 * the activity, and onDestroy cancels the request if it is still running.
 */
package com.zenvelio.hubei.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.HomeItemModel;
import com.ralrivia.hubei.bean.HomeModelList;
import com.ralrivia.org.base.CBaseActivity;
import com.ralrivia.org.webservice.WebRequestDataUtil;

import java.util.HashMap;
import java.util.List;

public class _TempleTVLiveActivity extends CBaseActivity implements
        View.OnClickListener {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            appKeyBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void appKeyBack() {
        // Finishing here, as well as in super's back handling, closes the screen from both the
        // title button and the back key.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request started in init so its result is not delivered after the activity is
        // gone.
        if (requestAsync != null) {
            requestAsync.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application and web-service helper are set before init, because the task created
        // there reads both.
        setContentView(R.layout.activity_index);
        appClication = UIApplication.getAppInstance_2();
        dataSubmitUtil = WebRequestDataUtil.getInstance(this);
        init();
    }

    private void init() {
        rlayRoot = (RelativeLayout) findViewById(R.id.rlayRoot);
        rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);
        btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
        btnTitleLeft.setOnClickListener(this);
        txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
        txtTitleContent.setText(R.string.title_sys_setting);

        // Runs on every creation, whatever the network state.
        requestAsync = new RequestDataAsync();
        requestAsync.execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTitleLeft:
                this.appKeyBack();
                break;
            default:
                break;
        }

    }

    // DATA
    private static boolean isRunBackground = false;
    private WebRequestDataUtil dataSubmitUtil;
    private RequestDataAsync requestAsync;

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
            HashMap<String, Object> hashMaps = new HashMap<String, Object>();
            hashMaps.put("strPhonetype", "android");
            hashMaps.put("strParam", appClication.getRequestStrParams());
            // Calls GetHomeData and parses the reply into HomeModelList and HomeItemModel objects,
            // using the names ProgList and itemList.
            List<Object> reqObjects = dataSubmitUtil.getWebServiceData(hashMaps,
                    HomeModelList.class,
                    HomeItemModel.class,
                    "GetHomeData",
                    "ProgList",
                    "itemList");
            return reqObjects;
        }

        @Override
        protected void onPostExecute(List<Object> result) {
            if (result != null && result.size() > 0) {

            }
            // Cleared after every completed request, whatever the result.
            isRunBackground = false;
        }
    }
}
