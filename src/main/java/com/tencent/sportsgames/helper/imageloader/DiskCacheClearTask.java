/*
 * Runnable that clears Glide's on-disk image cache for the given context when run.
 */
package com.tencent.sportsgames.helper.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;

final class DiskCacheClearTask implements Runnable {

    final GlideCacheUtil cacheUtil;

    final Context context;

    DiskCacheClearTask(GlideCacheUtil glideCacheUtil, Context context) {
        this.cacheUtil = glideCacheUtil;
        this.context = context;
    }

    @Override
    public final void run() {
        // Glide's clearDiskCache must run off the main thread, so this task should be handed to a
        // worker thread or executor.
        Glide.get(context).clearDiskCache();
    }
}
