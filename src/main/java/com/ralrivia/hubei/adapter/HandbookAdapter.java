/*
 * Shows a menu of entries, each with an icon resource and a name taken from CustomDataInfo. A
 * click on a row is passed to the listener given through setOnItemClick, together with the row's
 * position and entry. The skin text appearance and a transparent background are applied on every
 * bind.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.CustomDataInfo;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.skin.Skin;

/**
 * 我的--手册
 * 
 */
public class HandbookAdapter extends ArrayListAdapter<CustomDataInfo> {

	private LayoutInflater inflater = null;

	/**
	 * Must be set before any row is clicked, because the row's click handler calls it without a
	 * null check.
	 */
	private OnItemClickListener onItemClick;
	private Context _mContext;

	public HandbookAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		_mContext = context;

	}

	/**
	 * 接口
	 */
	public interface OnItemClickListener {
		void OnItemClick(int position, CustomDataInfo entity);
	}

	public void setOnItemClick(OnItemClickListener itemCcncel) {
		this.onItemClick = itemCcncel;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_handbook_item, parent,
					false);

			viewHolder = new ViewHolder();

			viewHolder.ivItemIcon = (ImageView) convertView
					.findViewById(R.id.ivItemIcon);
			viewHolder.txtItemName = (TextView) convertView
					.findViewById(R.id.txtItemName);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A new listener replaces the old one on each bind, so a reused row always reports the
		// position and entry it currently shows.
		final CustomDataInfo info = mList.get(position);
		viewHolder.txtItemName.setText(info.itemName);
		viewHolder.ivItemIcon.setBackgroundResource(info.iconResId);
		// Applies the skin's list-item text style on every bind.
		viewHolder.txtItemName.setTextAppearance(_mContext, Skin.R.color.color_list_item_style);
		convertView.setBackgroundResource(R.drawable.transparent);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onItemClick.OnItemClick(position, info);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		ImageView ivItemIcon;
		TextView txtItemName;
	}

}
