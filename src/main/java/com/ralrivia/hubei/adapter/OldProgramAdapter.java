/*
 * Binds ProgramModel items from the base adapter's list to grid cells that show a title, an
 * episode status label and a remote poster image. Cells are recycled through a ViewHolder tag, and
 * each bind sets the text, a fresh click listener and a new image request. Posters load through
 * the shared ExecutorsImageLoader, and each request tags its ImageView with the position and URL,
 * so a late result only reaches the cell that still carries that tag.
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
import com.ralrivia.hubei.bean.ProgramModel;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.org.utils.ExecutorsImageLoader;
import com.ralrivia.skin.Skin;

public class OldProgramAdapter extends ArrayListAdapter<Object>  {

	private LayoutInflater inflater = null;
	private OnItemClickListener onItemClickListener;
	/**
	 * Obtained through getInstance, so this adapter shares one loader with any other code that
	 * calls getInstance.
	 */
	private ExecutorsImageLoader exeLoader;

	public OldProgramAdapter(Context context) {

		super(context);
		this.inflater = LayoutInflater.from(context);
		exeLoader = ExecutorsImageLoader.getInstance(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_program_grid_view,
					parent, false);
			viewHolder = new ViewHolder();

			viewHolder.ivItemIcon = (ImageView) convertView
					.findViewById(R.id.ivItemIcon);

			viewHolder.txtItemTitle = (TextView) convertView
					.findViewById(R.id.txtItemTitle);
			viewHolder.tvTotalPart = (TextView) convertView
					.findViewById(R.id.tv_update_count);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final ProgramModel info = (ProgramModel) mList.get(position);

		viewHolder.txtItemTitle.setText(info.getProgName());
		// The status label is hidden only when the total part count parses to exactly 1, and a
		// total that is not a number counts as more than one part.
		if (!isSinglePart(info.getTotalpart())) {
			viewHolder.tvTotalPart.setVisibility(View.VISIBLE);
			int updateCount = 0, count = 0;
			// If either value fails to parse, the value stays 0, so updateCount < count is false
			// and the label reads "已完结". For example, an update part of "12" with a total of "40"
			// shows "更新至12集", while "40" of "40" shows "已完结".
			try {
				updateCount = Integer.parseInt(info.getUpdatePart());
				count = Integer.parseInt(info.getTotalpart());
			} catch (Exception e) {
				System.out.println("数据转换出错了");
			}
			// 如果连载集数小于总集数表示还在更新，否则表示已完结
			if (updateCount < count)
				viewHolder.tvTotalPart.setText("更新至" + info.getUpdatePart()
						+ "集");
			else
				viewHolder.tvTotalPart.setText("已完结");
			viewHolder.tvTotalPart.setSingleLine();
			viewHolder.txtItemTitle.setSingleLine();
		} else {
			viewHolder.tvTotalPart.setVisibility(View.GONE);
		}

		convertView.setBackgroundResource(Skin.R.drawable.app_grid_item_bg);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(info);
				}
			}
		});

		// Runs after the text is bound, so the new tag is set before any earlier request for this
		// recycled view can look it up.
		loadRemoteImage(info.getPicUrl(), viewHolder.ivItemIcon, position);

		return convertView;
	}

	private void loadRemoteImage(String url, ImageView imageView, int position) {
		imageView.setBackgroundResource(R.drawable.transparent);
		// Position plus URL makes the tag unique to this bind, so a callback for a row that has
		// since scrolled away finds no view with its tag and does nothing.
		final String tag = position + "_" + url;
		imageView.setTag(tag);
		Bitmap cacheImage = exeLoader.loadDrawable(url,
				new ExecutorsImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imageDrawable) {
						// Searches absListView, which comes from the base adapter, instead of
						// using the captured imageView, because that view may have been recycled
						// for another position by the time the bitmap arrives.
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
		// A non-null return is shown at once. Otherwise any bitmap left over from the recycled row
		// is cleared, so stale art is not shown while the callback is pending.
		if (cacheImage != null) {
			imageView.setImageBitmap(cacheImage);
		} else {
			imageView.setImageDrawable(null);
			imageView.setBackgroundResource(R.drawable.transparent);
		}
	}

	/**
	 * Returns true only for a value that parses to 1, so "1" gives true while "2", null and "abc"
	 * give false.
	 */
	private static boolean isSinglePart(String totalPart) {
		try {
			return 1 == Integer.parseInt(totalPart);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	static class ViewHolder {
		ImageView ivItemIcon;
		TextView txtItemTitle;
		TextView tvTotalPart;

	}

	/*** 添加每项的点击事件 */
	public void setOnItemClickListener(OnItemClickListener clickListener) {
		onItemClickListener = clickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(ProgramModel model);
	}

}
