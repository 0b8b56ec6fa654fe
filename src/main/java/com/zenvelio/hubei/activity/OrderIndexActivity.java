/*
 * Shows the order home screen: it registers with the application object, sets a title bar with the
 * order title and a back button labelled from the "back_title" extra, and closes through
 * finishactivity on back.
 */
package com.zenvelio.hubei.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.base.BaseActivity;

/**
 * 订购首页
 */
public class OrderIndexActivity extends BaseActivity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The screen is finished through appKeyBack, and the key is then still passed to
			// super.onKeyDown.
			appKeyBack();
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
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_index);

		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(this);

		init();
	}

	private void init() {
		// getStringExtra gives null when back_title is absent, and the value goes straight to
		// showLeftButton.
		String leftTitle = getIntent().getStringExtra("back_title");
		showLeftButton(getString(R.string.str_order),leftTitle,R.drawable.black_app_back_click);//标题
	}
	
	@Override
	public boolean onClickLeft() {
		return super.onClickLeft();
	}
}
