/*
 * Vertical list of home sections built from HomeModelList entries. For each entry, initView
 * inflates a header with the section's type name and a more icon, and below it a
 * HorizontalLinearLayout filled with the section's items and kind. Tapping the more icon first
 * notifies an optional OnMoreClickListener, then opens the screen for the section's kind, passing
 * extras through the bundle held by the application object. setLists must be called with a
 * non-null list before initView.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.activity.BusinessActivity;
import com.zenvelio.hubei.activity.MicroActivity;
import com.zenvelio.hubei.activity.ProgramActivity;
import com.zenvelio.hubei.activity.TVLiveBarActivity;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.bean.HomeModelList;
import com.ralrivia.skin.Skin;

import java.util.List;

public class IndexHScrollView extends LinearLayout {
	private List<Object> lists = null;
	private LinearLayout layContainer;
	private UIApplication application;
	private OnMoreClickListener onMoreClickListener;
	private Context mcontext;
	
	public IndexHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		application = UIApplication.getAppInstance_2();
		mcontext = context;
		// The inflated layout has to be added before findViewById can find layContainer.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.index_main_item_layout, null);
		this.addView(view);
		layContainer = (LinearLayout) findViewById(R.id.layContainer);
	}

	public List<Object> getLists() {
		return lists;
	}

	public void setLists(List<Object> lists) {
		this.lists = lists;
	}

	/** 销毁缓存 */
	public void destroyCache() {
		// Clears the list in place, so the caller's list is emptied too, and removes every child,
		// including the inflated layout that holds layContainer.
		if (lists != null)lists.clear();
		this.removeAllViews();
	}

	public void initView() {
		// Existing sections are removed so each call rebuilds the view from the current list.
		layContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < lists.size(); i++) {
			final HomeModelList mainInfo = (HomeModelList) lists.get(i);
			View view = inflater.inflate(R.layout.index_landscroll_main_item_view, null);
			layContainer.addView(view);
			view.findViewById(R.id.rlayKindTile).setBackgroundResource(Skin.R.drawable.app_category_bg);
			
			TextView txtMsgPushTitle = (TextView) view.findViewById(R.id.txtMsgPushTitle);
			txtMsgPushTitle.setTextAppearance(getContext(), Skin.R.color.color_category_style);
			txtMsgPushTitle.setText(mainInfo.getTypeName() + "");
			ImageView ivKindMore = (ImageView) view.findViewById(R.id.ivKindMore);
			ivKindMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener runs before navigation and cannot stop it.
					if (onMoreClickListener != null)onMoreClickListener.onMoreClick(mainInfo);
					try {
						// A kind that fails to parse throws inside the try, so the tap reaches
						// only the listener.
						int kindType = Integer.valueOf(mainInfo.getKind()+"");
						// The application's bundle is reused and cleared, so extras from an
						// earlier tap do not carry over; kinds 0, 1 and 3 leave it empty.
						Bundle bundle = application.getBundle();
						if(bundle ==null){bundle =new Bundle();}
						bundle.clear();
						// Kinds 2 and 4 both open ProgramActivity: kind 2 passes TypeId and
						// titleName, while kind 4 passes kind and titleName.
						if (kindType == 0) {//直播频道
							Intent intent = new Intent(mcontext,TVLiveBarActivity.class);
							mcontext.startActivity(intent);
						} else if (kindType == 1) {//微点播
							Intent intent = new Intent(mcontext,MicroActivity.class);
							mcontext.startActivity(intent);
						}else if (kindType == 2) {//节目
							bundle.putString("TypeId", mainInfo.getTypeId()+"");
							bundle.putString("titleName",  mainInfo.getTypeName()+"");
							application.setBundle(bundle);
							Intent intent = new Intent(mcontext,ProgramActivity.class);
							mcontext.startActivity(intent);
						}else if (kindType == 3) {//业务
							Intent intent = new Intent(mcontext,BusinessActivity.class);
							mcontext.startActivity(intent);
						}else if (kindType == 4) {//城市风采
							Log.v("LOG", "城市风采栏目");
							bundle.putInt("kind", kindType);
							bundle.putString("titleName",  mainInfo.getTypeName()+"");
							application.setBundle(bundle);
							Intent intent = new Intent(mcontext,ProgramActivity.class);
							mcontext.startActivity(intent);
						}
					} catch (Exception e) {}
					
				}
			});
			HorizontalLinearLayout hlayContainer = (HorizontalLinearLayout) view.findViewById(R.id.hlayContainer);
			hlayContainer.setAllDataList(mainInfo.getItemList());
			// A null kind becomes -1, so the row uses item rather than live tile sizes; the row's
			// data and kind must be set before its initView runs.
			hlayContainer.setDataKind(Integer.valueOf(mainInfo.getKind()==null?"-1":mainInfo.getKind()+""));
			hlayContainer.initView();
		}
	}

	public void setOnMoreClickListener(
			OnMoreClickListener onMoreClickListener) {
		this.onMoreClickListener = onMoreClickListener;
	}

	/**
	 * Callback for hosts that need to know which section's more icon was tapped.
	 */
	public interface OnMoreClickListener {
		void onMoreClick(HomeModelList item);
	}

}
