/*
 * Settings screen that keeps two boolean preferences in ShareUtils and runs the cache and update
 * tools. The push toggle writes "pushState" as soon as it changes. The image switch keeps its
 * current "wlan_switch" value in its view tag, flips it on each tap and writes it back. On start,
 * CacheSizeAction reads the cache size in the background into tvCacheSize; clearing runs
 * CacheAction, which blocks the rows while it works and then shows "0.00M". The feedback and about
 * rows open WebViewActivity with a title and a page address.
 */
package com.zenvelio.hubei.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.CacheAction;
import com.zenvelio.hubei.action.CacheSizeAction;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.update.UpdateVersionUtils;
import com.ralrivia.org.utils.NetUtils;
import com.ralrivia.org.utils.ShareUtils;

/**
 * @Title: SettingActivity.java
 * @Package com.zenvelio.hubei.activity
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rayUpdate;
	private RelativeLayout rayCacheClear;
	private RelativeLayout raySuggest;
	private RelativeLayout rayAbout;

	private ImageButton ibtnSwitch;
	private TextView tvCacheSize;
	private ToggleButton tbMsgPush;

	private CacheSizeAction cacheSizeAction;
	private CacheAction cacheAction;
	private ShareUtils shareUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);

		initView();
	}

	private void initView() {
		String leftTitle = getIntent().getStringExtra("back_title");
		showLeftButton(getString(R.string.str_settings), leftTitle, R.drawable.black_app_back_click);

		rayUpdate = (RelativeLayout) findViewById(R.id.rayUpdate);
		rayCacheClear = (RelativeLayout) findViewById(R.id.rayCacheClear);
		raySuggest = (RelativeLayout) findViewById(R.id.raySuggest);
		rayAbout = (RelativeLayout) findViewById(R.id.rayAbout);

		ibtnSwitch = (ImageButton) findViewById(R.id.ibtnSwitch);
		tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);
		// 读取配置文件
		shareUtils = ShareUtils.getInstance(this);
		tbMsgPush = (ToggleButton) findViewById(R.id.tbMsgPush);
		// The toggle is set before its listener is attached, so restoring the stored value does
		// not write it back.
		tbMsgPush.setChecked(shareUtils.getBooleanValues("pushState"));
		tbMsgPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				shareUtils.setBooleanValues("pushState", isChecked);
			}
		});

		boolean switchMsg = shareUtils.getBooleanValues("wlan_switch");
		if (switchMsg) {
			ibtnSwitch.setBackgroundResource(R.drawable.ic_push_on);
			// The tag is the only record of the switch state that the click handler reads. It is
			// set on both branches, so the Boolean cast in onClick always finds a value.
			ibtnSwitch.setTag(true);
		} else {
			ibtnSwitch.setBackgroundResource(R.drawable.ic_push_off);
			ibtnSwitch.setTag(false);
		}

		// 异步获取缓存大小
		cacheSizeAction = new CacheSizeAction(this);
		cacheSizeAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				String cacheSize = cacheSizeAction.getData().toString();
				// An empty size is shown as "0.00M", the same text the clear-cache click compares
				// against.
				if (TextUtils.isEmpty(cacheSize)) {
					cacheSize = "0.00M";
				}
				tvCacheSize.setText(cacheSize);
			}
		});
		// Starts the size lookup; the result arrives in onPostExecute above.
		cacheSizeAction.execute(true);

		rayUpdate.setOnClickListener(this);
		rayCacheClear.setOnClickListener(this);
		raySuggest.setOnClickListener(this);
		rayAbout.setOnClickListener(this);
		ibtnSwitch.setOnClickListener(this);

		cacheAction = new CacheAction(this);
		cacheAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// All clickable rows are disabled while the cache is being cleared and re-enabled
				// in onPostExecute.
				viewClickState(false);
				showToast(R.string.clear_cache_progress);
			}

			@Override
			public void onPostExecute() {
				showToast(R.string.clear_cache_success);
				// The label is set to "0.00M" rather than recomputed, so a second tap reports
				// there is nothing to clear.
				tvCacheSize.setText("0.00M");
				viewClickState(true);
			}
		});
	}

	@Override
	protected void appKeyBack() {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rayUpdate:
			if (NetUtils.isNetworkAvailable(this)) {
				// setShowLoading(true) asks the update check to show its loading state; without a
				// network no check is started.
				UpdateVersionUtils verUtils = UpdateVersionUtils.getInstance(this);
				verUtils.setShowLoading(true);
				verUtils.startCheckVersion();
			} else {
				showToast(R.string.network_error);
			}
			break;
		case R.id.rayCacheClear:
			String cacheSize = tvCacheSize.getText().toString();
			// The check compares the label text, ignoring case, so any size text other than
			// "0.00M" runs the clear.
			if ("0.00M".equalsIgnoreCase(cacheSize)) {
				showToast(R.string.no_need_clear_cache);
			} else {
				cacheAction.execute(true);
			}
			break;
		case R.id.ibtnSwitch:
			// Example: with the tag true, the tap sets the off image, stores false in the tag and
			// writes false to "wlan_switch".
			boolean wlanSwitch = (Boolean) ibtnSwitch.getTag();
			if (wlanSwitch) {
				ibtnSwitch.setBackgroundResource(R.drawable.ic_push_off);
			} else {
				ibtnSwitch.setBackgroundResource(R.drawable.ic_push_on);
			}
			ibtnSwitch.setTag(!wlanSwitch);
			shareUtils.setBooleanValues("wlan_switch", !wlanSwitch);
			break;
		case R.id.raySuggest:
			launchWeb(getString(R.string.str_suggestion), "http://tv.portal.example/iphone/feedback.aspx", true);
			break;
		case R.id.rayAbout:
			launchWeb(getString(R.string.str_about), "http://tv.portal.example/iphone/AboutUs_Client.aspx", false);
			break;
		default:
			break;
		}
	}

	private void launchWeb(String title, String webUrl, boolean isSuggest) {
		Bundle extras = new Bundle();
		extras.putString("back_title", getString(R.string.str_settings));
		extras.putString("titleName", title);
		extras.putString("webLoadUrl", webUrl);
		// isSuggestion is true only for the feedback page.
		extras.putBoolean("isSuggestion", isSuggest);
		launcher(this, WebViewActivity.class, extras);
	}

	/**
	 * Sets clickability for the four rows and the image switch together; cacheAction calls it
	 * before and after a clear.
	 */
	public void viewClickState(boolean state) {
		rayUpdate.setClickable(state);
		rayCacheClear.setClickable(state);
		raySuggest.setClickable(state);
		rayAbout.setClickable(state);

		ibtnSwitch.setClickable(state);
	}
}
