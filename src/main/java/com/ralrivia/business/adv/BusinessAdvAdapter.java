/*
 * A pager adapter that keeps its own copy of the advert list and builds one ImageView page per
 * BusinessAdvertInfo. Each image loads through the shared ExecutorsImageLoader. Because
 * getItemPosition answers POSITION_NONE, every setData makes the ViewPager drop and rebuild all
 * pages.
 */
package com.ralrivia.business.adv;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zenvelio.hubei.R;
import com.ralrivia.org.utils.ExecutorsImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名: BusinessAdvAdapter.java
 * </br>文件描述：业务滚动播放页
 */

public class BusinessAdvAdapter extends PagerAdapter {

	private List<Object> alObjects = new ArrayList<Object>();
	private LayoutInflater layoutInflater;
	private ExecutorsImageLoader exeLoader;
	
	public BusinessAdvAdapter(Context context)
	{
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		exeLoader=ExecutorsImageLoader.getInstance(context);	
	}
	
	public void setData(List<Object> alData)
	{
		// The references are copied into this adapter's own list, so later changes to the caller's
		// list show only after the next setData.
		if(alObjects.size()>0)
		{
			alObjects.clear();
		}
		alObjects.addAll(alData);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() 
	{
		return alObjects.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) 
	{
		// instantiateItem returns the page view itself as its key, so each page matches only its
		// own view.
		return arg0 == arg1;
	}
	
	@Override
	public Object instantiateItem(View container, int position) 
	{
		
		ImageView view = (ImageView) layoutInflater.inflate(R.layout.advert_item_viewpage, null);
		// Each element must be a BusinessAdvertInfo or the cast throws.
		BusinessAdvertInfo advInfo = (BusinessAdvertInfo) alObjects.get(position);
		loadRemoteImage(advInfo.getImgUrl(), view);
		
		( (ViewPager)container).addView(view);
		return view;
	}
	
	private void loadRemoteImage(String url, final ImageView imageView)
	{
		// The loading background stays under the image, because setImageBitmap sets the foreground
		// and leaves the background in place.
		imageView.setBackgroundResource(R.drawable.app_advert_loading_bg);
		Bitmap cacheImage = exeLoader.loadDrawable(url, new ExecutorsImageLoader.ImageCallback(){
			@Override
			public void imageLoaded(Bitmap imageDrawable) {
				// Runs when a later load finishes. A null bitmap keeps the placeholder.
				if(imageDrawable!=null)imageView.setImageBitmap(imageDrawable);
				else imageView.setBackgroundResource(R.drawable.app_advert_loading_bg);
			}});
		// A non-null return is shown at once; otherwise the page waits for the callback.
		if(cacheImage!=null)imageView.setImageBitmap(cacheImage);
		else imageView.setBackgroundResource(R.drawable.app_advert_loading_bg);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) 
	{
		( (ViewPager)container).removeView((View) object);
	}
	
	@Override
	public void finishUpdate(View container)
	{
		
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) 
	{
		
	}

	@Override
	public Parcelable saveState() 
	{
		// No state is saved, and restoreState ignores whatever it is given.
		return null;
	}

	@Override
	public void startUpdate(View container)
	{
		
	}
	
	//强制完成所有界面更新
	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}//in fact we re-populate all pages everytime

}
