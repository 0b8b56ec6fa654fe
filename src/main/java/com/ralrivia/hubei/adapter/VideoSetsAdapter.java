/*
 * Lists episode entries by title using a skinned row style. A tap passes the entry and its
 * position to an optional listener.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.data.database.ConllectInfo;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.skin.Skin;

/**
 * 
 *         分集视频列表适配器
 * 
 */
public class VideoSetsAdapter extends ArrayListAdapter<Object> {

	private LayoutInflater inflater = null;
	private OnItemClickListener onItemClickListener;
	private Context _mContext;

	public VideoSetsAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		this._mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_video_sets_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.txtItemName = (TextView) convertView
					.findViewById(R.id.txtItemName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every element of mList must be a ConllectInfo, or this cast fails.
		final ConllectInfo info=(ConllectInfo)this.mList.get(position);
		viewHolder.txtItemName.setText(info.getTempTitle());
		viewHolder.txtItemName.setTextAppearance(_mContext, Skin.R.color.color_list_item_style);
		convertView.setBackgroundResource(Skin.R.drawable.app_listitem_select_bg);
		// A new listener is made on each bind, so a recycled row reports its current item and
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(onItemClickListener!=null)
					onItemClickListener.onItemClick(info,position);
			}
		});
		return convertView;
	}

	public void setOnItemClickListener(OnItemClickListener itemClick) {
		this.onItemClickListener = itemClick;
	}

	/**
	 * Receives the tapped entry together with its adapter position.
	 */
	public interface OnItemClickListener {
		void onItemClick(ConllectInfo info,int position);
	}

	static class ViewHolder {
		TextView txtItemName;
	}
}
