/*
 * Image-loader callback for a player comment row. It crops a loaded bitmap through PhotoUtil in
 * onPreProcess and shows the bitmap it receives in onPostProcess in the holder's pic1. A failed
 * load only writes a log line and leaves pic1 as it was.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.PhotoUtil;

final class PlayerCommentImageCallback implements ImageLoader.CallBack{
	final DiscoveryAttentionAdapter adapter;
	/**
	 * Fixed at construction; onPostProcess always writes into this holder's pic1.
	 */
	final DiscoveryAttentionAdapter.PlayerCommentViewHolder holder;

	PlayerCommentImageCallback(DiscoveryAttentionAdapter adapter, DiscoveryAttentionAdapter.PlayerCommentViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final Bitmap onPreProcess(Bitmap bitmap) {
		// The crop values are passed to PhotoUtil unchanged, and PhotoUtil's result is what this
		// method returns.
		return PhotoUtil.cropBitmap(bitmap,83,0, 20, 100);
	}

	@Override
	public final void onPostProcess(Bitmap result) {
		holder.pic1.setImageDrawable(new BitmapDrawable(result));
	}

	@Override
	public final void onLoadFail() {
		Logger.log("11111", "111111");
	}
}
