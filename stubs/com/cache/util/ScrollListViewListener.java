// Stand-in for the com.cache.util list scroll listener: pauses the ImageLoader's fetching while a
// list flings and resumes it when the fling ends.
package com.cache.util;

import android.widget.AbsListView;

import com.imageload.core.ImageLoader;

public class ScrollListViewListener implements AbsListView.OnScrollListener {
	private final ImageLoader imageLoader;

	public ScrollListViewListener(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING) {
			imageLoader.pause();
		} else {
			imageLoader.resume();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
