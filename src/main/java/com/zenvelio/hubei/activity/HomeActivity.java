/*
 * Main screen holding a UIMainFragmentView with a slide menu. Picking a menu item sets the title,
 * using the logo for the home item and the item name otherwise, and swaps the content fragment.
 * Swipes open or close the menu, and Back only tries to close it. A broadcast with the action
 * homeactivity.broad resets the title to the logo and calls changeFragment with null.
 */
package com.zenvelio.hubei.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.fragment.UIMainFragmentView;
import com.ralrivia.hubei.bean.LeftMenuModel;
import com.ralrivia.org.base.BaseActivity;
import com.ralrivia.org.widget.PageGestureEvent;

public class HomeActivity extends BaseActivity {

	public UIMainFragmentView mainFragmentView;
	public String columnTitle = "";
	private PageGestureEvent pageGestureEvent;
	private String currKind = "-1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		pageGestureEvent = new PageGestureEvent(this);
		initMenu();
		// The receiver is registered after initMenu, so mainFragmentView is already set when a
		// broadcast arrives.
		IntentFilter filter = new IntentFilter("homeactivity.broad");
		registerReceiver(receiver, filter);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			mainFragmentView.setTitle("");
			mainFragmentView.setTitleFont(R.drawable.black_header_logo);
			mainFragmentView.changeFragment(null);
		}
	};

	/**
	 * 初始化导航条
	 */
	private void initMenu() {
		mainFragmentView = (UIMainFragmentView) findViewById(R.id.mainFragmentView);
		/* init slide menu */
		mainFragmentView.initSlideMenu();
		// Menu picks are routed to OnMenuChangeListener, which sets the title before changing the
		// fragment.
		mainFragmentView.setOnMenuChangeListener(new OnMenuChangeListener());
		initGestureEvent(mainFragmentView, this);
	}

	public void initGestureEvent(View touchView, Activity activity) {
		pageGestureEvent.setGestureTouchView(touchView,
				new PageGestureEvent.GestureOrientationListener() {
					@Override
					public void orientation(boolean isLeft) {
						if (!isLeft) {
							// A right swipe opens the menu when closeMenu finds it closed. A
							// left swipe always closes it.
							if (!mainFragmentView.closeMenu()) {
								mainFragmentView.openMenu();
							}
						} else {
							mainFragmentView.closeMenu();
						}
					}
				});
	}

	public void resetTitle() {
		mainFragmentView.setPageTitle(columnTitle);
	}

	class OnMenuChangeListener implements
			UIMainFragmentView.OnSlideMenuItemListener {
		@Override
		public void onSlideMenuChange(LeftMenuModel menuModel) {
			// Items with a null model or an empty type name are ignored, leaving the title and
			// fragment unchanged.
			if (menuModel != null
					&& (!TextUtils.isEmpty(menuModel.getTypeName()))) {
				if ("首页"
						.equals(menuModel.getTypeName())) {// 首页，显示地方固定标题
					mainFragmentView
							.setTitleFont(R.drawable.black_header_logo);
					// An empty columnTitle makes resetTitle clear the page title text while the
					// logo is shown.
					columnTitle = "";
				} else {
					mainFragmentView.setTitleFont(0);
					mainFragmentView.setLeftText("");
					columnTitle = menuModel.getTypeName();
				}
				// 设置title
				resetTitle();
				mainFragmentView.changeFragment(menuModel);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result of closeMenu is returned as the handled flag, and the superclass handler
			// is not called for Back in either case.
			boolean closed = mainFragmentView.closeMenu();
			return closed;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void appKeyBack() {
	}

}
