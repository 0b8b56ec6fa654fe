/*
 * Binds DownLoadEntity items from the inherited mList into rows that show the item name and a
 * delete icon, and sends clicks to one OnItemClickListener. getView recycles rows through a
 * ViewHolder kept in the view tag. On each bind it shows or hides the delete icon according to the
 * visiable field. A tap on the icon reports the entity with isDelete true, and a tap elsewhere on
 * the row reports it with false.
 */
package net.dravator.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.download.R;

public class ConllectRecordsAdapter extends ArrayListAdapter<Object> {

    private LayoutInflater inflater = null;

    /**
     * Visibility for every row's delete icon, GONE until setVisiable changes it; rows already
     * drawn keep their old state until they are bound again.
     */
    private int visiable = View.GONE;
    private Context _mContext;

    public ConllectRecordsAdapter(Context context) {
        super(context);
        this._mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        net.dravator.download.adapter.ConllectRecordsAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against the parent without attaching gives the row the list's layout
            // params, and storing the holder in the tag lets recycled rows skip findViewById.
            convertView = inflater.inflate(R.layout.item_records_list, arg2, false);
            viewHolder = new net.dravator.download.adapter.ConllectRecordsAdapter.ViewHolder();
            viewHolder.ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
            viewHolder.txtItemName = (TextView) convertView.findViewById(R.id.txtItemName);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.ivItemDelete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (net.dravator.download.adapter.ConllectRecordsAdapter.ViewHolder) convertView.getTag();
        }

        // Every list item must be a DownLoadEntity, or this cast throws.
        final DownLoadEntity info = (DownLoadEntity) mList.get(position);
        viewHolder.txtItemName.setText(info.getItemName());
        if (visiable == View.VISIBLE) {
            viewHolder.delete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.delete.setVisibility(View.GONE);
        }
        // Both listeners are set again on every bind, so a recycled row reports the entity now at
        // this position rather than the one it first showed.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(info, true);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(info, false);
            }
        });
        return convertView;
    }

    private ConllectRecordsAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClick(ConllectRecordsAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(DownLoadEntity info, boolean isDelete);

    }

    static class ViewHolder {

        ImageView ivItemIcon;
        TextView txtItemName;
        ImageView delete;

    }

    public void setVisiable(int visiable) {
        this.visiable = visiable;
    }

    public int getVisiable() {
        return visiable;
    }


}
