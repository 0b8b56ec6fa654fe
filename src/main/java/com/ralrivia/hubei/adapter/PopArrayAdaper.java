/*
 * Binds PopViewItemInfo items to single-text rows for a popup menu, styling the text and
 * background from the skin resources, with no click handling of its own.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.PopViewItemInfo;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.skin.Skin;

/***
 * 弹出菜单适配器	
 * 
 *
 */
public class PopArrayAdaper extends ArrayListAdapter<Object> {

	private LayoutInflater inflater = null;
	private Context _mContext;
	public PopArrayAdaper(Context context) {
		super(context);
		this._mContext=context;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates the row and caches its text view in a ViewHolder tag only when there is no row
		// to recycle.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pop_window_item,
					parent, false);

			viewHolder = new ViewHolder();

			viewHolder.txtPopItem = (TextView) convertView
					.findViewById(R.id.txtPopItem);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reads through getList() and casts, so every element must be a PopViewItemInfo.
		PopViewItemInfo info = (PopViewItemInfo) getList().get(position);
		viewHolder.txtPopItem.setText(info.getName());
		//设置肤色
		viewHolder.txtPopItem.setTextAppearance(_mContext, Skin.R.color.color_list_item_style);
		convertView.setBackgroundResource(Skin.R.drawable.app_listitem_select_bg);
				
		return convertView;
	}

	static class ViewHolder {
		TextView txtPopItem;
	}
	
}
