/*
 * Binds comment rows. getView reuses or inflates a row with its views cached in a ViewHolder tag.
 * It fills the user name, time and content from the CommentInfo at that position, and shows the
 * admin reply panel only when the comment has a reply. Each bind also writes the position and
 * reply to the verbose log under the tag "DEVLOG".
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.CommentInfo;
import com.ralrivia.org.base.ArrayListAdapter;

public class CommentsAdapter extends ArrayListAdapter<Object> {
	private LayoutInflater inflater = null;

	public CommentsAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comments_list,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.txtUserName = (TextView) convertView
					.findViewById(R.id.txtUserName);
			viewHolder.txtCommentTime = (TextView) convertView
					.findViewById(R.id.txtCommentTime);
			viewHolder.txtItemContent = (TextView) convertView
					.findViewById(R.id.txtItemContent);
			viewHolder.txtAdminReplay = (TextView) convertView.findViewById(R.id.replayContent);
			viewHolder.adminlLayout = (RelativeLayout) convertView.findViewById(R.id.admin);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Items in mList must be CommentInfo objects, or this cast throws.
		final CommentInfo info = (CommentInfo) mList.get(position);

		viewHolder.txtUserName.setText(info.getD_UserName());
		viewHolder.txtCommentTime.setText(info.getAddtime());
		viewHolder.txtItemContent.setText(info.getD_Content());
		
		Log.v("DEVLOG", "位置:"+position+"||数据:"+info.getAback());
		
		// An empty or null reply hides the whole panel. Both branches set the visibility, because
		// a recycled row may still show the previous comment's reply.
		if ("".equals(info.getAback())||info.getAback()==null) {
			viewHolder.adminlLayout.setVisibility(View.GONE);
		} else {
			viewHolder.txtAdminReplay.setText(info.getAback());
			viewHolder.adminlLayout.setBackgroundResource(R.drawable.ic_admin_reply_bg);
			viewHolder.adminlLayout.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView txtUserName;
		TextView txtCommentTime;
		TextView txtItemContent;
		TextView txtAdminReplay;
		RelativeLayout adminlLayout;
	}

}
