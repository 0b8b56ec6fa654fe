/*
 * Shows each view of a fixed list as one pager page, adding it to the container when the pager
 * asks for it and removing it when the pager drops it.
 */
package com.ralrivia.hubei.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of the first-run guide, one given view a page. Keeps its own copy of the list, which the
 * guide clears when it pauses.
 */
public class GuideAdapter extends PagerAdapter {
	private ArrayList<View> views;

	public GuideAdapter(ArrayList<View> views) {
		// Because the list is copied, later changes to the caller's list do not change the page
		// count.
		this.views = new ArrayList<View>(views);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view itself is the page key, which is why isViewFromObject compares by identity, and
		// a view can sit in only one parent at a time.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
