/*
 * Shows the user-center menu as eight tappable rows and opens a different screen for each tap.
 * initView makes this activity the click listener of every row. onClick fills one shared Bundle
 * with the keys each destination reads, then hands it to launcher, which forwards to the inherited
 * three-argument launcher with this activity as the context. Three rows open WebViewActivity and
 * differ only in the title and page address they put in the bundle.
 */
package com.zenvelio.hubei.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvelio.hubei.R;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.utils.ShareUtils;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Copied into the bundle as "back_title" once, when the bundle is first built, and never
     * reassigned here.
     */
    private String data = "";
    private RelativeLayout rayCollection, rayDownloaded, rayHistroy, rayAccount, rayOrder, rayFlowRates, rayProblem, raySettings;
    /**
     * Created on the first click and then reused, so keys written by one branch stay in it for
     * every later launch from this screen.
     */
    private Bundle extras = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_activity);
        initView();
    }

    private void initView() {
        hidenAllButton(getString(R.string.str_user_center));
        rayCollection = (RelativeLayout) findViewById(R.id.rayCollection);
        rayDownloaded = (RelativeLayout) findViewById(R.id.rayDownloaded);
        rayHistroy = (RelativeLayout) findViewById(R.id.rayHistroy);
        rayAccount = (RelativeLayout) findViewById(R.id.rayAccount);
        rayOrder = (RelativeLayout) findViewById(R.id.rayOrder);
        rayFlowRates = (RelativeLayout) findViewById(R.id.rayFlowRates);
        rayProblem = (RelativeLayout) findViewById(R.id.rayProblem);
        raySettings = (RelativeLayout) findViewById(R.id.raySettings);
        rayCollection.setOnClickListener(this);
        rayDownloaded.setOnClickListener(this);
        rayHistroy.setOnClickListener(this);
        rayAccount.setOnClickListener(this);
        rayOrder.setOnClickListener(this);
        rayFlowRates.setOnClickListener(this);
        rayProblem.setOnClickListener(this);
        raySettings.setOnClickListener(this);
    }

    @Override
    protected void appKeyBack() {

    }

    /**
     * Returns false without calling super, so neither BaseActivity's nor Activity's key-down
     * handling runs, and every key press is reported as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // back_title is put only here, so it is written once per activity instance.
        if (extras == null) {
            extras = new Bundle();
            extras.putString("back_title", data);
        }
        switch (v.getId()) {
            case R.id.rayCollection:
                extras.putString("titleName", getString(R.string.str_favorite));
                extras.putString("dataType", "video_conllect");
                launcher(CollectRecordsActivity.class, extras);
                break;
            case R.id.rayDownloaded:
                // Example of carry-over: after Downloaded is tapped, a later Settings tap launches
                // with isFromeUserCenter still true, and a later History tap overwrites titleName
                // and dataType but keeps it.
                extras.putBoolean("isFromeUserCenter", true);
                launcher(VideoDownLoadNewActivity.class, extras);
                break;
            case R.id.rayHistroy:
                extras.putString("titleName", getString(R.string.str_history));
                extras.putString("dataType", "video_watch");
                launcher(HistoryActivity.class, extras);
                break;
            case R.id.rayAccount:
                launcher(AccountActivity.class, extras);
                break;
            case R.id.rayOrder:
                extras.putString("titleName", "我要订购");
                // The order page address is read from stored values at tap time, so a value
                // changed elsewhere applies on the next tap.
                String url = ShareUtils.getInstance(this).getStringValues("orderUrl");
                extras.putString("webLoadUrl", url);
                launcher(WebViewActivity.class, extras);
                break;
            case R.id.rayFlowRates:
                extras.putString("titleName", getString(R.string.str_flow_rates));
                extras.putString("webLoadUrl", "http://tv.portal.example/iphone/Cost.aspx");
                launcher(WebViewActivity.class, extras);
                break;
            case R.id.rayProblem:
                extras.putString("titleName", getString(R.string.str_problem));
                extras.putString("webLoadUrl", "http://tv.portal.example/iphone/troubleshooting.aspx");
                launcher(WebViewActivity.class, extras);
                break;
            case R.id.raySettings:
                launcher(SettingActivity.class, extras);
                break;
            default:
                break;
        }
    }

    private void launcher(Class<?> clazz, Bundle extras) {
        launcher(this, clazz, extras);
    }
}
