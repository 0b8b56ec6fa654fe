/*
 * Binds business list rows. getView inflates a row only when none is recycled and keeps its views
 * in a ViewHolder stored as the row's tag. On each call it fills the name, description, background
 * and click handler from the BusinessListInfo at that position. The icon is requested through
 * loadRemoteImage, which tags the image view with position and path so the loader's later callback
 * can find the row still showing that item. Row clicks are passed to the listener set by
 * setOnItemClickListener, if one is set.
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
import com.ralrivia.hubei.bean.BusinessListInfo;
import com.ralrivia.org.base.ArrayListAdapter;
import com.ralrivia.org.utils.ExecutorsImageLoader;
import com.ralrivia.skin.Skin;

/** 
*FileName: BusinessAdapter.java 
*Description:服务List适配器
*/

public class BusinessAdapter extends ArrayListAdapter<Object> {
	private LayoutInflater inflater = null;
	private Context _mContext;

	private OnItemClickListener onItemClickListener;
	private ExecutorsImageLoader exeLoader;
	
	public BusinessAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this._mContext=context;
		exeLoader = ExecutorsImageLoader.getInstance(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_business_list_item,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.ivItemIcon = (ImageView) convertView
					.findViewById(R.id.ivItemIcon);
			viewHolder.txtItemName = (TextView) convertView
					.findViewById(R.id.txtItemName);
			viewHolder.txtItemDesc = (TextView) convertView
					.findViewById(R.id.txtItemDesc);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every item in mList must be a BusinessListInfo, or this cast throws ClassCastException.
		final BusinessListInfo info = (BusinessListInfo) mList.get(position);
		// 名称
		String sharesCode=(info.getSharesCode()==null)?"":info.getSharesCode();
		// A null or empty shares code adds nothing, so the name shows alone; a code "ABC" with
		// type name "X" shows "X(ABC)".
		String sharesCodeText=(sharesCode.equals("")?"":"("+info.getSharesCode()+")");
		
		viewHolder.txtItemName.setText(info.getTypeName()+sharesCodeText);
		viewHolder.txtItemName.setTextAppearance(this._mContext, Skin.R.color.color_list_item_style);
		// 简介
		viewHolder.txtItemDesc.setText(info.getContents());

		convertView
				.setBackgroundResource(Skin.R.drawable.app_listitem_select_bg);
		// A new listener is set on every bind, so a recycled row reports the item it shows now,
		// not the one it was created for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(info);
				}
			}
		});
		// 加载远程图片
		loadRemoteImage(info.getTypeImg(), viewHolder.ivItemIcon, position);
		return convertView;
	}

	static class ViewHolder {
		ImageView ivItemIcon;
		TextView txtItemName;
		TextView txtItemDesc;
	}

	private void loadRemoteImage(String filePath, ImageView ivCover,
			int position) {
		// 先设置默认封面
		ivCover.setBackgroundResource(R.drawable.transparent);
		// 此处比较tag标识用filePath是否可以？不可以，因为所用的图片可能相同
		String tag = position + "_" + filePath;
		// Position 3 with path "a.png" gives the tag "3_a.png". If this view is rebound to another
		// row before the load ends, its tag changes, so the callback's lookup in absListView no
		// longer finds it and the late bitmap is not drawn there.
		ivCover.setTag(tag);

		Bitmap coverBitmap = null;
		coverBitmap = exeLoader.loadDrawable(filePath,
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
		// A bitmap that loadDrawable returns at once is shown directly; a null result clears any
		// image left in the recycled view, and the callback fills it in later.
		if (coverBitmap != null) {
			ivCover.setImageBitmap(coverBitmap);
		} else {
			ivCover.setImageBitmap(null);
			ivCover.setBackgroundResource(R.drawable.transparent);
		}
	}

	/**
	 *Description: 监听接口
	 */

	public interface OnItemClickListener {
		void onItemClick(BusinessListInfo info);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

}
