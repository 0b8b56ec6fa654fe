/*
 * Holds bitmaps in an LruCache whose size counts bytes, dropping the least recently used entries
 * once the limit is passed.
 */
package com.ralrivia.org.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap cache keyed by image URL, bounded to an eighth of the heap.
 */
public class ImagesCache extends LruCache<String, Bitmap> {
	public ImagesCache() {
		// For example, a 64 MB heap gives an 8 MB budget.
		super((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}

	public void clear() {
		evictAll();
	}
}
