/*
 * Keeps one loader per process, holding the application object for its ImagesCache. loadDrawable
 * checks that cache and, on a miss, queues a decode on one of three worker threads, stores any
 * decoded bitmap in the cache and posts the result to the callback through a main-looper handler.
 */
package com.ralrivia.org.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralrivia.org.cache.ImagesCache;
import com.zenvelio.hubei.application.UIApplication;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads bitmaps on a small thread pool. A bitmap already in the application's ImagesCache is
 * returned at once; otherwise loadDrawable returns null and the callback gets the bitmap (or null)
 * on the main thread.
 */
public class ExecutorsImageLoader {
	private static ExecutorsImageLoader instance;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UIApplication app;

	public interface ImageCallback {
		void imageLoaded(Bitmap imageDrawable);
	}

	private ExecutorsImageLoader(Context context) {
		// Only the application context is kept, so the singleton holds no activity.
		app = (UIApplication) context.getApplicationContext();
	}

	public static synchronized ExecutorsImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ExecutorsImageLoader(context);
		}
		return instance;
	}

	public Bitmap loadDrawable(String url, ImageCallback callback) {
		return loadDrawable(url, callback, true);
	}

	/**
	 * @param isNetPic true: url is fetched over HTTP; false: url is a local file path
	 */
	public Bitmap loadDrawable(final String url, final ImageCallback callback, final boolean isNetPic) {
		ImagesCache cache = app.getImagesCache();
		// A null cache or a null url skips the lookup but still queues a load.
		Bitmap cached = cache == null || url == null ? null : cache.get(url);
		if (cached != null) {
			return cached;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					if (isNetPic) {
						InputStream in = new URL(url).openStream();
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					} else {
						bitmap = BitmapFactory.decodeFile(url);
					}
				} catch (Exception e) {
					Log.v("ExecutorsImageLoader", "load failed: " + url);
				}
				// Failed loads are not cached, so a later call for the same url tries again.
				ImagesCache cache = app.getImagesCache();
				if (bitmap != null && cache != null) {
					cache.put(url, bitmap);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The callback runs for every queued load, so it must not be null.
						callback.imageLoaded(result);
					}
				});
			}
		});
		return null;
	}
}
