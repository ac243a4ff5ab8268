/*
 * Wraps a TVK SDK media player and its render view in a FrameLayout for a Weex page: it inflates
 * the control layout, wires click, touch, share and player listeners, and moves the whole layout
 * between the page and a full-screen container. The constructor runs init (inflate, create the
 * render view and player, find the controls), then initListener, the orientation listener and the
 * network listener, in that order. Player and timer events do not touch views directly; they queue
 * ON_* codes on uiHandler, whose MessageHandler2 callback receives them on the view's thread. The
 * on...UI methods each set one overlay and then match the bars, countdown, wake lock and loading
 * animation to it. Touches on the surface are sorted into seek, volume or brightness drags, each
 * with a floating dialog. Two kinds of timer run: the shared mTimer ticks progress every 500 ms,
 * and a fresh one-shot Timer hides the controls 6 seconds after the last interaction.
 */
package com.tencent.sportsgames.weex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.taobao.weex.RenderContainer;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.helper.share.OnShareCallBack;
import com.tencent.sportsgames.helper.share.channel.AppShare;
import com.tencent.sportsgames.helper.share.factory.CommonShareFactory;
import com.tencent.sportsgames.helper.share.factory.ShareFactory;
import com.tencent.sportsgames.helper.share.info.ShareInfo;
import com.tencent.sportsgames.model.DanmuSettingModel;
import com.tencent.sportsgames.model.VideoPlayerSwitchModeModel;
import com.tencent.sportsgames.model.immsg.IMShareInfo;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.NetworkUtils;
import com.tencent.sportsgames.util.TimeUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.VideoPlayerSwitchContentDialog;
import com.tencent.sportsgames.widget.animationView.VideoPlayerLoadAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own click and touch listener; onClick goes through the click-rejection advice, and
 * onTouch drives the surface gestures registered in initUI.
 */
public class TVKBaseVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    protected Context mContext;

    protected boolean hasDestroyed;

    protected boolean isSwitch;

    /**
     * Proxy factory from TVKSDKMgr, used in init to create the render view; createPlayer asks
     * TVKSDKMgr for the factory again rather than reading this field.
     */
    private ITVKProxyFactory mFactory = null;
    /**
     * Current player; it is null after stopPlay or resetMediaPlayer and is rebuilt on demand by
     * openVideoByVid or openByUrl, so many callers null-check it first.
     */
    ITVKMediaPlayer mMediaPlayer = null;

    /**
     * Render view created once in init and passed to every new player, so a recreated player draws
     * into the same view.
     */
    ITVKVideoViewBase mVideoView = null;
    /**
     * Same object as mVideoView cast to View; setPlayerBackgroundBlack and setPlayerBackgroundNone
     * toggle its visibility to show or hide the black-backed render area.
     */
    private View mPlayerView = null;
    /**
     * Read through isPrepared by dealPlay, continuePlay, updatePlayTime, showSwitchDialog and
     * changeUiToShow; init and stopPlay reset it to false.
     */
    boolean mHasPrepared;
    private boolean mIsPreload;

    /**
     * 分享
     */
    AppShare mAppShare;

    // 需要展示分享的aid
    private String sharePageId;

    ShareFactory shareFactory;
    private OrientationEventListener orientationEventListener;
    protected ImageView mIvPlayerController;
    protected ImageView mIvPlayerFullscreen;
    protected LinearLayout mBottomContainer;
    protected FrameLayout mPlayView;
    protected View mContainerView; // 容器

    protected LinearLayout mWxhy;
    protected LinearLayout mQq;
    protected LinearLayout mGzrq;
    protected LinearLayout mKj;
    protected LinearLayout mPyq;
    protected LinearLayout mHydt;

    /**
     * Last ON_* code passed to sendUIMessage or sendUIMsgMessage, recorded before the message is
     * queued; sendVideoMessage leaves it unchanged.
     */
    private int currentShowStatus;

    RelativeLayout mShareBottom;
    // title
    protected TextView mTvTitle;
    protected ImageView mIvBack;
    protected ImageView mIvShare;
    protected View mTopContainer;

    //圆圈加载页面
    LinearLayout mLoadLayout;
    VideoPlayerLoadAnim view1;
    VideoPlayerLoadAnim view2;
    VideoPlayerLoadAnim view3;

    protected boolean mIsFullScreen;
    /**
     * Full wake lock that is not reference-counted, so one release in releaseScreenOn drops it
     * however many times keepScreenOn acquired it.
     */
    protected PowerManager.WakeLock mWakeLock;
    protected long mSeekTimePosition; // 位置
    protected TextView mCurrentTimeTextView;
    protected int mGestureDownVolume;
    protected TextView mTotalTimeTextView;
    protected ImageView mLockScreen;
    /**
     * Non-null only while the loading dot tasks are scheduled; startLoadingAnim uses it as its
     * running flag and endLoadingAnim nulls it.
     */
    Handler handler;

    /**
     * A new Timer is built on each startDismissControlViewTimer call, and the previous one is
     * cancelled first, so at most one hide countdown exists at a time.
     */
    protected Timer mDismissControlViewTimer;
    protected DismissControlTimerTask mDismissControlViewTimerTask;

    //提示
    protected LinearLayout mBrightnessProgress;

    protected SeekBar mProgressBar;

    RelativeLayout mCompleteLayout; // 完成状态
    TextView mCompleteRestart;
    TextView mCompleteShare;

    LinearLayout mWifiLayout; // 跳过wifi布局
    TextView mNoWifiStartButton;
    TextView mFileSize;

    LinearLayout mPuaseLayout; // 暂停状态
    ImageView mPuaseButton;

    LinearLayout mErrorLayout; // 错误状态
    TextView mErrorButton;
    RelativeLayout mRecommendLayout;
    boolean hasCompleted;
    protected AudioManager mAudioManager;
    /**
     * 播放开始
     */
    public final int ON_PLAY = 1;
    /**
     * Window brightness read at the start of each slide step, on the 0..1 scale of
     * WindowManager.LayoutParams.screenBrightness; it is -1 until the first slide.
     */
    protected float mBrightnessData = -1;
    /**
     * Holds the delayed flag-clearing runnable that exitFullScreen posts below API 26, so
     * onDestroy can remove it while it is still pending.
     */
    Handler fullScreenHandler;
    Runnable fullScreenRunnable;
    private int mLastHeight;
    private int mLastWidth;
    ShareInfo mShareInfo;
    /**
     * 播放错误
     */
    public final int ON_ERROR = 2;
    /**
     * Definitions reported for the current video; showSwitchDialog and switchVideoSource index
     * into this list, and mCurDefn marks the one playing.
     */
    List<TVKNetVideoInfo.DefnInfo> mDefnList;
    /**
     * Display size in pixels, captured once in initUI; the touch code swaps the two values by
     * current rotation instead of reading them again.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    /**
     * Single shared Timer for progress ticks. runTimerTask schedules on it; once onDestroy cancels
     * it, any later schedule call throws and is reported in runTimerTask's catch.
     */
    final Timer mTimer = new Timer();
    ProgressTimerTask mTimerTask;
    TVKNetVideoInfo.DefnInfo mCurDefn;
    /**
     * 缓冲
     */
    public final int ON_LOADING = 3;
    private ImageView changeContentImg;
    TextView changeContentText;
    VideoPlayerSwitchContentDialog alertDialog;
    ImageView mFullTopShare;

    /**
     * Wifi
     */
    public final int ON_NO_WIFI = 4;
    /**
     * AspectJ static join point for onClick, built once in the static initializer and used by
     * onClick to make a join point for each call.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    ImageView hideShare;
    ImageView mShareReturn;
    /**
     * 提示是否继续使用流量播放
     */
    public final int ON_NO_FREE_WIFI = 5;
    ImageView wxfriend;
    ImageView wxzone;
    ImageView qq;
    ImageView qqzone;
    ImageView weibo;
    ImageView link;
    /**
     * 播放器准备完成
     */
    public final int ON_PREPARED = 6;
    /**
     * 无网络
     */
    public final int ON_NO_NET = 7;
    /**
     * 播放完成
     */
    public final int ON_COMPLETE = 8;
    /**
     * 播放进度
     */
    public final int ON_GET_PLAY_POSITION = 9;
    /**
     * 视频信息列表回调
     */
    public final int ON_GET_VIDEO_INFO = 10;
    /**
     * 更新view
     */
    public final int ON_UPDATE_VIEW = 11;
    /**
     * 暂停状态
     */
    public final int ON_PAUSE = 12;
    /**
     * Last id given to setVid; reStartPlay reopens it.
     */
    String vid;
    protected boolean mChangeVolume = false;
    private View.OnClickListener mOnClickListener = new PlayToggleListener(this);
    protected boolean mChangePosition = false;
    private View.OnClickListener mOnShareClickListener = new ShareShowListener(this);
    protected float mDownX;
    protected float mDownY;
    private View.OnClickListener mOnBackClickListener = new BackClickListener(this);
    private View.OnClickListener mFullScreenClickListener = new FullScreenClickListener(this);
    protected float mMoveY;
    protected Dialog mShareDialog;
    protected Dialog mVolumeDialog;
    protected TextView mVolumeDialogTv;
    protected Dialog mPopShareDialog;
    protected boolean mShowVKey = false;
    protected TextView mDialogSeekTime;
    protected boolean mBrightness = false;
    protected TextView mBrightnessDialogTv;
    /**
     * Receives every surface touch after onTouch's own handling. It is built in a field
     * initializer, which runs after the FrameLayout constructor, so getContext already returns a
     * context.
     */
    protected GestureDetector gestureDetector = new GestureDetector(getContext().getApplicationContext(), new PlayerGestureListener(this));
    protected long mDownPosition = 0;
    /**
     * Minimum drag in pixels, on either axis, before a move counts as a seek, volume or brightness
     * gesture; brightness steps also wait for a vertical delta above it.
     */
    protected int mThreshold = 80;
    protected boolean mFirstTouch = false;
    private AudioManager.OnAudioFocusChangeListener mFocusChangeListener = new PlayerAudioFocusListener(this);
    /**
     * 50 dp in pixels, e.g. 150 px at density 3. A press that starts within this distance of the
     * right screen edge does not seek, and one within it of the bottom edge does not change volume
     * or brightness.
     */
    protected int mSeekEndOffset = UiUtils.dp2px(getActivityContext().getApplicationContext(), 50.0F);
    OnShareCallBack onShareCallBack = null;
    Runnable run;
    Runnable run1;
    Runnable run2;
    /**
     * Delay in milliseconds before DismissControlTimerTask fires after the last interaction.
     */
    protected int mDismissControlTime = 6000;
    protected Dialog mProgressDialog;
    NetworkUtils.OnNetworkChangedListener networkChangedListener;
    private String sTitle;
    protected boolean mLockCurScreen;
    protected TextView mDialogTotalTime;
    protected ImageView mDialogIcon;
    boolean isClickLandScape;
    boolean isClickPortrait;

    /**
     * MediaPlay监听
     */
    public ITVKMediaPlayer.OnErrorListener onErrorListener = new PlayerErrorListener(this);

    public ITVKMediaPlayer.OnVideoPreparingListener onVideoPreparingListener = new PlayerPreparingListener(this);

    public ITVKMediaPlayer.OnVideoPreparedListener onVideoPreparedListener = new PlayerPreparedListener(this);

    public ITVKMediaPlayer.OnInfoListener onVideoPlayListener = new PlayerInfoListener(this);

    public ITVKMediaPlayer.OnCompletionListener onCompletionListener = new PlayerCompletionListener(this);

    public ITVKMediaPlayer.OnNetVideoInfoListener onNetVideoInfoListener = new PlayerNetVideoInfoListener(this);

    public ITVKMediaPlayer.OnVideoOutputFrameListener onVideoOutputFrameListener = new FrameOutputListener(this);

    /**
     * Nearest RenderContainer ancestor, found lazily by getWeexParentView; the full-screen
     * container is attached to it.
     */
    ViewGroup weexView;
    ViewGroup fullScreenView;
    /**
     * Parent of mContainerView, cached on first use; when enterFullScreen first reads it, init has
     * added mContainerView to this player, so the parent is the player itself.
     */
    ViewGroup samllScreenView;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * view; timer threads queue ON_* codes here instead of touching views.
     */
    private Handler uiHandler = new Handler(new MessageHandler2(this));

    public TVKBaseVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The order matters: init creates mMediaPlayer and mProgressBar, which initListener registers
     * on, and the orientation and network listeners come after both.
     */
    public TVKBaseVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        initListener();
        orientationInit();
        netWorkChange();

    }

    /**
     * Creates the static join-point description of onClick that the RejectClickAspect advice
     * receives.
     */
    private static void initJoinPoints() {

        Factory factory = new Factory("TVKBaseVideoPlayer.java", TVKBaseVideoPlayer.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.view.TVKBaseVideoPlayer", "android.view.View", "v", "", "void"), 1568);

    }

    /**
     * Builds the view tree. It inflates getLayoutId into mContainerView, puts a full-size centred
     * render view into surface_container, adds the container to this layout, then creates the
     * player bound to that render view before initUI looks up the controls.
     */
    private void init() {
        mIsPreload = false;
        mHasPrepared = false;
        mContainerView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        mPlayView = mContainerView.findViewById(R.id.surface_container);
        //创建视频渲染相关的View容器
        mFactory = TVKSDKMgr.getProxyFactory();
        //播放画面输出View
        mVideoView = mFactory.createVideoView_Scroll(mContext);
        //设置在父容器中的位置
        final FrameLayout.LayoutParams videoViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoViewLayoutParams.gravity = Gravity.CENTER;
        //获取视频渲染View用于添加到业务容器中
        mPlayerView = (View) mVideoView;
        mPlayerView.setLayoutParams(videoViewLayoutParams);
        mPlayerView.setVisibility(VISIBLE);
        mPlayerView.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        // The render view sits inside surface_container, the same view whose touches onTouch
        // handles, so gestures land on the video area.
        mPlayView.addView(mPlayerView);
        addView(mContainerView);
        // createPlayer runs before initUI, so the initListener call the constructor makes next
        // finds a player.
        createPlayer();
        initUI();
    }

    /**
     * 不同布局 UI 初始化置换
     */
    public void initUI() {
        // Controls are looked up in the inflated layout, and subclasses can override getLayoutId;
        // the unguarded setOnClickListener calls here need the back, share, controller,
        // fullscreen, overlay and lock views to exist in that layout.
        mTopContainer = findViewById(R.id.layout_top);

        mBottomContainer = findViewById(R.id.layout_bottom);

        mIvBack = findViewById(R.id.back);
        mIvBack.setOnClickListener(mOnBackClickListener);
        mIvShare = findViewById(R.id.shareTop);
        mIvShare.setOnClickListener(mOnShareClickListener);
        mTvTitle = findViewById(R.id.title);

        mIvPlayerController = findViewById(R.id.player_controller);
        mIvPlayerController.setOnClickListener(mOnClickListener);

        mIvPlayerFullscreen = findViewById(R.id.fullscreen);
        mIvPlayerFullscreen.setOnClickListener(mFullScreenClickListener);

        // Only surface_container gets this listener, and onTouch ignores events from any other id.
        mPlayView.setOnTouchListener(this);
        // Captured in whatever orientation is current at this point; later rotations are handled
        // by swapping the two values in the touch code.
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        mProgressBar = findViewById(R.id.progress);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);

        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        PowerManager pm = (PowerManager) getContext().getApplicationContext().getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            this.mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "app:myWakeLock");
            this.mWakeLock.setReferenceCounted(false);
        }

        mPuaseLayout = findViewById(R.id.puaseUI);
        mPuaseButton = findViewById(R.id.puaseImg);

        mErrorLayout = findViewById(R.id.errorUI);
        mErrorButton = findViewById(R.id.errorImg);

        mLoadLayout = findViewById(R.id.loadUI);

        mCompleteLayout = findViewById(R.id.completeUI);
        mRecommendLayout = findViewById(R.id.recommend);
        mCompleteRestart = findViewById(R.id.restart_btn);
        mCompleteShare = findViewById(R.id.share_btn);

        mWifiLayout = findViewById(R.id.wifiDialogUI);
        mNoWifiStartButton = findViewById(R.id.wifiImg);
        mFileSize = findViewById(R.id.flow_size);

        changeContentImg = findViewById(R.id.switchSizeImg);
        changeContentText = findViewById(R.id.switchSize);

        mShareBottom = findViewById(R.id.share_bottom);
        // Must run after mShareBottom is looked up, since it wires the buttons inside that panel.
        showPopShareInit();
        view1 = findViewById(R.id.loadView1);
        view2 = findViewById(R.id.loadView2);
        view3 = findViewById(R.id.loadView3);

        mLockScreen = findViewById(R.id.lock_screen);
        // One PlayerControlClickListener instance serves every overlay button wired below.
        PlayerControlClickListener controlClickListener = new PlayerControlClickListener(this);
        mPuaseButton.setOnClickListener(controlClickListener);
        mErrorButton.setOnClickListener(controlClickListener);
        mCompleteRestart.setOnClickListener(controlClickListener);
        mCompleteShare.setOnClickListener(controlClickListener);
        mNoWifiStartButton.setOnClickListener(controlClickListener);
        mRecommendLayout.setOnClickListener(controlClickListener);
        // mFullTopShare and mShareReturn are wired only when already set. expandTriggerArea grows
        // the top share button's touch area by 10.0 on each side.
        if (mFullTopShare != null) {
            mFullTopShare.setOnClickListener(controlClickListener);
            UiUtils.expandTriggerArea(mFullTopShare, 10.0F, 10.0F, 10.0F, 10.0F);
        }
        if (mShareReturn != null) {
            mShareReturn.setOnClickListener(controlClickListener);
        }
        if (changeContentImg != null && changeContentText != null) {
            changeContentImg.setOnClickListener(controlClickListener);
            changeContentText.setOnClickListener(controlClickListener);
        }
        mLockScreen.setOnClickListener(new PlayerClickListener(this));


    }

    /**
     * Stores the id for reStartPlay and opens it at once.
     */
    public void setVid(String vid) {
        this.vid = vid;
        openVideoByVid(vid);
    }

    /**
     * hasPlayed is cleared first. Off Wi-Fi, unless DanmuSettingModel.isNoWifiPlay allows mobile
     * data, only ON_NO_WIFI is queued and nothing is opened; otherwise the render view is shown
     * and the video opens at definition "hd".
     */
    public void openVideoByVid(String vid) {
        hasPlayed = false;
        if (!NetworkUtils.isWifi() && !DanmuSettingModel.isNoWifiPlay) {
            sendUIMessage(ON_NO_WIFI);
            return;
        }
        setPlayerBackgroundBlack();
        openVideoByVid(vid, "hd");

    }


    /**
     * Clears hasCompleted. If stopPlay has released the player, a new one is built and its
     * listeners are registered before opening. Preparing, prepared and error results arrive later
     * through those listeners.
     */
    public void openVideoByVid(String vid, String defn) {
        hasCompleted = false;
        if (mMediaPlayer == null) {
            createPlayer();
            initListener();
        }
        TVKPlayerVideoInfo playVideoInfo = new TVKPlayerVideoInfo(2, vid, "");
        mMediaPlayer.openMediaPlayer(mContext, new TVKUserInfo("", ""), playVideoInfo, defn, 0L, 0L);
    }

    @Override
    public void onClick(View v) {
        // Builds the join point for this call and hands it to onClickAdvice, which may drop the
        // click.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, RejectClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void onClickBody(TVKBaseVideoPlayer player, View v, JoinPoint joinPoint) {

    }

    /**
     * Logs every click under the aspect's tag and proceeds to onClickBody only when
     * UiUtils.isDoubleClick reports no double click, so rapid repeat clicks are swallowed.
     */
    private static final void onClickAdvice(TVKBaseVideoPlayer player, View v, JoinPoint joinPoint, RejectClickAspect rejectClickAspect, ProceedingJoinPoint proceedingJoinPoint) {

        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectClickAspect), "OnClick");

        if (!UiUtils.isDoubleClick()) {

            onClickBody(player, v, proceedingJoinPoint);

        }

    }

    /**
     * Runs on mTimer's thread every 500 ms once runTimerTask schedules it; it only queues
     * ON_GET_PLAY_POSITION, so any view update happens on uiHandler's thread.
     */
    final class ProgressTimerTask extends TimerTask {
        @Override
        public final void run() {
            sendUIMessage(ON_GET_PLAY_POSITION);
        }
    }

    /**
     * Does nothing when the layout has no share_bottom panel; otherwise one ShareClickListener
     * serves the hide button and the five channel buttons wxfriend, wxzone, qq, qqzone and link.
     */
    public void showPopShareInit() {
        if (mShareBottom != null) {
            ShareClickListener shareClickListener = new ShareClickListener(this);
            hideShare = mShareBottom.findViewById(R.id.hideShare);
            wxfriend = mShareBottom.findViewById(R.id.wxfriend);
            wxzone = mShareBottom.findViewById(R.id.wxzone);
            qq = mShareBottom.findViewById(R.id.qq);
            qqzone = mShareBottom.findViewById(R.id.qqzone);
            link = mShareBottom.findViewById(R.id.link);
            hideShare.setOnClickListener(shareClickListener);
            wxfriend.setOnClickListener(shareClickListener);
            wxzone.setOnClickListener(shareClickListener);
            qq.setOnClickListener(shareClickListener);
            qqzone.setOnClickListener(shareClickListener);
            link.setOnClickListener(shareClickListener);
        }
    }

    /**
     * Null input leaves the previous share factory in place. The page id for reportShare comes
     * from the id query parameter of share_url, e.g. a URL ending in ?id=PGC123 gives PGC123;
     * without that parameter sharePageId keeps its old value.
     */
    public void initShare(IMShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }

        Map<String, ?> params = MyHttpHandler.getUrlParams(shareInfo.share_url);
        if (params.containsKey("id")) {
            // 取分享链接中的 id 参数
            sharePageId = params.get("id").toString();
        }

        shareFactory = new CommonShareFactory(shareInfo.title, shareInfo.content, shareInfo.share_url, shareInfo.pic);
    }

    /**
     * Starts the three dot animations 400 ms apart (at 0, 400 and 800 ms) on a Handler bound to
     * the calling thread; repeated calls do nothing until endLoadingAnim clears handler.
     */
    public void startLoadingAnim() {
        if (handler == null) {
            // 创建一个 Handler 对象
            handler = new Handler();
            // 创建依次执行的任务对象
            run = new FirstViewAnimTask(this);
            run1 = new SecondViewAnimTask(this);
            run2 = new ThirdViewAnimTask(this);
            // 添加任务到延迟队列中，依次执行
            handler.post(run);
            handler.postDelayed(run1, 400);
            handler.postDelayed(run2, 800);
        }
    }

    /**
     * Removes only the tasks still pending; once handler is nulled, the next startLoadingAnim
     * posts a fresh set.
     */
    public void endLoadingAnim() {
        if (handler != null) {
            // 移除Handler中所有的动画任务
            handler.removeCallbacks(run);
            handler.removeCallbacks(run1);
            handler.removeCallbacks(run2);
            handler = null;
        }
    }

    public View getBackButton() {
        return mIvBack;
    }

    public View getTopBar() {
        return mTopContainer;
    }

    /**
     * Walks up the parents until it finds a RenderContainer, caches it and paints it white; later
     * calls reuse the cached view.
     */
    public void getWeexParentView() {
        if (weexView != null) return;
        ViewGroup vp = this;
        while (vp != null && !(vp instanceof RenderContainer)) {
            vp = (ViewGroup) vp.getParent();
        }
        weexView = vp;
        weexView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }

    /**
     * Cached once; later calls keep this first parent even after mContainerView has moved into
     * fullScreenView.
     */
    public void getSmallView() {
        if (samllScreenView != null) return;
        samllScreenView = (ViewGroup) mContainerView.getParent();
    }

    /**
     * The full-screen holder is created once and reused for every entry.
     */
    public void getFullView() {
        if (fullScreenView != null) return;
        fullScreenView = new FrameLayout(mContext);

    }

    public void enterFullScreen() {
        enterFullScreen(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Updates the controls for full screen, then moves mContainerView out of its small-screen
     * parent into fullScreenView. It attaches that holder to the RenderContainer ancestor,
     * stretches it to MATCH_PARENT, applies the orientation and sets FLAG_FULLSCREEN. It returns
     * at once if already in full screen. On any exception the trace is printed and mIsFullScreen
     * stays false, though enterFullscreenUI has already run.
     */
    public void enterFullScreen(int orientation) {
        if (mIsFullScreen) {
            return;
        }
        enterFullscreenUI();
        try {
            getWeexParentView();
            getSmallView();
            getFullView();
            ViewGroup.LayoutParams vplp = samllScreenView.getLayoutParams();
            mLastHeight = vplp.height;//子view的宽高改变后要为父容器重新设置高度，不然会影响到其它同级的View
            mLastWidth = vplp.width;//子view的宽
            // While playing, the render view's callbacks are disabled around the detach and
            // reattach and enabled again afterwards; when not playing, the move is made without
            // that bracket.
            if (isPlaying()) {
                mVideoView.disableViewCallback();
                samllScreenView.removeView(mContainerView);
                fullScreenView.addView(mContainerView);
                weexView.addView(fullScreenView);

                mVideoView.enableViewCallback();
            } else {
                samllScreenView.removeView(mContainerView);
                fullScreenView.addView(mContainerView);
                weexView.addView(fullScreenView);
            }

            // fullScreenView has layout params only after weexView.addView above, so this step
            // must come after it.
            ViewGroup.LayoutParams flp = fullScreenView.getLayoutParams();
            flp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            flp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            fullScreenView.setLayoutParams(flp);
            ((Activity) mContext).setRequestedOrientation(orientation);
            ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Set last, so a failure in any earlier step leaves the player treated as not full
            // screen.
            mIsFullScreen = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses enterFullScreen: forces portrait, moves mContainerView back to the cached
     * small-screen parent, restores its saved size, makes the RenderContainer MATCH_PARENT and
     * clears the full-screen window flags. It returns at once when not in full screen.
     */
    public void exitFullScreen() {
        if (!mIsFullScreen) return;
        exitFullscreenUI();
        try {
            getWeexParentView();
            getSmallView();
            getFullView();
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (isPlaying()) {
                mVideoView.disableViewCallback();
                fullScreenView.removeView(mContainerView);
                weexView.removeView(fullScreenView);
                samllScreenView.addView(mContainerView);
                mVideoView.enableViewCallback();
            } else {
                fullScreenView.removeView(mContainerView);
                weexView.removeView(fullScreenView);
                samllScreenView.addView(mContainerView);
            }
            // mLastHeight and mLastWidth come from enterFullScreen; the mIsFullScreen check above
            // keeps an exit from running without a prior entry.
            ViewGroup.LayoutParams vplp = samllScreenView.getLayoutParams();
            vplp.height = mLastHeight;
            vplp.width = mLastWidth;
            samllScreenView.setLayoutParams(vplp);
            ViewGroup.LayoutParams flp = weexView.getLayoutParams();
            flp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            flp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            weexView.setLayoutParams(flp);

            // API 26 and above clear the flags at once; older versions post
            // ClearFullscreenFlagRunnable 200 ms later on a new Handler, which onDestroy removes
            // if still pending.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WindowManager.LayoutParams attrs = ((Activity) mContext).getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                ((Activity) mContext).getWindow().setAttributes(attrs);
                ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                fullScreenRunnable = new ClearFullscreenFlagRunnable(this);
                fullScreenHandler = new Handler();
                fullScreenHandler.postDelayed(fullScreenRunnable, 200);
            }
            mIsFullScreen = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 创建播放器
     */
    public void createPlayer() {
        // Binds a new player to the existing render view and calls setXYaxis(0); no listeners are
        // registered here.
        mMediaPlayer = TVKSDKMgr.getProxyFactory().createMediaPlayer(mContext, mVideoView);
        mMediaPlayer.setXYaxis(0);
    }

    /**
     * 关联播放链接
     */
    public void openByUrl(String rtsp) {
        if(mMediaPlayer == null){
            createPlayer();
        }
        // String.replace rewrites every "https" substring in the string, not only the scheme.
        rtsp = rtsp.replace("https","http");
        mMediaPlayer.openMediaPlayerByUrl(mContext, rtsp, 0, 0, new TVKUserInfo(), new TVKPlayerVideoInfo());
    }


    /**
     * 开始播放
     *
     */
    public void startPlay() {
        // Does nothing with no player or while it is already playing. ON_PLAY is queued even if
        // start throws, while hasPlayed becomes true only when start returns normally.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                Logger.log("playerdev播放状态", "开始播放");
                try {
                    mMediaPlayer.start();
                    hasPlayed = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendUIMessage(ON_PLAY);
        }
    }

    /**
     * 重新播放
     */
    public void reStartPlay() {
        openVideoByVid(vid);
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 是否已经暂停
     */
    public boolean isPausing() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPausing();
        }
        return false;
    }


    /**
     * 暂停播放
     */
    public void pausePlay() {
        // ON_PAUSE is queued, audio focus abandoned and the wake lock released even when the
        // player was not playing; the progress task is cancelled, so ticks stop until runTimerTask
        // runs again.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            Logger.log("playerdev播放状态", "暂停");
        }
        abandonAudioFocus();
        releaseScreenOn();
        sendUIMessage(ON_PAUSE);
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 继续播放
     */
    public void continuePlay() {
        // Each call replaces the network listener with a new one. The controls switch to the
        // playing state even when the player is not prepared.
        netWorkChange();
        // start and the progress task run only for a prepared player that is not already playing;
        // runTimerTask is skipped if start throws.
        if (mMediaPlayer != null && isPrepared()) {
            if (!mMediaPlayer.isPlaying()) {
                try {
                    mMediaPlayer.start();
                    runTimerTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        onPlayingUI();
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // The orientation listener is disabled and nulled on the first call; later calls skip it.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
        mIsPreload = false;
        mHasPrepared = false;
        // Stops and releases the player and drops the reference, so the next openVideoByVid builds
        // a new one; the prepared flags are reset and progress ticks stop.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // Unregisters the listener and quits NetworkUtils; continuePlay registers again through
        // netWorkChange.
        removeNetworkChange();
    }

    /**
     * 停止当前播放
     */
    public void stopCurrentPlay() {
        // Unlike stopPlay, keeps the player object and its listeners: it pauses (queuing
        // ON_PAUSE), switches to the loading layout, then stops playback.
        pausePlay();
        onPrepareUI();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    /**
     * 重置MediaPlayer
     */
    public void resetMediaPlayer() {
        // Drops the reference only, without stop or release; openVideoByVid then creates a new
        // player.
        if (mMediaPlayer != null) {
            mMediaPlayer = null;
        }
    }

    /**
     * 返回MediaPlayer
     */
    public ITVKMediaPlayer getMediaPlayer() {
        if (mMediaPlayer != null) {
            return mMediaPlayer;
        }
        return null;
    }

    /**
     * 返回VideoView
     */
    public ITVKVideoViewBase getVideoView() {
        return mVideoView;
    }

    /**
     *
     * 开端视频预加载
     */
    public void preloadVideo() {
        if (mMediaPlayer != null) {
            mMediaPlayer.onRealTimeInfoChange(1, 1);
        }
    }

    /**
     * 关端视频预加载
     */
    public void stopPreloadVideo() {
        if (mMediaPlayer != null) {
            mMediaPlayer.onRealTimeInfoChange(1, 0);
        }
    }

    public int getLayoutId() {
        return R.layout.layout_tvk_define_vedioplayer;
    }

    /**
     * The dialog is built on first use in a gesture and reused on each move; touchSurfaceUp
     * dismisses it and nulls the field, so the next gesture builds a new one. percent is the value
     * onBrightnessSlide returns, e.g. 0.6 shows "60%".
     */
    protected void showBrightnessDialog(float percent) {
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_brightness_dialog, null);
            if (localView.findViewById(R.id.app_video_brightness) instanceof TextView) {
                mBrightnessDialogTv = localView.findViewById(R.id.app_video_brightness);
            }
            mBrightnessDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            mBrightnessDialog.setContentView(localView);
            // Not focusable, not touch-modal and not touchable, so touches keep reaching the
            // player underneath and the gesture carries on while the dialog is up.
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mBrightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mBrightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = mBrightnessDialog.getWindow().getAttributes();
            // Placed with gravity TOP at x 0, y 0, at the container's size when the dialog is
            // built.
            localLayoutParams.gravity = Gravity.TOP;
            localLayoutParams.width = mContainerView.getWidth();
            localLayoutParams.height = mContainerView.getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = 0;
            localLayoutParams.y = 0;
            mBrightnessDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }

        if (mBrightnessDialogTv != null)
            mBrightnessDialogTv.setText(((int) (percent * 100)) + "%");
    }


    /**
     * Follows the same floating-dialog pattern as showBrightnessDialog. The percent is clamped to
     * 0..100 before display, e.g. 7 of 15 volume steps arrives as 46 and shows "46%".
     */
    protected void showVolumeDialog(int volumePercent) {
        if (mVolumeDialog == null) {

            if (mVolumeDialog == null) {
                View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_volume_dialog, null);
                if (localView.findViewById(R.id.app_video_volume) instanceof TextView) {
                    mVolumeDialogTv = localView.findViewById(R.id.app_video_volume);
                }
                mVolumeDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
                mVolumeDialog.setContentView(localView);
                mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                WindowManager.LayoutParams localLayoutParams = mVolumeDialog.getWindow().getAttributes();
                localLayoutParams.gravity = Gravity.TOP;
                localLayoutParams.width = mContainerView.getWidth();
                localLayoutParams.height = mContainerView.getHeight();
                int[] location = new int[2];
                getLocationOnScreen(location);
                localLayoutParams.x = 0;
                localLayoutParams.y = 0;
                mVolumeDialog.getWindow().setAttributes(localLayoutParams);
            }
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        if (mVolumeDialogTv != null && volumePercent > 100) {
            volumePercent = 100;
        }
        if (volumePercent < 0) {
            volumePercent = 0;
        }
        mVolumeDialogTv.setText(volumePercent + "%");
    }

    /**
     * Handles only surface_container: a down event resets the gesture state, a move sorts and
     * applies the drag, and an up event applies any seek and starts the hide countdown. Each
     * surface event is then fed to gestureDetector, and true is returned so the surface keeps
     * receiving the whole gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int id = v.getId();
        float x = event.getX();
        float y = event.getY();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    Logger.log("触摸", "开始");
                    break;
                case MotionEvent.ACTION_UP:
                    touchSurfaceUp();
                    startDismissControlViewTimer();
                    Logger.log("触摸", "离开");
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // Once volume or brightness is chosen, sorting stops for the rest of the
                    // gesture; a seek does not stop it, so mDownPosition is read again on each
                    // qualifying move.
                    if (!mChangeVolume && !mBrightness) {
                        touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                    }

                    touchSurfaceMove(deltaX, deltaY, y);
                    Logger.log("触摸", "移动");
                    break;
            }
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Ends a gesture: dismisses and nulls the brightness and volume dialogs, commits a pending
     * seek only while the player is playing or paused, then dismisses the progress dialog.
     */
    private void touchSurfaceUp() {

        if (mBrightnessDialog != null) {
            mBrightnessDialog.dismiss();
            mBrightnessDialog = null;
        }

        if (mVolumeDialog != null) {
            mVolumeDialog.dismiss();
            mVolumeDialog = null;
        }

        if (mChangePosition && mMediaPlayer != null && (isPlaying() || isPausing())) {
            try {
                mMediaPlayer.seekTo((int) mSeekTimePosition);
                Logger.log("otherTouch", mSeekTimePosition);
            } catch (Exception e) {
                e.printStackTrace();
            }
            long duration = mMediaPlayer.getDuration();
            // Progress is a percentage, e.g. a seek to 30000 ms of 120000 ms gives 25; a zero
            // duration divides by 1 instead.
            int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
            if (mProgressBar != null)
                mProgressBar.setProgress(progress);
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    /**
     * Sorts a drag once it passes mThreshold on either axis. A horizontal move of at least the
     * threshold means seek, unless the press began within mSeekEndOffset of the right screen edge.
     * Otherwise the drag is vertical: a press in the left half of curWidth chooses brightness,
     * decided only on the first qualifying move, and any other press chooses volume. A press near
     * the bottom edge chooses neither.
     */
    private void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {

        int curWidth = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenHeight : mScreenWidth;
        //不要和隐藏虚拟按键后的滑动冲突
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelDismissControlViewTimer();
            if (absDeltaX >= mThreshold) {
                // With screen width 1920 and an offset of 150, a press at x 1800 is 120 px from
                // the edge, so it sets mShowVKey instead of starting a seek.
                if (Math.abs(CommonUtil.getScreenWidth(getContext()) - mDownX) > mSeekEndOffset) {
                    mChangePosition = true;
                    try {
                        mDownPosition = mMediaPlayer.getCurrentPosition();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    //防止全屏虚拟按键
                    mShowVKey = true;
                }
            } else {
                boolean isMoveVp = false;
                if (Math.abs(CommonUtil.getScreenHeight(getContext()) - mDownY) > mSeekEndOffset) {
                    isMoveVp = true;
                }

                if (mFirstTouch) {
                    mBrightness = (mDownX < curWidth * 0.5f) && isMoveVp;
                    mFirstTouch = false;
                }

                if (!mBrightness) {
                    mChangeVolume = isMoveVp;
                    // Records the stream volume when volume is chosen; touchSurfaceMove offsets
                    // every later step from this value.
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }

                mShowVKey = !isMoveVp;
            }
        }
    }

    /**
     * Applies the chosen gesture for one move event. A seek only updates mSeekTimePosition and the
     * preview dialog, and the actual seekTo waits for touchSurfaceUp.
     */
    private void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // In landscape curWidth is mScreenWidth and curHeight is mScreenHeight, and in portrait
        // the two are swapped; the seek scales by curHeight, while volume and brightness scale by
        // curWidth.
        int curWidth = getCurrentScreenLand((Activity) mContext) ? mScreenWidth : mScreenHeight;
        int curHeight = getCurrentScreenLand((Activity) mContext) ? mScreenHeight : mScreenWidth;
        if (mChangePosition) {
            long duration = mMediaPlayer.getDuration();
            // Target = start position + duration × deltaX / curHeight, truncated to int and
            // clamped to 0..duration. For example, a start of 60000 ms, a duration of 600000 ms,
            // deltaX 192 and curHeight 1920 give 120000 ms.
            long toPosition = (int) (mDownPosition + duration * deltaX / curHeight / 1f);
            if (toPosition < 0) toPosition = 0;
            mSeekTimePosition = toPosition > duration ? duration : toPosition;
            String seekTime = TimeUtil.stringForTime(mSeekTimePosition);
            String totalTime = TimeUtil.stringForTime(duration);
            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, duration);
        }
        if (mChangeVolume) {
            int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);


            // An upward drag (negative deltaY) raises the volume: with 15 steps and curWidth 1920,
            // deltaY -384 gives +3 steps.
            float deltaVolume = -deltaY * (float) maxVolume / curWidth;

            // Set from the recorded start volume on each move, not added up step by step; the
            // dialog then shows the volume read back from the system.
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + (int) deltaVolume, 0);
            float volumePercent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) maxVolume;
            Logger.log("控制", "当前声音" + (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) + ",max:" + maxVolume + "," + "声音：" + String.valueOf(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) maxVolume));
            showVolumeDialog((int) (100 * volumePercent));
        } else if (mBrightness && Math.abs(deltaY) > mThreshold) {
            showBrightnessDialog(onBrightnessSlide(-deltaY / curWidth));
            mDownY = y;
        }
    }

    /**
     * Starts a gesture by recording the press point and clearing every mode flag; mFirstTouch
     * allows the brightness choice to be made once.
     */
    protected void touchSurfaceDown(float x, float y) {
        mDownX = x;
        mDownY = y;
        mMoveY = 0f;
        mChangeVolume = false;
        mShowVKey = false;
        mBrightness = false;
        mChangePosition = false;
        mFirstTouch = true;
    }

    /**
     * Adds percent to the window's current brightness and applies it, clamped to 0.01..1.0, then
     * returns the clamped value for the dialog. A non-positive current value, such as the -1
     * default meaning no override, is treated as 0.5, so a slide of 0.1 from there gives 0.6.
     */
    protected float onBrightnessSlide(float percent) {

        mBrightnessData = ((Activity) mContext).getWindow().getAttributes().screenBrightness;

        if (mBrightnessData <= 0.00f) {
            mBrightnessData = 0.50f;
        } else if (mBrightnessData < 0.01f) {
            mBrightnessData = 0.01f;
        }

        WindowManager.LayoutParams lpa = ((Activity) mContext).getWindow().getAttributes();
        lpa.screenBrightness = mBrightnessData + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }
        Logger.log("控制", "亮度：" + String.valueOf(lpa.screenBrightness));
        ((Activity) mContext).getWindow().setAttributes(lpa);

        return lpa.screenBrightness;
    }

    /**
     * Requests lasting focus on the music stream with mFocusChangeListener and returns true only
     * when it is granted.
     */
    public boolean requestAudioFocus() {
        if (mFocusChangeListener != null && mAudioManager != null) {
            int focusRequest = mAudioManager.requestAudioFocus(mFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == focusRequest;
        }
        return false;
    }

    /**
     * Called by pausePlay; returns true only when the system reports success.
     */
    public boolean abandonAudioFocus() {
        if (mFocusChangeListener != null && mAudioManager != null) {
            int abandonFocus = mAudioManager.abandonAudioFocus(mFocusChangeListener);
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == abandonFocus;
        }
        return false;
    }

    /**
     * 设置是否保持屏幕常亮
     */
    private void keepScreenOn() {
        // The 10-minute timeout frees the lock on its own if no pause arrives; onPlayingUI
        // acquires it again each time the playing state is shown.
        if (mWakeLock != null)
            mWakeLock.acquire(10 * 60 * 1000L /*10 minutes*/);
    }

    private void releaseScreenOn() {
        // Releases only a lock still held, e.g. not one already freed by the 10-minute timeout.
        if (mWakeLock != null && mWakeLock.isHeld())
            mWakeLock.release();
    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Replaces any running countdown with a fresh Timer; after mDismissControlTime (6000 ms),
     * DismissControlTimerTask runs once on that Timer's thread.
     */
    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mDismissControlViewTimer = new Timer();
        mDismissControlViewTimerTask = new DismissControlTimerTask();
        mDismissControlViewTimer.schedule(mDismissControlViewTimerTask, mDismissControlTime);
    }

    /**
     * Cancels both the Timer and its task and nulls them; does nothing when nothing is scheduled.
     */
    protected void cancelDismissControlViewTimer() {
        if (mDismissControlViewTimer != null) {
            mDismissControlViewTimer.cancel();
            mDismissControlViewTimer = null;
        }
        if (mDismissControlViewTimerTask != null) {
            mDismissControlViewTimerTask.cancel();
            mDismissControlViewTimerTask = null;
        }
    }

    /**
     * Runs on the countdown Timer's thread; player holds the enclosing view for code that receives
     * this task.
     */
    final class DismissControlTimerTask extends TimerTask {
        final TVKBaseVideoPlayer player = TVKBaseVideoPlayer.this;

        @Override
        public final void run() {
            // Acts only while the player is playing or paused, and posts to the main looper
            // because views may be changed only on the UI thread.
            if ((isPlaying() || isPausing()) && mContext != null) {
                // 回到主线程处理控制栏
                new Handler(Looper.getMainLooper()).post(new HideWidgetTask(this));
            }
        }

    }

    /**
     * When unlocked, slides both bars away, hides the lock button and stops the countdown. When
     * locked, a call with the bottom bar visible hides only the bars and returns, leaving the lock
     * button; a call with the bar already hidden hides the lock button and stops the countdown.
     */
    protected void hideAllWidget() {
        if (mLockCurScreen) {
            if (mBottomContainer.getVisibility() == VISIBLE) {
                hideViewByAnimTopToDown(mTopContainer);
                hideViewByAnimDownToTop(mBottomContainer);
                return;
            } else {
                ViewShowState(mLockScreen, INVISIBLE);
                cancelDismissControlViewTimer();
            }
        } else {
            hideViewByAnimTopToDown(mTopContainer);
            hideViewByAnimDownToTop(mBottomContainer);
            ViewShowState(mLockScreen, INVISIBLE);
            cancelDismissControlViewTimer();
        }
    }

    /**
     * Restarts the countdown and shows the lock button in both branches; when unlocked, the top
     * bar appears only in full screen and the bottom bar only when playing or prepared.
     */
    protected void changeUiToShow() {
        startDismissControlViewTimer();
        if (mLockCurScreen) {
            ViewShowState(mLockScreen, VISIBLE);
        } else {
            ViewShowState(mLockScreen, VISIBLE);
            if (isFullScreen()) {
                showViewByAnimTopToDown(mTopContainer);
            }
            if (isPlaying() || isPrepared()) {
                showViewByAnimDownToTop(mBottomContainer);
            }
        }
    }


    /**
     * A tap toggle keyed on the bottom bar: visible clears the controls and hidden shows them;
     * nothing happens if the layout has no bottom bar.
     */
    protected void onClickUiToggle() {
        if (mBottomContainer != null) {
            if (mBottomContainer.getVisibility() == VISIBLE) {
                changeUiToClear();
            } else {
                changeUiToShow();
            }
        }
    }

    /**
     * Picks the controller icon from the current play state, hides the full-screen button, shows
     * the top bar and widens the title to 28 ems; exitFullscreenUI mirrors this with 8 ems and the
     * top bar GONE.
     */
    public void enterFullscreenUI() {
        if (isPlaying()) {
            mIvPlayerController.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pause));
        } else {
            mIvPlayerController.setImageDrawable(mContext.getResources().getDrawable(R.drawable.play_bottom));
        }
        ViewShowState(mIvPlayerFullscreen, GONE);
        ViewShowState(mTopContainer, VISIBLE);
        mTvTitle.setMaxEms(28);
    }

    public void exitFullscreenUI() {
        if (isPlaying()) {
            mIvPlayerController.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pause));
        } else {
            mIvPlayerController.setImageDrawable(mContext.getResources().getDrawable(R.drawable.play_bottom));
        }

        ViewShowState(mIvPlayerFullscreen, VISIBLE);
        ViewShowState(mTopContainer, GONE);
        mTvTitle.setMaxEms(8);
    }

    /**
     * A visibility setter that skips null views; the state methods use it so layouts without some
     * overlay still work.
     */
    public void ViewShowState(View view, int state) {
        if (view != null) {
            view.setVisibility(state);
        }
    }

    public void showPlay() {
        if (mIsFullScreen) {
            mIvPlayerController.setImageDrawable(getResources().getDrawable(R.drawable.play_bottom));
        } else {
            mIvPlayerController.setImageDrawable(getResources().getDrawable(R.drawable.play_bottom));
        }
    }

    public void showPause() {
        if (mIsFullScreen) {
            mIvPlayerController.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        } else {
            mIvPlayerController.setImageDrawable(getResources().getDrawable(R.drawable.pause));
        }
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    /**
     * Shows the top bar only in full screen; INVISIBLE in the small player keeps its layout space,
     * unlike the GONE set by exitFullscreenUI.
     */
    public void dealTopUI() {
        if (isFullScreen()) {
            ViewShowState(mTopContainer, VISIBLE);
        } else {
            ViewShowState(mTopContainer, INVISIBLE);
        }
    }

    /**
     * Each on...UI method makes one of the loading, complete, wifi, error and pause overlays
     * visible (onPlayingUI makes none), then sets the bars, countdown and render view to match.
     * Here the wifi prompt shows, the bottom bar hides, the countdown stops and the render view is
     * hidden.
     */
    public void onNotWifiUI() {
        ViewShowState(mLoadLayout, INVISIBLE);
        ViewShowState(mCompleteLayout, INVISIBLE);

        ViewShowState(mWifiLayout, VISIBLE);
        ViewShowState(mErrorLayout, INVISIBLE);
        ViewShowState(mPuaseLayout, INVISIBLE);

        ViewShowState(mBottomContainer, INVISIBLE);
        dealTopUI();
        cancelDismissControlViewTimer();

        setPlayerBackgroundNone();

    }

    /**
     * Loading state: the bottom bar is hidden, the play icon shown, the dot animation started and
     * the render view hidden.
     */
    public void onPrepareUI() {

        ViewShowState(mLoadLayout, VISIBLE);
        ViewShowState(mCompleteLayout, INVISIBLE);

        ViewShowState(mWifiLayout, INVISIBLE);
        ViewShowState(mErrorLayout, INVISIBLE);
        ViewShowState(mPuaseLayout, INVISIBLE);

        ViewShowState(mBottomContainer, INVISIBLE);
        dealTopUI();
        showPlay();
        startLoadingAnim();

        setPlayerBackgroundNone();

    }

    /**
     * The loading overlay stays up, but the bottom bar appears and progress ticks start through
     * runTimerTask.
     */
    public void onPreparedUI() {
        ViewShowState(mLoadLayout, VISIBLE);
        ViewShowState(mCompleteLayout, INVISIBLE);

        ViewShowState(mWifiLayout, INVISIBLE);
        ViewShowState(mErrorLayout, INVISIBLE);
        ViewShowState(mPuaseLayout, INVISIBLE);

        ViewShowState(mBottomContainer, VISIBLE);
        dealTopUI();
        runTimerTask();

        setPlayerBackgroundNone();

    }

    /**
     * Clears every overlay, shows the bottom bar and starts its countdown, shows the pause icon,
     * takes focus, acquires the wake lock again, stops the dot animation and shows the render
     * view.
     */
    public void onPlayingUI() {
        ViewShowState(mLoadLayout, INVISIBLE);
        ViewShowState(mCompleteLayout, INVISIBLE);

        ViewShowState(mWifiLayout, INVISIBLE);
        ViewShowState(mErrorLayout, INVISIBLE);
        ViewShowState(mPuaseLayout, INVISIBLE);

        dealTopUI();
        ViewShowState(mBottomContainer, VISIBLE);
        startDismissControlViewTimer();
        showPause();

        requestFocus();
        keepScreenOn();
        endLoadingAnim();

            setPlayerBackgroundBlack();

    }

    /**
     * The error state also stops the countdown and the animation. If the screen was locked,
     * lockTouchLogic toggles it to unlocked and the lock button is then removed with GONE.
     */
    public void onErrorUI() {
        ViewShowState(mLoadLayout, INVISIBLE);
        ViewShowState(mCompleteLayout, INVISIBLE);

        ViewShowState(mWifiLayout, INVISIBLE);
        ViewShowState(mErrorLayout, VISIBLE);
        ViewShowState(mPuaseLayout, INVISIBLE);


        dealTopUI();
        ViewShowState(mBottomContainer, INVISIBLE);
        cancelDismissControlViewTimer();
        showPlay();
        endLoadingAnim();

        if (mLockCurScreen) {
            lockTouchLogic();
            mLockScreen.setVisibility(View.GONE);
        }
        setPlayerBackgroundNone();


    }

    /**
     * Shows the same wifi overlay as onNotWifiUI, with the icon, animation, countdown and lock
     * handling of onErrorUI.
     */
    public void onNoNetUI() {
        ViewShowState(mLoadLayout, INVISIBLE);
        ViewShowState(mCompleteLayout, INVISIBLE);

        ViewShowState(mWifiLayout, VISIBLE);
        ViewShowState(mErrorLayout, INVISIBLE);
        ViewShowState(mPuaseLayout, INVISIBLE);

        dealTopUI();
        ViewShowState(mBottomContainer, INVISIBLE);
        cancelDismissControlViewTimer();
        showPlay();
        endLoadingAnim();

        if (mLockCurScreen) {
            lockTouchLogic();
            mLockScreen.setVisibility(View.GONE);
        }

        setPlayerBackgroundNone();


    }

    /**
     * Unlike the error and no-net states, the complete state keeps the bottom bar visible and
     * leaves the countdown running.
     */
    public void onCompliteUI() {
        ViewShowState(mLoadLayout, INVISIBLE);
        ViewShowState(mCompleteLayout, VISIBLE);

        ViewShowState(mWifiLayout, INVISIBLE);
        ViewShowState(mErrorLayout, INVISIBLE);
        ViewShowState(mPuaseLayout, INVISIBLE);

        dealTopUI();

        ViewShowState(mBottomContainer, VISIBLE);
        showPlay();
        endLoadingAnim();

        if (mLockCurScreen) {
            lockTouchLogic();
            mLockScreen.setVisibility(View.GONE);
        }
        setPlayerBackgroundNone();


    }

    /**
     * Changes only the overlays, the icon and the render view; the bars, countdown and wake lock
     * are left as they are.
     */
    public void onPuaseUI() {
        ViewShowState(mLoadLayout, INVISIBLE);
        ViewShowState(mCompleteLayout, INVISIBLE);

        ViewShowState(mWifiLayout, INVISIBLE);
        ViewShowState(mErrorLayout, INVISIBLE);
        ViewShowState(mPuaseLayout, VISIBLE);

        showPlay();

        setPlayerBackgroundBlack();

    }

    /**
     * Requires mMediaPlayer and mProgressBar from init. A player recreated later by openByUrl does
     * not pass through here.
     */
    public void initListener() {

        //播放器事件
        mMediaPlayer.setOnErrorListener(onErrorListener);
        mMediaPlayer.setOnVideoPreparingListener(onVideoPreparingListener);
        mMediaPlayer.setOnVideoPreparedListener(onVideoPreparedListener);
        mMediaPlayer.setOnCompletionListener(onCompletionListener);
        mMediaPlayer.setOnNetVideoInfoListener(onNetVideoInfoListener);
        mMediaPlayer.setOnInfoListener(onVideoPlayListener);


        //进度条监听
        mProgressBar.setOnSeekBarChangeListener(new SeekBarListener(this));

    }


    /**
     * Carries a TVKNetVideoInfo to uiHandler's thread without touching currentShowStatus.
     */
    public void sendVideoMessage(int what, TVKNetVideoInfo info) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = info;
        uiHandler.sendMessage(msg);
    }

    /**
     * Events reported on any thread come through here, so the state change runs on uiHandler's
     * thread.
     */
    public void sendUIMessage(int what) {
        currentShowStatus = what;
        Message msg = new Message();
        msg.what = what;
        uiHandler.sendMessage(msg);
    }

    /**
     * Like sendUIMessage, but attaches msgContent as msg.obj.
     */
    public void sendUIMsgMessage(int what, String msgContent) {
        currentShowStatus = what;
        Message msg = new Message();
        msg.what = what;
        msg.obj = msgContent;
        uiHandler.sendMessage(msg);
    }

    /**
     * Starts playback only after preparation; otherwise the call is ignored.
     */
    public void dealPlay() {
        if (isPrepared()) {
            startPlay();
        }
    }

    public boolean isPrepared() {
        return mHasPrepared;
    }

    /**
     * Slides the view up by its own height over 500 ms; the visibility changes at once while the
     * attached animation plays the exit. Null or already-hidden views are skipped, so repeat calls
     * do not replay it.
     */
    protected void hideViewByAnimTopToDown(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != VISIBLE) {
            return;
        }
        TranslateAnimation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);

        hideAnimation.setDuration(500);
        view.setAnimation(hideAnimation);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Same as the method above, sliding down by its own height.
     */
    protected void hideViewByAnimDownToTop(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() != VISIBLE) {
            return;
        }
        TranslateAnimation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        hideAnimation.setDuration(500);
        view.setAnimation(hideAnimation);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Enters from one height above its place; skipped when already visible.
     */
    protected void showViewByAnimTopToDown(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == VISIBLE) {
            return;
        }
        TranslateAnimation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        hideAnimation.setDuration(500);
        view.setAnimation(hideAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Enters from one height below its place; skipped when already visible.
     */
    protected void showViewByAnimDownToTop(View view) {
        if (view == null) {
            return;
        }
        if (view.getVisibility() == VISIBLE) {
            return;
        }
        TranslateAnimation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        hideAnimation.setDuration(500);
        view.setAnimation(hideAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * If the share panel is open, only the panel slides away and the countdown restarts; otherwise
     * both bars slide away. The lock button is hidden in both cases.
     */
    protected void changeUiToClear() {
        ViewShowState(mLockScreen, INVISIBLE);
        if (mShareBottom != null && mShareBottom.getVisibility() == VISIBLE) {
            hideViewByAnimDownToTop(mShareBottom);
            startDismissControlViewTimer();
        } else {
            hideViewByAnimTopToDown(mTopContainer);
            hideViewByAnimDownToTop(mBottomContainer);
        }


    }

    public void jumpTo() {
        Log.w("jump", "jumpTo");
    }

    /**
     * Needs a page id from initShare. Ids containing "PGC" are counted under the column-article
     * event and all others under the circle-post event, each sent with the id and the major
     * account's uid.
     */
    public void reportShare() {
        if (TextUtils.isEmpty(sharePageId)) {
            return;
        }

        if (sharePageId.contains("PGC")) {
            // 专栏
            Map<String, String> params = new HashMap<>();
            params.put("docid", sharePageId);
            params.put("uid", String.valueOf(AccountHandler.getInstance().getMajorAccount()));
            ReportHelper.reportToServer("专栏文章分享量", params);
        } else {
            // 圈子
            Map<String, String> params = new HashMap<>();
            params.put("docid", sharePageId);
            params.put("uid", String.valueOf(AccountHandler.getInstance().getMajorAccount()));
            ReportHelper.reportToServer("圈子帖子分享量", params);
        }
    }

    protected Context getActivityContext() {
        return CommonUtil.getActivityContext(getContext());
    }

    /**
     * Records the share, stops the hide countdown so the panel stays open, and slides the panel up
     * from below.
     */
    public void showShareDialog() {
        reportShare();
        cancelDismissControlViewTimer();
        showViewByAnimDownToTop(mShareBottom);
    }

    /**
     * Landscape means a display rotation of 90 or 270 degrees.
     */
    public boolean getCurrentScreenLand(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_90
                || activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270;
    }

    /**
     * Built and reused by showBrightnessDialog and cleared by touchSurfaceUp.
     */
    protected Dialog mBrightnessDialog;


    /**
     * The seek preview uses the same floating-dialog pattern and also moves the progress bar to
     * the target, e.g. 120000 of 600000 ms gives 20; a duration of zero or less leaves the bar
     * alone.
     */
    protected void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        if (mProgressDialog == null) {
            View localView = LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_fast_forward_dialog, null);
            if (localView.findViewById(R.id.seekTime) instanceof TextView) {
                mDialogSeekTime = localView.findViewById(R.id.seekTime);
            }
            if (localView.findViewById(R.id.totalTime) instanceof TextView) {
                mDialogTotalTime = localView.findViewById(R.id.totalTime);
            }
            if (localView.findViewById(R.id.progeressBg) instanceof ImageView) {
                mDialogIcon = localView.findViewById(R.id.progeressBg);
            }

            mProgressDialog = new Dialog(getActivityContext(), R.style.video_style_dialog_progress);
            mProgressDialog.setContentView(localView);
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mProgressDialog.getWindow().setLayout(getWidth(), getHeight());
            WindowManager.LayoutParams localLayoutParams = mProgressDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP;
            localLayoutParams.width = mContainerView.getWidth();
            localLayoutParams.height = mContainerView.getHeight();
            int[] location = new int[2];
            getLocationOnScreen(location);
            localLayoutParams.x = 0;
            localLayoutParams.y = 0;
            mProgressDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        if (totalTimeDuration > 0)
            if (mProgressBar != null)
                mProgressBar.setProgress((int) (seekTimePosition * 100 / totalTimeDuration));
        if (mDialogSeekTime != null)
            mDialogSeekTime.setText(seekTime);
        if (mDialogTotalTime != null)
            mDialogTotalTime.setText(" / " + totalTime);
        // The arrow faces forward for a rightward drag and is turned 180 degrees for a leftward or
        // zero drag; each check avoids setting a rotation that is already right.
        if (deltaX > 0) {
            if (mDialogIcon != null && mDialogIcon.getRotation() > 0.0f)
                mDialogIcon.setRotation(0.0f);
        } else {
            if (mDialogIcon != null && mDialogIcon.getRotation() == 0.0f)
                mDialogIcon.setRotation(180);
        }


    }

    /**
     * Does the same cleanup that touchSurfaceUp does inline for the progress dialog.
     */
    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Needs a player; shows the total duration formatted by TimeUtil.
     */
    public void setVideoTime() {
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(TimeUtil.stringForTime(mMediaPlayer.getDuration()));
        }
    }

    /**
     * Skipped until prepared. Progress is a percentage, e.g. 45000 of 180000 ms gives 25; with a
     * duration of zero or less, only the current time text is updated.
     */
    public void updatePlayTime() {
        if (!isPrepared()) return;
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(TimeUtil.stringForTime(mMediaPlayer.getCurrentPosition()));
        }
        if (mMediaPlayer.getDuration() > 0) {
            int progress = (int) (mMediaPlayer.getCurrentPosition() * 100 / mMediaPlayer.getDuration());
            Logger.log("playtime", progress + ";" + mMediaPlayer.getCurrentPosition() + ";" + mMediaPlayer.getDuration());
            mProgressBar.setProgress(progress);
        }
    }


    /**
     * Requires a prepared player with mDefnList and mCurDefn set. It builds one entry per
     * definition, labelled with the text before the first space, marks as selected the index whose
     * defn matches mCurDefn, and hands the choice to SourceSwitchListener.
     */
    final void showSwitchDialog() {
        if(!isPrepared()){
            return;
        }
        alertDialog = new VideoPlayerSwitchContentDialog(getContext());
        int height = mContainerView.getHeight();
        int width = mContainerView.getWidth();

        List<VideoPlayerSwitchModeModel> modes = new ArrayList<>();
        for (int i = 0; i < mDefnList.size(); i++) {
            String defnName = "";
            // A name with no space gives an empty label here, while switchVideoSource shows the
            // full name: "HD 720P" gives "HD" in both, but "HD" gives "" here.
            if (mDefnList.get(i).getDefnName().contains(" ")) {
                defnName = mDefnList.get(i).getDefnName().split(" ")[0];
            }
            modes.add(new VideoPlayerSwitchModeModel(defnName, ""));
            // If no definition matches, the mSourcePosition stored earlier stays selected.
            if (mDefnList.get(i).getDefn().equals(mCurDefn.getDefn())) {
                DanmuSettingModel.mSourcePosition = i;
            }
        }

        alertDialog.initList(modes, DanmuSettingModel.mSourcePosition, width, height, isFullScreen(), new SourceSwitchListener(this));


        alertDialog.show();
    }

    /**
     * Shows the short name, stores the index and asks the player to switch; isSwitch is set once
     * the request is made.
     */
    public void switchVideoSource(int position) {
        String defnName = mDefnList.get(position).getDefnName();
        if (defnName.contains(" ")) {
            defnName = defnName.split(" ")[0];
        }
        if (changeContentText != null) {
            changeContentText.setText(defnName);
        }
        DanmuSettingModel.mSourcePosition = position;
        mMediaPlayer.switchDefinition(mDefnList.get(position).getDefn());
        isSwitch = true;
    }

    /**
     * Cancels the previous tick task, if any, and schedules a new one on the shared mTimer with no
     * delay and a 500 ms period, so repeated calls do not stack ticks.
     */
    public void runTimerTask() {
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new ProgressTimerTask();
            mTimer.schedule(mTimerTask, 0, 500);
        } catch (Exception ex) {
            // After onDestroy has cancelled mTimer, schedule throws IllegalStateException; it is
            // reported through CrashReport instead of crashing.
            CrashReport.postCatchedException(new DefinedError("Task call error" + ex.getMessage()));
        }
    }

    /**
     * The listener is enabled at once, and stopPlay disables it.
     */
    private void orientationInit() {
        orientationEventListener = new OrientationListener(this, mContext);
        orientationEventListener.enable();
    }

    /**
     * Toggles the lock; locking also hides the controls through hideAllWidget, while unlocking
     * only swaps the icon.
     */
    protected void lockTouchLogic() {
        if (mLockCurScreen) {
            mLockScreen.setImageResource(R.drawable.unlock);
            mLockCurScreen = false;
        } else {
            mLockScreen.setImageResource(R.drawable.lock);
            mLockCurScreen = true;
            hideAllWidget();
        }
    }

    /**
     * Initialises NetworkUtils, drops the previous listener if any and registers a new
     * NetworkChangeListener, so at most one listener from this view is registered at a time.
     */
    public void netWorkChange() {
        NetworkUtils.getInstance().init();
        if (networkChangedListener != null) {
            NetworkUtils.getInstance().unRegNetworkChangeListener(networkChangedListener);
        }
        networkChangedListener = new NetworkChangeListener(this);

        NetworkUtils.getInstance().registerNetworkChangeListener(networkChangedListener);
    }

    public void removeNetworkChange() {
        NetworkUtils.getInstance().unRegNetworkChangeListener(networkChangedListener);
        NetworkUtils.getInstance().quit();
    }

    /**
     * Cleared when a vid is opened and set when start returns normally.
     */
    boolean hasPlayed;


    /**
     * Shows the render view, which init gave a black background.
     */
    public void setPlayerBackgroundBlack() {
        ViewShowState(mPlayerView, VISIBLE);
    }

    public void setPlayerBackgroundNone() {
        ViewShowState(mPlayerView, INVISIBLE);
    }

    /**
     * Cancels pending work: the delayed full-screen flag clear, the loading dot tasks, all queued
     * UI messages, the hide countdown and the shared progress Timer. It does not stop or release
     * the player; stopPlay does that.
     */
    public void onDestroy(){
        if (fullScreenHandler != null) {
            fullScreenHandler.removeCallbacks(fullScreenRunnable);
            fullScreenHandler = null;
        }
        if (handler != null) {
            handler.removeCallbacks(run);
            handler.removeCallbacks(run1);
            handler.removeCallbacks(run2);
        }
        if(uiHandler != null){
            uiHandler.removeCallbacksAndMessages(null);
        }
        cancelDismissControlViewTimer();
        mTimer.cancel();
    }
}
