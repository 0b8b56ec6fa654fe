/*
 * Shows a page in a CustomWebView using the URL, title and back label from the intent extras, and
 * intercepts link loads. Links ending in .mp4 or .3gp open VideoPlayerActivity, links containing
 * "num" dial the text after the last "=", and all other links load in the same view. When the
 * activity was opened with the "push" extra and the application reports no open app, destroying it
 * starts WelcomeActivity.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.utils.Utils;
import com.ralrivia.org.widget.CustomWebView;

import net.dortenor.videoview.VideoPlayerActivity;

public class WebViewActivity extends BaseActivity {
	private CustomWebView webView;
	private String titleName, leftTitle;
	private boolean isPush = false;
	private ShareUtils _mShareUtils;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes through finishactivity and then still passes the event on to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishactivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void appKeyBack() {
		finishactivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isPush comes from the "push" extra read in onCreate and is false when that extra is
		// absent.
		if (isPush && !UIApplication.getAppInstance_2().isHasOpenApp()) {
			Intent intent = new Intent(WebViewActivity.this,
					WelcomeActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean onClickLeft() {
		return super.onClickLeft();
	}

	@Override
	public void onClickRight() {
		Bundle bundle = new Bundle();
		// The right button is shown only in the isSuggestion layout and opens
		// SuggestionReplyActivity with the suggestion string as its back title.
		bundle.putString("back_title", getString(R.string.str_suggestion));
		launcher(WebViewActivity.this, SuggestionReplyActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpage);
		_mShareUtils = ShareUtils.getInstance(this);
		Intent _mIntent = getIntent();
		titleName = _mIntent.getStringExtra("titleName");
		leftTitle = _mIntent.getStringExtra("back_title");
		String orderUrl = _mIntent.getStringExtra("webLoadUrl");
		isPush = _mIntent.getBooleanExtra("push", false);
		// right button
		boolean isSuggestion = _mIntent.getBooleanExtra("isSuggestion", false);
		if(isSuggestion){
			showAllButton(titleName, leftTitle, R.drawable.black_app_back_click, R.drawable.suggestion_btn_click);
		}else{
			showLeftButton(titleName, leftTitle,
					R.drawable.black_app_back_click);
		}
		
		webView = (CustomWebView) findViewById(R.id.customWebView);
		// Must follow the extras read above, because initSkin tests titleName and leftTitle.
		initSkin();
		if (_mShareUtils.getBooleanValues("skinSetting")) {
		}
		webView.loadUrl(orderUrl);
		webView.setOnOverrideUrlLoadingListener(new CustomWebView.OnOverrideUrlLoadingListener() {
			@Override
			public void onOverrideLoading(String url) {
				// 视频交给播放器，带号码的链接拨打电话，其余在本页加载
				if (url != null) {
					Log.v("http", "url--->" + url);
					// Only all-lowercase or all-uppercase extensions match, so a mixed-case ending
					// such as ".Mp4" falls through to the later checks.
					if (url.endsWith(".mp4") || url.endsWith(".3gp")
							|| url.endsWith(".MP4") || url.endsWith(".3GP")) {
						Intent intent = new Intent(WebViewActivity.this,
								VideoPlayerActivity.class);
						intent.putExtra("webLoad", true);
						intent.putExtra("videoUrl", url);
						startActivity(intent);
					}else{
						if (url.contains("num")) {
							// For example, "a?num=123" yields "123" as the number to call; a "num"
							// link without any "=" does nothing at all.
							int point = url.lastIndexOf("=");
							if (point != -1) {
								String number = url.substring(point + 1);
								if (number != null)
									Utils.callPhone(WebViewActivity.this, number);
							}	
						} else {
							webView.loadUrl(url);
						}
					}
				}
			}
		});
	}
	private void initSkin(){
		// Returns early unless both titleName and leftTitle are empty, and only then swaps the
		// title text for the logo background.
		if (!(TextUtils.isEmpty(titleName) && TextUtils.isEmpty(leftTitle))) {
			return;
		}
		tvTitle.setText("");
		tvTitle.setBackgroundResource(R.drawable.black_header_logo);
	}
}
