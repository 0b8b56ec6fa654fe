/*
 * Shows a set of numbered choice cells. setParams sets how many cells there are and setIndex sets
 * which one is highlighted; each call redraws the whole set. getView labels each cell with its
 * one-based number and gives the highlighted cell the selected colour and background, and every
 * other cell the normal ones.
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

public class ChoiceNumAdapter extends BaseAdapter {
	private int index = 0;
	private int updateSize;
	public void setParams(int updateSize) {
		this.updateSize = updateSize;
		notifyDataSetChanged();
	}
	public void setIndex(int index){
		this.index = index;
		notifyDataSetChanged();
	}	
	private LayoutInflater mInflater;
	public ChoiceNumAdapter(Context context) {
		mInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private final String selected = "#fb6e00";
	private final String normal = "#79787d";
	@Override
	public int getCount() {
		// The count comes only from setParams, so no cells appear until setParams is called with a
		// positive size.
		return updateSize;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	ViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.choice_item_num_layout, null);
			holder.num = (TextView) convertView.findViewById(R.id.tv_choice_num);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set background and colour, because a recycled cell may still carry the
		// highlighted look.
		if(position == index){
			holder.num.setBackgroundResource(R.drawable.ic_choice_small);
			holder.num.setTextColor(Color.parseColor(selected));
		}else{
			holder.num.setBackgroundResource(R.drawable.ic_choice_small_normal);
			holder.num.setTextColor(Color.parseColor(normal));
		}
		
		// After setParams(5) and setIndex(2), the cells read 1 to 5 and the one labelled 3 is
		// highlighted.
		holder.num.setText(String.valueOf(position+1));
		return convertView;
	}

	static class ViewHolder{
		public TextView num;
	}
	
}
