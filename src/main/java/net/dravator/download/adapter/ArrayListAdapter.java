/*
 * Lets callers pass a list typed only as Object: setList casts it unchecked to List<T> and hands
 * it to the base adapter. A non-List argument throws ClassCastException at once, but a List of the
 * wrong element type fails only later, when an item is used as T.
 */
package net.dravator.download.adapter;

import android.content.Context;

import java.util.List;

/**
 * The app's list adapter base; the download module's screens hand their lists over as Object.
 */
public abstract class ArrayListAdapter<T> extends com.ralrivia.org.base.ArrayListAdapter<T> {

	public ArrayListAdapter(Context context) {
		super(context);
	}

	/**
	 * list is a List whose elements are T: true replaces the current items, false appends.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setList(Object list, boolean isRefresh) {
		super.setList((List<T>) list, isRefresh);
	}
}
