/*
 * Shows DownLoadEntity items as rows with a title and a check box, and checks each row whose item
 * URL is a key in the map of known URLs. That map is loaded from DownLoadDao when the adapter is
 * built and again on each notifyChanged call. Between loads, setCheck adds URLs to it. A
 * notifyChanged call drops any URL that setCheck added but that is not yet in the stored records.
 */
package net.dravator.download.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dravator.db.entity.DownLoadEntity;
import net.dravator.db.impl.DownLoadDao;
import net.dravator.download.R;

public class VideoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<Object> infoList;
    /**
     * Keyed by item URL, from the stored download records and from setCheck callers. getView
     * marks a row checked when its getItemUrl() is a key.
     */
    private Map<String, Object> maps = new HashMap<String, Object>();

    public VideoAdapter(Context context, ArrayList<Object> infoList) {
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.infoList = infoList;

        // The DAO must exist before notifyChanged runs, because notifyChanged reads it to fill the
        // map.
        baseDao = new DownLoadDao(context);
        notifyChanged();
    }

    /**
     * Rebuilds the map from DownLoadDao and redraws. The first record per item URL wins, and a null
     * result leaves the map empty.
     */
    public void notifyChanged() {
        List<DownLoadEntity> arr = baseDao.findAll();
        if (arr != null) {
            Log.e("download", "arr size:" + arr.size());
            this.maps.clear();
            for (int i = 0; i < arr.size(); i++) {
                DownLoadEntity info = arr.get(i);
                if (!this.maps.containsKey(info.getItemUrl())) {
                    this.maps.put(info.getItemUrl(), info);
                }
            }
        } else {
            this.maps.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns true when the key is already present and changes nothing; otherwise stores info
     * under the key, redraws so the row shows checked, and returns false.
     */
    public boolean setCheck(String key, DownLoadEntity info) {
        boolean rt = false;
        if (maps.containsKey(key)) {
            rt = true;
        } else {
            this.maps.put(key, info);
            notifyDataSetChanged();
            rt = false;
        }
        return rt;
    }

    @Override
    public int getCount() {
        return infoList != null ? infoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Positions at or past the end return null instead of throwing.
        return infoList != null && infoList.size() > position ? infoList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            holder = new VideoHolder();
            // Inflated with no parent, so the row gets default layout params.
            view = mInflater.inflate(R.layout.item_list_video, null);
            holder.title = (TextView) view.findViewById(R.id.video_title);
            holder.check = (CheckBox) view.findViewById(R.id.video_check);
            view.setTag(holder);
        } else {
            holder = (VideoHolder) view.getTag();
        }
        // Items must be DownLoadEntity instances; the check state comes only from the map, not
        // from anything stored on the item.
        DownLoadEntity info = (DownLoadEntity) infoList.get(position);
        if (info != null) {
            holder.title.setText(info.getItemName());
        }
        holder.check.setChecked(maps.containsKey(info.getItemUrl()));
        return view;
    }

    VideoHolder holder;
    private DownLoadDao baseDao;

    static class VideoHolder {
        public TextView title;
        public CheckBox check;
    }

}
