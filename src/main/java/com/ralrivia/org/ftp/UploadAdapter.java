/*
 * Adapter for a grid of upload slots, one per chosen file, plus an add tile. Items with showDelete
 * set to true are files that show a video thumbnail and, if allowed, a delete icon; an item with
 * it set to false is the add tile. Taps go to listeners: the delete icon reports the position and
 * item, and the add tile reports a click. setMlist keeps at most MAXFILENUM items.
 */
package com.ralrivia.org.ftp;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenvelio.hubei.R;
import com.ralrivia.skin.Skin;

import java.io.File;
import java.util.ArrayList;

/**
 * 上传的图片视频选择列表的适配器
 * 
 */
public class UploadAdapter extends BaseAdapter {
	/**
	 * The largest number of items setMlist keeps.
	 */
	private final int MAXFILENUM = 2;
	private OnItemDeleteListener onItemDeleteListener;
	private OnAddItemListener onAddItemLishtener;
	private LayoutInflater inflater = null;
	private ArrayList<UploadItem> mlist = new ArrayList<UploadItem>();
	/**
	 * A switch across the whole adapter that hides the delete icon even on file items.
	 */
	private boolean isShow = true;

	public void setShowDelete(boolean isShow) {
		this.isShow = isShow;
	}

	public UploadAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 用来更新数据
	 * 
	 * @param mlist
	 * @param isUpdate
	 */
	public void setMlist(ArrayList<UploadItem> mlist, boolean isUpdate) {
		// A non-empty list is copied into the adapter's own list and cut to the cap, so 5 items
		// keep only the first 2. A null or empty list is adopted by reference instead.
		if(mlist!=null && mlist.size()>0){
			this.mlist.clear();
			int size=mlist.size();
			//判断列表上传最大数量
			if(size>MAXFILENUM){
				//取最大数量避免超过最大
				this.mlist.addAll(mlist.subList(0, MAXFILENUM));
			}else{
				this.mlist.addAll(mlist);
			}
		}else{
			this.mlist=mlist;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.mlist.size();
	}

	@Override
	public UploadItem getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Standard view-holder reuse: the child views are looked up only when a row is first
		// inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.broke_grid_item, parent, false);
			holder = new ViewHolder();
			holder.ivBrokeItemIcon = (ImageView) convertView.findViewById(R.id.ivBrokeItemIcon);
			holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UploadItem info = mlist.get(position);
		final boolean showDelete = info.isShowDelete();
		if (showDelete) {
			if (isShow) {
				holder.ivDelete.setVisibility(View.VISIBLE);
			} else {
				holder.ivDelete.setVisibility(View.GONE);
			}
			// The thumbnail is decoded from the file path again each time the row is bound.
			holder.ivBrokeItemIcon.setImageBitmap(ThumbnailUtils.createVideoThumbnail(
					info.getUploadFilePath(),
					MediaStore.Images.Thumbnails.MINI_KIND));
		} else {
			// The add tile shows a transparent image with the add icon as its background.
			holder.ivBrokeItemIcon.setImageResource(R.drawable.transparent);
			holder.ivBrokeItemIcon.setBackgroundResource(Skin.R.drawable.app_grid_add_item_icon);
			holder.ivDelete.setVisibility(View.GONE);
		}

		// 点击删除文件
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onItemDeleteListener != null) {
					onItemDeleteListener.itemDelete(position, info);
				}
			}
		});

		// 点击添加文件
		holder.ivBrokeItemIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the add tile reports a click; taps on file thumbnails are ignored.
				if (onAddItemLishtener != null && !showDelete) {
					onAddItemLishtener.itemClick(true);
				}
			}
		});
		return convertView;
	}

	/**
	 * Deletes the file from disk only when its path contains the latest cache directory, so files
	 * from createCachePath are removed while files the user picked stay. notifyDataSetChanged is
	 * not called here, so the caller must call it.
	 */
	public void remove(int position) {
		if (mlist.get(position).getUploadFilePath().contains(UpLoadUtils.getInstance().getLastCachePath())) {
			File file = new File(mlist.get(position).getUploadFilePath());
			file.delete();
		}
		mlist.remove(position);
	}

	static class ViewHolder {
		ImageView ivBrokeItemIcon;
		ImageView ivDelete;
	}

	public interface OnItemDeleteListener {
		public void itemDelete(int position, UploadItem info);
	}

	public void setOnDeleteListener(OnItemDeleteListener onItemDeleteListener) {
		this.onItemDeleteListener = onItemDeleteListener;
	}

	public interface OnAddItemListener {
		public void itemClick(boolean hasClick);
	}

	public void setOnAddItemListener(OnAddItemListener onAddItemLishtener) {
		this.onAddItemLishtener = onAddItemLishtener;
	}
}
