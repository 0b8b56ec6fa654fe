/*
 * Shows the "more" settings menu as a list of CustomDataInfo rows, each with an icon and a name.
 * getView binds each row from the base class's mList and applies the skin's text style and row
 * background. A tap hands both the position and the item to the registered OnItemClickListener.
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
 * 更多 设置列表
 */
public class MoreSettingAdapter extends ArrayListAdapter<CustomDataInfo> {

	private LayoutInflater inflater = null;
	private OnItemClickListener onItemClick;
	private Context _mContext;

	public MoreSettingAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this._mContext = context;
	}

	public void setOnItemClick(OnItemClickListener itemCcncel) {
		this.onItemClick = itemCcncel;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_more_setting, parent,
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
		final CustomDataInfo info = (CustomDataInfo) mList.get(position);
		viewHolder.txtItemName.setText(info.itemName);
		// The icon is applied as the view's background from the item's resource id.
		viewHolder.ivItemIcon.setBackgroundResource(info.iconResId);

		viewHolder.txtItemName.setTextAppearance(_mContext,
				 Skin.R.color.color_list_item_style);

		convertView
				.setBackgroundResource(Skin.R.drawable.app_listitem_select_bg);
		// The listener is invoked with no null check, so setOnItemClick must be called before any
		// row can be tapped.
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

	/**
	 * Receives both the tapped position and its CustomDataInfo, so the host need not look the item
	 * up itself.
	 */
	public interface OnItemClickListener {
		public void OnItemClick(int postion, CustomDataInfo info);
	}

}
