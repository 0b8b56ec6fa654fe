/*
 * Hosts the home screen: a FrameLayout that inflates a title bar and swaps page fragments into
 * mainFrameLayout of the HomeActivity it must live in. The title bar's three buttons open the left
 * menu, search, or watch history. initSlideMenu creates the left menu and forwards item clicks to
 * the listener set through setOnMenuChangeListener. changeFragment posts the swap to the Handler,
 * building HomeFragment for a null model or asking CommonTemplate for a template fragment
 * otherwise. With a model it also updates the menu selection and title, so initSlideMenu must have
 * run first, as it must for openMenu and closeMenu.
 */
package com.zenvelio.hubei.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.HistoryActivity;
import com.zenvelio.hubei.activity.HomeActivity;
import com.zenvelio.hubei.activity.SearchActivity;
import com.zenvelio.hubei.common.CommonTemplate;
import com.zenvelio.hubei.common.LeftMenuPopWindow;
import com.ralrivia.hubei.bean.LeftMenuModel;

/**
 * 首页
 */
public class UIMainFragmentView extends FrameLayout implements View.OnClickListener{
	private String title;
	private LeftMenuPopWindow leftMenuPopWindow;
	private TextView tvTitle,btnBack;
	private ImageButton btnRight,btnRight2;
	/**
	 * Created on the thread that constructs the view, so posted fragment swaps run later on that
	 * thread.
	 */
	private Handler mHandler = new Handler();
	private OnSlideMenuItemListener menuItemListener;
	private HomeActivity homeActivity;
	/**
	 * Null until the first posted swap runs, and also null when the template lookup returns no
	 * fragment.
	 */
	private Fragment currentFragment;
	
	public UIMainFragmentView(Context context) {
		super(context);
		initView();
	}

	public UIMainFragmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	/**
	 * 初始化View
	 */
	private void initView(){
		//加载View到FrameLayout
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.main_layout, null);
		this.addView(view);
		// Throws ClassCastException when the view is inflated with any context other than a
		// HomeActivity.
		homeActivity = (HomeActivity) getContext();
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnBack = (TextView) findViewById(R.id.btnBack);
		btnBack.setText(R.string.str_video_channel);
		
		btnRight = (ImageButton) findViewById(R.id.btnRight);
		btnRight2 = (ImageButton) findViewById(R.id.btnRight2);
		btnRight.setBackgroundResource(R.drawable.xml_app_search_click);
		btnRight2.setBackgroundResource(R.drawable.xml_dibble_record_click);
		btnRight.setVisibility(View.VISIBLE);
		btnRight2.setVisibility(View.VISIBLE);
		
		btnBack.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnRight2.setOnClickListener(this);
		
		//默认title显示Logo
		setTitle("");
		setTitleFont(R.drawable.black_header_logo);
		
		//默认跳转到首页
		changeFragment(null);
	}
	
	/**
	 * 初始化左侧菜单
	 */
	public void initSlideMenu(){
		leftMenuPopWindow = new LeftMenuPopWindow(homeActivity);
		
		//设置点击监听
		leftMenuPopWindow.setLeftMenuListener(new LeftMenuPopWindow.OnLeftMenuListener() {
			
			@Override
			public void closeMenu() {
				leftMenuPopWindow.closeLeftMenu();
			}
			
			@Override
			public void OnLeftMenuItemClick(LeftMenuModel bean, int position) {
				// Clicks are dropped silently when no listener has been set.
				if(menuItemListener!=null)
					menuItemListener.onSlideMenuChange(bean);
			}
		});
	}

	/**
	 * 首页菜单
	 * @return
	 */
	private LeftMenuModel getHomeData(){
		// Builds the home menu entry with template kind "8" and type id "888".
		LeftMenuModel menuModel = new LeftMenuModel();
		//模板
		menuModel.setKind("8");
		//模板ID
		menuModel.setTypeId("888");
		//栏目名称
		menuModel.setTypeName("\u9996\u9875");
		return menuModel;
	}

	/****************************相关回调函数*************************************/
	public static interface OnSlideMenuItemListener{
		void onSlideMenuChange(LeftMenuModel menu);
	}
	
	public void setOnMenuChangeListener(OnSlideMenuItemListener listener) {
		menuItemListener = listener;
	}
	
	public void setLeftText(String text) {
	}
	
	public String getHomeTitle() {
		return getResources().getString(R.string.app_name);
	}
	
	public void setTitleFont(int aResourceID) {
		tvTitle.setBackgroundResource(aResourceID);
	}
	
	public void setTitle(String text) {
		this.title = text;
		tvTitle.setText(text);
	}
	
	public void setPageTitle(String title){
		setTitle(title);
	}

	public String getPageTitle() {
		return title;
	}
	
	public boolean closeMenu(){
		// Fails with a NullPointerException if initSlideMenu has not run yet, and the same holds
		// for openMenu.
		return leftMenuPopWindow.closeLeftMenu();
	}
	
	public boolean openMenu(){
		return leftMenuPopWindow.openLeftMenu();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:// 打开左侧菜单
			openMenu();
			break;
		case R.id.btnRight:// 查看搜索
			launchActivity(false,SearchActivity.class);
			break;
		case R.id.btnRight2:// 查看观看历史
			launchActivity(true,HistoryActivity.class);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 跳转到指定页面
	 * @param transferData 是否携带历史数据参数
	 * @param clazz 目标类
	 */
	private void launchActivity(boolean transferData,Class<?> clazz){
		// Both targets receive back_title; only the history screen, with transferData true, also
		// gets titleName and the dataType "video_watch".
		Intent intent = new Intent(homeActivity,clazz);
		intent.putExtra("back_title", homeActivity.getString(R.string.index_home_str));
		if(transferData){
			intent.putExtra("titleName", homeActivity.getString(R.string.str_history));
			intent.putExtra("dataType", "video_watch");
		}
		homeActivity.startActivity(intent);
	}
	
	/**
	 * 页面切换
	 * @param model 如果为空则默认是首页
	 */
	public void changeFragment(final LeftMenuModel model){
		// Posting defers the swap until after the caller returns, which lets the constructor's
		// call run after the view is fully set up.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(model==null){
					currentFragment = new HomeFragment();
				}else{
					// The title and menu selection are updated even when this returns null and no
					// fragment is loaded.
					currentFragment = CommonTemplate.skipToTemplate(homeActivity, model);
					//更新左侧菜单选择状态
					leftMenuPopWindow.updateLeftPosition(model);
					//更新页标题
					setTitle(model.getTypeName());
					setTitleFont(0);
				}
				
				//加载Fragment
				if(currentFragment!=null){
					// commitAllowingStateLoss lets the swap go through after the activity has
					// saved its state, though that change may not survive a restore.
					homeActivity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.mainFrameLayout, currentFragment)
					.commitAllowingStateLoss();
				}
			}
		});
	}
	
	/**
	 * 获取当前页面的Fragment
	 */
	public Fragment getCurrentFragment(){
		return currentFragment;
	}
}
