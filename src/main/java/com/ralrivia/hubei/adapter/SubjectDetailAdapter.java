/*
 * Shows subject detail models one per row, with picture, program name and play time. Items are
 * appended with setList and emptied with clear. A tap on a whole row sends its SubjectDetailModel
 * to the IOnItemClickCallBack.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.help.ImageLoaderUtil;
import com.ralrivia.hubei.bean.SubjectDetailModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SubjectDetailAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Items pile up across setList calls until clear is called.
	 */
	private List<T> alObjects = new LinkedList<T>();
	private IOnItemClickCallBack onItemClickCallBack;
	private Context context;

	public SubjectDetailAdapter(Context _context) {
		context = _context;
		inflater = LayoutInflater.from(context);
	}

	public void setOnItemClickCallBack(IOnItemClickCallBack onItemClickCallBack) {
		this.onItemClickCallBack = onItemClickCallBack;
	}

	/**
	 * Appends to the current items. The flag chooses whether to refresh now; false defers the
	 * redraw to a later notifyDataSetChanged or clear.
	 */
	public void setList(ArrayList<T> alObjects, boolean boo) {
		this.alObjects.addAll(alObjects);
		if (boo)
			notifyDataSetChanged();
	}

	public void clear() {
		this.alObjects.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One row per item, unlike the two-column subject list.
		return alObjects == null ? 0 : alObjects.size();
	}

	@Override
	public T getItem(int position) {
		return alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sub_list_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.ivSubImg = (ImageView) convertView.findViewById(R.id.ivSubImg);
			viewHolder.tvSubTitle = (TextView) convertView.findViewById(R.id.tvSubTitle);
			viewHolder.tvSubTime = (TextView) convertView.findViewById(R.id.tvSubTime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The cast assumes each element is a SubjectDetailModel, whatever T is.
		SubjectDetailModel detailModel = (SubjectDetailModel) alObjects.get(position);
		String img = detailModel.getPicUrl();
		// A null or empty URL shows the default video drawable, so a recycled row does not keep an
		// earlier picture.
		if (!TextUtils.isEmpty(img)){
			ImageLoaderUtil.display(viewHolder.ivSubImg, img);
		} else {
			viewHolder.ivSubImg.setImageResource(R.drawable.ic_default_video);
		}
		viewHolder.tvSubTitle.setText(detailModel.getProgName());
		viewHolder.tvSubTime.setText(detailModel.getPlayTime());
		// A new listener per bind makes the tap report the model now shown, not the one bound
		// before the view was recycled.
		convertView.setOnClickListener(new ItemClickListener(detailModel));
		return convertView;
	}
	
	/**
	 * Holds one row's model and passes it to the callback on tap.
	 */
	public class ItemClickListener implements View.OnClickListener {
		public SubjectDetailModel subjectModel;

		public ItemClickListener(SubjectDetailModel subjectModel) {
			this.subjectModel = subjectModel;
		}

		@Override
		public void onClick(View v) {
			onItemClickCallBack.onItemclickCallBack(subjectModel);
		}
	}

	static class ViewHolder {
		ImageView ivSubImg;
		TextView tvSubTitle;
		TextView tvSubTime;
	}

	public interface IOnItemClickCallBack {
		void onItemclickCallBack(SubjectDetailModel subjectModel);
	}

}
