package com.tencent.sportsgames.weex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.tencent.sportsgames.R;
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
import com.tencent.sportsgames.widget.animationView.VideoPlayerLoadAnim;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the GSY players of the weex components: several sources (one played at a time, switched
 * on a temporary manager), the share panel, the loading dots and the state overlays.
 */
public class MyBaseVideoPlayer extends CustomGSYVideoPlayer {

    Context mContext;

    /**
     * 分享
     */
    ShareFactory shareFactory;
    ShareInfo mShareInfo;
    AppShare mAppShare;
    OnShareCallBack onShareCallBack = null;
    private String sharePageId;
    RelativeLayout mShareBottom;
    ImageView mFullTopShare;

    /**
     * The sources, indexed by DanmuSettingModel.mSourcePosition.
     */
    List<VideoPlayerSwitchModeModel> mUrlList;
    /**
     * The manager that prepares the next source while a switch runs; isChanging is set meanwhile.
     */
    GSYVideoManager mTmpManager;
    boolean isChanging;

    //圆圈加载页面
    private View mLoadLayout;
    VideoPlayerLoadAnim view1;
    VideoPlayerLoadAnim view2;
    VideoPlayerLoadAnim view3;
    Handler handler;
    private Runnable run;
    private Runnable run1;
    private Runnable run2;

    private View mPuaseLayout;
    private View mErrorLayout;
    private View mCompleteLayout;

    public MyBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyBaseVideoPlayer(Context context) {
        super(context);
    }

    public MyBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBaseVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initView(context);
    }

    /**
     * Binds the share panel, the control overlays and the loading dots. Views a layout lacks are
     * skipped.
     */
    public void initView(Context context) {
        mContext = context;
        mShareBottom = (RelativeLayout) findViewById(R.id.share_bottom);
        ShareClickListener2 shareClickListener = new ShareClickListener2(this);
        setClickListener(R.id.hideShare, shareClickListener);
        setClickListener(R.id.qq, shareClickListener);
        setClickListener(R.id.qqzone, shareClickListener);
        setClickListener(R.id.wxfriend, shareClickListener);
        setClickListener(R.id.wxzone, shareClickListener);

        ControlClickListener controlClickListener = new ControlClickListener(this, context);
        setClickListener(R.id.shareTop, controlClickListener);
        setClickListener(R.id.puaseImg, controlClickListener);
        setClickListener(R.id.wifiImg, controlClickListener);
        setClickListener(R.id.restart_btn, controlClickListener);
        setClickListener(R.id.errorImg, controlClickListener);
        setClickListener(R.id.share_btn, controlClickListener);
        setClickListener(R.id.recommend, controlClickListener);

        mPuaseLayout = findViewById(R.id.puaseUI);
        mErrorLayout = findViewById(R.id.errorUI);
        mCompleteLayout = findViewById(R.id.completeUI);
        mLoadLayout = findViewById(R.id.loadUI);
        view1 = (VideoPlayerLoadAnim) findViewById(R.id.loadView1);
        view2 = (VideoPlayerLoadAnim) findViewById(R.id.loadView2);
        view3 = (VideoPlayerLoadAnim) findViewById(R.id.loadView3);
    }

    private void setClickListener(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Plays the source at DanmuSettingModel.mSourcePosition, which a new list resets to the first.
     */
    public boolean setUp(List<VideoPlayerSwitchModeModel> url, boolean cacheWithPlay, String title) {
        mUrlList = url;
        DanmuSettingModel.mSourcePosition = DanmuSettingModel.LOW_SOURCE;
        return setUp(url.get(DanmuSettingModel.mSourcePosition).getUrl(), cacheWithPlay, title);
    }

    /**
     * A full-screen copy keeps the sources, which its source buttons read.
     */
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        ((MyBaseVideoPlayer) to).mUrlList = ((MyBaseVideoPlayer) from).mUrlList;
    }

    /**
     * The first load is timed: DanmuTimeoutReporter reports it when no picture came within 10 s.
     */
    @Override
    public void startPlayLogic() {
        DanmuSettingModel.startTime = System.currentTimeMillis();
        postDelayed(new DanmuTimeoutReporter(this), 10000);
        super.startPlayLogic();
    }

    /**
     * Overridden so that this package's click listeners reach it.
     */
    @Override
    protected void clickStartIcon() {
        super.clickStartIcon();
    }

    @Override
    public void onPrepared() {
        DanmuSettingModel.isFirst = false;
        super.onPrepared();
    }

    @Override
    public void onError(int what, int extra) {
        DanmuSettingModel.isFirstError = false;
        super.onError(what, extra);
    }

    /**
     * Shows the overlay of the new state (pause, error or complete) and hides the others.
     */
    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        setViewShowState(mPuaseLayout, state == CURRENT_STATE_PAUSE ? VISIBLE : GONE);
        setViewShowState(mErrorLayout, state == CURRENT_STATE_ERROR ? VISIBLE : GONE);
        setViewShowState(mCompleteLayout, state == CURRENT_STATE_AUTO_COMPLETE ? VISIBLE : GONE);
    }

    /**
     * Prepares the source at position on a temporary manager; MediaPlayerListener starts it at the
     * current position and swaps it in, or restores the previous position when it fails.
     */
    public void switchVideoSource(int position) {
        isChanging = true;
        DanmuSettingModel.mPreSourcePosition = DanmuSettingModel.mSourcePosition;
        DanmuSettingModel.mSourcePosition = position;
        mTmpManager = GSYVideoManager.tmpInstance(new MediaPlayerListener(this));
        mTmpManager.prepare(mUrlList.get(position).getUrl(), isLooping());
    }

    /**
     * Ends a switch: the url follows the current source and the playing UI comes back.
     */
    public void resolveChangedResult() {
        isChanging = false;
        mTmpManager = null;
        mUrl = mUrlList.get(DanmuSettingModel.mSourcePosition).getUrl();
        post(new StateUiRunnable(this));
    }

    /**
     * handler doubles as the "running" flag. The three dots start 0, 400 and 800 ms apart.
     */
    public void showLoading() {
        setViewShowState(mLoadLayout, VISIBLE);
        if (handler == null && view1 != null) {
            handler = new Handler();
            run = new View1AnimTask(this);
            run1 = new View2AnimTask(this);
            run2 = new View3AnimTask(this);
            handler.post(run);
            handler.postDelayed(run1, 400);
            handler.postDelayed(run2, 800);
        }
    }

    public void hideLoading() {
        setViewShowState(mLoadLayout, GONE);
        if (handler != null) {
            handler.removeCallbacks(run);
            handler.removeCallbacks(run1);
            handler.removeCallbacks(run2);
            handler = null;
        }
    }

    public void closeCommonDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A null shareInfo keeps the previous factory. sharePageId is replaced only when the link has
     * an id parameter.
     */
    public void initShare(IMShareInfo shareInfo) {
        if (shareInfo == null) {
            return;
        }
        Map<String, ?> params = MyHttpHandler.getUrlParams(shareInfo.share_url);
        if (params.containsKey("id")) {
            sharePageId = params.get("id").toString();
        }
        shareFactory = new CommonShareFactory(shareInfo.title, shareInfo.content, shareInfo.share_url, shareInfo.pic);
    }

    /**
     * Nothing is reported without a page id. Ids containing "PGC" go to the 专栏 event, all others
     * to 圈子.
     */
    public void reportShare() {
        if (TextUtils.isEmpty(sharePageId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("docid", sharePageId);
        params.put("uid", String.valueOf(AccountHandler.getInstance().getMajorAccount()));
        ReportHelper.reportToServer(sharePageId.contains("PGC") ? "专栏文章分享量" : "圈子帖子分享量", params);
    }

    public void jumpTo() {
        Log.w("jump", "jumpTo");
    }

    /**
     * Slides the view down by its own height over 500 ms; views not visible are skipped.
     */
    protected void hideViewByAnimDownToTop(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return;
        }
        TranslateAnimation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        hideAnimation.setDuration(500);
        view.setAnimation(hideAnimation);
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * Slides in from one own height below; views already visible are skipped.
     */
    protected void showViewByAnimDownToTop(View view) {
        if (view == null || view.getVisibility() == VISIBLE) {
            return;
        }
        TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        showAnimation.setDuration(500);
        view.setAnimation(showAnimation);
        view.setVisibility(View.VISIBLE);
    }
}
