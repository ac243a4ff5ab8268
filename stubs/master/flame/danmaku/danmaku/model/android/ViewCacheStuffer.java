// Stand-in for DanmakuFlameMaster (not served): the hooks an app gives to draw danmaku through
// views. This stand-in draws no danmaku, so the view never calls them.
package master.flame.danmaku.danmaku.model.android;

import android.text.TextPaint;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class ViewCacheStuffer {

    public static class ViewHolder {
        protected final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract ViewHolder onCreateViewHolder(int viewType);

    public abstract void onBindViewHolder(int viewType, ViewHolder viewHolder, BaseDanmaku danmaku,
                                          AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint);

    public void releaseResource(BaseDanmaku danmaku) {
    }

    public void prepare(BaseDanmaku danmaku, boolean fromWorkerThread) {
    }
}
