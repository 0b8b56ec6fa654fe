/*
 * Shows search results from the inherited mList as rows with a thumbnail and a program name. Row
 * taps go with the model and position to an optional OnItemClickListener, set through
 * setOnItemClick.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.help.ImageLoaderUtil;
import com.ralrivia.hubei.bean.SearchResultModel;
import com.ralrivia.org.base.ArrayListAdapter;

public class SearchResultAdapter extends ArrayListAdapter<Object> {
	private LayoutInflater inflater = null;
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		public void onItemClick(SearchResultModel searchResult, int pos);
	}

	public SearchResultAdapter(Context _context) {
		super(_context);
		inflater = LayoutInflater.from(_context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup paramViewGroup) {

		ViewHolder viewHolder;
		if (convertView == null) {
			// Passing the parent with false applies the parent's layout params without attaching
			// the row to it here.
			convertView = inflater.inflate(R.layout.list_item_layout, paramViewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.ivVideoImg = (ImageView) convertView.findViewById(R.id.ivVideoImg);
			viewHolder.tvVideoTxt = (TextView) convertView.findViewById(R.id.tvVideoTxt);
			viewHolder.line = convertView.findViewById(R.id.viewBottomLine);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only the last row shows the bottom divider: with 5 results, position 4 shows it and
		// positions 0 to 3 hide it. Both branches set the visibility because a recycled row keeps
		// the previous one.
		if(position == getCount() - 1){
			viewHolder.line.setVisibility(View.VISIBLE);
		}else{
			viewHolder.line.setVisibility(View.GONE);
		}

		final SearchResultModel info = (SearchResultModel) mList.get(position);
		viewHolder.tvVideoTxt.setText(info.getProgName());
		// A null or empty picture URL falls back to the default video drawable, so a recycled row
		// does not keep an earlier result's image.
		if (!TextUtils.isEmpty(info.getPicUrl())) {
			ImageLoaderUtil.display(viewHolder.ivVideoImg, info.getPicUrl());
		} else {
			viewHolder.ivVideoImg.setImageResource(R.drawable.ic_default_video);
		}

		// The listener is replaced on each bind so it captures this row's model and position; the
		// null check ignores taps while no listener is set.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(info,position);
				}
			}
		});


		return convertView;
	}

	public void setOnItemClick(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}


	static class ViewHolder {
		ImageView ivVideoImg;
		TextView tvVideoTxt;
		View line;
	}

}
