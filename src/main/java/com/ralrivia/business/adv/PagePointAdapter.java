package com.ralrivia.business.adv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvelio.hubei.R;

/**
 * Page dots for the advert pager, the selected page's dot highlighted.
 */
public class PagePointAdapter extends BaseAdapter {
	private Context context;
	private int countSize = 0;
	private int selectPoint = 0;

	public PagePointAdapter(Context context) {
		this.context = context;
	}

	public void setCountSize(int countSize) {
		this.countSize = countSize;
	}

	public void setSelectPoint(int selectPoint) {
		this.selectPoint = selectPoint;
	}

	@Override
	public int getCount() {
		return countSize;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView point = convertView == null ? new ImageView(context) : (ImageView) convertView;
		point.setImageResource(position == selectPoint ? R.drawable.point_select : R.drawable.point_noselect);
		return point;
	}
}
