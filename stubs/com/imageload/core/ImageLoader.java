// Stand-in for the com.imageload image loader: display() shows the placeholder, then the picture
// fetched over HTTP into the disk cache folder (kept there for later displays); cache size and
// clearing work on that folder. ScrollListViewListener pauses fetching while a list flings.
package com.imageload.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	/** Told on the main thread when a display finishes; bitmap is null when loading failed. */
	public interface ImageLoadCallback {
		void onLoaded(ImageView imageView, Bitmap bitmap);
	}

	private final File cacheDir;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The URL each view should show last (main thread only), so recycled rows keep the right picture. */
	private final Map<ImageView, String> views = new WeakHashMap<ImageView, String>();
	private boolean paused;

	public ImageLoader(Context context, String cacheDir) {
		this.cacheDir = new File(cacheDir);
	}

	public void display(String url, ImageView imageView, int defaultImage) {
		display(url, imageView, defaultImage, null);
	}

	public void display(final String url, final ImageView imageView, int defaultImage,
			final ImageLoadCallback callback) {
		imageView.setImageResource(defaultImage);
		views.put(imageView, url);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && url.equals(views.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
						if (callback != null) {
							callback.onLoaded(imageView, bitmap);
						}
					}
				});
			}
		});
	}

	/** The disk cache file for the URL (it exists once the picture has been fetched). */
	public String getLocalPath(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			return new File(cacheDir, new BigInteger(1, digest).toString(16)).getPath();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Bytes held in the disk cache folder. */
	public long getCacheSize() {
		long size = 0;
		File[] files = cacheDir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			size += files[i].length();
		}
		return size;
	}

	public void clearDiskCache() {
		File[] files = cacheDir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void resume() {
		paused = false;
		notifyAll();
	}

	private Bitmap load(String url) {
		try {
			synchronized (this) {
				while (paused) {
					wait();
				}
			}
			File file = new File(getLocalPath(url));
			if (!file.exists()) {
				cacheDir.mkdirs();
				File part = File.createTempFile("img", ".part", cacheDir);
				InputStream in = new URL(url).openConnection().getInputStream();
				OutputStream out = new FileOutputStream(part);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				part.renameTo(file);
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			Log.w("ImageLoader", "cannot load " + url + ": " + e);
			return null;
		}
	}
}
