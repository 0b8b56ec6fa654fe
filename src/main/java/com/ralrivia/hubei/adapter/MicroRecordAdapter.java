/*
 * Lists the user's micro-video submissions, one MicroRecordInfo per row, showing title, submission
 * time and review status. getView binds each row, styles the status by its code and reports taps
 * as the row position through OnItemClickListener. Rows come from the base class's mList.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.ralrivia.hubei.bean.MicroRecordInfo;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.skin.Skin;

public class MicroRecordAdapter extends ArrayListAdapter<Object> {

	private LayoutInflater inflater = null;
	private OnItemClickListener onItemClick;
	private Context _mContext;

	public MicroRecordAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this._mContext = context;
	}

	public void setOnItemClick(OnItemClickListener itemCcncel) {
		this.onItemClick = itemCcncel;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_mirco_record_list,
					parent, false);
			viewHolder = new ViewHolder();

			viewHolder.txtItemTitle = (TextView) convertView
					.findViewById(R.id.txtItemTitle);

			viewHolder.txtAuditResult = (TextView) convertView
					.findViewById(R.id.txtAuditResult);

			viewHolder.txtRecordTime = (TextView) convertView
					.findViewById(R.id.txtRecordTime);

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Every element in mList must be a MicroRecordInfo, or this cast throws.
		MicroRecordInfo info = (MicroRecordInfo) mList.get(position);
		viewHolder.txtItemTitle.setText(info.getProgName());
		viewHolder.txtItemTitle.setTextAppearance(_mContext,
				 Skin.R.color.color_list_item_style);
		viewHolder.txtRecordTime.setText(info.getAddtime());
		// 审核状态，1 为审核通过
		if (Integer.valueOf(info.getProgStatus()) == 1) {
			viewHolder.txtAuditResult.setText("通过审核");
			viewHolder.txtAuditResult.setTextAppearance(_mContext,
					R.style.text_bule_14_style);
		} else {
			viewHolder.txtAuditResult.setText("未审核");
			viewHolder.txtAuditResult.setTextAppearance(_mContext,
					R.style.text_orange_14_style);
		}

		convertView
				.setBackgroundResource(Skin.R.drawable.app_listitem_select_bg);
		// Only the position is reported, so the host reads the record from its own copy of the
		// data; taps are ignored while no listener is set.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (onItemClick != null) {
					onItemClick.OnItemClick(position);
				}

			}
		});
		return convertView;
	}

	static class ViewHolder {

		TextView txtItemTitle;
		TextView txtAuditResult;
		TextView txtRecordTime;

	}

	public interface OnItemClickListener {
		public void OnItemClick(int postion);
	}

}
