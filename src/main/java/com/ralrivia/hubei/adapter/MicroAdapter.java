/*
 * Shows micro-video items in a grid, each with a title, a view count and a thumbnail. getView
 * binds a MicroItemInfo from the base class's mList and forwards taps on the cell to
 * OnItemClickListener. loadRemoteImage fetches the thumbnail through the shared
 * ExecutorsImageLoader. It tags the ImageView so a late result is drawn only into a view that
 * still carries that tag.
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
import com.ralrivia.hubei.bean.MicroItemInfo;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.org.utils.ExecutorsImageLoader;

/**
 * 微视频列表
 */
public class MicroAdapter extends ArrayListAdapter<Object> {

	private LayoutInflater inflater = null;
	private OnItemClickListener onItemClickListener;
	private ExecutorsImageLoader exeLoader;
	

	public MicroAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.exeLoader = ExecutorsImageLoader.getInstance(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_micro_grid_view,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ivItemIcon = (ImageView) convertView
					.findViewById(R.id.ivItemIcon);

			viewHolder.txtItemTitle = (TextView) convertView
					.findViewById(R.id.txtItemTitle);

			viewHolder.txtClickNum = (TextView) convertView
					.findViewById(R.id.txtClickNum);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Every element in mList must be a MicroItemInfo, or this cast throws.
		final MicroItemInfo info = (MicroItemInfo) mList.get(position);
		viewHolder.txtItemTitle.setText(info.getProgName());
		viewHolder.txtClickNum.setText("浏览"+info.getTotalClick()+"次");
		
		// A new listener is set on each bind so a recycled cell hands out the item it shows now;
		// taps are dropped while no listener is set.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(info);
				}

			}
		});

		loadRemoteImage(info.getPicUrl(), viewHolder.ivItemIcon, position);
		return convertView;
	}

	static class ViewHolder {

		ImageView ivItemIcon;
		TextView txtItemTitle;
		TextView txtClickNum;

	}

	/**
	 * 异步加载图片显示
	 * 
	 * @param remoteUrl
	 * @param imgView
	 */
	private void loadRemoteImage(String remoteUrl, ImageView imgView, int postion) {
		imgView.setBackgroundResource(R.drawable.transparent);//在加载之前，先設置空的图片，防止闪烁
		// Clears the old bitmap so a recycled view does not show the previous item's image while
		// the new one loads.
		imgView.setImageDrawable(null);
		
		// The tag joins position and URL, for example "3_" followed by the URL. The callback looks
		// the view up by this tag in absListView and finds nothing once the view has been
		// re-tagged for another item, so the late image is dropped.
		final String tag = postion + "_" + remoteUrl;
		imgView.setTag(tag);

		// A non-null return is shown right away; otherwise the view stays transparent until the
		// callback finds the tagged view.
		Bitmap cacheImage = exeLoader.loadDrawable(remoteUrl,
				new ExecutorsImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imageDrawable) {
						ImageView tageView = (ImageView) absListView
								.findViewWithTag(tag);
						if (tageView != null) {
							if (imageDrawable != null) {
								tageView.setImageBitmap(imageDrawable);
							} else {
								tageView.setBackgroundResource(R.drawable.transparent);
							}
						}

					}
				});
		if (cacheImage != null)
			imgView.setImageBitmap(cacheImage);
		else {
			imgView.setBackgroundResource(R.drawable.transparent);
		}

	}

	public interface OnItemClickListener {
		public void onItemClick(MicroItemInfo info);
	}

	/**
	 * Can be set at any time; taps made before it is set are ignored.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

}
