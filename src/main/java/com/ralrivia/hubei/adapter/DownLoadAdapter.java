/*
 * Binds in-progress download records to list rows. getView inflates or reuses a row and fills it
 * with the name, the time and a percentage bar, and picks a state label and icon from the entity's
 * integer state. In edit mode it also shows a selection icon. setEdit and selectAll change what is
 * drawn and then call notifyDataSetChanged, while ItemClick toggles one entity in the shared
 * editList and repaints only its own icon. The entities come from the ArrayListAdapter base
 * through mList, getList and getItem.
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

import java.util.ArrayList;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.download.adapter.ArrayListAdapter;
import net.dravator.download.view.DownProgressBar;

/**
 * 
 * 正在下载
 * 
 */
public class DownLoadAdapter extends ArrayListAdapter<DownLoadEntity> {
    
    public static int DELETEOP = 100; // 删除
    public static int PAUSEOP = 101; // 暂停
    public static int ITEMOP = 102;
    public static int STARTOP = 103;
    
    private LayoutInflater inflater = null;
    private Context _mContext;
    /**
     * Entities marked while editing. contains and remove in ItemClick match by the entity's
     * equals, and getDeleteList returns this same list object rather than a copy.
     */
    private ArrayList<DownLoadEntity> editList;
    
    private boolean isEdit;
    
    public DownLoadAdapter(Context context) {
        super(context);
        _mContext = context;
        inflater = LayoutInflater.from(_mContext);
        editList = new ArrayList<DownLoadEntity>();
    }
    
    /**
     * Redraws every row so the selection icon appears or hides; turning editing off leaves the
     * marks in editList as they were.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
    
    /** 全选 */
    public void selectAll(boolean isAll) {
        // Clearing first means true marks each row exactly once and false empties the selection;
        // the notify call then repaints every icon to match.
        editList.clear();
        if (isAll)
            editList.addAll(getList());
        notifyDataSetChanged();
    }
    
    public ArrayList<DownLoadEntity> getDeleteList() {
        return editList;
    }
    
    /**
     * Shared by all getView calls and overwritten on each bind, so it refers to the holder of
     * whichever row was bound last.
     */
    ViewHolder viewHolder = null;
    
    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent) {

        // A new row is inflated against parent without being attached to it, and its views are
        // cached in a holder stored as the row's tag so that a reused row skips findViewById.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.item_downloading_list, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.ivItemIcon = (ImageView) convertView
                    .findViewById(R.id.ivItemIcon);
            viewHolder.txtFileTitle = (TextView) convertView
                    .findViewById(R.id.txtFileTitle);
            // ivEdit and ivEditState are both looked up by iv_editState, so the two fields name
            // one ImageView.
            viewHolder.ivEdit = (ImageView) convertView
                    .findViewById(R.id.iv_editState);
            viewHolder.txtDownState = (TextView) convertView
                    .findViewById(R.id.txtDownState);
            viewHolder.txtDownSize = (TextView) convertView
                    .findViewById(R.id.txtDownSize);
            viewHolder.progressLoading = (DownProgressBar) convertView
                    .findViewById(R.id.progressLoading);
            viewHolder.ivItemDownState = (ImageView) convertView
                    .findViewById(R.id.ivItemDownState);
            viewHolder.txTime = (TextView) convertView.findViewById(R.id.txTime);
            viewHolder.ivEditState = (ImageView) convertView
                    .findViewById(R.id.iv_editState);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Read straight from the base class's mList by position.
        final DownLoadEntity info = mList.get(position);

        viewHolder.txtFileTitle.setText(info.getItemName());
        viewHolder.txTime.setText(info.getDateTime());
        // These tags are rebuilt from the item URL on every bind, e.g. "progress" plus the URL, so
        // a reused row never keeps tags that name the item it showed before.
        viewHolder.progressLoading.setTag("progress" + info.getItemUrl());
        viewHolder.txtDownState.setTag("downState" + info.getItemUrl());
        viewHolder.txtDownSize.setTag("downSize" + info.getItemUrl());
        viewHolder.ivItemDownState.setTag("ivItemDownState" + info.getItemUrl());

        int downState = info.getItemState();
        if (info.getDownSize() > 0 && info.getFileSize() > 0) {
            // The percentage is taken from the byte sizes, e.g. 5120 of 10240 bytes gives
            // 5120 * 100 / 10240 = 50. Progress is only set here when both sizes are
            // positive.
            viewHolder.progressLoading.setProgress((int) (info.getDownSize()
                    * 100L / info.getFileSize()));
        }
        // Handled codes are 1 waiting, 2 downloading, -1 error and 5 paused. Only 2 and 5 make the
        // bar visible, and any other value changes neither the label nor the icon.
        switch (downState) {
            case 1: // 等待中
                viewHolder.txtDownState.setText(R.string.downWaiting);
                viewHolder.ivItemDownState
                        .setImageResource(R.drawable.ic_download_stop);
                break;
            case 2: // 下载中
                viewHolder.txtDownState.setText(R.string.downLoading);
                viewHolder.progressLoading.setVisibility(View.VISIBLE);
                viewHolder.ivItemDownState
                        .setImageResource(R.drawable.ic_downloading);
                break;
            case -1: // 出错
                viewHolder.txtDownState.setText(R.string.downError);
                viewHolder.ivItemDownState.setImageResource(R.drawable.ic_download_stop);
                break;
            case 5: // 已暂停
                viewHolder.txtDownState.setText("暂停中");
                viewHolder.progressLoading.setVisibility(View.VISIBLE);
                viewHolder.ivItemDownState.setImageResource(R.drawable.ic_download_stop);
                // A paused item with nothing downloaded or with no known size is set to 0.
                // Otherwise it gets the same percentage as above, e.g. 2048 of 8192 bytes gives
                // 25.
                if (info.getDownSize() != 0 && info.getFileSize() > 0) {
                    viewHolder.progressLoading.setProgress((int) (info.getDownSize()
                            * 100L / info.getFileSize()));
                } else {
                    viewHolder.progressLoading.setProgress(0);
                }
                break;
        }
        ImageLoaderUtil.display(viewHolder.ivItemIcon, info.getItemImageUrl());

        // The click listener is attached only in edit mode, and the icon shows whether this entity
        // is already in editList.
        if (isEdit) {
            viewHolder.ivEditState.setVisibility(View.VISIBLE);

            viewHolder.ivEditState
                    .setOnClickListener(new ItemClick(viewHolder, position));
            if (editList.contains(info)) {
                viewHolder.ivEditState
                        .setImageResource(R.drawable.ic_delete_choice);
            } else {
                viewHolder.ivEditState
                        .setImageResource(R.drawable.ic_delete_normal);
            }
        } else {
            viewHolder.ivEditState.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
    
    /**
     * Caches the row's views between binds; getView stores it as the row's tag.
     */
    public static class ViewHolder {
        public ImageView ivItemIcon;
        public TextView txtFileTitle;
        public TextView txtDownState;
        public DownProgressBar progressLoading;
        public TextView txtDownSize;
        public ImageView ivItemDownState;
        public TextView txTime;
        public ImageView ivEditState;
        public ImageView ivEdit;
    }
    
    public interface OnItemClickListener {
        void onItemClick(DownLoadEntity entity, ViewHolder viewholder,
                int position);
    }
    
    /**
     * Keeps the holder and position of the row it was attached to, and looks the entity up by
     * position only when clicked.
     */
    public class ItemClick implements View.OnClickListener {
        private ViewHolder holder;
        private int position;
        
        public ItemClick(ViewHolder viewHolder, int position) {
            holder = viewHolder;
            this.position = position;
        }
        
        @Override
        public void onClick(View v) {
            // An entity already marked is removed and its icon set back to normal; otherwise it is
            // added and shown as chosen. Only this row's icon is updated, and the adapter is not
            // notified.
            DownLoadEntity info = getItem(position);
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
