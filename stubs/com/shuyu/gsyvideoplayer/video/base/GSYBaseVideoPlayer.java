// Stand-in for GSYVideoPlayer (not served): a player view. It inflates the app's layout, binds the
// views named start, thumb, progress, back, fullscreen, surface_container, layout_top and
// layout_bottom, drives the manager
// (GSYVideoManager, over android.media.MediaPlayer) through its states and reports them to the
// app's VideoAllCallBack. Full screen is a copy of the view, of the same class, over the activity's
// content. It renders no picture (no surface is made).
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener, GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL = 300;

    public int mCurrentState = CURRENT_STATE_NORMAL;
    public boolean mHadPlay;
    public boolean mIfCurrentIsFullscreen;
    public boolean mChangePosition;
    public Surface mSurface;
    protected boolean mLooping;
    protected boolean mCache;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected int mDismissControlTime = 2500;
    protected boolean mNeedLockFull;
    protected boolean mShowFullAnimation = true;
    protected boolean mAutoFullWithSize;
    protected boolean mIsTouchWiget = true;
    protected VideoAllCallBack mVideoAllCallBack;

    protected View mStartButton;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mThumbImageView;
    protected SeekBar mProgressBar;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ViewGroup mTextureViewContainer;
    public ViewGroup mTopContainer;
    public ViewGroup mBottomContainer;

    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                hideAllWidget();
            }
        }
    };
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress(0);
                progressHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        mStartButton = findViewById(idOf("start"));
        mThumbImageViewLayout = findViewById(idOf("thumb"));
        mProgressBar = findViewById(idOf("progress"));
        mBackButton = findViewById(idOf("back"));
        mFullscreenButton = findViewById(idOf("fullscreen"));
        mTextureViewContainer = findViewById(idOf("surface_container"));
        mTopContainer = findViewById(idOf("layout_top"));
        mBottomContainer = findViewById(idOf("layout_bottom"));
        if (mStartButton != null) {
            mStartButton.setOnClickListener(this);
        }
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setOnClickListener(this);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(this);
        }
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    protected int drawableOf(String name) {
        return getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mThumbImageViewLayout) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
            }
            clickStartIcon();
        } else if (v == mTextureViewContainer) {
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
                }
            }
            onClickUiToggle();
        }
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mOriginUrl = url;
        mUrl = url;
        // The flag is kept and copied to full-screen copies, but nothing here caches; the library
        // plays through a local caching proxy when it is true.
        mCache = cacheWithPlay;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public GSYVideoBaseManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /**
     * Prepares the url on the manager, this view listening.
     */
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        GSYVideoManager.instance().setListener(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().prepare(mUrl, mLooping);
    }

    /**
     * Start, pause, resume or restart by the state; a start first asks isShowNetConfirm.
     */
    protected void clickStartIcon() {
        if (mUrl == null || mUrl.length() == 0) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) {
                showWifiDialog();
                return;
            }
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
            }
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null) {
                if (mIfCurrentIsFullscreen) {
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            onVideoResume(false);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startPlayLogic();
        }
    }

    /**
     * True when the url is not a local file and the network is not Wi-Fi.
     */
    protected boolean isShowNetConfirm() {
        return mOriginUrl != null && !mOriginUrl.startsWith("file") && !CommonUtil.isWifiConnected(getContext());
    }

    /**
     * Starts at once with no prompt; the library's standard player first asks in a dialog whether
     * to play off Wi-Fi.
     */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    public Context getActivityContext() {
        return CommonUtil.getActivityContext(getContext());
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        progressHandler.removeCallbacks(progressTask);
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                setViewShowState(mStartButton, INVISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                progressHandler.post(progressTask);
                break;
            case CURRENT_STATE_PAUSE:
                setViewShowState(mStartButton, VISIBLE);
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            default:
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mThumbImageViewLayout, VISIBLE);
                break;
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        startDismissControlViewTimer();
    }

    /**
     * The controls hide mDismissControlTime ms after they were shown.
     */
    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        progressHandler.postDelayed(dismissControlTask, mDismissControlTime);
    }

    public void cancelDismissControlViewTimer() {
        progressHandler.removeCallbacks(dismissControlTask);
    }

    protected void changeUiToPlayingClear() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    protected void changeUiToCompleteShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    public void changeUiToClear() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void hideAllWidget() {
        // Hides only the start button; the library's standard player also hides the top and bottom
        // bars, which stay shown here.
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void onClickUiToggle() {
        if (mStartButton != null && mStartButton.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            setViewShowState(mStartButton, VISIBLE);
            startDismissControlViewTimer();
        }
    }

    protected void touchDoubleUp() {
        clickStartIcon();
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Any move, even zero by zero (0 >= 0), picks seeking, with no threshold and no brightness
        // or volume choice; the library acts only on a move past its threshold.
        mChangePosition = absDeltaX >= absDeltaY;
    }

    /**
     * Puts the played share (percent of the duration) on the progress bar.
     */
    protected void setTextAndProgress(int secProgress) {
        long duration = GSYVideoManager.instance().getDuration();
        if (mProgressBar != null && duration > 0) {
            mProgressBar.setProgress((int) (getCurrentPositionWhenPlaying() * 100 / duration));
            if (secProgress > 0) {
                mProgressBar.setSecondaryProgress(secProgress);
            }
        }
    }

    public long getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            return GSYVideoManager.instance().getCurrentPosition();
        }
        return 0;
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageView = view;
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void onSurfaceUpdated(Surface surface) {
        mSurface = surface;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    // GSYMediaPlayerListener: the manager's reports

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        GSYVideoManager.instance().start();
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_PREPAREING) {
            setTextAndProgress(percent);
        }
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    /**
     * Ignores every info, so CURRENT_STATE_PLAYING_BUFFERING_START is never entered; the library's
     * player enters and leaves it on the buffering start and end infos.
     */
    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onVideoSizeChanged() {
    }

    @Override
    public void onBackFullscreen() {
        ViewGroup content = contentOf(getContext());
        View full = content == null ? null : content.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (full instanceof GSYVideoPlayer) {
            resolveNormalVideoShow(full, content, (GSYVideoPlayer) full);
        }
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    @Override
    public void onVideoResume(boolean seek) {
        // The seek flag is ignored and play goes on where the manager paused; the library seeks
        // back to the position saved at pause when the flag is true.
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void onVideoReset() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    // Full screen and small window: copies of this view over the activity's content

    private static ViewGroup contentOf(Context context) {
        Activity activity = (Activity) CommonUtil.getActivityContext(context);
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private GSYBaseVideoPlayer copyOver(Context context, boolean fullFlag, FrameLayout.LayoutParams params) {
        ViewGroup content = contentOf(context);
        if (content == null) {
            return null;
        }
        try {
            GSYBaseVideoPlayer copy = getClass().getConstructor(Context.class, Boolean.class)
                    .newInstance(getActivityContext(), fullFlag);
            cloneParams(this, copy);
            content.addView(copy, params);
            GSYVideoManager.instance().setLastListener(this);
            GSYVideoManager.instance().setListener(copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored and nothing is hidden; the library hides the action
        // and status bars it is told to.
        GSYBaseVideoPlayer full = copyOver(context, true, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (full != null) {
            full.setId(GSYVideoManager.FULLSCREEN_ID);
            if (full.mBackButton != null) {
                // The copy's back button leaves full screen as the system back key does.
                full.mBackButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(v.getContext()));
            }
            if (full.mFullscreenButton != null) {
                // In full screen the full-screen button shows the shrink picture and leaves full screen.
                full.mFullscreenButton.setImageResource(drawableOf("video_shrink"));
                full.mFullscreenButton.setOnClickListener(v -> GSYVideoManager.backFromWindowFull(v.getContext()));
            }
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
            }
        }
        return full;
    }

    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // The window sits at the content's top left and cannot be dragged; the library places it
        // at the bottom right, less the bars, and lets it be dragged.
        GSYBaseVideoPlayer small = copyOver(getContext(), false, new FrameLayout.LayoutParams(size.x, size.y));
        if (small != null && mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, small);
        }
        return small;
    }

    /**
     * Leaves full screen: the copy is removed and this view takes its state and the manager back.
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
        }
        GSYVideoManager.instance().setListener(this);
        GSYVideoManager.instance().setLastListener(null);
        setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    public GSYVideoPlayer getCurrentPlayer() {
        ViewGroup content = contentOf(getContext());
        View full = content == null ? null : content.findViewById(GSYVideoManager.FULLSCREEN_ID);
        if (full instanceof GSYVideoPlayer) {
            return (GSYVideoPlayer) full;
        }
        return (GSYVideoPlayer) this;
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mHadPlay = from.mHadPlay;
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mLooping = from.mLooping;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mDismissControlTime = from.mDismissControlTime;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mSurface = from.mSurface;
        to.setStateAndUi(from.mCurrentState);
    }
}
