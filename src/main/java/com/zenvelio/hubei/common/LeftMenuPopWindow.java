/*
 * Side navigation menu built from two PopupWindows: a translucent full-width cover and the menu
 * list above it. The constructor inflates the list and starts an asynchronous menu load whose
 * completion fills the adapter. openLeftMenu first runs showCover, which measures the title,
 * status-bar and bottom-bar heights, then sizes and shows the menu from those values. Item clicks
 * update the selection, notify the OnLeftMenuListener and close both popups, and every menu
 * dismissal reports closeMenu.
 */
package com.zenvelio.hubei.common;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction.TaskListener;
import com.zenvelio.hubei.action.LeftMenuAction;
import com.ralrivia.hubei.adapter.MenuListAdapter;
import com.ralrivia.hubei.bean.LeftMenuModel;

import java.util.ArrayList;

public class LeftMenuPopWindow implements OnItemClickListener
{
	private FragmentActivity context;
	private MenuListAdapter listAdapter;
	private View layout;
	private PopupWindow mPopup;
	private PopupWindow mPopCover;
	/**
	 * Null until the menu load succeeds, so updateLeftPosition does nothing before then.
	 */
	ArrayList<LeftMenuModel> models;
	private LeftMenuAction menuAction;
	private OnLeftMenuListener leftMenuListener = null;
	private ListView listMenu;
	private int statusBarHeight = 0;
	private int screenHeight = 0;
	private int marginTop;//title距离界面顶部的高度
	private int leftMenuHeight = 0;

	public LeftMenuPopWindow(FragmentActivity _context)
	{
		this.context = _context;
		screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
		layout = LayoutInflater.from(context).inflate(R.layout.left_menu_popup_view, null);
		listMenu = (ListView) layout.findViewById(R.id.indexlist);
		listAdapter = new MenuListAdapter(context);
		listMenu.setAdapter(listAdapter);
		menuAction = new LeftMenuAction(context);
		menuAction.setTaskListener(new TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = menuAction.getData();
				// Unchecked cast of the loaded data; a null or empty result leaves the adapter's
				// current rows untouched.
				models = (ArrayList<LeftMenuModel>) object;
				if(models != null && models.size()>0){
					listAdapter.clear();
					listAdapter.addData(models);
					listAdapter.setSelected(0);
				}
			}
		});
		menuAction.loadMenuData();
		listMenu.setOnItemClickListener(LeftMenuPopWindow.this);
	}

	private LeftMenuModel getHomeData(){
		LeftMenuModel model = new LeftMenuModel();
		// Builds a standalone entry with kind "8" and typeId "888", codes that
		// CommonTemplate.skipToTemplate has no branch for.
		model.setKind("8");
		model.setTypeId("888");
		model.setTypeName("首页");
		return model;
	}

	private LeftMenuModel getSubjectData(){
		LeftMenuModel model = new LeftMenuModel();
		model.setKind("3");
		model.setTypeId("0");
		model.setTypeName("专题");
		return model;
	}

	public interface OnLeftMenuListener{
		public void OnLeftMenuItemClick(LeftMenuModel RightMenuModel, final int position);
		public void closeMenu();
	}
	/**
	 * 侧边导航的数据点击监听
	 */
	public void setLeftMenuListener(OnLeftMenuListener leftMenuListener){
		this.leftMenuListener = leftMenuListener;
	}

	public boolean openLeftMenu(){
		// Works as a toggle: if the cover was showing, closeLeftMenu hides it and this returns
		// false; otherwise the menu opens and this returns true.
		if(! closeLeftMenu()){
			// Must run first, because it sets marginTop, statusBarHeight and leftMenuHeight, which
			// are used to size and place the menu.
			showCover();
			mPopup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, leftMenuHeight);//声明左边导航栏的布局属性和宽度
			mPopup.setFocusable(true);/*表示这个弹出窗口能够获得焦点，默认情况下为false*/
			mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if(leftMenuListener !=null){
						leftMenuListener.closeMenu();
					}
				}
			});
			mPopup.setBackgroundDrawable(new BitmapDrawable());
			mPopup.setAnimationStyle(R.style.menu_left_in_out);//添加PopupWindow的进入和退出动画
			int[] location = new int[2];
			layout.getLocationOnScreen(location);
			// 将目录区域移动到弹出窗的左边
			mPopup.showAtLocation(layout,
					Gravity.NO_GRAVITY, location[0] - mPopup.getWidth(), location[1] + marginTop + statusBarHeight);
			return true;
		}
		return false;
	}

	/**
	 * 关闭菜单和遮罩，仅当遮罩原先显示时返回true
	 */
	public boolean closeLeftMenu(){
		// The menu popup is discarded and rebuilt on each open, while the cover is kept and
		// reused.
		if(mPopup != null && mPopup.isShowing()){
			mPopup.dismiss();
			mPopup = null;
		}

		if(mPopCover != null && mPopCover.isShowing()){
			mPopCover.dismiss();
			return true;
		}

		return false;
	}

	private void showCover(){
		LinearLayout lay = new LinearLayout(context);

		marginTop = (int) context.getResources().getDimensionPixelSize(R.dimen.main_title_bg_hegiht);

		Rect frame = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame equals the status bar height when the bar is shown.
		statusBarHeight = frame.top;//得到高度

		int bottomBarHeight = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_black_bottom_bg).getHeight();

		// Example: a screen of 1920, a title of 144, a status bar of 72 and a bottom bar of 150
		// give a menu height of 1554.
		leftMenuHeight = screenHeight- marginTop -statusBarHeight- bottomBarHeight;//计算侧边界面高度

		if (mPopCover == null) {
			// The cover is created once, so its height stays at the first computed leftMenuHeight.
			mPopCover = new PopupWindow(lay, LayoutParams.MATCH_PARENT, leftMenuHeight);
			mPopCover.setAnimationStyle(0);
		}
		mPopCover.setOutsideTouchable(true);//使PopupWindow不会消耗用户的触摸事件，直接传递给外面的View，同时点击外面的View时PopupWindow消失
		mPopCover.setBackgroundDrawable(new ColorDrawable(0x72000000));
		// Offset by the same marginTop plus statusBarHeight as the menu, so the cover starts below
		// the title bar.
		mPopCover.showAsDropDown(lay, 0, marginTop + statusBarHeight); //显示在目标位置的下方
	}

	public void updateLeftPosition(LeftMenuModel model){
		if(models !=null){
			// Matches by name and kind with no break, so the last matching row wins, and no match
			// leaves the selection unchanged.
			for (int i = 0; i < models.size(); i++) {
				LeftMenuModel itemModel = models.get(i);
				if(itemModel.getTypeName().equals(model.getTypeName())&&itemModel.getKind().equals(model.getKind())){
					listAdapter.setSelected(i);
				}
			}
		}
	}

	/**
	 * 菜单栏的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		listAdapter.setSelected(position);
		if(leftMenuListener !=null){
			LeftMenuModel model = (LeftMenuModel) adapterview.getAdapter().getItem(position);
			leftMenuListener.OnLeftMenuItemClick(model,position);
		}
		// Closing after the callback also fires the menu's onDismiss, so the listener receives
		// closeMenu too.
		closeLeftMenu();
	}

}
