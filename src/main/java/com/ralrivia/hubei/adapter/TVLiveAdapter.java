/*
 * Lists live TV channels from the inherited mList with a name and an icon, and reports row taps
 * with model and position to an optional listener. Icons load through the shared
 * ExecutorsImageLoader. Each ImageView is tagged with its position and URL, and an image that
 * arrives later is applied only to the view found through absListView that still carries that tag.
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
import com.ralrivia.hubei.bean.TVLiveModel;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.org.utils.ExecutorsImageLoader;
import com.ralrivia.skin.Skin;

public class TVLiveAdapter extends ArrayListAdapter<Object> {
	private LayoutInflater inflater = null;
	private OnItemClickListener onItemClickListener;
	private ExecutorsImageLoader exeLoader;

	public interface OnItemClickListener {
		public void onItemClick(TVLiveModel liveModel, int pos);
	}

	public TVLiveAdapter(Context _context) {
		super(_context);
		inflater = LayoutInflater.from(_context);
		exeLoader = ExecutorsImageLoader.getInstance(_context);
	}

	public void setOnItemClickListener(OnItemClickListener itemClick){
		this.onItemClickListener = itemClick;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup paramViewGroup) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView= inflater.inflate(R.layout.item_tvlive_list,paramViewGroup,false);
			viewHolder = new ViewHolder();
			viewHolder.ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
			viewHolder.txtItemName = (TextView) convertView.findViewById(R.id.txtItemName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final TVLiveModel info = (TVLiveModel) mList.get(position);
		viewHolder.txtItemName.setText(info.getLiveName());
		// The skin's selector background is set on every bind, so recycled rows get it as well.
		convertView.setBackgroundResource(Skin.R.drawable.app_listitem_select_bg);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(onItemClickListener != null){
					onItemClickListener.onItemClick(info,position);
				}
			}
		});

		// The position is passed so the image tag differs per row even when two channels share a
		// URL.
		loadRemoteImage(info.getPicUrl(), viewHolder.ivItemIcon, position);
		return convertView;
	}

	private void loadRemoteImage(String url,ImageView imageView,int position){
		imageView.setBackgroundResource(R.drawable.transparent);
		// Position 3 with URL "u" gives "3_u". If the view is recycled for position 7, its tag
		// changes, so a late callback for "3_u" finds no view and is dropped.
		String tag = position + "_" + url;
		imageView.setTag(tag);

		// 加载网络图片
		final String tapTag = tag;
		// A non-null return is set directly below; the callback handles a result that is delivered
		// later.
		Bitmap cacheImage = exeLoader.loadDrawable(url,
				new ExecutorsImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imageDrawable) {
						// The target is looked up by tag rather than using the captured imageView,
						// so a view now showing another row is not overwritten.
						ImageView tageView = (ImageView) absListView
								.findViewWithTag(tapTag);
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
			// Clearing the drawable stops a recycled view from showing the previous row's icon
			// while the new one loads.
			imageView.setImageDrawable(null);
			imageView.setBackgroundResource(R.drawable.transparent);
		}
	}

	static class ViewHolder {
		ImageView ivItemIcon;
		TextView txtItemName;
	}

}
