/*
 * Loads local image files into ImageViews off the UI thread, with a soft-reference cache shared by
 * all instances and keyed by path and requested size. doDisplay builds the key and lets
 * checkImageTask cancel any older load on the view for a different key. It then either shows a
 * cached bitmap, or sets a placeholder AsyncDrawable that holds a new task and runs that task on a
 * four-thread pool. Through that drawable a view, its task and later requests find each other, and
 * onPostExecute sets a bitmap only if the view still holds that same task. Workers wait on
 * mPauseWorkLock while mPauseWork is set, and cancelling a task wakes them.
 */
package com.tencent.sportsgames.helper.photo;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.tencent.sportsgames.util.PhotoUtil;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLocalLoadTask {
    private ExecutorService bitmapLoadAndDisplayExecutor;
    private Bitmap defaultBitmap;
    private Context context;
    private boolean mExitTasksEarly = false;
    private boolean mPauseWork = false;
    private final Object mPauseWorkLock = new Object();
    /**
     * Soft references let the garbage collector free bitmaps under memory pressure; entries it has
     * emptied are removed only when they are next looked up.
     */
    private static final ConcurrentHashMap<String, SoftReference<Bitmap>> mSoftBitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

    public BitmapLocalLoadTask(Context context, Bitmap defaultBitmap) {
        this.defaultBitmap = defaultBitmap;
        this.context = context;
        // Four threads at most, with further tasks queued. Because doDisplay uses
        // executeOnExecutor, loads run in parallel instead of one at a time on AsyncTask's default
        // executor.
        bitmapLoadAndDisplayExecutor = Executors.newFixedThreadPool(4, new BitmapLoadThreadFactory(this));
    }

    /**
     * 关闭线程池
     */
    public void shutDown() {
        // Queued loads still run after this. Later doDisplay calls still set the placeholder, but
        // they start no task.
        bitmapLoadAndDisplayExecutor.shutdown();
    }

    /**
     * 从软引用缓存中读取图片
     *
     * @param imageUrl 路径
     * @return bitmap 图片
     */
    private Bitmap getBitmapFromCache(String imageUrl) {
        SoftReference<Bitmap> softReference = mSoftBitmapCache.get(imageUrl);
        if (softReference != null) {
            Bitmap bitmap = softReference.get();
            if (bitmap != null) {
                return bitmap;
            } else {
                // The bitmap has been collected, so the empty reference is dropped and the lookup
                // counts as a miss.
                mSoftBitmapCache.remove(imageUrl);
            }
        }
        return null;
    }

    /**
     * 显示图片
     * @param view 图片视图
     * @param imageUrl 路径
     * @param reqWidth 需要显示的宽度
     * @param reqHeight 需要显示的高度
     */
    public void doDisplay(ImageView view, String imageUrl, int reqWidth, int reqHeight) {
        // For example, "/a.jpg" at 100 by 200 gives the key "/a.jpg100*200", so each size of the
        // same file is cached separately.
        String cacheKey = generalKey(imageUrl, reqWidth, reqHeight);
        // False means the view is already loading exactly this key, so nothing is done and the
        // running task will fill the view.
        if (checkImageTask(cacheKey, view)) {
            Bitmap cached = getBitmapFromCache(String.valueOf(cacheKey));
            if (cached != null) {
                view.setImageBitmap(cached);
            } else {
                BitmapLoadTask task = new BitmapLoadTask(view, imageUrl, reqWidth, reqHeight);
                view.setImageDrawable(new AsyncDrawable(context.getResources(), defaultBitmap, task)); // 设置默认图
                // Once the pool is shut down, the view keeps the default bitmap and no load
                // starts.
                if (!bitmapLoadAndDisplayExecutor.isShutdown())
                    task.executeOnExecutor(bitmapLoadAndDisplayExecutor, cacheKey); // 开始异步处理任务
            }
        }
    }


    /**
     * Returns null for a null view, for a drawable not set by doDisplay, or once the weakly held
     * task has been collected.
     */
    private static BitmapLoadTask getBitmapTaskFromImageView(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapLoadTask();
            }
        }
        return null;
    }

    /**
     * True means a new load should go ahead: the view has no task, or its old task was for another
     * key and is cancelled with interruption. An old task whose cacheKey is still null has not
     * reached decodeImage yet, so it is cancelled even if its key is the same.
     */
    public static boolean checkImageTask(Object key, ImageView imageView) {
        final BitmapLoadTask oldTask = getBitmapTaskFromImageView(imageView);
        if (oldTask != null) {
            Object bitmapKey = oldTask.cacheKey;
            if (bitmapKey == null || !bitmapKey.equals(key)) {
                oldTask.cancel(true);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 生成缓存键
     */
    public String generalKey(String imageUrl, int reqWidth, int reqHeight) {
        return imageUrl + reqWidth + "*" + reqHeight;
    }

    /**
     * 异步加载本地图片 使用AsyncTask
     */
    private final class BitmapLoadTask extends AsyncTask<Object, Integer, Bitmap> {

        /**
         * Held weakly, so a queued or running task does not keep a discarded view alive.
         */
        private final WeakReference<ImageView> imageViewRef;
        private String imagePath;
        private int reqWidth = 0;
        private int reqHeight = 0;
        /**
         * Written on a worker thread in decodeImage and read by checkImageTask on the UI thread.
         */
        private Object cacheKey;

        /**
         * 图片加载请求
         */
        public BitmapLoadTask(ImageView imageView, String imagePath, int reqWidth, int reqHeight) {
            this.imageViewRef = new WeakReference<>(imageView);
            this.imagePath = imagePath;
            this.reqWidth = reqWidth;
            this.reqHeight = reqHeight;
        }

        @Override
        protected final void onPostExecute(Bitmap result) {
            // Only the display is skipped; decodeImage has already put any decoded bitmap in the
            // cache.
            if (isCancelled() || mExitTasksEarly) {
                result = null;
            }
            final ImageView imageView = imageViewRef.get();
            final BitmapLoadTask bit = getBitmapTaskFromImageView(imageView);
            // Only the task the view holds right now may set its image, so a recycled view that
            // has moved on to another path is not overwritten by an old result.
            if (this == bit) {
                if (result != null && imageView != null) {
                    imageView.setImageBitmap(result);
                }
            }
        }

        @Override
        protected final void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected final Bitmap doInBackground(Object... params) {
            return decodeImage(params);
        }

        private Bitmap decodeImage(Object... params) {
            // This is the cache key that doDisplay passed to executeOnExecutor.
            cacheKey = params[0];

            Bitmap bitmap = null;
            // Wait here if work is paused and the task is not cancelled
            synchronized (mPauseWorkLock) {
                // The loop checks the condition again after every wake-up. An interrupt from
                // cancel(true) is printed, and then isCancelled ends the wait.
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // PhotoUtil decodes for the requested size; a null result is returned but not cached.
            bitmap = PhotoUtil.decodeFileImage(imagePath, reqWidth, reqHeight);

            if (bitmap != null) {
                // The key is built again from the same path and size, so it matches the key
                // doDisplay looks up.
                mSoftBitmapCache.put(String.valueOf(generalKey(imagePath, reqWidth, reqHeight)), new SoftReference<Bitmap>(bitmap));
            }
            return bitmap;
        }

        @Override
        protected final void onCancelled() {
            super.onCancelled();
            // Wakes every task waiting on the pause lock, so a cancelled one sees isCancelled and
            // stops waiting.
            synchronized (mPauseWorkLock) {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * Shows the default bitmap while it points at its load task. The reference is weak, so the
     * drawable alone does not keep the task alive.
     */
    private static final class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<BitmapLoadTask> getTaskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapLoadTask task) {
            super(res, bitmap);
            getTaskRef = new WeakReference<BitmapLoadTask>(task);
        }

        public final BitmapLoadTask getBitmapLoadTask() {
            return getTaskRef.get();
        }
    }

}
