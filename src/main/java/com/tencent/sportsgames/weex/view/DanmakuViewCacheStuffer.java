/*
 * Draws danmaku through an inflated layout that holds a text view and an icon view. prepare may
 * attach a randomly chosen avatar bitmap to a danmaku as its tag. onBindViewHolder copies the
 * text, the colour, the scaled text size and that bitmap into a reused holder. releaseResource
 * drops the tag again, so a later prepare can load an avatar afresh.
 */
package com.tencent.sportsgames.weex.view;

import android.graphics.Bitmap;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.DanmuSettingModel;
import com.tencent.sportsgames.util.ScreenUtils;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

final class DanmakuViewCacheStuffer extends ViewCacheStuffer {
    /**
     * Three avatar image addresses; prepare picks one of them by index.
     */
    String[] avatarUrls = {"http://i0.hdslb.com/bfs/face/e13fcb94342c325debb2d3a1d9e503ac4f083514.jpg@45w_45h.webp", "http://i0.hdslb.com/bfs/bangumi/2558e1341d2e934a7e06bb7d92551fef5c82c172.jpg@72w_72h.webp", "http://i0.hdslb.com/bfs/face/128edefeef7ce9cfc443a2489d8a1c7d44d88b80.jpg@72w_72h.webp"};
    /**
     * Icon edge in pixels for 30 density-independent units, for example 90 at density 3.0.
     */
    int iconSize;
    final MyDanmuVideoPlayer player;

    DanmakuViewCacheStuffer(MyDanmuVideoPlayer player) {
        this.player = player;
        // Needs the player's context, so it is set once the player is known
        iconSize = (int)(ScreenUtils.getScreenDensity(player.mContext) * 30.0F);
    }

    @Override
    public final void onBindViewHolder(int type, ViewCacheStuffer.ViewHolder holder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig config, TextPaint paint) {
        // Holders come from onCreateViewHolder below, which always builds a DanmakuViewHolder.
        MyDanmuVideoPlayer.DanmakuViewHolder tempHolder = (MyDanmuVideoPlayer.DanmakuViewHolder)holder;
        if (paint != null) {
            tempHolder.textView.getPaint().set(paint);
        }
        tempHolder.textView.setText(danmaku.text);
        tempHolder.textView.setTextColor(danmaku.textColor);
        // The danmaku's pixel size is scaled by the font size setting.
        tempHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, danmaku.textSize * DanmuSettingModel.fontsizeSetting());
        Bitmap tag = (Bitmap)danmaku.tag;
        // Holders are reused, so the icon left by an earlier danmaku is cleared before this
        // danmaku's bitmap, if it has one, is set.
        tempHolder.iconView.setImageResource(0);
        if (tag != null) {
            tempHolder.iconView.setImageBitmap(tag);
        } else {
            tempHolder.iconView.setImageResource(0);
        }
    }

    @Override
    public final void releaseResource(BaseDanmaku danmaku) {
        danmaku.setTag(null);
    }

    @Override
    public final void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
        // Timed-out danmaku are skipped, so no image is fetched for them.
        if (danmaku.isTimeOut()) {
            return;
        }
        if (danmaku.tag == null) {
            // The index runs from 0 to 9, and only 6 to 9 load an avatar, so about four in ten
            // danmaku get one. With three addresses, 6 and 9 map to index 0, 7 maps to 1 and 8
            // maps to 2.
            int randomIndex = (int) (Math.random() * 10.0);
            if (randomIndex > 5) {
                int urlIndex = randomIndex % avatarUrls.length;
                String avatarUrl = avatarUrls[urlIndex];

                Bitmap bitmap = ImageLoader.getBitmap(player.mContext, avatarUrl);
                Log.e(danmaku.text + "请求：", avatarUrl);
                if (bitmap != null) {
                    Log.e(danmaku.text + "请求成功", "-----");
                    danmaku.setTag(bitmap);
                    // Redraws the danmaku so that the newly attached bitmap appears.
                    player.mDanmakuView.invalidateDanmaku(danmaku, false);
                }
            }
        }
        danmaku.text.toString().contains("textview");
    }

    @Override
    public final ViewCacheStuffer.ViewHolder onCreateViewHolder(int viewType) {
        ViewCacheStuffer.ViewHolder rootView = player.new DanmakuViewHolder(
            View.inflate(player.mContext.getApplicationContext(), R.layout.layout_view_cache, null));
        return rootView;
    }
}
