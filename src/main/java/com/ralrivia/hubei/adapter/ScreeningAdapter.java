/*
 * Renders screening options as text rows and keeps one selected option, tracked by its id. Tapping
 * a row stores that id in selectedId and asks for a redraw, so getView re-styles every visible row
 * against the new id. The id is then passed to an optional ScreeningPopupWindow.ScreenItemClick
 * callback.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.common.ScreeningPopupWindow;
import com.ralrivia.hubei.bean.ScreenItemEntity;

import java.util.ArrayList;

public class ScreeningAdapter extends BaseAdapter {

	/**
	 * The constructor copies the given elements in, so later changes to the caller's list do not
	 * show up here.
	 */
	private ArrayList<ScreenItemEntity> itemList = new ArrayList<ScreenItemEntity>();
	private LayoutInflater mInflater;
	/**
	 * Reassigned on every getView call; it only holds the holder of the row being bound at that
	 * moment.
	 */
	private ViewHolder holder;
	/**
	 * Starts as "0", so an entity whose id is "0" shows as selected until another row is tapped.
	 */
	private String selectedId = "0";
	private ScreeningPopupWindow.ScreenItemClick itemClick;
	
	public ScreeningAdapter(Context ctx,ArrayList<ScreenItemEntity> dataList) {
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemList.addAll(dataList);
	}
	
	public void setClickListener(ScreeningPopupWindow.ScreenItemClick itemClick) {
		this.itemClick = itemClick;
	}
	@Override
	public int getCount() {
		return itemList == null ? 0 : itemList.size();
	}
	
	public String getSelectedId() {
		return selectedId;
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if(view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.screen_item_layout, null);
			holder.tvItem = (TextView) view.findViewById(R.id.tvSreenItem);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		ScreenItemEntity entity = (ScreenItemEntity) getItem(position);
		holder.tvItem.setText(entity.getName());
		// A fresh listener on each bind ties the click to this entity's id, even when the view is
		// recycled from another position.
		holder.tvItem.setOnClickListener(new ItemClick(entity.getId()));
		
		// Ids are compared as strings: with selectedId "3", only the entity with id "3" gets the
		// highlight background and color. Every other row clears its background and resets its
		// color, because a recycled view may still carry the highlight.
		if(entity.getId().equals(selectedId)){
			holder.tvItem.setBackgroundResource(R.drawable.ic_shaixuan_select);
			holder.tvItem.setTextColor(Color.parseColor("#FB6E00"));
		}else {
			holder.tvItem.setBackgroundResource(0);
			holder.tvItem.setTextColor(Color.parseColor("#464646"));
		}
		return view;
	}

	public class ItemClick implements View.OnClickListener {
		private String id;
		
		public ItemClick(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View arg0) {
			// The id is set before notifyDataSetChanged so the redraw moves the highlight to this
			// row; the callback then receives the new id.
			selectedId = id;
			notifyDataSetChanged();
			if (itemClick != null) {
				itemClick.callBack(selectedId);
			}
		}

	}
	
	static class ViewHolder {
		public TextView tvItem; 
	}

}
