/*
 * Binds related-video items from the inherited list to rows that show a name and a thumbnail. A
 * tap passes the row's item to an optional listener. Thumbnails come from a shared
 * ExecutorsImageLoader. A cached bitmap is shown at once. Otherwise the callback finds the target
 * view by a tag made from position and URL, so a recycled row never gets another row's image.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.VideoRelatoinInfo;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.org.utils.ExecutorsImageLoader;
import com.ralrivia.skin.Skin;

/**
 * 
 *         视频相关列表适配器
 * 
 * 
 */
public class VideoListAdapter extends ArrayListAdapter<Object> {
	private LayoutInflater inflater = null;
	private OnItemClickListener onItemClick;
	/**
	 * Loader instance obtained per context, used for every thumbnail request.
	 */
	private ExecutorsImageLoader exeLoader;

	public VideoListAdapter(Context context) {
		super(context);
		this._mContext = context;
		inflater = LayoutInflater.from(context);
		exeLoader = ExecutorsImageLoader.getInstance(context);
	}

	public void setOnItemClick(OnItemClickListener itemCcncel) {
		this.onItemClick = itemCcncel;
	}

	/**
	 * Kept for setTextAppearance when each row is bound.
	 */
	private Context _mContext;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_video_relation_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ivItemIcon = (ImageView) convertView
					.findViewById(R.id.ivItemIcon);
			viewHolder.txtItemName = (TextView) convertView
					.findViewById(R.id.txtItemName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Assumes every element of mList is a VideoRelatoinInfo. Any other type throws a
		// ClassCastException here.
		final VideoRelatoinInfo info = (VideoRelatoinInfo) this.mList
				.get(position);
		viewHolder.txtItemName.setText(info.getProgName());
		viewHolder.txtItemName
				.setTextAppearance(_mContext, Skin.R.color.color_list_item_style);
		convertView.setBackgroundResource(Skin.R.drawable.app_listitem_select_bg);
		// A new listener is made on each bind, so a recycled row always reports the item it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (onItemClick != null)
							onItemClick.OnItemClick(info);
					}
				});

		// 图片
		loadRemoteImage(info.getPicUrl(), viewHolder.ivItemIcon, position);

		return convertView;
	}
	

	/**
	 * 加载网络图片
	 * 
	 * @param remoteimageurl
	 * @param imageView
	 * @param position
	 */
	private void loadRemoteImage(final String remoteimageurl,
			final ImageView imageView, final int position) {
		imageView.setBackgroundResource(R.drawable.transparent);
		// Position 3 with URL "a.jpg" gives the tag "3_a.jpg". A row rebound to another item gets
		// a different tag.
		final String tag = position + "_" + remoteimageurl;
		imageView.setTag(tag);
		Bitmap cacheImage = exeLoader.loadDrawable(remoteimageurl,
				new ExecutorsImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imageDrawable) {
						// The lookup goes through the inherited absListView. If no view carries
						// the tag any more, the late result is dropped.
						ImageView tageView = (ImageView) absListView
								.findViewWithTag(tag);
						if (tageView != null) {
							if (imageDrawable != null) {
								tageView.setImageBitmap(imageDrawable);
							} else {
								tageView
										.setBackgroundResource(R.drawable.transparent);
							}
						}
					}
				});
		if (cacheImage != null) {
			imageView.setImageBitmap(cacheImage);
		} else {
			// Clears any bitmap left from the row's previous item until the callback delivers the
			// new one.
			imageView.setImageDrawable(null);
			imageView.setBackgroundResource(R.drawable.transparent);
		}

	}

	/**
	 * Receives the item of the tapped row.
	 */
	public interface OnItemClickListener {
		void OnItemClick(VideoRelatoinInfo info);
	}

	static class ViewHolder {
		ImageView ivItemIcon;
		TextView txtItemName;
	}

}
