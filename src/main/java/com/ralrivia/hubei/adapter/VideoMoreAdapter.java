/*
 * Lists download entities as checkboxes labelled with their titles. Items with state 1 are shown
 * checked and disabled. Every other item is shown enabled and unchecked each time its row is
 * bound. Clicks hand both the entity and its checkbox to an optional listener. The adapter keeps
 * no selection of its own, so any check made in other rows is lost when those rows are rebound.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.common.FilePathUtils;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.skin.Skin;

import net.dravator.db.entity.DownLoadEntity;

/**
 * 
 *         下载列表适配器
 * 
 */
public class VideoMoreAdapter extends ArrayListAdapter<Object> {

	private LayoutInflater inflater = null;
	private OnItemCheckListener onItemCheckListener;
	private Context _mContext;
	private static final String filedir = FilePathUtils.CACHE_VIDEO_DIR;

	public VideoMoreAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		this._mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_video_download_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.checkVideoItem = (CheckBox) convertView
					.findViewById(R.id.checkVideoItem);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Every element of mList must be a DownLoadEntity, or this cast fails.
		final DownLoadEntity info=(DownLoadEntity)this.mList.get(position);
		viewHolder.checkVideoItem.setText(info.getTempTitle());
		viewHolder.checkVideoItem.setTextAppearance(_mContext, Skin.R.color.color_list_item_style);
		viewHolder.checkVideoItem.setBackgroundResource(Skin.R.drawable.app_checkbox_bg);
		// 状态为1的条目固定为已选且不可操作
		if(info.getItemState()==1){
			viewHolder.checkVideoItem.setChecked(true);
			viewHolder.checkVideoItem.setEnabled(false);
		}
		else{
			// Both flags are reset because rows are recycled. Without this, a row reused from a
			// state-1 item would stay checked and disabled.
			viewHolder.checkVideoItem.setEnabled(true);
			viewHolder.checkVideoItem.setChecked(false);
		}
		// The click listener captures this final local to get the checkbox of this bind.
		final CheckBox checkBox=viewHolder.checkVideoItem;
		// CheckBox toggles itself before this listener runs, so the listener sees the state after
		// the click.
		viewHolder.checkVideoItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(onItemCheckListener!=null)
					onItemCheckListener.onItemCheck(info,checkBox);
				
			}
		});
		return convertView;
	}

	public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
		this.onItemCheckListener = onItemCheckListener;
	}

	public interface OnItemCheckListener {
		void onItemCheck(DownLoadEntity info,CheckBox checkbox);
	}

	static class ViewHolder {
		CheckBox checkVideoItem;
	}
}
