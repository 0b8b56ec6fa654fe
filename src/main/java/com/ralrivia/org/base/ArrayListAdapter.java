/*
 * Keeps items in its own list and answers count, item and id from it; the setters change that list
 * and then notify the view so it redraws.
 */
package com.ralrivia.org.base;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over the adapter's own list. Subclasses supply getView.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mList = new ArrayList<T>();
	/** The list showing this adapter; late image loads find their rows in it by tag. */
	protected AbsListView absListView;

	public ArrayListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Copies the items into this adapter's list: true replaces the current items, false appends.
	 */
	public void setList(List<? extends T> list, boolean isRefresh) {
		if (isRefresh) {
			mList.clear();
		}
		// The list passed in must not be null, since addAll throws NullPointerException on it.
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * One item: true replaces the current items with it, false appends it.
	 */
	public void setList(T item, boolean isRefresh) {
		if (isRefresh) {
			mList.clear();
		}
		mList.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so direct edits show only after the caller calls
	 * notifyDataSetChanged.
	 */
	public List<T> getList() {
		return mList;
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	public void setListView(AbsListView absListView) {
		this.absListView = absListView;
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
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}
}
