/*
 * Binds SubjectModel items from the base adapter's list to list rows that show a type name in the
 * skin's text style, a row background from the skin, and a remote icon. The icon loads through the
 * shared ExecutorsImageLoader, and each request tags its ImageView with the position and URL so
 * that a result arriving late only reaches a row that still carries the same tag. Clicks go to the
 * listener registered through setOnItemClick, together with the model and its position.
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
import com.ralrivia.hubei.bean.SubjectModel;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.org.utils.ExecutorsImageLoader;
import com.ralrivia.skin.Skin;

public class OldSubjectAdapter extends ArrayListAdapter<Object> {

	private LayoutInflater inflater = null;
	private OnItemClickListener onItemClickListener;
	private Context _mContext;
	private ExecutorsImageLoader exeLoader;
	public OldSubjectAdapter(Context context) {
		super(context);
		this._mContext = context;
		this.inflater = LayoutInflater.from(context);
		exeLoader = ExecutorsImageLoader.getInstance(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// Inflates the row and caches its two views in a ViewHolder only when nothing can be
		// recycled, and reuses the stored holder otherwise.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_subject_list, parent,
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
		// Every element of mList must be a SubjectModel, or this cast throws ClassCastException.
		final SubjectModel info = (SubjectModel) mList.get(position);

		viewHolder.txtItemName.setText(info.getTypeName());
		//设置肤色
		viewHolder.txtItemName.setTextAppearance(_mContext, Skin.R.color.color_list_item_style);
		convertView.setBackgroundResource(Skin.R.drawable.app_listitem_select_bg);
		
		// The listener is rebuilt on each bind so that it captures this bind's model and position,
		// and it checks for a registered listener only at click time.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(info, position);
				}
			}
		});
		
		loadRemoteImage(info.getTypeImg(), viewHolder.ivItemIcon, position);

		return convertView;
	}

	private void loadRemoteImage(String url, ImageView imageView,int position) {
		imageView.setBackgroundResource(R.drawable.transparent);
		// The tag pairs the position with the URL, so a callback meant for an older use of a
		// recycled view matches no view and is dropped.
		final String tag = position + "_"+url;
		imageView.setTag(tag);
		 Bitmap cacheImage = exeLoader.loadDrawable(url,
				new ExecutorsImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imageDrawable) {
						// The view is looked up by tag in absListView, which comes from the base
						// adapter, because the captured imageView may now belong to another row.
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
		 // A bitmap returned at once is shown immediately. Otherwise the view is emptied so the
		 // recycled row does not keep the previous icon while the load is pending.
		 if (cacheImage != null) {
			 imageView.setImageBitmap(cacheImage);
		 } else {
			 imageView.setImageDrawable(null);
			 imageView.setBackgroundResource(R.drawable.transparent);
		 }
	}

	static class ViewHolder {
		ImageView ivItemIcon;
		TextView txtItemName;

	}

	public void setOnItemClick(OnItemClickListener clickListener) {

		this.onItemClickListener = clickListener;
	}

	public interface OnItemClickListener {
		void onItemClick(SubjectModel model, int position);
	}
}
