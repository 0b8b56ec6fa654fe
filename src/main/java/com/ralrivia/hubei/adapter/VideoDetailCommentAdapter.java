/*
 * Shows at most three comments, each with its content, user name and add time. setList either
 * replaces the held comments or appends to them, and then asks the list to redraw.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.CommentsEntity;

import java.util.ArrayList;

public class VideoDetailCommentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ViewHolder holder;
	private ArrayList<CommentsEntity> list = new ArrayList<CommentsEntity>();

	public VideoDetailCommentAdapter(Context conext) {
		mInflater = (LayoutInflater) conext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setList(ArrayList<CommentsEntity> allObject, boolean isReflesh) {
		// When false, new comments are appended after the existing ones.
		if (isReflesh)
			list.clear();
		list.addAll(allObject);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Caps the rows at three. With ten held comments, only the first three are shown, but all
		// ten stay in the list.
		return list.size() <=3?list.size():3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.comment_item_layout, null);
			holder.comments = (TextView) v.findViewById(R.id.tv_comments);
			holder.name = ((TextView) v.findViewById(R.id.tv_comment_name));
			holder.time = ((TextView) v.findViewById(R.id.comment_time));
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// getCount keeps position below both three and the list size, so this lookup stays in
		// range.
		CommentsEntity entity = list.get(position);
		holder.comments.setText(entity.getD_Content());
		holder.name.setText(entity.getD_UserName());
		holder.time.setText(entity.getAddtime());
		return v;
	}

	static class ViewHolder {
		public TextView comments;
		public TextView name;
		public TextView time;
	}
}
