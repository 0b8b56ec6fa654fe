/*
 * Shows whether the Sina and Tencent weibo accounts are bound through the Umeng social service,
 * and binds or unbinds one when its button is tapped. initView wires the two buttons and then
 * calls initData, which creates the controller and asks each platform for its info. The callbacks
 * set isSinaB or isTentB and switch that button's image. A tap reads the flag to choose between
 * deleteOauth and login, and that callback writes the flag and the image again. In every branch
 * the flag and the image change together.
 */
package com.zenvelio.hubei.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.zenvelio.hubei.R;
import com.ralrivia.org.base.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * <p>账号管理activity
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener{

	/**友盟控制器 */
	private UMSocialService controller;
	/**新浪微博按钮 */
	private ImageButton ibtnSina;
	/**腾讯微博按钮 */
	private ImageButton ibtnTencent;
	/**QQ空间按钮 */
	private ImageButton ibtnQzone;
	/**记录新浪微博是否设置 */
	private boolean isSinaB = false;
	/**记录腾讯微博是否设置 */
	private boolean isTentB = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity);
		initView();
	}
	@Override
	protected void appKeyBack() {
		// The Back key and the activity's own back handling both close the screen through
		// finishactivity.
		finishactivity(this);
	}
	private void initView(){
		// The left button's label comes from the caller's back_title extra.
		String leftTitle = getIntent().getStringExtra("back_title");
		showLeftButton(getString(R.string.str_account), leftTitle, R.drawable.black_app_back_click);
		ibtnSina = (ImageButton)findViewById(R.id.ibtnSina);
		ibtnTencent = (ImageButton)findViewById(R.id.ibtnTencent);
		
		ibtnSina.setOnClickListener(this);
		ibtnTencent.setOnClickListener(this);
		// initData runs last and assigns controller. btnSinaBinding and btnTengXBinding
		// dereference controller, so they depend on initView having run first.
		initData();
	}
	
	/**
	 * 初始化查看账号设置状态
	 */
	private void initData(){
		// The controller is looked up by the descriptor "com.umeng.share" with the SOCIAL request
		// type. Both getPlatformInfo calls below report back asynchronously.
		controller = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

		controller.getPlatformInfo(AccountActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {

			@Override

			public void onStart() {

			}
			@Override
			public void onComplete(int status, Map<String, Object> info) {

				// Status 200 with non-null info marks Sina bound, and -101 marks it unbound. Any
				// other status changes neither the flag nor the image, so the flag keeps its
				// earlier value, which starts as false.
				if(status == 200 && info != null){
					isSinaB = true;
					ibtnSina.setBackgroundResource(R.drawable.ic_push_on);
				}else if(status == -101){
					isSinaB = false;
					ibtnSina.setBackgroundResource(R.drawable.ic_push_off);
				}
			}
		});
		
		controller.getPlatformInfo(AccountActivity.this, SHARE_MEDIA.TENCENT, new SocializeListeners.UMDataListener() {

			@Override

			public void onStart() {

			}
			@Override
			public void onComplete(int status, Map<String, Object> info) {

				// Same rule as the Sina callback, applied to the Tencent flag and button.
				if(status == 200 && info != null){
					isTentB = true;
					ibtnTencent.setBackgroundResource(R.drawable.ic_push_on);
				}else if(status == -101){
					isTentB = false;
					ibtnTencent.setBackgroundResource(R.drawable.ic_push_off);
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode ,KeyEvent event){
		boolean flag = false;
		// Back is handled by appKeyBack, and the method returns false without calling super. Every
		// other key goes to super.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			appKeyBack();
		}else{
			flag =super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * 新浪微博 设置解绑
	 */
	public void btnSinaBinding(){
		// When bound, the account's authorization is deleted. Success clears the flag and shows
		// the off image, and failure keeps it bound. When unbound, login runs: success sets the
		// flag and the on image, and failure keeps it off.
		if(isSinaB){
			controller.deleteOauth(AccountActivity.this, SHARE_MEDIA.SINA,
					new SocializeListeners.SocializeClientListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(int status, SocializeEntity entity) {
							if (status == 200) {
								isSinaB = false;
								ibtnSina.setBackgroundResource(R.drawable.ic_push_off);
							} else {
								isSinaB = true;
								ibtnSina.setBackgroundResource(R.drawable.ic_push_on);
							}
						}
			});
		}else{
			controller.login(AccountActivity.this, SHARE_MEDIA.SINA,
					new SocializeListeners.SocializeClientListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onComplete(int status, SocializeEntity entity) {
							if (status == 200) {
								isSinaB = true;
								ibtnSina.setBackgroundResource(R.drawable.ic_push_on);
							} else {
								ibtnSina.setBackgroundResource(R.drawable.ic_push_off);
								isSinaB = false;
							}
						}
			});
		}
	}
	
	/**
	 * 腾讯微博 设置解绑
	 */
	public void btnTengXBinding(){
		// Same choice as btnSinaBinding, driven by isTentB and the Tencent platform.
		if(isTentB){
			
			controller.deleteOauth(AccountActivity.this, SHARE_MEDIA.TENCENT, new SocializeListeners.SocializeClientListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onComplete(int status, SocializeEntity entity) {
					if (status == 200) {
						isTentB = false;
						ibtnTencent.setBackgroundResource(R.drawable.ic_push_off);
					} else {
						isTentB = true;
						ibtnTencent.setBackgroundResource(R.drawable.ic_push_on);
					}
				}
			});
		}else{
			controller.login(AccountActivity.this, SHARE_MEDIA.TENCENT, new SocializeListeners.SocializeClientListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onComplete(int status, SocializeEntity entity) {
					if (status == 200) {
						ibtnTencent.setBackgroundResource(R.drawable.ic_push_on);
						isTentB =true;
					} else {
						ibtnTencent.setBackgroundResource(R.drawable.ic_push_off);
						isTentB = false;
					}
				}
			});
		}
	}
	
	@Override
	public void onClick(View v){
		// Only the Sina and Tencent buttons are given this listener, and any other id is ignored.
		switch (v.getId()) {
			case R.id.ibtnSina:
				btnSinaBinding();
				break;
			case R.id.ibtnTencent:
				btnTengXBinding();
				break;
			default:
				break;
		}
	}
}
