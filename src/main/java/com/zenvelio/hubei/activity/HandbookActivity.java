/*
 * Shows a grid of handbook entries built from a fixed icon list and two string arrays, and opens
 * the matching screen when one is tapped. onCreate registers the activity with the application and
 * wires the title bar and grid to a HandbookAdapter. onResume rebuilds the list through initSkin
 * and initData each time, so the grid is refilled on every return to the screen. OnItemClick sends
 * position 2 to OrderIndexActivity and other positions to WebViewActivity with the item's URL and
 * name, flagging position 4 as a suggestion page.
 */
package com.zenvelio.hubei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.ralrivia.hubei.adapter.HandbookAdapter;
import com.ralrivia.hubei.bean.CustomDataInfo;
import com.ralrivia.org.base.CBaseActivity;

import java.util.ArrayList;

public class HandbookActivity extends CBaseActivity implements HandbookAdapter.OnItemClickListener {
	/**
	 * Icons in grid order. Its length sets the item count, so both string arrays need at least
	 * this many entries, and index i pairs icon i with name i and URL i.
	 */
	private static final int[] DataResIcons = {
		R.drawable.black_product_detail,
		R.drawable.black_user_money,
		R.drawable.black_user_help,
		R.drawable.black_user_question,
		R.drawable.black_user_suggest,
		R.drawable.black_user_call};
	
	private ImageView ivVersionIcon;
	private GridView gridAppGridView;		//子应用栏目
	
	private HandbookAdapter adapter;
	private ArrayList<CustomDataInfo> listData;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen through appKeyBack, but the event is still passed to the base
		// handler rather than consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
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
		// Guarded because listData is only built in onResume, so it is still null if the screen is
		// destroyed before its first resume.
		if(listData!=null){
			listData.clear();
			listData = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initSkin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_handbook);
		// appClication and the title-bar views assigned in init are inherited from CBaseActivity
		// and filled in here.
		appClication = UIApplication.getAppInstance_2();
		appClication.setActivity(this);
		adapter = new HandbookAdapter(this);
		init();
	}
	
	private void init(){
		rlayRoot = (RelativeLayout)this.findViewById(R.id.rlayRoot);
		rlayTitle = (RelativeLayout)this.findViewById(R.id.rlayTitle);
		btnTitleLeft = (Button)this.findViewById(R.id.btnTitleLeft);
		btnTitleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appKeyBack();
			}
		});
		txtTitleContent = (TextView)this.findViewById(R.id.txtTitleContent);
		txtTitleContent.setText(R.string.title_handbook);
		ivVersionIcon = (ImageView)this.findViewById(R.id.ivVersionIcon);
		gridAppGridView = (GridView)this.findViewById(R.id.gridAppGridView);
		gridAppGridView.setAdapter(adapter);
		adapter.setOnItemClick(this);
	}
	
	protected void initSkin() {
		initData();
	}
	
	private void initData(){
		// Capacity 6 matches the six icons.
		listData = new ArrayList<CustomDataInfo>(6);
		String[] arrayItems = getResources().getStringArray(R.array.handbookArray);
		String[] urlArray = getResources().getStringArray(R.array.handbookUrlArray);
		CustomDataInfo itemInfo;
		for(int i=0; i<DataResIcons.length; i++){
			itemInfo = new CustomDataInfo();
			itemInfo.indexId = i;
			itemInfo.iconResId = DataResIcons[i];
			itemInfo.itemName = arrayItems[i];
			itemInfo.webLoadUrl = urlArray[i];
			listData.add(itemInfo);
		}
		// The adapter is cleared before the new list is set, so each resume starts from an empty
		// grid.
		adapter.clear();
		adapter.setList(listData, false);
	}
	
	@Override
	public void OnItemClick(int position, CustomDataInfo itemInfo) {
		Intent intent = new Intent();
		// Positions follow DataResIcons order, so position 2 is the third entry and position 4 the
		// fifth.
		if(position == 2){
			intent.setClass(this, OrderIndexActivity.class);
		}else if(position == 4){
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("webLoadUrl", itemInfo.webLoadUrl);
			intent.putExtra("titleName", itemInfo.itemName);
			intent.putExtra("isSuggestion", true);
		}else{
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("webLoadUrl", itemInfo.webLoadUrl);
			intent.putExtra("titleName", itemInfo.itemName);
		}
		startActivity(intent);
	}
}
