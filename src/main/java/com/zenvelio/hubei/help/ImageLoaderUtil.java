/*
 * Static helpers that send image loads to the application's shared ImageLoader. Each one picks the
 * placeholder drawable and decides how an empty path is handled.
 */
package com.zenvelio.hubei.help;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zenvelio.hubei.R;
import com.zenvelio.hubei.application.UIApplication;
import com.imageload.core.ImageLoader;

/**
 * 加载图片
 * 
 */
public class ImageLoaderUtil {
	/**
	 * Unlike the other overloads, this one passes an empty or null path to the loader as is, with
	 * the default video placeholder.
	 */
	@SuppressWarnings("deprecation")
	public static void display(ImageView imageView, String imagePath){
		UIApplication.getAppInstance_2().getImageLoader().display(imagePath, imageView,R.drawable.ic_default_video);
	}
	public static void displayBig(ImageView imageView, String imagePath){
		// An empty path sets the big placeholder directly and skips the loader.
		if(TextUtils.isEmpty(imagePath)){
			imageView.setImageResource(R.drawable.ic_big_video_default);
		}else{
			UIApplication.getAppInstance_2().getImageLoader().display(imagePath, imageView,R.drawable.ic_big_video_default);
		}
	}
	public static void display(ImageView imageView, String imagePath,int defaultImage){
		if(TextUtils.isEmpty(imagePath)){
			imageView.setImageResource(defaultImage);
		}else{
			UIApplication.getAppInstance_2().getImageLoader().display(imagePath, imageView,defaultImage);
		}
	}
	
	public static void display(ImageView imageView, String imagePath, int defaultImage,ImageLoader.ImageLoadCallback imageLoadCallback){
		// With an empty path nothing happens: the view keeps its current image and this method
		// does not call the callback.
		if(!TextUtils.isEmpty(imagePath)){
			UIApplication.getAppInstance_2().getImageLoader().display(imagePath, imageView,defaultImage, imageLoadCallback);
		}
	}
	/**
	 * 
	 * @param imageView
	 * @param imagePath
	 * @param imageLoadCallback 图片下载的回调
	 */
	public static void display(ImageView imageView, String imagePath,ImageLoader.ImageLoadCallback imageLoadCallback){
		// Follows the same empty-path rule as above, using the default video placeholder.
		if(!TextUtils.isEmpty(imagePath)){
			UIApplication.getAppInstance_2().getImageLoader().display(imagePath, imageView,R.drawable.ic_default_video, imageLoadCallback);
		}
	}
	
	public static String getFileCachePath(String imgUrl) {
		// Returns whatever local path the loader reports for this URL.
		return UIApplication.getAppInstance_2().getImageLoader().getLocalPath(imgUrl);
		
	}
	
	public static long getCacheSize( ) {
		return UIApplication.getAppInstance_2().getImageLoader().getCacheSize();
	}
}
