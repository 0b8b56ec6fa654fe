/*
 * Builds a filter popup with three horizontal lists (area, classify, year) that are filled from a
 * data request started in the constructor, and reports the chosen ids through a select callback.
 * showShaixuan toggles the display: each call either closes an open popup or opens a new popup
 * above a dimming cover window. showCover computes marginTop, which showShaixuan then uses to
 * place the popup. The three id fields hold the current selection shared by all three list
 * listeners.
 */
package com.zenvelio.hubei.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.action.BaseAction;
import com.zenvelio.hubei.action.ScreeningDataAction;
import com.zenvelio.hubei.fragment.ProgramFragment;
import com.ralrivia.hubei.adapter.ScreeningAdapter;
import com.ralrivia.hubei.bean.ScreenEntity;
import com.ralrivia.hubei.bean.ScreenItemEntity;
import com.ralrivia.org.widget.HorizontalListView;

public class ScreeningPopupWindow {
	
	private FragmentActivity context;
	public interface OnPopupWindowBackListener{
		public void backDismiss();
	}
	private PopupWindow mPopup;
	private OnPopupWindowBackListener backListener = null;
	
	private View layout;
	private HorizontalListView area;
	private HorizontalListView classify;
	private HorizontalListView year;//筛选
	private PopupWindow mPopCover;//覆盖层
	private int marginTop = 0;//顶部距离顶层的距离
	private  int statusBarHeight = 0;//状态栏的高度
	private int screenHeight = 0;//屏幕的高度值
	/**
	 * Set in showCover to the screen height left below marginTop, and used as the cover window's
	 * height.
	 */
	private int popupHeight = 0;
	private ScreeningAdapter areaAdapter;//区域
	private ScreeningAdapter classifyAdapter;//类型
	private ScreeningAdapter yearAdapter;//年份
	private ScreeningDataAction action;//请求数据
	private ImageView topShaiXuan;//在筛选按钮bar上的按钮
	private String kindType = "0";//栏目ID
	
	private ProgramFragment.SelectCallBack selectCallBack = null;//选中类型之后的回调函数
	
	/**
	 * Default "0" matches the id of the "全部" item inserted at the head of each list.
	 */
	private String areaId = "0";
	private String classifyId = "0";
	private String yearId = "0";
	
	
	public ScreeningPopupWindow( FragmentActivity _context, String _kindType ){
		context = _context;
		kindType = _kindType;
		screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
		
		 action = new  ScreeningDataAction(context);
		 // The column id must be set before execute is called at the end of the constructor.
		 action.setParams( kindType );
		
		layout = LayoutInflater.from(context).inflate(R.layout.shaixuan_popup_view , null ); 
		area= (HorizontalListView) layout.findViewById(R.id.hl_area);  
		classify = (HorizontalListView) layout.findViewById(R.id.hl_classify);
		year = (HorizontalListView) layout.findViewById(R.id.hl_year);
		
		topShaiXuan = (ImageView) layout.findViewById(R.id.ivShaixuan);
		topShaiXuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide( );
			}
		});
		
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}
			
			@Override
			public void onPostExecute() { 
				// When no data arrives, no adapters are attached and the three lists stay empty.
				Object object = action.getData();
				if( object != null ){
					ScreenEntity entity = (ScreenEntity) object; 
					
					// One shared "all" item with id "0" is put at index 0 of every list, so
					// picking it resets that filter to the default.
					ScreenItemEntity all = new ScreenItemEntity();
					all.setId("0");
					all.setName( "全部" );
					entity.getArea().add(0, all);
					entity.getClassify().add(0, all);
					entity.getYear().add(0, all);
					
					
					areaAdapter = new ScreeningAdapter(context, entity.getArea() );
					areaAdapter.setClickListener(new ScreenItemClick() {
						
						@Override
						public void callBack(String id) {
							areaId = id;
							if( selectCallBack != null ){
								selectCallBack.callBack( id, classifyId, yearId ); 
							} 
						}
					});
					classifyAdapter = new ScreeningAdapter(context, entity.getClassify());
					classifyAdapter.setClickListener(new ScreenItemClick() {
						
						@Override
						public void callBack(String id) {
							classifyId = id;
							if( selectCallBack != null ){
								selectCallBack.callBack( areaId, id, yearId ); 
							} 
						}
					});
					yearAdapter = new ScreeningAdapter(context, entity.getYear());	
					yearAdapter.setClickListener(new ScreenItemClick() {
						
						@Override
						public void callBack(String id) {
							yearId = id;
							if( selectCallBack != null ){
								selectCallBack.callBack( areaId, classifyId, id ); 
							} 
						}
					});

					
					area.setAdapter(areaAdapter);
					classify.setAdapter(classifyAdapter);
					year.setAdapter(yearAdapter);
					
				}
			}
		});
		
		// Loading is asynchronous; the adapters are only attached in onPostExecute.
		action.execute(true);
		 
	}
	
	public void setBackListener( OnPopupWindowBackListener _backListener ){
		backListener = _backListener;
	}
	
	public void setSelectCallBack( ProgramFragment.SelectCallBack _selectCallBack ){
		selectCallBack = _selectCallBack; 
	}
	
	public interface ScreenItemClick{
		public abstract void callBack( String id );	
	}
	
	/**
	 * Returns false when hide() closed a showing cover. Otherwise it builds a fresh popup, shows
	 * it and returns true.
	 */
	public boolean showShaixuan( ){
		boolean result = false;
		if( this.hide() == false ){
			mPopup = new PopupWindow(layout , LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mPopup.setFocusable(true);
			// This also fires when hide() dismisses the popup, so backDismiss runs on every close.
			mPopup.setOnDismissListener( new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						if( backListener != null )
							backListener.backDismiss();
					} 
			});
			
			// Must run before showAtLocation because it computes marginTop, which sets the
			// vertical offset.
			showCover( );
			
			ColorDrawable dw = new ColorDrawable( 0x00000000 );
			mPopup.setBackgroundDrawable(dw);
			mPopup.setAnimationStyle( R.style.popup_in_out );
			
			int location[] = new int[2]; 
			layout.getLocationOnScreen( location );
			// getWidth returns the MATCH_PARENT value -1 given at construction, so x becomes
			// location[0]+1. y is pushed down by marginTop.
			mPopup.showAtLocation(layout, Gravity.NO_GRAVITY, location[0]-mPopup.getWidth(), location[1]+marginTop);
			
			result = true;	
		}
		return result;
	}
	
	
	//隐藏
	public boolean hide(){
		if( mPopup != null && mPopup.isShowing() ){
			mPopup.dismiss();
			// Nulled so the next show builds a new popup.
			mPopup = null;
		}
		
		boolean result = false;
		
		// The result reflects only the cover, because a shown popup always comes with a shown
		// cover.
		if( mPopCover != null && mPopCover.isShowing() ){
			mPopCover.dismiss();
			result = true;
		}
		
		return result;
	}
	
	private void showCover( ){
		LinearLayout lay = new LinearLayout( context );
		
		Rect frame = new Rect();
		context.getWindow().getDecorView().getWindowVisibleDisplayFrame( frame );
		// The top of the visible frame is taken as the status bar height.
		statusBarHeight = frame.top;
		

		Bitmap bitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.ic_shaixuan_normal );
		
		// For example, a 48 px title, a 40 px tab, a 24 px status bar and a 60 px icon give
		// 48+40+24+15-1 = 126.
		marginTop = context.getResources().getDimensionPixelSize(R.dimen.main_title_bg_hegiht) + context.getResources().getDimensionPixelSize(R.dimen.tab_height) + statusBarHeight + bitmap.getHeight()/4 - 1;
		popupHeight = screenHeight - marginTop;
			
		// The cover is created once and reused. Its height stays at the first popupHeight even if
		// later calls recompute it.
		if( mPopCover == null ){
			mPopCover = new PopupWindow( lay, LayoutParams.MATCH_PARENT, popupHeight  );
			//去掉动画
			mPopCover.setAnimationStyle(0);
		} 
		mPopCover.setOutsideTouchable(true);
		// Black at alpha 0x72 (114 of 255) dims the screen below the popup.
		mPopCover.setBackgroundDrawable(new ColorDrawable(0x72000000)); 
		mPopCover.showAsDropDown( lay, 0, marginTop);
	}
	

}
