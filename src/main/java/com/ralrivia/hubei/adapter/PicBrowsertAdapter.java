/*
 * Builds one ImageView per picture URL on demand and has ImageLoaderUtil.displayBig fill it;
 * setData swaps the URL list and tells the pager to rebuild its pages.
 */
package com.ralrivia.hubei.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvelio.hubei.help.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * One page per picture URL.
 */
public class PicBrowsertAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<String> picUrls = new ArrayList<String>();

	public PicBrowsertAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<String> picUrls) {
		// The list is kept by reference, so later edits to it must be followed by another setData
		// or notifyDataSetChanged.
		this.picUrls = picUrls;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return picUrls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each call makes a new view, and views removed in destroyItem are not reused.
		ImageView imageView = new ImageView(context);
		ImageLoaderUtil.displayBig(imageView, picUrls.get(position));
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
