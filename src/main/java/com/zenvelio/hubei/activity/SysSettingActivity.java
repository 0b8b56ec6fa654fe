/*
 * A settings screen that restores two stored preferences into its widgets and writes user changes
 * back through ShareUtils: a push-message toggle and an orange or black skin choice. Toggling push
 * also starts a background request that reports the new state to the web service "UpdPushFlag".
 * Picking a skin switches the Skin drawable and color classes. onCreate gets the ShareUtils and
 * WebRequestDataUtil instances before init, because init and the listeners use both. The back key
 * and the title's left button both close the screen through appKeyBack.
 */
package com.zenvelio.hubei.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.org.base.CBaseActivity;
import com.ralrivia.org.utils.ShareUtils;
import com.ralrivia.org.webservice.WebRequestDataUtil;
import com.ralrivia.skin.Skin;

import java.util.HashMap;

/**
 *@ClassName SysSettingActivity.java
 *@Description 系统设置
 */
public class SysSettingActivity extends CBaseActivity implements View.OnClickListener {

	private RadioGroup radoManageGroup;
	private RadioButton radoSkinOrange;
	
	private ToggleButton tbMsgPush;
	
	private WebRequestDataUtil dataSubmitUtil;
	private ShareUtils _mShareUtils;

	/**
	 * Back finishes the screen through appKeyBack, and the key event is still passed on to the
	 * superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			appKeyBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void appKeyBack() {
		finish();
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
		this.setContentView(R.layout.activity_sys_setting);
		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(this);
		dataSubmitUtil = (WebRequestDataUtil) WebRequestDataUtil
				.getInstance(this);
		_mShareUtils = ShareUtils.getInstance(this);

		init();
	}

	private void init() {
		rlayRoot = (RelativeLayout) findViewById(R.id.rlayRoot);
		rlayTitle = (RelativeLayout) findViewById(R.id.rlayTitle);

		btnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setOnClickListener(this);
		txtTitleContent = (TextView) findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(R.string.title_sys_setting);

		tbMsgPush = (ToggleButton) findViewById(R.id.tbMsgPush);
		
		// Shows the stored "pushState" preference; the change listener is attached after restoring it.
		tbMsgPush.setChecked(_mShareUtils.getBooleanValues("pushState"));
		// Every user toggle first stores the new flag and then reports it, so the stored value is
		// updated even if the request fails.
		tbMsgPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				_mShareUtils.setBooleanValues("pushState", isChecked);
				liveCount(isChecked);
			}
		});
		
		radoSkinOrange = (RadioButton) findViewById(R.id.radoSkinOrange);
		// "skinSetting" true means orange. The group listener is attached only after this call, so
		// restoring the check does not call Skin or store the value again.
		radoSkinOrange.setChecked(_mShareUtils.getBooleanValues("skinSetting"));
		
		radoManageGroup = (RadioGroup) findViewById(R.id.radoManageGroup);
		radoManageGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Orange stores true and black stores false. Any other checked id changes
						// nothing.
						switch (checkedId) {
						case R.id.radoSkinOrange:
							Skin.setSkinDrawable(Skin.ROrange.drawable.class);
							Skin.setSkinColor(Skin.ROrange.color.class);
							_mShareUtils.setBooleanValues("skinSetting", true);
							break;
						case R.id.radoSkinBlack:
							Skin.setSkinDrawable(Skin.RBlack.drawable.class);
							Skin.setSkinColor(Skin.RBlack.color.class);
							_mShareUtils.setBooleanValues("skinSetting", false);
							break;
						}
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnTitleLeft:
			appKeyBack();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the push state from a new thread so the web call stays off the UI thread. For example,
	 * isOpen true sends strStatus "1" and false sends "0", while strKind is always "0". The result
	 * of getWebServiceData is not used.
	 */
	private void liveCount(final boolean isOpen){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Log.v("push", _mShareUtils.getStringValues("mobileUUID") + "<===>" + appClication.getRequestStrParams());
				
				HashMap<String, Object> hashMaps = new HashMap<String, Object>();
				hashMaps.put("strEquipmentId", _mShareUtils.getStringValues("mobileUUID"));
				hashMaps.put("strStatus", isOpen ? "1" : "0");
				hashMaps.put("strUserNumber", _mShareUtils.getStringValues("phoneNumber"));  
				hashMaps.put("strKind", "0");
				
				dataSubmitUtil.getWebServiceData(hashMaps, "UpdPushFlag");
			}
		}).start();
	}

}
