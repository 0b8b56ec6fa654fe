/*
 * Binds video grid cells. getView reuses or inflates a cell and keeps its layout, icon and title
 * in a ViewHolder stored as the tag. It then fills the title, background and click handler from
 * the BusinessVideoInfo at that position. The cover is requested through loadRemoteImage, which
 * tags the icon view with position and URL so the loader's later callback only draws into the cell
 * still showing that item. Clicks on the inner layout go to the listener set by
 * setOnItemClickListener, if one is set.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.BusinessVideoInfo;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.org.utils.ExecutorsImageLoader;
import com.ralrivia.skin.Skin;

/** 
*FileName: BusinessVideoAdapter.java 
*Description:视频新闻GridView适配器
*/

public class BusinessVideoAdapter extends ArrayListAdapter<Object> {
	private LayoutInflater inflater = null;
	private OnItemClickListener onItemClickListener;
	private ExecutorsImageLoader exeLoader;
	public BusinessVideoAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		exeLoader = ExecutorsImageLoader.getInstance(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_video_news_grid_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.layItem = (RelativeLayout) convertView
					.findViewById(R.id.layItem);
			viewHolder.ivItemIcon = (ImageView) convertView
					.findViewById(R.id.ivItemIcon);
			viewHolder.txtItemTitle = (TextView) convertView
					.findViewById(R.id.txtItemTitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Items in mList must be BusinessVideoInfo objects, or this cast throws.
		final BusinessVideoInfo info = (BusinessVideoInfo) mList.get(position);
		
		// 标题
		viewHolder.txtItemTitle.setText(info.getProgName());
		viewHolder.layItem.setBackgroundResource(Skin.R.drawable.app_grid_item_bg);
		
		// The click handler sits on layItem, not on the whole cell, and is replaced on every bind
		// so a recycled cell reports its current item.
		viewHolder.layItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(info);
				}
			}
		});
		
		// 加载远程图片
		loadRemoteImage(info.getPicUrl(), viewHolder.ivItemIcon, position);
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout layItem;
		ImageView ivItemIcon;
		TextView txtItemTitle;
	}

	private void loadRemoteImage(String filePath, ImageView ivCover, int position) {
		// 先设置默认封面
		ivCover.setBackgroundResource(R.drawable.transparent);
		// 此处比较tag标识用filePath是否可以？不可以，因为所用的图片可能相同
		String tag = position + "_" + filePath;
		// Position 0 with URL "b.jpg" gives the tag "0_b.jpg". The callback searches absListView
		// for this tag, so a cell rebound to another position during the load no longer matches
		// and keeps its new image.
		ivCover.setTag(tag);

		Bitmap coverBitmap = null;
		coverBitmap = exeLoader.loadDrawable(filePath,
				new ExecutorsImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Bitmap imageDrawable) {
						ImageView tageView = (ImageView) absListView.findViewWithTag(tag);
						if (tageView != null) {
							if (imageDrawable != null) {
								tageView.setImageBitmap(imageDrawable);
							} else {
								tageView.setBackgroundResource(R.drawable.transparent);
							}
						}
					}
				});
		// A bitmap that loadDrawable returns at once is shown directly. A null result clears the
		// image left in a recycled cell and leaves the transparent background until imageLoaded
		// runs.
		if (coverBitmap != null) {
			ivCover.setImageBitmap(coverBitmap);
		} else {
			ivCover.setImageDrawable(null);
			ivCover.setBackgroundResource(R.drawable.transparent);
		}
	}
	/**
	 *Description: 监听接口
	 */

	public interface OnItemClickListener {
		void onItemClick(BusinessVideoInfo info);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
}
