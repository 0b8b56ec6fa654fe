/*
 * Lays the adapter's views in one horizontal LinearLayout; fill runs on every data change and
 * hands each existing child back to getView for reuse.
 */
package com.ralrivia.org.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of an adapter's views, rebuilt (reusing the old views) on every
 * data change.
 */
public class HorizontalListView extends HorizontalScrollView {
	private LinearLayout row;
	private ListAdapter adapter;
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(ListAdapter listAdapter) {
		// Unregistering first stops the old adapter from refilling this row.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = listAdapter;
		adapter.registerDataSetObserver(observer);
		row.removeAllViews();
		fill();
	}

	private void fill() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = row.getChildAt(i);
			View view = adapter.getView(i, old, row);
			// A returned view that differs from the child at i replaces it in place; a reused one
			// stays.
			if (view != old) {
				if (old != null) {
					row.removeViewAt(i);
				}
				row.addView(view, i);
			}
		}
		// Children past the new count, left from a longer list, are removed: 5 children and 3
		// items drop the last 2.
		if (row.getChildCount() > count) {
			row.removeViews(count, row.getChildCount() - count);
		}
	}
}
