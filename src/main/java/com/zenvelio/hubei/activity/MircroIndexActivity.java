/*
 * Hosts a fixed web page in a CustomWebView and routes its links by URL prefix. An upload redirect
 * opens BrokeActivity, a list redirect opens MicroActivity, and any other URL loads in the same
 * view. Back steps through the web history before closing the screen.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zenvelio.hubei.R;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.widget.CustomWebView;

public class MircroIndexActivity extends BaseActivity {
	private CustomWebView webView;
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// After appKeyBack runs, the back key is still passed on to super.onKeyDown.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			appKeyBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void appKeyBack() {
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			finishactivity(MircroIndexActivity.this);
		}
	}
	
	@Override
	public boolean onClickLeft() {
		return super.onClickLeft();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpage);
		showLeftButton(getString(R.string.title_micro),getString(R.string.index_home_str),R.drawable.black_app_back_click);
		
		webView = (CustomWebView)findViewById(R.id.customWebView);
	
		webView.loadUrl("http://tv.portal.example/iphone/Active/wsp/index-Client.html");
		
		webView.setOnOverrideUrlLoadingListener(new CustomWebView.OnOverrideUrlLoadingListener() {
			
			@Override
			public void onOverrideLoading(String url) {
				Intent intent = new Intent();
				// Prefixes are checked in order, and only a URL matching neither redirect prefix
				// is loaded in the web view.
				if(url.startsWith("pageRedirect://url:upload")){//上传
					intent.setClass(MircroIndexActivity.this,BrokeActivity.class);
					startActivity(intent);
				}else if(url.startsWith("pageRedirect://url:list")){//列表
					intent.setClass(MircroIndexActivity.this,MicroActivity.class);
					startActivity(intent);
				}else{//加载分类等等h5短页面
					webView.loadUrl(url);
				
				}
				
			}
		});
		
	}
	

}
