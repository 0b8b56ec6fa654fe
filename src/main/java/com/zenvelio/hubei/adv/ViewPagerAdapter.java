/*
 * Pager adapter that shows one image per AdvertInfo item from its own list. setData and clear
 * replace that list and notify the pager; because getItemPosition returns POSITION_NONE, each
 * notify makes the ViewPager destroy and rebuild all pages. instantiateItem inflates an ImageView,
 * adds it to the pager and loads the advert image through ImageLoaderUtil, and destroyItem removes
 * it again.
 */
package com.zenvelio.hubei.adv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.help.ImageLoaderUtil;
import com.ralrivia.org.adv.AdvertInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ViewPager控件的Adapter适配器
 */
public class ViewPagerAdapter extends PagerAdapter {

	LayoutInflater layoutInflater;

	HashMap<String, Drawable> hashMapDrawable = new HashMap<String, Drawable>();

	Context context;
	/**
	 * setData copies elements into this list, so later changes to the caller's list do not show
	 * here; HomeAdvSildeView reads it through getAlObjects.
	 */
	private List<Object> alObjects = new ArrayList<Object>();

	public ViewPagerAdapter(Context context) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public List<Object> getAlObjects() {
		return alObjects;
	}

	public void clear() {

		alObjects.clear();
		notifyDataSetChanged();
	}

	public void setData(List<Object> data) {

		// Old items are always dropped, so null data leaves the list empty; the pager is told
		// either way.
		alObjects.clear();
		if (data != null) {
			alObjects.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		
		ImageView imageView = (ImageView) layoutInflater.inflate(R.layout.adv_viewpager_item, null);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		((ViewPager) collection).addView(imageView);

		// Each item is cast to AdvertInfo; when its image is null, the inflated view is left as
		// the layout defines it.
		AdvertInfo advertisement = (AdvertInfo) alObjects.get(position);

		if (advertisement.getImg() != null) {
			ImageLoaderUtil.displayBig(imageView, advertisement.getImg());
		} 

		return imageView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View view) {

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so identity is enough here.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public void startUpdate(View view) {

	}

	@Override
	public int getItemPosition(Object object) {
		// 所有子项全部停止使用
		return POSITION_NONE;
	}
}
