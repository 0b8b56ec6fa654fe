/*
 * Turns on JavaScript and installs a client whose link hook reads the listener field at each
 * navigation, so a listener set after construction still takes effect.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView with JavaScript that hands every link to its listener, or loads it in place without one.
 */
public class CustomWebView extends WebView {
	private OnOverrideUrlLoadingListener overrideListener;

	public interface OnOverrideUrlLoadingListener {
		void onOverrideLoading(String url);
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (overrideListener == null) {
					// false lets the WebView load the page itself; true, below, tells it the
					// listener has dealt with the link.
					return false;
				}
				overrideListener.onOverrideLoading(url);
				return true;
			}
		});
	}

	public void setOnOverrideUrlLoadingListener(OnOverrideUrlLoadingListener listener) {
		overrideListener = listener;
	}
}
