/*
 * Binds finished downloads to rows of the same layout used for in-progress items. It hides the
 * progress bar and the state icon, labels each row as done and shows the file size in megabytes.
 * Edit mode and selection work as in the downloading list: setEdit and selectAll repaint through
 * notifyDataSetChanged, ItemClick toggles an entity in editList, and getDeleteList returns that
 * list itself.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.help.ImageLoaderUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.download.adapter.ArrayListAdapter;
import net.dravator.download.view.DownProgressBar;

/**
 * 
 * 已经完成
 * 
 */
public class DownloadedAdapter extends ArrayListAdapter<DownLoadEntity> {

    private LayoutInflater mInflater;
	/**
	 * Reassigned on every getView call, so it refers to the holder of the row bound last.
	 */
	private ViewHolder viewHolder;
	private boolean isEdit = false;
	/**
	 * Entities marked while editing; contains and remove match by the entity's equals.
	 */
	private	List<DownLoadEntity> editList = new ArrayList<DownLoadEntity>();
	
	public static class ViewHolder {
		public ImageView ivItemIcon;
		public TextView txtFileTitle;
		public TextView txtDownState;
		public DownProgressBar progressLoading;
		public TextView txtDownSize;
		public ImageView ivItemDownState;
		public TextView txTime;
		public ImageView ivEditState;
		public View rlItemMain;
		public ImageView ivEdit;
	}
	
	
	public DownloadedAdapter(Context context) {
		super(context);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
	
	/** 全选 */
    public void selectAll(boolean isAll) {
        editList.clear();
        if (isAll)
            editList.addAll(getList());
        notifyDataSetChanged();
    }
    
    public List<DownLoadEntity> getDeleteList() {
        return editList;
    }
	
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			// Inflated with no parent; the holder stored as the tag lets a reused row skip the
			// lookups below.
			view = mInflater.inflate(R.layout.item_downloading_list, null);
			viewHolder = new ViewHolder();
			viewHolder.ivItemIcon = (ImageView) view.findViewById(R.id.ivItemIcon);
			viewHolder.txtFileTitle = (TextView) view.findViewById(R.id.txtFileTitle);
			viewHolder.ivEdit = (ImageView) view.findViewById(R.id.iv_editState);
			viewHolder.txtDownState = (TextView) view.findViewById(R.id.txtDownState);
			viewHolder.txtDownSize = (TextView) view.findViewById(R.id.txtDownSize);
			viewHolder.progressLoading = (DownProgressBar) view.findViewById(R.id.progressLoading);
			viewHolder.ivItemDownState = (ImageView) view.findViewById(R.id.ivItemDownState);
			viewHolder.rlItemMain = view.findViewById(R.id.rlItemMain);
			viewHolder.txTime = (TextView) view.findViewById(R.id.txTime);
			viewHolder.ivEditState = (ImageView) view.findViewById(R.id.iv_editState);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// These views are reset on every bind because a reused row may have shown another item
		// before.
		DownLoadEntity info = getItem(position);
		viewHolder.progressLoading.setVisibility(View.GONE);
		viewHolder.txtDownState.setText("已完成");
		viewHolder.txtFileTitle.setText(info.getItemName());
		viewHolder.txTime.setText(info.getDateTime());
		viewHolder.txTime.setVisibility(View.VISIBLE);
		viewHolder.txtDownSize.setText(formatMBSize(info.getFileSize()));
		viewHolder.ivItemDownState.setVisibility(View.GONE);
		ImageLoaderUtil.display(viewHolder.ivItemIcon, info.getItemImageUrl());
		
		if(isEdit){
			viewHolder.ivEditState.setVisibility(View.VISIBLE);
			if(editList.contains(info)){
				viewHolder.ivEditState.setImageResource(R.drawable.ic_delete_choice);
			}else{
				viewHolder.ivEditState.setImageResource(R.drawable.ic_delete_normal);
			}
		}else{
			viewHolder.ivEditState.setVisibility(View.INVISIBLE);
		}
		
		// Unlike the downloading list, the listener is attached in both modes; outside edit mode
		// the icon is merely invisible.
		viewHolder.ivEditState.setOnClickListener(new ItemClick(viewHolder, position));
		
		
		return view;
	}
	
	/**
	 * Divides the byte count by 1048576 (1024 × 1024), rounds to two decimals with DecimalFormat,
	 * parses the text back to a double and appends "MB".
	 */
	private String formatMBSize(double fileSize){
		String fileSizeStr = "0.0MB";
		try{
			DecimalFormat df = new DecimalFormat("#.00");
			// For example, 1572864 bytes gives 1.5, which formats as "1.50" and parses back to
			// 1.5, giving "1.5MB"; 524288 bytes formats as ".50" and parses to 0.5. If parsing
			// throws, for example when the default locale writes a comma decimal mark, the result
			// stays "0.0MB".
			double MBSize = Double.valueOf(df.format(((double) fileSize / (double) 1048576)));
			fileSizeStr = MBSize + "MB";
		}catch(Exception e){}
		return fileSizeStr;
	}
	
	
	/**
	 * Holds the row's holder and position, and resolves the entity by position when clicked.
	 */
	public class ItemClick implements View.OnClickListener {
        private ViewHolder holder;
        private int position;
        private DownLoadEntity info;
        
        public ItemClick(ViewHolder viewHolder, int position) {
            holder = viewHolder;
            this.position = position;
        }
        
        @Override
        public void onClick(View v) {
            // Toggles membership in editList and sets only this row's icon to match, without
            // notifying the adapter.
            info = getItem(position);
            if (editList.contains(info)) {
                editList.remove(info);
                holder.ivEditState.setImageResource(R.drawable.ic_delete_normal);
            } else {
                editList.add(info);
                holder.ivEditState.setImageResource(R.drawable.ic_delete_choice);
            }
            
        }
    }

}
