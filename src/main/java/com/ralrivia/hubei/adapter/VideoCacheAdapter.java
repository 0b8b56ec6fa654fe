/*
 * Shows the episode numbers 1 to the given count as toggle buttons, using one-based number strings
 * as keys in two lists. One list holds the user's current picks. The other holds numbers already
 * downloaded, filled by setCachedList. getView colours a number as selected if it is in either
 * list. A click on a downloaded number only shows a toast, while any other number is toggled in
 * the pick list and recoloured on the spot. setCachedList does not call notifyDataSetChanged, so
 * its entries show only when rows are next drawn.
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
import com.ralrivia.org.widget.ToastView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.db.entity.DownLoadEntity;

public class VideoCacheAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Row count returned by getCount, so rows run from position 0 to this value minus one.
	 */
	private int upateSize;
	/**
	 * Shared field that each getView call overwrites. Each click listener keeps its own reference
	 * to the holder it was built with.
	 */
	private ViewHolder holder;
	private final String selected="#fb6e00";
	private final String normal="#79787d";
	/**
	 * Numbers picked by the user. getCacheNums hands out this live list, so callers see later
	 * toggles.
	 */
	private ArrayList<String>cacheList=new ArrayList<String>();
	/**
	 * Downloaded numbers taken from each entity's progIndex. They cannot be toggled here.
	 */
	private ArrayList<String>cachedList=new ArrayList<String>();

	public VideoCacheAdapter(Context conext, String progId, int updateSize) {
		mInflater = (LayoutInflater) conext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.upateSize = updateSize;
	}

	public void setCachedList(List<DownLoadEntity> clist) {
		// A null or empty list changes nothing. Each call appends, so calling twice can add the
		// same number twice.
		if(clist!=null&&clist.size()!=0)
		for (DownLoadEntity info : clist) {
			cachedList.add(info.getProgIndex());
		}
	}

	public ArrayList<String> getCacheNums() {
		return cacheList;
	}

	@Override
	public int getCount() {
		return upateSize;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.choice_item_num_layout, null);
			holder.num = ((TextView) v.findViewById(R.id.tv_choice_num));
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Labels are one-based, so position 4 shows "5". That label string is the key used in both
		// lists.
		holder.num.setText(position + 1 + "");
		holder.num.setOnClickListener(new ItemClick(holder.num.getText()
				.toString(), holder));
		if (cacheList.contains("" + holder.num.getText())
				|| cachedList.contains("" + holder.num.getText())) {
			holder.num.setBackgroundResource(R.drawable.ic_choice_small);
			holder.num.setTextColor(Color.parseColor(selected));
		} else {
			holder.num.setBackgroundResource(R.drawable.ic_choice_small_normal);
			holder.num.setTextColor(Color.parseColor(normal));
		}
		return v;
	}

	class ItemClick implements View.OnClickListener {

		private String position;
		private ViewHolder holder;

		public ItemClick(String position, ViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			// Downloaded numbers win over the pick list, so they can never be added to or removed
			// from it.
			if (cachedList.contains(position))
				ToastView.showToast("已在下载队列，请到下载页删除");
			else {
				// Toggles membership and restyles this view directly instead of redrawing the
				// whole list.
				if (cacheList.contains(position)) {
					cacheList.remove(position);
					holder.num
							.setBackgroundResource(R.drawable.ic_choice_small_normal);
					holder.num.setTextColor(Color.parseColor(normal));
				} else {
					cacheList.add(position);
					holder.num.setBackgroundResource(R.drawable.ic_choice_small);
					holder.num.setTextColor(Color.parseColor(selected));
				}
			}
		}

	}

	static class ViewHolder {
		public TextView num;
	}
}
