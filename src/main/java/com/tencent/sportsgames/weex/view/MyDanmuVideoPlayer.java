/*
 * Video player view that layers scrolling danmaku comments from the master.flame.danmaku library
 * over MyBaseVideoPlayer, with a fullscreen settings panel for font size, position, transparency,
 * video source, hot words and reports. Every setting lives in static fields of DanmuSettingModel,
 * so the small player and its fullscreen copy read and write the same values. initView starts a
 * self-reposting feed task, inflates the views and builds the DanmakuContext with an empty parser;
 * setDanmaKuStream later wraps a file in an <i> root, parses it and prepares the DanmakuView.
 * Player callbacks (prepared, pause, resume, start icon, completion) are mirrored onto the danmaku
 * view, and cloneParams plus startWindowFullscreen carry the file, queue and counters into the
 * fullscreen instance.
 */
package com.tencent.sportsgames.weex.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.DanmuSettingModel;
import com.tencent.sportsgames.util.XmlDanmukuParserUtil;
import com.tencent.sportsgames.widget.VideoPlayerDanmuWordDialog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Clicks from the controls in both layouts are routed back to this view's onClick, since every
 * listener registered below is this instance.
 */
public class MyDanmuVideoPlayer extends MyBaseVideoPlayer {

    /**
     * super runs first so the base player's own controls keep working; the ids are then mapped to
     * indices 0 to 2 for font size and position, and to source positions 1 (high) and 0 (low).
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backToSetting:
                returnDanmuSetting();
                break;
            case R.id.danmuFontBig:
                selectDanmuFontSize(0);
                break;
            case R.id.danmuFontMiddle:
                selectDanmuFontSize(1);
                break;
            case R.id.danmuFontSmall:
                selectDanmuFontSize(2);
                break;
            case R.id.danmuPos1:
                selectDanmuPos(0);
                break;
            case R.id.danmuPos2:
                selectDanmuPos(1);
                break;
            case R.id.danmuPos3:
                selectDanmuPos(2);
                break;
            case R.id.hotWords:
                showHotWordsDialog();
                break;
            case R.id.reportUI:
                reportInfoDialog();
                break;
            // The text is read before the field is cleared, then posted as the highlighted own
            // danmaku, and the keyboard is hidden before the text is reset.
            case R.id.sendDanmu:
                addMyDanmaku(true, danmuEdit.getText().toString());
                clearFocusAndKeyboard();
                danmuEdit.setText("");
                break;
            case R.id.settingsBtn:
                mDanmuSetting.setVisibility(VISIBLE);
                break;
            // The flag is static in DanmuSettingModel, so flipping it affects every player
            // instance; resolveDanmakuShow then reapplies visibility on a posted runnable.
            case R.id.toogle_danmaku:
                DanmuSettingModel.mDanmaKuShow = !DanmuSettingModel.mDanmaKuShow;
                resolveDanmakuShow();
                break;
            case R.id.videoSourceHigh:
                setVideoSource(1);
                break;
            case R.id.videoSourceLow:
                setVideoSource(0);
                break;
            default:
                break;
        }
    }

    Context mContext;
    //弹幕方式
    RelativeLayout Mainlayout;
    RelativeLayout mDanmuSetting;
    DanmakuView mDanmakuView;
    BaseDanmakuParser mParser;
    private DanmakuContext mDanmakuContext;

    ImageView mSettingsBtn;
    ImageView mToogleDanmaku;
    private ImageView mSendDanmu;
    AlarmManager aManager;
    //弹幕的时间轴
    private long mDanmakuStartSeekPosition = -1;
    private File mDumakuFile;
    //从头获取弹幕
    ConcurrentLinkedQueue<String> mQueue = null;
    /**
     * Created once per instance in initView and bound to this view; receives the two what codes
     * below and runs the feed task.
     */
    Handler mDanmakuHandler;
    DanmakuFeedTask mTask;
    // 假数据
    ArrayList<String> danmakuLists = null;
    /**
     * Running counter for generated texts, copied by value into the fullscreen copy so numbering
     * continues there.
     */
    private int danmakuTextMsgId = 0;
    //handler
    private final int WHAT_GET_LIST_DATA = 1047041;
    private final int WHAT_DISPLAY_SINGLE_DANMAKU = 1047042;

    //假数据相关联的参数
    private final int BASE_TIME = 400;  //弹幕随机间隔基数
    private final int BASE_TIME_ADD = 100; //弹幕随机间隔基数+
    //线程池
    private ScheduledThreadPoolExecutor mScheduledThreadPoolExecutor = null;

    //全屏弹幕设置
    private TextView fontSizeBig;
    private TextView fontSizeMiddle;
    private TextView fontSizeSmall;
    private ImageView danmuPos1;
    private ImageView danmuPos2;
    private ImageView danmuPos3;
    private SeekBar trans;
    private TextView transText;
    private TextView videoSourceHigh;
    private TextView videoSourceLow;
    private RelativeLayout backToSetting;
    private RelativeLayout reportView;
    private EditText danmuEdit;
    private ImageView sendDanmu;
    private ListView reportList;
    private TextView hotWords;
    Dialog hotWordsDialog;
    RelativeLayout reportWordsDialog;

    public MyDanmuVideoPlayer(Context context) {
        super(context);
    }

    public MyDanmuVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDanmuVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyDanmuVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * The fullscreen layout is the one holding the settings controls that initDanmuSettingUI looks
     * up.
     */
    @Override
    public int getLayoutId() {
        if (mIfCurrentIsFullscreen) {
            return R.layout.layout_danmu_vedioplayer_fullscreen;
        } else {
            return R.layout.layout_danmu_vedioplayer_small;
        }
    }

    /**
     * 初始化
     */
    @Override
    public void initView(Context context) {
        this.mContext = context;
        // The null check keeps one handler per instance even if initView runs again.
        if (mDanmakuHandler == null) {
            mDanmakuHandler = new DanmuHandler(this);
        }

        // The feed task is posted before the views exist; it reposts itself every 5 s until
        // closeGetDanmakuMessage or resolveNormalVideoShow removes it.
        mTask = new DanmakuFeedTask();
        mDanmakuHandler.post(mTask);

        super.initView(context);
        Mainlayout = (RelativeLayout) findViewById(R.id.Mainlayout);
        mDanmuSetting = (RelativeLayout) findViewById(R.id.settingMenu);
        mSettingsBtn = (ImageView) findViewById(R.id.settingsBtn);

        mDanmakuView = (DanmakuView) findViewById(R.id.danmuView);
        mSendDanmu = (ImageView) findViewById(R.id.sendDanmu);
        mToogleDanmaku = (ImageView) findViewById(R.id.toogle_danmaku);
        // Must run before initDanmuSettingUI, because the font and transparency setters used there
        // write into mDanmakuContext.
        initDanmaku();

        if (mSendDanmu != null) {
            mSendDanmu.setOnClickListener(this);
        }

        if (mSettingsBtn != null) {
            mSettingsBtn.setOnClickListener(this);
        }

        // Unlike the other two buttons this one is not null-checked, so both layouts must contain
        // toogle_danmaku.
        mToogleDanmaku.setOnClickListener(this);

        //全屏初始化弹幕设置UI
        if (mIfCurrentIsFullscreen) {
            // Settings controls exist only in the fullscreen layout; in the small player mContext
            // is cast to Activity to set adjustResize, so it must be an Activity.
            initDanmuSettingUI();
        } else {
            //竖屏时，设置为adjustResize，防止弹幕输入区域被键盘遮挡
            ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * All looked-up views must exist in the fullscreen layout since none is null-checked; after
     * wiring, the stored settings are replayed onto the fresh views and the report list is built.
     */
    public void initDanmuSettingUI() {
        danmuPos1 = (ImageView) findViewById(R.id.danmuPos1);
        danmuPos2 = (ImageView) findViewById(R.id.danmuPos2);
        danmuPos3 = (ImageView) findViewById(R.id.danmuPos3);

        fontSizeBig = (TextView) findViewById(R.id.danmuFontBig);
        fontSizeMiddle = (TextView) findViewById(R.id.danmuFontMiddle);
        fontSizeSmall = (TextView) findViewById(R.id.danmuFontSmall);

        trans = (SeekBar) findViewById(R.id.TransparencyProgress);
        transText = (TextView) findViewById(R.id.transparencyText);

        danmuEdit = (EditText) findViewById(R.id.danmuEdit);
        sendDanmu = (ImageView) findViewById(R.id.sendDanmu);
        hotWords = (TextView) findViewById(R.id.hotWords);
        videoSourceLow = (TextView) findViewById(R.id.videoSourceLow);
        videoSourceHigh = (TextView) findViewById(R.id.videoSourceHigh);

        reportWordsDialog = (RelativeLayout) findViewById(R.id.reportDialog);
        reportList = (ListView) findViewById(R.id.reportList);
        reportView = (RelativeLayout) findViewById(R.id.reportUI);
        backToSetting = (RelativeLayout) findViewById(R.id.backToSetting);

        danmuPos1.setOnClickListener(this);
        danmuPos2.setOnClickListener(this);
        danmuPos3.setOnClickListener(this);
        fontSizeBig.setOnClickListener(this);
        fontSizeMiddle.setOnClickListener(this);
        fontSizeSmall.setOnClickListener(this);
        sendDanmu.setOnClickListener(this);
        hotWords.setOnClickListener(this);
        videoSourceLow.setOnClickListener(this);
        videoSourceHigh.setOnClickListener(this);
        reportView.setOnClickListener(this);
        backToSetting.setOnClickListener(this);
        trans.setOnSeekBarChangeListener(new SeekBarListener2(this));
        danmuEdit.setOnFocusChangeListener(new FocusChangeListener(this));

        initDanmuSetting();

        reportDailog();
    }

    private void reportDailog() {

        // Items come straight from the shared DanmuSettingModel.reportList, one row per entry.
        ArrayAdapter adapter = new ArrayAdapter<String>(mContext, R.layout.layout_select_content_view, DanmuSettingModel.reportList);

        reportList.setAdapter(adapter);

        reportList.setOnItemClickListener(new ReportItemClickListener(this));

        //待ListView渲染完毕后，由于渲染需要消耗时间，不能立刻获得宽度，所以延时获得宽度，并动态绑定
        reportList.post(new ReportDialogWidthRunnable(this, adapter));
    }

    /**
     * 初始化弹幕设置
     */
    private void initDanmuSetting() {

        // Replays the stored settings in order position, font, transparency, then source style;
        // the first three also write their value back to DanmuSettingModel.
        selectDanmuPos(DanmuSettingModel.mCurrentViewPos);

        selectDanmuFontSize(DanmuSettingModel.mCurrentFontSizeType);

        setDanmuTrans(DanmuSettingModel.mCurrentViewTrans);

        setVideoSourceStyle(DanmuSettingModel.mSourcePosition);
    }

    /**
     * Index 0, 1 or 2 tints that icon with settingSelectBg and the other two white; any other
     * index changes no icon, but setDanmuViewPos still stores it.
     */
    private void selectDanmuPos(int pos) {
        switch (pos) {
            case 0:
                danmuPos1.setColorFilter(getResources().getColor(R.color.settingSelectBg));
                danmuPos2.setColorFilter(Color.WHITE);
                danmuPos3.setColorFilter(Color.WHITE);
                break;
            case 1:
                danmuPos1.setColorFilter(Color.WHITE);
                danmuPos2.setColorFilter(getResources().getColor(R.color.settingSelectBg));
                danmuPos3.setColorFilter(Color.WHITE);
                break;
            case 2:
                danmuPos1.setColorFilter(Color.WHITE);
                danmuPos2.setColorFilter(Color.WHITE);
                danmuPos3.setColorFilter(getResources().getColor(R.color.settingSelectBg));
                break;
            default:
                break;
        }
        setDanmuViewPos(pos);
    }

    private void selectDanmuFontSize(int type) {
        // The type is stored before styling, so the shared model matches the last tap even for an
        // index outside 0 to 2, which restyles nothing.
        DanmuSettingModel.mCurrentFontSizeType = type;
        switch (type) {
            case 0:
                fontSizeBig.setBackground(getResources().getDrawable(R.drawable.bg_red_border_danmu));
                fontSizeBig.setTextColor(getResources().getColor(R.color.settingSelectBg));
                fontSizeMiddle.setBackground(getResources().getDrawable(R.drawable.bg_white_border_danmu));
                fontSizeMiddle.setTextColor(getResources().getColor(R.color.white));
                fontSizeSmall.setBackground(getResources().getDrawable(R.drawable.bg_white_border_danmu));
                fontSizeSmall.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                fontSizeBig.setBackground(getResources().getDrawable(R.drawable.bg_white_border_danmu));
                fontSizeBig.setTextColor(getResources().getColor(R.color.white));
                fontSizeMiddle.setBackground(getResources().getDrawable(R.drawable.bg_red_border_danmu));
                fontSizeMiddle.setTextColor(getResources().getColor(R.color.settingSelectBg));
                fontSizeSmall.setBackground(getResources().getDrawable(R.drawable.bg_white_border_danmu));
                fontSizeSmall.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                fontSizeBig.setBackground(getResources().getDrawable(R.drawable.bg_white_border_danmu));
                fontSizeBig.setTextColor(getResources().getColor(R.color.white));
                fontSizeMiddle.setBackground(getResources().getDrawable(R.drawable.bg_white_border_danmu));
                fontSizeMiddle.setTextColor(getResources().getColor(R.color.white));
                fontSizeSmall.setBackground(getResources().getDrawable(R.drawable.bg_red_border_danmu));
                fontSizeSmall.setTextColor(getResources().getColor(R.color.settingSelectBg));
                break;
            default:
                break;
        }

        // Fullscreen status is written to the shared model before the scale is read from
        // DanmuSettingModel.fontsizeSetting(); resolveNormalVideoShow sets it back to 0.
        if (mIfCurrentIsFullscreen) {
            DanmuSettingModel.mScreenStatus = 1;
        }
        mDanmakuContext.setScaleTextSize(DanmuSettingModel.fontsizeSetting());
    }

    /**
     * Takes a percentage and stores it; the SeekBar and label are updated only when they exist,
     * which is in fullscreen.
     */
    final void setDanmuTrans(int currentViewTrans) {
        DanmuSettingModel.mCurrentViewTrans = currentViewTrans;
        if (trans != null) {
            trans.setProgress(currentViewTrans);
            transText.setText(String.valueOf(currentViewTrans) + "%");
        }
        // This local float shadows the SeekBar field; for example 75 becomes 0.75f as the danmaku
        // alpha.
        float trans = (float) currentViewTrans / (float) 100;
        mDanmakuContext.setDanmakuTransparency(trans);
    }

    /**
     * Only restyles the buttons (0 low, 1 high) and does not change the source;
     * resolveChangedResult calls it after a switch completes.
     */
    private void setVideoSourceStyle(int position) {
        switch (position) {
            case 0:
                videoSourceLow.setBackground(getResources().getDrawable(R.drawable.bg_red_border_danmu));
                videoSourceLow.setTextColor(getResources().getColor(R.color.settingSelectBg));
                videoSourceHigh.setBackground(getResources().getDrawable(R.drawable.bg_white_border_danmu));
                videoSourceHigh.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                videoSourceLow.setBackground(getResources().getDrawable(R.drawable.bg_white_border_danmu));
                videoSourceLow.setTextColor(getResources().getColor(R.color.white));
                videoSourceHigh.setBackground(getResources().getDrawable(R.drawable.bg_red_border_danmu));
                videoSourceHigh.setTextColor(getResources().getColor(R.color.settingSelectBg));
                break;
            default:
                break;
        }
    }

    private void setVideoSource(int position) {
        // Selecting the active source shows a toast with its name from mUrlList instead of
        // reloading; otherwise switchVideoSource shows the loading state, which
        // resolveChangedResult hides.
        if (DanmuSettingModel.mSourcePosition == position) {
            String currentPositionName = mUrlList.get(position).getName();
            Toast.makeText(getContext(), "已经是 " + currentPositionName, Toast.LENGTH_LONG).show();
        } else {
            switchVideoSource(position);
        }
    }

    /**
     * 初始化弹幕
     */
    private void initDanmaku() {

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // Right-to-left scrolling danmaku are limited to five rows here; setDanmuViewPos builds
        // its own limit from DanmuSettingModel.getShowLine().
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5); // 滚动弹幕最大显示5行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);

        mDanmakuContext = DanmakuContext.create();
        float fontsize = DanmuSettingModel.fontsizeSetting();

        // Starts fully opaque at scale fontsizeSetting(); initDanmuSetting then replaces the
        // transparency with the stored percentage.
        mDanmakuContext.setDanmakuStyle(0, 3)
                .setDuplicateMergingEnabled(false) // 是否启用合并重复弹幕
                .setScrollSpeedFactor(1.2f) //弹幕滚动速度系数,只对滚动弹幕有效
                .setScaleTextSize(fontsize) //弹幕缩放系数
                .setMaximumLines(maxLinesPair) // 设置最大显示行数
                .preventOverlapping(overlappingEnablePair) // 设置防弹幕重叠，null为允许重叠
                .setDanmakuMargin(30)//弹幕上下间距
                .setDanmakuTransparency(1.0f) //弹幕的透明度
                .setCacheStuffer(new DanmakuViewCacheStuffer(this), null); // 图文混排使用SpannedCacheStuffer

        if (mDanmakuView != null) {
            //初始化弹幕数据解析器
            mParser = createParser(null);
            //弹幕流解析器初始化完毕的回调接口，接口中只有一个方法专门用于解析弹幕
            mDanmakuView.setCallback(new DanmakuDrawCallback(this));
            //开启弹幕缓存
            mDanmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * Reapplies position, scale, transparency and visibility after leaving fullscreen, reading all
     * of them from the shared model.
     */
    private void resetDanmukuStyle() {

        //重新设置弹幕位置
        setDanmuViewPos(DanmuSettingModel.mCurrentViewPos);

        //重新设置缩放因子
        mDanmakuContext.setScaleTextSize(DanmuSettingModel.fontsizeSetting());

        //重新设置透明度
        setDanmuTrans(DanmuSettingModel.mCurrentViewTrans);

        resolveDanmakuShow();
    }

    private void showHotWordsDialog() {

        // Returns before building the dialog when playback has not started.
        if (!mHadPlay) {//如果没有开始播放，弹出列表dialog无意义，所以先屏蔽掉
            return;
        }

        hotWordsDialog = new VideoPlayerDanmuWordDialog(getContext());

        int w = getWidth();
        int h = getHeight();
        ListView listView = ((VideoPlayerDanmuWordDialog) hotWordsDialog).initList(DanmuSettingModel.hotWordsList, new DanmuWordClickListener(this));

        //dialog 的height wrap content 不支持动态改变，设置定值,由于iPhone x 等无法使用手机高度
        //参考部分框架，直接设置父布局高度
        listView.post(new HotWordsPositioner(this, listView, h));

        hotWordsDialog.show();
    }

    /**
     * The report list and the settings menu share the screen; this and returnDanmuSetting show
     * exactly one of the two.
     */
    private void reportInfoDialog() {

        setViewShowState(mDanmuSetting, INVISIBLE);
        setViewShowState(reportWordsDialog, VISIBLE);
    }

    private void returnDanmuSetting() {

        setViewShowState(mDanmuSetting, VISIBLE);
        setViewShowState(reportWordsDialog, INVISIBLE);
    }

    public IDanmakuView getDanmakuView() {
        return mDanmakuView;
    }

    public long getDanmakuStartSeekPosition() {
        return mDanmakuStartSeekPosition;
    }

    public DanmakuContext getDanmakuContext() {
        return mDanmakuContext;
    }

    public void setDanmakuStartSeekPosition(long danmakuStartSeekPosition) {
        this.mDanmakuStartSeekPosition = danmakuStartSeekPosition;
    }

    public BaseDanmakuParser getParser() {
        // Created lazily, so callers such as onPrepareDanmaku always get a non-null parser.
        if (mParser == null) {
            mParser = createParser(null);
        }
        return mParser;
    }

    public void setDanmaKuStream(File dumakuFile) {
        this.mDumakuFile = dumakuFile;
        // If the file cannot be opened or read, getIsStream returns null and createParser falls
        // back to the empty parser.
        mParser = createParser(getIsStream(dumakuFile));
        // Preparation is done on the current player, which may be a fullscreen clone and not this
        // instance.
        if (!getDanmakuView().isPrepared()) {
            onPrepareDanmaku((MyDanmuVideoPlayer) getCurrentPlayer());
        }
    }

    public void setDanmaKuShow(boolean danmaKuShow) {
        DanmuSettingModel.mDanmaKuShow = danmaKuShow;
    }

    public boolean getDanmaKuShow(){
        return DanmuSettingModel.mDanmaKuShow;
    }

    /**
     * 弹幕时间轴
     */
    final void resolveDanmakuSeek(MyDanmuVideoPlayer myDanmuVideoPlayer, long time) {
        //总开关 弹幕
        if (mHadPlay && myDanmuVideoPlayer.getDanmakuView() != null && myDanmuVideoPlayer.getDanmakuView().isPrepared()) {
            myDanmuVideoPlayer.getDanmakuView().seekTo(time);
        }
    }

    /**
     * 单独控制弹幕
     */
    final void resolveDanmakuShow() {
        // Posted so the toggle runs on the UI thread after pending layout work.
        post(new DanmakuToggleRunnable(this));
    }

    private void onPrepareDanmaku(MyDanmuVideoPlayer danmu) {
        // The isPrepared check keeps a view from being prepared twice when both onPrepared and
        // startWindowFullscreen reach it.
        if (danmu.getDanmakuView() != null && !danmu.getDanmakuView().isPrepared() && danmu.getParser() != null) {
            danmu.getDanmakuView().prepare(danmu.getParser(), danmu.getDanmakuContext());
        }
    }

    /**
     * Pause is applied only to a prepared view, and resume only to one that is currently paused.
     */
    protected void danmakuOnPause() {
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    protected void danmakuOnResume() {
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    /**
     * The feed task of this instance is stopped even when the given player or its view is null.
     */
    private void releaseDanmaku(MyDanmuVideoPlayer danmu) {
        if (danmu != null && danmu.getDanmakuView() != null) {
            Debuger.printfError("release Danmaku!");
            danmu.getDanmakuView().release();
        }
        closeGetDanmakuMessage();
    }

    /**
     * 读取弹幕文件并拼装成可解析的输入流
     */
    private InputStream getIsStream(File file) {
        try {
            InputStream is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            StringBuilder builder = new StringBuilder();
            //必须套<i>壳才能解析
            builder.append("<i>");
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }

            builder.append("</i>");

            Log.e("3333333", builder.toString());

            is.close();

            // Both the reader and getBytes use the platform default charset.
            return new ByteArrayInputStream(builder.toString().getBytes());
        } catch (FileNotFoundException e) {
            Log.d("TestFile", "The File doesn't not exist.");
        } catch (IOException e) {
            Log.d("TestFile", e.getMessage());
        }
        return null;
    }

    /**
     * 创建解析器对象，解析输入流
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        // A null stream, for instance from a failed read, yields an empty parser, so callers never
        // receive null.
        if (stream == null) {
            return new EmptyDanmakuParser(this);
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);

        try {
            // A load error is only printed; parsing continues with whatever data source the loader
            // holds.
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new XmlDanmukuParserUtil();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;
    }

    /**
     * 设置弹幕显示位置
     */
    public void setDanmuViewPos(int pos) {
        // The index is stored first, so the model keeps it even for values outside 0 to 2, which
        // change no layout.
        DanmuSettingModel.mCurrentViewPos = pos;

        //用于限制能显示多少行,滚动弹幕外默认可用 否则需要set
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, DanmuSettingModel.getShowLine());

        //弹幕位置设置 default 全屏
        if (pos == 0) {
            // Layout changes are posted so they run after the danmaku view has been measured.
            mDanmakuView.post(new DanmakuViewResetRunnable(this));
        }

        //弹幕位置设置 下半部
        if (pos == 1) {
            mDanmakuView.post(new DanmakuBottomHalfRunnable(this));
        }

        //弹幕位置设置 上半部
        if (pos == 2) {
            mDanmakuView.post(new DanmakuTopHalfRunnable(this));
        }
    }

    /**
     * The viewer's own danmaku: priority 8, size 50, red text with a green border, so it stands
     * out from the feed entries added by addDanmaku.
     */
    final void addMyDanmaku(boolean islive, String danmakuStr) {
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);

        if (danmaku == null || mDanmakuView == null) {
            return;
        }

        // 可能会被各种过滤器过滤并隐藏显示
        danmaku.text = danmakuStr;
        danmaku.padding = 5;
        danmaku.priority = 8;  // 一定会显示, 一般用于本机发送的弹幕
        danmaku.isLive = islive;
        // Scheduled 500 ms ahead of the danmaku clock; at 12000 ms it appears at 12500 ms.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 500);
        danmaku.textSize = 50.0f ;
        danmaku.textColor = Color.RED ;
        danmaku.textShadowColor = Color.WHITE ;
        danmaku.borderColor = Color.GREEN;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Feed entries use priority 0, size 25 and white text, so the library's filters may hide them.
     */
    private void addDanmaku(boolean islive, String danmakuStr) {

        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);

        if (danmaku == null || mDanmakuView == null) {
            return;
        }

        // 可能会被各种过滤器过滤并隐藏显示
        danmaku.text = danmakuStr;
        danmaku.padding = 5;
        danmaku.priority = 0;
        danmaku.isLive = islive;
        danmaku.setTime(mDanmakuView.getCurrentTime() + 500);
        danmaku.textSize = 25.0f;
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.WHITE;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * 弹幕假数据
     */
    private final class DanmakuFeedTask implements Runnable {
        @Override
        public final void run() {

            if (danmakuLists == null) {
                danmakuLists = new ArrayList<>();
            }

            danmakuLists.clear();

            //每次生成5条数据，存到list
            for (int i = 0; i < 5; i++) {
                String text = "弹幕" + danmakuTextMsgId;
                danmakuTextMsgId++;
                danmakuLists.add(text);
            }

            // After the loop the list always holds five entries, so a message is sent on every
            // run; it carries only the what code and leaves the texts in danmakuLists.
            if (!danmakuLists.isEmpty()) {
                //将这个list使用handler发送出去
                Message msg = mDanmakuHandler.obtainMessage();
                msg.what = WHAT_GET_LIST_DATA;
                mDanmakuHandler.sendMessage(msg);
            }

            // Reposts itself every 5000 ms and never stops on its own; only removeCallbacks with
            // mTask ends it.
            mDanmakuHandler.postDelayed(this, 5000);
        }
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base logic runs first, then the position-change flag is cleared so a horizontal
        // swipe in fullscreen never seeks.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不需要修改进度
        mChangePosition = false;
    }

    @Override
    protected void onClickUiToggle() {

        if (mIfCurrentIsFullscreen) {

            // In fullscreen a tap that hides the keyboard is consumed, so the controls do not
            // toggle on the same tap.
            if (clearFocusAndKeyboard()) {
                return;
            }
        }

        super.onClickUiToggle();
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {

        //竖屏时，设置为adjustResize，防止弹幕输入区域被键盘遮挡
        ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //  去除handler 获取显示弹幕的信息
        ((MyDanmuVideoPlayer) getCurrentPlayer()).mDanmakuHandler.removeCallbacks(((MyDanmuVideoPlayer) getCurrentPlayer()).mTask);
        // Fullscreen status is reset before super restores the small player, and the danmaku style
        // is reapplied after it.
        DanmuSettingModel.mScreenStatus = 0;
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        resetDanmukuStyle();
    }

    /**
     * Treats the keyboard as shown when the visible frame's bottom plus the navigation bar height
     * lies under two thirds of the decor height: decor 1920, bar 0, bottom 1100 gives 1280 > 1100,
     * so true.
     */
    public static boolean isSoftShowing(Activity activity) {

        int screenHeight = activity.getWindow().getDecorView().getHeight();

        Rect rect = new Rect();

        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        return screenHeight * 2 / 3 > rect.bottom + getSoftButtonsBarHeight(activity);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    static int getSoftButtonsBarHeight(Activity context) {
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * The listener stays attached for 2000 ms; new Handler() binds to the calling thread's Looper,
     * so this must be called on a Looper thread such as the UI thread.
     */
    final void ajustLayout() {

        //将竖屏底部的弹幕条拉起来 适配下弹菜单
        KeyboardLayoutListener listener = new KeyboardLayoutListener(this);
        Mainlayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        //监听2S
        new Handler().postDelayed(new RemoveLayoutListenerRunnable(this, listener), 2000);
    }

    @Override
    protected void changeUiToCompleteShow() {
        releaseDanmaku(this);
        super.changeUiToCompleteShow();
    }

    /**
     * Holds the icon and text views of one danmaku item for ViewCacheStuffer; the item layout must
     * contain DanmuIcon and text.
     */
    final class DanmakuViewHolder extends ViewCacheStuffer.ViewHolder {

        final ImageView iconView;

        final TextView textView;

        public DanmakuViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.DanmuIcon);
            textView = (TextView) view.findViewById(R.id.text);
        }
    }

    /**
     * 弹幕从消息队列显示到View
     */
    final void displayDanmaku() {

        final boolean isPaused = mDanmakuView.isPaused();

        // An empty queue or paused view ends the chain, since no further message is scheduled
        // until WHAT_DISPLAY_SINGLE_DANMAKU is sent again.
        if (mQueue.isEmpty() || isPaused) {
            return;
        } else {

            String danmakuText = mQueue.poll();

            // Null or empty entries are dropped, but the next display is still scheduled.
            if (!TextUtils.isEmpty(danmakuText)) {
                addDanmaku(true, danmakuText);
            }

            //随机延迟后再显示下一条
            mDanmakuHandler.sendEmptyMessageDelayed(WHAT_DISPLAY_SINGLE_DANMAKU, (long) (Math.random() * BASE_TIME) + BASE_TIME_ADD);
        }
    }

    /**
     * 停止获取弹幕消息
     */
    private void closeGetDanmakuMessage() {
        // Removes only the pending feed runnable; messages already in the handler's queue stay.
        if (mDanmakuHandler != null) {
            mDanmakuHandler.removeCallbacks(mTask);
        }
    }

    /**
     * Returns true only when the keyboard was showing and has been hidden, letting onClickUiToggle
     * consume that tap.
     */
    private boolean clearFocusAndKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (isSoftShowing((Activity) mContext)) {
            imm.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), 0);
            danmuEdit.clearFocus();
            return true;
        }

        return false;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // The danmaku view is prepared only after the video is prepared, so both clocks start
        // together.
        onPrepareDanmaku(this);
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        danmakuOnPause();
    }

    @Override
    public void onVideoResume(boolean seek) {
        super.onVideoResume(seek);
        danmakuOnResume();
    }

    @Override
    protected void clickStartIcon() {
        super.clickStartIcon();
        // super has already toggled the state, so the danmaku view follows the new state.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            danmakuOnResume();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            danmakuOnPause();
        }
    }

    @Override
    public void onCompletion() {
        // Danmaku are released and the feed stopped before the base completion handling runs.
        releaseDanmaku(MyDanmuVideoPlayer.this);
        super.onCompletion();
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        MyDanmuVideoPlayer fromPlayer = (MyDanmuVideoPlayer) from;
        MyDanmuVideoPlayer toPlayer = (MyDanmuVideoPlayer) to;
        // Each copy gets its own parser from the same file, while mQueue and danmakuLists are
        // shared by reference and the id counter is copied by value.
        toPlayer.mDumakuFile = fromPlayer.mDumakuFile;
        // The copy shows the same danmaku file, from its own parse.
        if (fromPlayer.mDumakuFile != null) {
            toPlayer.mParser = createParser(getIsStream(fromPlayer.mDumakuFile));
        }
        toPlayer.mQueue = fromPlayer.mQueue;
        toPlayer.danmakuTextMsgId = fromPlayer.danmakuTextMsgId;
        toPlayer.danmakuLists = fromPlayer.danmakuLists;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        if (gsyBaseVideoPlayer != null) {
            MyDanmuVideoPlayer mySwitchVideo = (MyDanmuVideoPlayer) gsyBaseVideoPlayer;
            // The fullscreen copy starts its danmaku timeline at the small player's current
            // position and is prepared immediately.
            mySwitchVideo.setDanmakuStartSeekPosition(getCurrentPositionWhenPlaying());
            mySwitchVideo.setDanmaKuShow(getDanmaKuShow());
            onPrepareDanmaku(mySwitchVideo);

            // With fewer than two sources the high-quality button is hidden, since only one choice
            // exists.
            if (mySwitchVideo.mUrlList.size() < 2) {
                setViewShowState(mySwitchVideo.videoSourceHigh, View.INVISIBLE);
            }
        }
        return gsyBaseVideoPlayer;
    }

    @Override
    public void onSeekComplete() {
        super.onSeekComplete();
    }

    @Override
    public void switchVideoSource(int position) {
        showLoading();
        super.switchVideoSource(position);
    }

    @Override
    public void resolveChangedResult() {
        super.resolveChangedResult();

        hideLoading();

        setVideoSourceStyle(DanmuSettingModel.mSourcePosition);
    }

    /**
     * Measures every item with an unconstrained spec (measure(0, 0)) and returns the largest
     * width, or 0 for an empty adapter.
     */
    public static int getWidestView(Context context, Adapter adapter) {
        int maxWidth = 0;
        View view = null;
        FrameLayout fakeParent = new FrameLayout(context);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The previous item view is passed back as convertView so one view is reused;
            // fakeParent supplies layout params for inflation.
            view = adapter.getView(i, view, fakeParent);
            view.measure(0, 0);
            if (view.getMeasuredWidth() > maxWidth) {
                maxWidth = view.getMeasuredWidth();
            }
        }
        return maxWidth;
    }

}
