/*
 * Binds business news rows. getView reuses a recycled row when given one, with its three text
 * views cached in a ViewHolder stored as the row's tag. It sets the title, source and add time
 * from the BusinessNewsInfo at that position. A row click passes that item to the listener
 * registered through setOnItemClickListener; with none set, the click does nothing.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.BusinessNewsInfo;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.skin.Skin;

/** 
*FileName: BusinessNewsAdapter.java 
*Description:服务新闻List适配器
*/

public class BusinessNewsAdapter extends ArrayListAdapter<Object> {
	private LayoutInflater inflater = null;
	private OnItemClickListener onItemClickListener;
	private Context _mContext;
	public BusinessNewsAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this._mContext=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The parent is passed with false so the row gets layout params from the list without
		// being attached here; the adapter view attaches it itself.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_business_news_list,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.txtItemTitle = (TextView) convertView
					.findViewById(R.id.txtItemTitle);
			viewHolder.txtItemSecond = (TextView) convertView
					.findViewById(R.id.txtItemSecond);
			viewHolder.txtItemTime = (TextView) convertView
					.findViewById(R.id.txtItemTime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Items in mList must be BusinessNewsInfo objects, or this cast throws.
		final BusinessNewsInfo info = (BusinessNewsInfo) mList.get(position);
		// 标题
		viewHolder.txtItemTitle.setText(info.getTitle());
		viewHolder.txtItemTitle.setTextAppearance(this._mContext, Skin.R.color.color_list_item_style);
		
		// 作者
		viewHolder.txtItemSecond.setText(info.getSource());
		// 时间
		viewHolder.txtItemTime.setText(info.getAddtime());
		
		convertView
				.setBackgroundResource(Skin.R.drawable.app_listitem_select_bg);
		// The listener is replaced on each bind so a recycled row reports the item it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(info);
				}
			}
		});
		
		return convertView;
	}

	static class ViewHolder {
		TextView txtItemTitle;
		TextView txtItemSecond;
		TextView txtItemTime;
	}

	/**
	 *Description: 监听接口
	 */

	public interface OnItemClickListener {
		void onItemClick(BusinessNewsInfo info);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
}
