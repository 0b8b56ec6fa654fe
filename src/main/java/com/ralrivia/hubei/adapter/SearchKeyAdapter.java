/*
 * Binds search keyword entries from the inherited mList into single-text cells, reusing inflated
 * views through a ViewHolder kept in the view tag.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.SearchKeyInfo;
import com.ralrivia.org.base.ArrayListAdapter;

public class SearchKeyAdapter extends ArrayListAdapter<Object> {
	private LayoutInflater inflater = null;

	public SearchKeyAdapter(Context _context) {
		super(_context);
		inflater = LayoutInflater.from(_context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_search_griditem, null);
			viewHolder = new ViewHolder();
			viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtsearchTitle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The cast assumes every element of mList is a SearchKeyInfo; any other type throws
		// ClassCastException.
		SearchKeyInfo info = (SearchKeyInfo) mList.get(position);
		// A null key name shows as an empty string rather than the text "null"; appending "" turns
		// the value into a String.
		String keyName = info.getKeyName() == null ? "" :info.getKeyName()+"";

		viewHolder.txtTitle.setText(keyName);

		return convertView;
	}


	static class ViewHolder {
		TextView txtTitle;
	}

}
