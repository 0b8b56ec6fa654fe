/*
 * Shows an order page in a web view: it loads the "orderUrl" extra with a skin parameter chosen
 * from the stored skinSetting flag, and the back key closes it through finishactivity.
 */
package com.zenvelio.hubei.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.zenvelio.hubei.R;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.widget.CustomWebView;

/**
 * 订购页面
 */
public class OrderPageActivity extends BaseActivity {
	private CustomWebView webView;
	private ShareUtils _mShareUtils;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishing runs first, and the key still reaches super.onKeyDown afterwards.
			appKeyBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void appKeyBack() {
		finishactivity(this);
	}
	
	@Override
	public boolean onClickLeft() {
		return super.onClickLeft();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpage);
		_mShareUtils = ShareUtils.getInstance(this);
		String leftTitle = getIntent().getStringExtra("back_title");
		// The title text is empty, and the left button takes the back_title extra.
		showLeftButton("",leftTitle,R.drawable.black_app_back_click);//标题
		
		webView = (CustomWebView) findViewById(R.id.customWebView);
		// orderUrl may be absent; in that case no page is loaded.
		String orderUrl = getIntent().getStringExtra("orderUrl");
		if (orderUrl == null) {
			return;
		}
		
		// 根据皮肤设置追加skin参数
		String skin;
		// skinSetting true is the orange skin ("white" page); anything else is the black skin.
		if (!_mShareUtils.getBooleanValues("skinSetting")) {
			skin = "black";
		}else{
			skin = "white";
		}
		// The skin is added as a new query string or as one more parameter; on the black skin,
		// "pay/page" becomes "pay/page?skin=black" and "pay/page?id=3" becomes
		// "pay/page?id=3&skin=black".
		if (orderUrl.contains("?")) {
			orderUrl = orderUrl + "&skin=" + skin;
		}else{
			orderUrl = orderUrl + "?skin=" + skin;
		}
		webView.loadUrl(orderUrl);
	}
}
