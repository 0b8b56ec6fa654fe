/*
 * Hosts one content fragment chosen from the launching Intent's extras. initView reads the title,
 * back label, kindType, typeId and push flag, then createFragment maps kindType, and for some
 * kinds typeId, to a fragment placed in the common container. An empty kindType gets a plain
 * Fragment. The Back key and appKeyBack both finish the screen. onDestroy opens WelcomeActivity
 * when the screen came from a push and the application reports it was not opened. Results with
 * request 100 and result 1001 are passed to a hosted SubjectDetailFragment.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.zenvelio.hubei.fragment.BaseFragment;
import com.zenvelio.hubei.fragment.GroupPageFragment;
import com.zenvelio.hubei.fragment.HomeFragment;
import com.zenvelio.hubei.fragment.LiveFragment;
import com.zenvelio.hubei.fragment.NewsFragment;
import com.zenvelio.hubei.fragment.ProgramFragment;
import com.zenvelio.hubei.fragment.SubjectDetailFragment;
import com.zenvelio.hubei.fragment.SubjectFragment;
import com.ralrivia.org.base.BaseActivity;

public class FragmentActivity extends BaseActivity {
	private Fragment fragment;
	private String kindType;
	private String title;
	private String leftTitle;
	private boolean isPush = false;
	private String typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity);
		initView();

	}

	/**
	 * 初始化
	 */
	private void initView() {
		Intent data = getIntent();
		if (data != null) {
			title = data.getStringExtra("titleName");
			leftTitle = data.getStringExtra("back_title");
			kindType = data.getStringExtra("kindType");
			typeId = data.getStringExtra("typeId");
			isPush = data.getBooleanExtra("push", false);
			showLeftButton(title, leftTitle, R.drawable.black_app_back_click);
			if (!TextUtils.isEmpty(kindType)) {
				fragment = createFragment();
			} else {
				fragment = new Fragment();
			}
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.common_fragment, fragment).commitAllowingStateLoss();
		}else {
			// Without an Intent no fragment is placed and the screen closes.
			finishactivity(this);
		}
	}

	/**
	 * Kind "0" gives HomeFragment and "1" gives LiveFragment. Kind "2" gives GroupPageFragment for
	 * typeId 52, 53 or 54 and ProgramFragment otherwise. Kind "3" gives SubjectFragment for typeId
	 * "0" and a subject detail otherwise. Any other kind falls to NewsFragment with the title.
	 */
	public Fragment createFragment() {
		BaseFragment fragment;
		if ("0".equals(kindType)) {
			fragment = new HomeFragment();
		}else if ("1".equals(kindType)) {
			fragment = new LiveFragment();
		} else if ("2".equals(kindType)) {
			if ("53".equals(typeId)
					|| "52".equals(typeId)
					|| "54".equals(typeId)) {
				fragment = new GroupPageFragment(kindType,typeId);
			}else {
				fragment = new ProgramFragment(kindType,typeId);
			}
			
		} else if ("3".equals(kindType)) {
			if ("0".equals(typeId)) {
				fragment = new SubjectFragment();
			} else {
				// An empty or null typeId becomes "0" only here, after the "0" check, so null
				// yields SubjectDetailFragment(0) and not SubjectFragment. Example: typeId "12"
				// gives SubjectDetailFragment(12). A typeId that is not a decimal integer makes
				// parseInt throw.
				typeId = !TextUtils.isEmpty(typeId) ? typeId : "0";
				int subjectId = Integer.parseInt(typeId);
				fragment = new SubjectDetailFragment(subjectId);
			}
		} else {
			fragment = new NewsFragment(title);
		}
		return fragment;
	}

	@Override
	protected void appKeyBack() {
		finishactivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isPush) {// 由推送打开且应用未启动时，进入欢迎页
			if (!UIApplication.getAppInstance_2().isHasOpenApp()) {
				Intent intent = new Intent(this, WelcomeActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the superclass handler is skipped and appKeyBack finishes the screen
		// instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appKeyBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is handed on by hand, and only to a hosted SubjectDetailFragment for this
		// request and result pair.
		if (requestCode == 100 && resultCode == 1001) {
			if (fragment instanceof SubjectDetailFragment) {
				SubjectDetailFragment mysubjec = (SubjectDetailFragment) fragment;
				mysubjec.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
}
