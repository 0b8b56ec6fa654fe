/*
 * Lists suggestion entries from the inherited mList with type, time and text. The admin reply
 * block appears under an entry only when that entry has a non-empty reply.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.SuggestReplyModel;
import com.ralrivia.org.base.ArrayListAdapter;

public class SuggestsAdapter extends ArrayListAdapter<Object> {
	private LayoutInflater inflater = null;
	private Context _mContext;

	public SuggestsAdapter(Context _context) {
		super(_context);
		inflater = LayoutInflater.from(_context);
		_mContext=_context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {

		ViewHolder viewHolder;
		if (convertView == null) {
			// Passing the parent with false gives the row the parent's layout params without
			// attaching it here.
			convertView = inflater.inflate(R.layout.item_comments_list, paramViewGroup, false);
			viewHolder = new ViewHolder();
			viewHolder.txtUserName = (TextView) convertView.findViewById(R.id.txtUserName);
			viewHolder.txtCommentTime = (TextView) convertView.findViewById(R.id.txtCommentTime);
			viewHolder.txtItemContent = (TextView) convertView.findViewById(R.id.txtItemContent);
			viewHolder.txtAdminReplay = (TextView) convertView.findViewById(R.id.replayContent);
			viewHolder.adminlLayout = (RelativeLayout) convertView.findViewById(R.id.admin);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The cast assumes every element of mList is a SuggestReplyModel.
		final SuggestReplyModel info = (SuggestReplyModel) mList.get(position);
		viewHolder.txtUserName.setText(info.getType());
		viewHolder.txtCommentTime.setText(info.getAddTime());
		viewHolder.txtItemContent.setText(info.getMemo());

		// Null and "" both count as no reply: "".equals(null) is false, so the null check that
		// follows is what rules out null. The else branch hides the block so a recycled row that
		// showed a reply does not keep it.
		if (!"".equals(info.getAback())&&info.getAback()!=null) {
			viewHolder.adminlLayout.setVisibility(View.VISIBLE);
			viewHolder.txtAdminReplay.setText(info.getAback());
			// The reply background is applied each time the block is shown.
			viewHolder.adminlLayout.setBackgroundResource(R.drawable.ic_admin_reply_bg);
		} else {
			viewHolder.adminlLayout.setVisibility(View.GONE);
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
