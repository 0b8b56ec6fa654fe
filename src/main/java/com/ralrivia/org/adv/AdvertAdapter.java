/*
 * Supplies the pages of an image carousel: each page is an ImageView inflated from a layout and
 * filled from the AdvertInfo at its position, with the picture fetched through the shared
 * ExecutorsImageLoader. setData replaces the backing list and notifies the pager, instantiateItem
 * builds a page and adds it to the pager, and destroyItem removes it again. Because
 * getItemPosition returns POSITION_NONE, each notify makes the ViewPager rebuild its pages from
 * the new list instead of reusing old ones.
 */
package com.ralrivia.org.adv;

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

public class AdvertAdapter extends PagerAdapter {
	private LayoutInflater layoutInflater;
	/**
	 * Every entry is cast to AdvertInfo in instantiateItem, so setData must be given only
	 * AdvertInfo objects.
	 */
	private List<Object> alObjects = new ArrayList<Object>();
	private ExecutorsImageLoader exeLoader; // 异步加载图片对象.
    public AdvertAdapter(Context context) {
    	//获取系统的自带布局
    	layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	//获取加载图片对象.
    	exeLoader= ExecutorsImageLoader.getInstance(context);
	}
    
    /**
     * 设置加载数据
     */
    public void setData(List<Object> alData){
    	// Clearing before addAll makes setData a full replace rather than an append.
    	if(alObjects.size() > 0) alObjects.clear();
    	this.alObjects.addAll(alData);
 		notifyDataSetChanged(); 
    }
  
    //获得size
    @Override
    public int getCount() {
        return alObjects.size();
    }
    
    //返回view对象
    @Override
    public Object instantiateItem(final View collection, int position) {
    	// Inflated with no parent because the pager attaches it below; the layout's root must be
    	// an ImageView or this cast fails.
    	ImageView view  = (ImageView)layoutInflater.inflate(R.layout.advert_item_viewpage, null);
    	AdvertInfo advInfo = (AdvertInfo)alObjects.get(position);
    	//网络动态加载图片
    	loadRemoteImage(advInfo.getImg(), view);
		((ViewPager) collection).addView(view);
    	return view;
    }

    /**
     * Shows the loading background first, then either the bitmap the loader returns at once from
     * its cache or the one delivered later to the callback; a null bitmap on either path leaves
     * the loading background in place.
     */
    private void loadRemoteImage(String strUrl,final ImageView imageView)
    {
    	imageView.setBackgroundResource(R.drawable.app_advert_loading_bg);
        Bitmap cacheImage = exeLoader.loadDrawable(strUrl, new ExecutorsImageLoader.ImageCallback() {          
            public void imageLoaded(Bitmap imageDrawable) {
            	//动态异步加载数据.
            	if(imageDrawable!=null){
            		imageView.setImageBitmap(imageDrawable);
            	} else {
            		imageView.setBackgroundResource(R.drawable.app_advert_loading_bg);
            	}
                           
            }
        });
        //如果缓存存在的话，则直接显示cacheImage
        if (cacheImage != null) {
        	imageView.setImageBitmap(cacheImage);
        } else {
        	imageView.setBackgroundResource(R.drawable.app_advert_loading_bg);
        }
    }
    
    @Override
    public void destroyItem(View collection, int position, Object view) {
        ((ViewPager) collection).removeView((View) view);
    }
    
    
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The object returned by instantiateItem is the page view itself, so identity comparison
        // pairs each view with its page.
        return arg0==arg1;
    }
    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public void finishUpdate(View arg0) { }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) { }
    
    @Override
    public Parcelable saveState() {
        return null;
    }
    
    @Override
    public int getItemPosition(Object object)   
    {   
        // POSITION_NONE marks every existing page as stale, so after setData all pages are
        // destroyed and re-created.
        return POSITION_NONE;   
    }
}
