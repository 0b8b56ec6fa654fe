package net.dravator.download.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over the adapter's own list. Subclasses supply getView.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mList = new ArrayList<T>();

	public ArrayListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Copies the items of list (a List whose elements are T) into this adapter's list: true
	 * replaces the current items, false appends.
	 */
	@SuppressWarnings("unchecked")
	public void setList(Object list, boolean isRefresh) {
		if (isRefresh) {
			mList.clear();
		}
		mList.addAll((List<T>) list);
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return mList;
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
