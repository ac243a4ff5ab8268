/*
 * Extends the GSY standard player with a cover thumbnail, a mobile-network confirmation dialog, an
 * option to play without the control bar, and a callback that reports loops and completions.
 * setCover stores the cover URL and builds the thumbnail, and startWindowFullscreen builds a new
 * one from that stored URL for the fullscreen player. The library's own requests to hide the
 * thumbnail are dropped, so onSurfaceUpdated is the only shown code that hides it. Loop detection
 * compares each progress bar reading with the previous one, kept in lastProcess.
 */
package com.tencent.sportsgames.weex.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.util.UiUtils;

/**
 * 视频播放器控件
 */
public class CustomGSYVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Cover image URL, kept so startWindowFullscreen can rebuild the thumbnail. It stays empty
     * until setCover is called.
     */
    private String cover="";
    private boolean showControlBar=true;
    /**
     * Progress bar value from the previous setTextAndProgress call, used to detect the jump from
     * near the end back to the start.
     */
    private  int lastProcess;
    public VideoPlayCallBack videoPlayCallBack;

    public CustomGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGSYVideoPlayer(Context context) {
        super(context);
    }


    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // The result is cast to this class. Only the small-window copy has its start button hidden
        // and the field cleared.
        CustomGSYVideoPlayer sampleVideo = (CustomGSYVideoPlayer) super.showSmallVideo(size, actionBar, statusBar);
        sampleVideo.mStartButton.setVisibility(GONE);
        sampleVideo.mStartButton = null;
        return sampleVideo;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The fullscreen player is a separate instance, so it gets a new ImageView loaded from the
        // stored cover URL.
        GSYBaseVideoPlayer sampleVideo = super.startWindowFullscreen(context, actionBar, statusBar);
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader.displayImage(getContext(), imageView, cover);
        sampleVideo.setThumbImageView(imageView);
        return sampleVideo;
    }

    @Override
    protected void showWifiDialog() {
        // Confirming runs WifiDialogConfirmListener, which starts playback and stores consent to
        // use mobile data.
        UiUtils.showDialog(getActivityContext(), "提示", "您正在使用移动网络，播放将产生流量费用。", "继续观看", "取消",
                        new WifiDialogConfirmListener(this));
    }

    @Override
    protected boolean isShowNetConfirm() {
        // Returns true only when the library asks for confirmation and the stored useMobileNetwork
        // flag is false. Once the flag is true, this always returns false and the dialog is
        // skipped.
        boolean isUseMobile = SharedPreferencesUtil.getInstance().getBoolean("useMobileNetwork");
        if (super.isShowNetConfirm() && !isUseMobile) {
            return true;
        }
        return false;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Hides the cover once the video surface updates. Because setViewShowState drops hide
        // requests, this is the only place in the shown code that hides it.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Hide and gone requests for the thumbnail layout are dropped, so it stays visible until
        // onSurfaceUpdated hides it. Requests to show it still pass through.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    protected void changeUiToPlayingShow() {
        // When showControlBar is false, the playing state uses the clear layout instead, so the
        // controls are not shown.
        if(showControlBar){
            super.changeUiToPlayingShow();
        }else {
            super.changeUiToPlayingClear();
        }

    }

    /**
     * Left empty, so a double tap does nothing here.
     */
    @Override
    protected void touchDoubleUp() {

    }

    /**
     * Stores the URL for later fullscreen use and at once replaces the thumbnail with a new
     * ImageView that loads it.
     */
    public void setCover(String cover){
        this.cover=cover;
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageLoader.displayImage(getContext(), imageView,this.cover);
        setThumbImageView(imageView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_custom;
    }

    @Override
    public void onVideoReset() {
        // A reset is reported to the callback as a completion, before the library's reset runs.
        if(videoPlayCallBack!=null){
            videoPlayCallBack.onCompletion();
        }
        super.onVideoReset();
    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion() {
        // Completion is forwarded to the callback only while looping. Otherwise only the library's
        // handling runs.
        if(isLooping()){
            if(videoPlayCallBack!=null){
                videoPlayCallBack.onCompletion();
            }
        }
        super.onCompletion();
    }

    @Override
    protected void setTextAndProgress(int secProgress) {
        super.setTextAndProgress(secProgress);
        int progress=mProgressBar.getProgress();

        // A drop from above 95 to below 5 between two updates counts as a restart. Example:
        // lastProcess 98 followed by progress 2 fires onLoop, but 98 followed by 50 does not.
        // lastProcess is updated on every call, whether looping or not.
        if(isLooping()&&progress<5&&lastProcess>95){
            if(videoPlayCallBack!=null){
                videoPlayCallBack.onLoop();
            }
        }
        lastProcess=progress;
    }

    // 准备中、播放中或缓冲中
    public boolean isPlaying() {
        return mCurrentState==1||mCurrentState==2||mCurrentState==3;
    }
    public void setShowControlBar(boolean showControlBar){
        this.showControlBar=showControlBar;
    }

    public void setVideoPlayCallBack(VideoPlayCallBack videoPlayCallBack) {
        this.videoPlayCallBack = videoPlayCallBack;
    }

    /**
     * Callback set by the host. onLoop fires on a detected progress wrap; onCompletion fires on
     * reset and on a looping completion.
     */
    public interface VideoPlayCallBack{
        void onLoop();
        void onCompletion();
    }

}
