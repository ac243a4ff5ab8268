/*
 * Holds one process-wide in-memory cache that maps string keys to bitmaps, reached through
 * getInstance; null keys or bitmaps are ignored on put.
 */
package com.tencent.sportsgames.cache.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ImageCache
{
	private static final int DEFULT_SIZE = 8 * 1024 * 1024;

	private static boolean memoryCacheEnabled = true;

	private LruCache<String, Bitmap> mMemoryCache;

	private static ImageCache mImgCache = null;

	private ImageCache()
	{

		if (memoryCacheEnabled)
		{
			// Built with this instance and the constant 8*1024*1024 (8,388,608); how entries are
			// sized and evicted is up to that class.
			mMemoryCache = new HotRefreshResponseHandler(this, DEFULT_SIZE);

		}
	}

	public static ImageCache getInstance()
	{
		if (mImgCache == null)
			mImgCache = new ImageCache();
		return mImgCache;
	}

	/**
	 * 将一张图片存储到LruCache中。
	 *
	 * @param key
	 *            LruCache的键。
	 * @param bitmap
	 *            LruCache的值，要缓存的Bitmap对象。
	 */
	public void putBitmapToCache(String key, Bitmap bitmap)
	{
		if (key == null || bitmap == null)
			return;
		// An entry already stored under the key is kept, so a second put with a new bitmap does
		// not replace it.
		if (mMemoryCache != null && mMemoryCache.get(key) == null)
		{
			mMemoryCache.put(key, bitmap);
		}
	}



	/**
	 * 从LruCache中获取一张图片，如果不存在或已回收就返回null。
	 *
	 * @param key
	 *            LruCache的键。
	 * @return 对应传入键的Bitmap对象，或者null。
	 */
	public Bitmap getBitmapFromMemCache(String key)
	{
		if (mMemoryCache != null)
		{
			Bitmap bitmap = mMemoryCache.get(key);
			// A recycled bitmap is reported as a miss but stays in the cache.
			if (bitmap != null && !bitmap.isRecycled())
				return bitmap;
		}
		return null;
	}

	public void clearCaches()
	{
		mMemoryCache.evictAll();
	}
	
	public void removeCache(String key)
	{
		if(mMemoryCache!=null)
			mMemoryCache.remove(key);
	}

}
