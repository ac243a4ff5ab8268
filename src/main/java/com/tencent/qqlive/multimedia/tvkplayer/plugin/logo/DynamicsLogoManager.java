/*
 * Overlays a time-driven logo on a video container, driven by player events. onPlayerEvent turns
 * numeric event ids into messages for a handler on a dedicated draw thread, which loads a logo
 * configuration, places it, shows it and tears it down. The configuration comes from a JSON file
 * (memory cache, then disk cache, then network) or from live video info, and each scene's image is
 * downloaded into its own LogoImageView. When the container's current display view is a
 * SurfaceView, bitmaps are painted onto a transparent overlay surface; otherwise the image views
 * are added to the container on the UI thread. A 500 ms repeating timer requests redraws near
 * scene boundaries, and the integer field state gates which steps may run.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlive.multimedia.tvkcommon.config.ConfigDownloader;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.thirdparties.DiskCache;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ThreadManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.PlayerDisplay;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.LogoConfig.LogoScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as a player plugin, so every input arrives through onPlayerEvent. Its mutable fields
 * are read and written from the draw thread, from runnables posted to the UI thread and from
 * scheduler tasks.
 */
public class DynamicsLogoManager implements PlayerPlugin {
    /**
     * Log tag passed to every Logger2 call in this class.
     */
    static String TAG = "Mediaplayermgr";
    private static String SOURCE_FILE_NAME = "TVKDynamicsLogoMgr.java";
    Context context;
    ViewGroup container;
    SurfaceView logoSurface = null;
    LogoConfig logoInfo;
    MessageHandler2 handler;
    /**
     * Lifecycle value. It starts at 1. addLogo, surfaceChanged and a successful download set 2
     * when a START is queued, the show methods set 3, stop sets 4 and release sets 5. addLogo
     * refuses to run in 2, 4 or 5, showSurfaceLogo defers in 4 or 5, and event 901 restarts the
     * timer only outside 1, 4 and 5.
     */
    int state = 1;
    /**
     * Set once a show has run and cleared by stop. With unchanged sizes and container, it makes
     * addLogo return early.
     */
    private boolean logoShown = false;
    /**
     * Toggled by the overlay surface callbacks. showSurfaceLogo locks a canvas only while this is
     * true.
     */
    boolean surfaceReady = false;
    /**
     * Makes addLogo create the overlay surface and start the timer once. removeLogo and stop reset
     * it so the next addLogo does both again.
     */
    boolean viewInitialized = false;
    /**
     * Parsed configurations keyed by vid followed by the md5 of the config url, filled by
     * downloadLogo.
     */
    private HashMap<String, LogoConfig> logoCache = new HashMap<>();
    private ITVKMediaPlayer player;
    /**
     * Container size recorded after the last show. Zero means nothing is recorded, so addLogo's
     * unchanged-size check cannot match.
     */
    int viewWidth;
    int viewHeight;
    /**
     * Set by event 107 when its map says switchDefn is "true". While set, the next 2001 is
     * swallowed and 103 does not reset the timeline.
     */
    private boolean switchingDefn = false;
    /**
     * Number of whole configuration durations elapsed. It is compared against each scene's start
     * and end cycle.
     */
    private int sceneIndex = 0;
    /**
     * Wall-clock origin used when the run mode is 2. It is set by events 103 and 701 and zeroed by
     * release.
     */
    private long startTime = 0;
    /**
     * Chooses the pillarbox branch in calculateLayout: 6, 2 or any other value.
     */
    private int displayMode;
    private int videoWidth;
    private int videoHeight;
    /**
     * Handle of the 500 ms checkLogoTiming task. Null means no timer is running, which is what
     * startTimer tests.
     */
    Future<?> timerFuture = null;
    /**
     * Set when a surface draw was requested before the surface or the state allowed it. A later
     * successful image download consumes it to reschedule the draw.
     */
    boolean pendingDraw = false;
    /**
     * Shared by every ImageDownloadTask this class starts. A finished image can only be painted by
     * a new draw, so a deferred surface draw is retried here.
     */
    private ImageDownloadTask.DownloadCallback downloadCallback = new ImageDownloadTask.DownloadCallback() {
        @Override
        public void onSuccess(Bitmap bitmap) {
            if (container != null && ((PlayerDisplay) container).getCurrentDisplayView() instanceof SurfaceView
                    && pendingDraw && surfaceReady) {
                pendingDraw = false;
                if (handler != null) {
                    // The 300 ms delay matches the other START posts. Setting state 2 makes
                    // addLogo reject duplicate requests until the show runs.
                    handler.sendEmptyMessageDelayed(MessageHandler2.START, 300);
                    state = 2;
                }
            }
        }

        @Override
        public void onFailure(int errorcode) {
            Logger2.info(TAG, "image download failed,  " + errorcode);
        }
    };
    /**
     * Thread obtained from ThreadManager. handler is bound to its looper, so messages are handled
     * one at a time there.
     */
    private HandlerThread drawThread = null;

    /**
     * The handler is not created here. Until initDrawThread runs for event 5901 or 1,
     * onPlayerEvent drops every message because handler is null.
     */
    public DynamicsLogoManager(Context context, ITVKMediaPlayer player) {
        this.context = context;
        this.player = player;
    }

    /**
     * Posted to the UI thread because it removes views. It undoes whichever kind of logo showLogo
     * would have added, detaches the container, cancels the timer and clears the recorded size.
     * Clearing viewInitialized makes the next addLogo rebuild the surface and restart the timer.
     */
    private void removeLogo() {
        MessageSender.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (container != null) {
                        if (((PlayerDisplay) container).getCurrentDisplayView() instanceof SurfaceView) {
                            container.removeView(logoSurface);
                        } else {
                            if (logoInfo != null && logoInfo.getScenes() != null) {
                                removeSceneViews(logoInfo);
                            }
                        }
                        container = null;
                        if (timerFuture != null) {
                            timerFuture.cancel(true);
                            timerFuture = null;
                        }
                        viewWidth = 0;
                        viewHeight = 0;
                    }
                    viewInitialized = false;
                } catch (Exception e) {
                    Logger2.warn(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Detaches every scene's image view from the container. Exceptions and OutOfMemoryError are
     * swallowed, including the one thrown when container is null.
     */
    private void removeSceneViews(LogoConfig logoInfo) {
        if (logoInfo == null) {
            return;
        }
        ArrayList<LogoScene> logoScenes = logoInfo.getScenes();
        if (logoScenes != null && logoScenes.size() > 0) {
            try {
                for (int i = 0; i < logoScenes.size(); i++) {
                    container.removeView(logoScenes.get(i).getImageView());
                }
            } catch (Exception e) {

            } catch (OutOfMemoryError ex) {

            }
        }
    }

    /**
     * Builds a configuration directly from live video info, bypassing the caches, and replaces
     * logoInfo with it. Each scene gets a fresh LogoImageView whose image download starts
     * immediately, before the configuration is stored.
     */
    public void loadLogo(final TVKLiveVideoInfo.DynamicsLogo dynamicsLogo, String vid) {
        LogoConfig logoConfig = new LogoConfig();
        logoConfig.setDuration(dynamicsLogo.getDuration());
        logoConfig.setRunMode(dynamicsLogo.getRunMode());
        logoConfig.setRepeat(dynamicsLogo.getRepeat());
        logoConfig.setReferenceWidth(dynamicsLogo.getReferenceWidth());
        logoConfig.setStart(dynamicsLogo.getStart());

        for (int index = 0; index < dynamicsLogo.getScenes().size(); index++) {
            TVKLiveVideoInfo.DynamicsLogo.Scenes scenes1 = dynamicsLogo.getScenes().get(index);
            LogoScene logoScene = new LogoScene();
            logoScene.setEnd(scenes1.getEnd());
            logoScene.setInTime(scenes1.getInTime());
            logoScene.setOutTime(scenes1.getOutTime());
            logoScene.setStart(scenes1.getStart());
            logoScene.setLogo(scenes1.getLogo());
            LogoImageView logoImageView = new LogoImageView(this.context);
            logoScene.setImageView(logoImageView);
            ImageDownloadTask imageDownloadTask = new ImageDownloadTask(context, downloadCallback, logoImageView);
            // The task receives url, md5, file path and id as strings in this order, the same
            // order parseLogoConfig uses.
            imageDownloadTask.execute(new String[]{logoScene.getLogo().getUrl(), logoScene.getLogo().getMd5(),
                    logoScene.getLogo().getFilePath(), String.valueOf(logoScene.getLogo().getId())});
            logoConfig.addScene(logoScene);
        }
        this.logoInfo = logoConfig;
    }

    /**
     * Looks for the configuration in the in-memory cache, then in the disk cache, then on the
     * network, all under the key vid + md5(url). An empty url returns at once. A memory hit only
     * swaps logoInfo, with no parsing and no new downloads. If DiskCache.get returns null,
     * configString stays null, parsing yields null and nothing changes.
     */
    public void downloadLogo(final String url, String vid) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (this.logoCache != null && this.logoCache.containsKey(vid + NumberParser.md5(url))) {
            this.logoInfo = this.logoCache.get(vid + NumberParser.md5(url));
            return;
        }
        String configString = null;
        try {
            DiskCache cache = DiskCache.get(context);
            if (cache != null) {
                configString = cache.getAsString(vid + NumberParser.md5(url));
                if (TextUtils.isEmpty(configString)) {
                    configString = ConfigDownloader.download(url);
                    // The raw download is stored before parsing, so the next call for the same key
                    // reads it from disk instead of downloading again.
                    cache.put(vid + NumberParser.md5(url), configString);
                }
            }
            LogoConfig newConfig = parseLogoConfig(configString);
            // Only the first successful parse for a key is cached, and logoInfo changes only when
            // a parse succeeds.
            if (newConfig != null && this.logoCache != null && !this.logoCache.containsKey(vid + NumberParser.md5(url))) {
                this.logoCache.put(vid + NumberParser.md5(url), newConfig);
                this.logoInfo = newConfig;
            }
        } catch (Exception e) {
            Logger2.info(TAG, "download logo ex:" + e.toString());
        }
    }

    /**
     * Returns null for null input or for any JSON error, discarding the partly built
     * configuration. Image downloads already started for earlier scenes keep running. Top-level
     * keys runmod, duration, start, rw and repeat are optional; absent ones keep the LogoConfig
     * defaults.
     */
    private LogoConfig parseLogoConfig(String configString) {
        LogoConfig logoConfig = null;
        if (configString != null) {
            try {
                JSONObject jsonObject = new JSONObject(configString);
                logoConfig = new LogoConfig();
                if (jsonObject.has("runmod")) {
                    logoConfig.setRunMode(jsonObject.optInt("runmod"));
                }
                if (jsonObject.has("duration")) {
                    logoConfig.setDuration(jsonObject.optInt("duration", 0));
                }
                if (jsonObject.has("start")) {
                    logoConfig.setStart(jsonObject.optInt("start", 0));
                }
                if (jsonObject.has("rw")) {
                    logoConfig.setReferenceWidth(jsonObject.optInt("rw", 0));
                }
                if (jsonObject.has("repeat")) {
                    logoConfig.setRepeat(jsonObject.optInt("repeat", 0));
                }

                // getJSONArray throws when "scenes" is absent, so such a configuration counts as a
                // parse error and yields null.
                JSONArray jsonArray = jsonObject.getJSONArray("scenes");
                if (jsonArray != null) {
                    for (int index = 0; index < jsonArray.length(); index++) {
                        LogoScene logoScene = new LogoScene();
                        if (jsonArray.getJSONObject(index).has("in")) {
                            logoScene.setInTime(jsonArray.getJSONObject(index).optInt("in", 0));
                        }
                        if (jsonArray.getJSONObject(index).has("out")) {
                            logoScene.setOutTime(jsonArray.getJSONObject(index).optInt("out", 0));
                        }
                        if (jsonArray.getJSONObject(index).has("start")) {
                            logoScene.setStart(jsonArray.getJSONObject(index).optInt("start"));
                        }
                        if (jsonArray.getJSONObject(index).has("end")) {
                            logoScene.setEnd(jsonArray.getJSONObject(index).optInt("end"));
                        }
                        // Every entry of "wi" writes into the same TVKLogo, so for each key the
                        // last entry that has it wins. For example, wi [{"x":10},{"x":20,"y":5}]
                        // gives x 20 and y 5. A scene without "wi" has neither a logo nor an image
                        // view.
                        if (jsonArray.getJSONObject(index).has("wi")) {
                            JSONArray wiArray = jsonArray.getJSONObject(index).getJSONArray("wi");
                            TVKLogo tvkLogo = new TVKLogo();
                            for (int ii = 0; ii < wiArray.length(); ii++) {
                                if (wiArray.getJSONObject(ii).has("id")) {
                                    tvkLogo.setId(wiArray.getJSONObject(ii).optInt("id", 0));
                                }
                                if (wiArray.getJSONObject(ii).has("x")) {
                                    tvkLogo.setX(wiArray.getJSONObject(ii).optInt("x", 0));
                                }
                                if (wiArray.getJSONObject(ii).has("y")) {
                                    tvkLogo.setY(wiArray.getJSONObject(ii).optInt("y", 0));
                                }
                                if (wiArray.getJSONObject(ii).has("w")) {
                                    tvkLogo.setWidth(wiArray.getJSONObject(ii).optInt("w", 0));
                                }
                                if (wiArray.getJSONObject(ii).has("h")) {
                                    tvkLogo.setHeight(wiArray.getJSONObject(ii).optInt("h", 0));
                                }
                                if (wiArray.getJSONObject(ii).has("a")) {
                                    // Alpha is on a 0 to 100 scale. showSurfaceLogo maps it to 0
                                    // to 255, and LogoTimerTask to 0 to 250.
                                    tvkLogo.setAlpha(wiArray.getJSONObject(ii).optInt("a", 100));
                                }
                                if (wiArray.getJSONObject(ii).has("md5")) {
                                    tvkLogo.setMd5(wiArray.getJSONObject(ii).getString("md5"));
                                }
                                if (wiArray.getJSONObject(ii).has("url")) {
                                    tvkLogo.setUrl(wiArray.getJSONObject(ii).getString("url"));
                                }
                            }
                            logoScene.setLogo(tvkLogo);
                            LogoImageView logoImageView = new LogoImageView(context);
                            logoScene.setImageView(logoImageView);
                            // The download starts while parsing is still going on, so the image
                            // may arrive before the configuration is stored.
                            ImageDownloadTask imageDownloadTask = new ImageDownloadTask(context, downloadCallback, logoImageView);
                            imageDownloadTask.execute(new String[]{tvkLogo.getUrl(), tvkLogo.getMd5(), tvkLogo.getFilePath(),
                                    String.valueOf(tvkLogo.getId())});
                        }
                        logoConfig.addScene(logoScene);
                    }
                }
            } catch (Exception e) {
                Logger2.info(TAG, "parse error:" + e.toString());
                return null;
            }
        }
        return logoConfig;
    }

    /**
     * Only acts when the video is shown in a SurfaceView. On the UI thread it creates a
     * transparent full-size SurfaceView, wires its lifecycle into surfaceReady and START, and adds
     * it to the container above the video.
     */
    private void initSurfaceView() {
        if (((PlayerDisplay) container).getCurrentDisplayView() instanceof SurfaceView) {
            MessageSender.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        logoSurface = new SurfaceView(context);
                        logoSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
                        logoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
                            @Override
                            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                                // pendingDraw is cleared here without scheduling anything. The
                                // draw is requested from surfaceChanged, which the platform calls
                                // after creation.
                                surfaceReady = true;
                                if (pendingDraw) {
                                    pendingDraw = false;
                                }
                            }

                            @Override
                            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                                if (handler != null) {
                                    // Dropping any queued START before posting makes a burst of
                                    // size changes collapse into one draw 300 ms after the last
                                    // change.
                                    handler.removeMessages(MessageHandler2.START);
                                    handler.sendEmptyMessageDelayed(MessageHandler2.START, 300);
                                    state = 2;
                                }
                            }

                            @Override
                            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                                // Once the surface is gone, showSurfaceLogo stops locking and
                                // marks the draw as pending.
                                surfaceReady = false;
                            }
                        });
                        Logger2.info(TAG, "initview ");
                        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        if (container != null) {
                            // Zeroing the recorded size keeps addLogo's unchanged-size check from
                            // matching until the next show records real sizes.
                            container.removeView(logoSurface);
                            viewWidth = 0;
                            viewHeight = 0;
                        }
                        container.addView(logoSurface, layoutParams);
                        // Places the overlay surface above the video's own surface within the
                        // window.
                        logoSurface.setZOrderMediaOverlay(true);
                    } catch (Exception ex) {
                        Logger2.info(TAG, "init view error:" + ex.toString());
                    }
                }
            });
        }
    }

    /**
     * Runs on the draw thread for an ADD message. It needs a non-null, laid-out container and
     * positive video sizes. It skips a repeat call when the logo is already shown for the same
     * container, container size and video size. For example, a second call for 1920x1080 video in
     * an unchanged 1080x608 container returns, while a rotation that changes the container width
     * goes through.
     */
    public void addLogo(int videoWidth, int videoHeight, ViewGroup container) {
        if (container == null || videoWidth <= 0 || videoHeight <= 0
                || container.getHeight() <= 0 || container.getWidth() <= 0) {
            Logger2.error(TAG, "addLogo, size invalid debug, viewGroup:" + (container == null ? "true" : "false") + ", videoW:" + videoWidth
                    + ", videoH" + videoHeight
                    + ", viewGroup.getHeight():" + (container != null ? container.getHeight() : -1)
                    + ", viewGroup.getWidth():" + (container != null ? container.getWidth() : -1));
            Logger2.error(TAG, "addLogo, size invalid");
            return;
        }
        if (logoShown && container.getWidth() == viewWidth && container.getHeight() == viewHeight
                && videoWidth == this.videoWidth && videoHeight == this.videoHeight
                && this.container == container) {
            Logger2.error(TAG, "addLogo, size invalid, not equal");
            return;
        }
        // A START is already queued (2), or the manager is stopped (4) or released (5).
        boolean invalid = state == 2 || state == 5 || state == 4;
        if (invalid) {
            Logger2.error(TAG, "addLogo, state error: " + state);
            return;
        }
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.container = container;
        // The first successful call creates the overlay surface and starts the boundary timer.
        // Later calls only reschedule a draw.
        if (!viewInitialized) {
            initSurfaceView();
            viewInitialized = true;
            startTimer();
        }
        state = 2;
        // The 300 ms delay gives the surface created on the UI thread time to exist before START
        // is handled on the draw thread.
        handler.sendEmptyMessageDelayed(MessageHandler2.START, 300);
    }

    /**
     * The surface path draws on the calling draw thread, since locking a SurfaceHolder canvas does
     * not need the UI thread. The image-view path posts to the UI thread. Both then record the
     * container size that addLogo compares against.
     */
    private void showLogo() {
        if (container != null && ((PlayerDisplay) container).getCurrentDisplayView() instanceof SurfaceView) {
            showSurfaceLogo(this.logoInfo);
            if (container != null) {
                viewWidth = container.getWidth();
                viewHeight = container.getHeight();
            }
        } else {
            MessageSender.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImageLogo(logoInfo);
                    if (container != null) {
                        viewWidth = container.getWidth();
                        viewHeight = container.getHeight();
                    }
                }
            });
        }
    }

    /**
     * Does nothing while a timer is already running. Ticks start at once and repeat every 500 ms
     * on the shared scheduler.
     */
    private void startTimer() {
        try {
            if (timerFuture == null) {
                timerFuture = MessageSender.getScheduler().scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        checkLogoTiming();
                    }
                }, 0, 500, TimeUnit.MILLISECONDS);
            }
        } catch (OutOfMemoryError error) {
            Logger2.error(TAG, "startTimer:OutOfMemoryError " + error.toString());
        } catch (Exception e) {
            Logger2.error(TAG, "startTimer: Exception" + e.toString());
        }
    }

    // Redraws when the position is within 500 ms after a scene's in or out time; removes the logo once it has run out.
    final void checkLogoTiming() {
        try {
            long now;
            // Run mode 2 measures time from startTime on the wall clock; any other run mode uses
            // the player position.
            if (logoInfo != null && logoInfo.getRunMode() != 2) {
                now = player.getCurrentPosition();
            } else {
                now = System.currentTimeMillis() - startTime;
            }
            // A repeat of 0 means the logo cycles forever. Otherwise the views are removed once
            // time passes repeat × duration by more than 10 ms; for example, repeat 3 and duration
            // 10000 end the logo after 30010.
            boolean outOfLogoTime = player == null || logoCache == null
                    || logoCache.size() < 0 || logoInfo == null
                    || (logoInfo != null && logoInfo.getRepeat() != 0
                    && ((now - logoInfo.getRepeat() * logoInfo.getDuration()) > 10));
            if (outOfLogoTime) {
                handler.removeMessages(MessageHandler2.START);
                MessageSender.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        removeSceneViews(logoInfo);
                    }
                });
                return;
            }
            // Position within the current cycle. With duration 10000 and now 23250, the remainder
            // is 3250, so a scene whose in time is 3000 matches (250 < 500) and START is posted at
            // once. The 500 ms window equals the tick period, so each boundary is normally caught
            // by about one tick. A duration of 0 throws ArithmeticException, which is logged
            // below.
            long remainder = now % logoInfo.getDuration();
            for (int index = 0; index < logoInfo.getScenes().size(); index++) {
                int in = logoInfo.getScenes().get(index).getInTime();
                int out = logoInfo.getScenes().get(index).getOutTime();
                if ((remainder >= in && (remainder - in) < 500) || ((remainder - out) >= 0 && (remainder - out) < 500)) {
                    handler.removeMessages(MessageHandler2.START);
                    handler.sendEmptyMessage(MessageHandler2.START);
                    // One immediate redraw covers every scene, so checking stops at the first
                    // boundary that matches.
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "logoShowRunnable: Exception" + e.toString());
        }
    }

    private void stopTimer() {
        if (timerFuture != null) {
            timerFuture.cancel(true);
            timerFuture = null;
        }
    }

    /**
     * Converts a logo's position and size, given relative to the reference width mediaVW, into
     * container pixels. offsetX is measured from the container's right edge and offsetY from its
     * top, matching the TOP|RIGHT gravity and the surface destination rect. A null logo returns
     * null; zero video sizes give an all-zero layout with alpha 0.
     */
    private LogoLayout calculateLayout(TVKLogo logo, int mediaVW) {
        LogoLayout logoLayout = new LogoLayout();
        if (logo == null) {
            return null;
        }
        float logoW = 0;
        float logoH = 0;
        float x = 0;
        float y = 0;
        int alpha = 0;
        if (videoHeight > 0 && videoWidth > 0 && logo != null) {
            float wRatio = (float) container.getWidth() / videoWidth;
            float hRatio = (float) container.getHeight() / videoHeight;

            // Scales by the shorter video side over the reference width. For 1920x1080 video with
            // reference width 1080, vRatio is 1.0.
            float vRatio = videoHeight > videoWidth ? ((float) videoWidth / mediaVW) : ((float) videoHeight / mediaVW);

            // The width ratio is larger, so the video fills the height and leaves bars at the
            // sides. The 0.001 margin keeps float noise from choosing this branch when the two
            // ratios are equal.
            if (wRatio - hRatio > 0.001) {
                alpha = logo.getAlpha();
                if (displayMode == 6) {
                    float total = (float) videoWidth / videoHeight;
                    float hei = container.getHeight();
                    float size = total * hei;
                    // ratio reduces to videoHeight/videoWidth. For example, 1920x1080 video in a
                    // 2400x1080 container gives hRatio 1, ratio 0.5625 and baseX (2400 − 1080) / 2
                    // = 660.
                    float ratio = container.getHeight() / size;
                    logoW = logo.getWidth() * hRatio * vRatio * ratio;
                    logoH = logo.getHeight() * hRatio * vRatio * ratio;
                    float baseX = (container.getWidth() - videoWidth * hRatio * ratio) / 2;
                    x = baseX + logo.getX() * hRatio * vRatio * ratio;
                    y = logo.getY() * hRatio * vRatio * ratio;
                } else if (displayMode == 2) {
                    // Mode 2 scales by the width ratio with no side offset.
                    logoW = logo.getWidth() * wRatio * vRatio;
                    logoH = logo.getHeight() * wRatio * vRatio;
                    x = logo.getX() * wRatio * vRatio;
                    y = wRatio * logo.getY() * vRatio;
                } else {
                    logoW = logo.getWidth() * hRatio * vRatio;
                    logoH = logo.getHeight() * hRatio * vRatio;
                    float baseX = (container.getWidth() - videoWidth * hRatio) / 2;
                    x = baseX + logo.getX() * hRatio * vRatio;
                    y = hRatio * logo.getY() * vRatio;
                }
            } else {
                // Bars are at the top and bottom. For example, 1920x1080 video in a 1080x1080
                // container gives wRatio 0.5625 and baseY (1080 − 607.5) / 2 = 236.25, so a
                // 100-wide logo becomes 56.25 wide.
                logoW = logo.getWidth() * wRatio * vRatio;
                logoH = logo.getHeight() * wRatio * vRatio;
                alpha = logo.getAlpha();
                x = logo.getX() * wRatio * vRatio;
                float baseY = (container.getHeight() - videoHeight * wRatio) / 2;
                y = baseY + wRatio * logo.getY() * vRatio;
            }
        }
        logoLayout.alpha = alpha;
        logoLayout.height = logoH;
        logoLayout.width = logoW;
        logoLayout.offsetX = x;
        logoLayout.offsetY = y;
        Logger2.info(TAG, "dynamic logo calculate, logoW=" + logoW + "::logoH" + logoH + "x=" + x + "y=" + y + ", mAlpha:" + alpha);
        return logoLayout;
    }

    /**
     * Runs on the UI thread. It decides each scene's visibility from the current time and adds or
     * removes its image view. A scene shows when the cycle index is in [start, end), or end is 0
     * for every cycle, and inTime < curPos < outTime strictly. For example, duration 10000 and now
     * 23250 give cycle 2 and curPos 3250, so a scene with start 1, end 3, in 3000 and out 8000 is
     * shown.
     */
    final void showImageLogo(LogoConfig logoInfo) {
        if (logoInfo != null) {
            ArrayList<LogoScene> logoScenes = logoInfo.getScenes();
            if (logoScenes != null && logoScenes.size() > 0) {
                try {
                    long curPos = 0;
                    if (player != null) {
                        long now;
                        if (this.logoInfo.getRunMode() != 2) {
                            now = player.getCurrentPosition();
                        } else {
                            now = System.currentTimeMillis() - startTime;
                        }
                        // After the last repeat, the views are removed and the method returns
                        // early, before state 3 is set.
                        if (this.logoInfo.getRepeat() != 0 && now > (long) this.logoInfo.getDuration() * this.logoInfo.getRepeat()) {
                            for (int index = 0; index < logoScenes.size(); index++) {
                                container.removeView(logoScenes.get(index).getImageView());
                            }
                            return;
                        }
                        curPos = now % this.logoInfo.getDuration();
                        // The cast applies to now before the division.
                        this.sceneIndex = (int) now / this.logoInfo.getDuration();
                    }
                    for (int index = 0; index < logoScenes.size(); index++) {
                        if ((this.sceneIndex >= logoScenes.get(index).getStart() && this.sceneIndex < logoScenes.get(index).getEnd()) || logoScenes.get(index).getEnd() == 0) {
                            if (logoScenes.get(index).getInTime() < curPos && logoScenes.get(index).getOutTime() > curPos) {
                                LogoLayout logoLayout = calculateLayout(logoScenes.get(index).getLogo(), logoInfo.getReferenceWidth());
                                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int) logoLayout.width, (int) logoLayout.height);
                                param.setMargins(0, (int) logoLayout.offsetY, (int) logoLayout.offsetX, 0);
                                param.gravity = Gravity.TOP | Gravity.RIGHT;
                                // Each time a scene is shown, a new fade task starts at a 20 ms
                                // period and cancels itself after its fade frames.
                                LogoTimerTask logoTimerTask = new LogoTimerTask(logoScenes.get(index).getImageView(), logoLayout.alpha);
                                logoTimerTask.setFuture(MessageSender.getScheduler().scheduleAtFixedRate(logoTimerTask, 0, 20, TimeUnit.MILLISECONDS));
                                Logger2.info(TAG, "logoW=" + logoLayout.width + "::logoH" + logoLayout.height + "x=" + logoLayout.offsetX + "y=" + logoLayout.offsetY);
                                // A view that still has a parent must be detached from it first,
                                // because addView throws IllegalStateException for a view that has
                                // a parent.
                                if (logoScenes.get(index).getImageView().getParent() != null) {
                                    ((ViewGroup) logoScenes.get(index).getImageView().getParent()).removeView(logoScenes.get(index).getImageView());
                                    container.addView(logoScenes.get(index).getImageView(), param);
                                } else {
                                    container.removeView(logoScenes.get(index).getImageView());
                                    container.addView(logoScenes.get(index).getImageView(), param);
                                }
                            } else {
                                Logger2.info(TAG, "logo remove");
                                container.removeView(logoScenes.get(index).getImageView());
                            }
                        } else {
                            container.removeView(logoScenes.get(index).getImageView());
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "logoShowImageview: Exception" + e.toString());
                } catch (OutOfMemoryError outOfMemoryError) {
                    Logger2.error(TAG, "logoShowImageview: OutOfMemoryError" + outOfMemoryError.toString());
                }
            }
        }
        // Reached for an empty scene list and after a caught exception too, so state 3 and
        // logoShown are set in those cases as well.
        state = 3;
        logoShown = true;
        Logger2.info(TAG, "logoShowImageView, done ");
    }

    /**
     * Paints the visible scenes' bitmaps onto the overlay surface on the calling thread, using the
     * same visibility rules as showImageLogo. When the surface is not ready, the state is 4 or 5,
     * or there is no surface or configuration, it only sets pendingDraw so a download callback can
     * retry.
     */
    private void showSurfaceLogo(LogoConfig logoInfo) {
        if (!surfaceReady || state == 4 || state == 5 || logoSurface == null || logoInfo == null) {
            pendingDraw = true;
        } else {
            ArrayList<LogoScene> logoScenes = logoInfo.getScenes();
            if (logoScenes != null && logoScenes.size() > 0) {
                try {
                    long curPos = 0;
                    if (player != null) {
                        long now;
                        if (this.logoInfo.getRunMode() != 2) {
                            now = player.getCurrentPosition();
                        } else {
                            now = System.currentTimeMillis() - startTime;
                        }
                        if (this.logoInfo.getRepeat() != 0 && now > (long) this.logoInfo.getDuration() * this.logoInfo.getRepeat()) {
                            for (int index = 0; index < logoScenes.size(); index++) {
                                container.removeView(logoScenes.get(index).getImageView());
                            }
                            // This return comes before any canvas is locked, so the surface keeps
                            // whatever was last posted to it.
                            return;
                        }
                        curPos = now % this.logoInfo.getDuration();
                        this.sceneIndex = (int) now / this.logoInfo.getDuration();
                    }

                    Canvas canvas = null;
                    // A hardware canvas is used only on API 26 and above (where lockHardwareCanvas
                    // exists), when the config flag allows it and the device model is not the
                    // excluded one. Otherwise a software canvas is locked.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            && TVKMediaPlayerConfig.PlayerConfig.enable_logo_draw_hardware.getValue()
                            && false == "SM-G9350".equals(android.os.Build.MODEL)) {
                        canvas = logoSurface.getHolder().lockHardwareCanvas();
                    } else {
                        canvas = logoSurface.getHolder().lockCanvas();
                    }

                    if (canvas != null) {
                        // On API 18 with a square container, the locked canvas is posted back
                        // unchanged and nothing is drawn.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && this.container.getWidth() == this.container.getHeight()) {
                            logoSurface.getHolder().unlockCanvasAndPost(canvas);
                            return;
                        } else {
                            try {
                            // The whole surface is cleared first, so scenes whose window has ended
                            // disappear from the new frame.
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            } else {
                                Paint paint = new Paint();
                                paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
                                canvas.drawPaint(paint);
                                paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC));
                            }
                            for (int index = 0; index < logoScenes.size(); index++) {
                                if ((this.sceneIndex >= logoScenes.get(index).getStart() && this.sceneIndex < logoScenes.get(index).getEnd())
                                        || logoScenes.get(index).getEnd() == 0) {
                                    if (logoScenes.get(index).getInTime() < curPos
                                            && logoScenes.get(index).getOutTime() > curPos) {
                                        LogoLayout logoLayout = calculateLayout(logoScenes.get(index).getLogo(), logoInfo.getReferenceWidth());
                                        Bitmap bitmap = logoScenes.get(index).getImageView().getBitmap();
                                        if (bitmap != null) {
                                            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                            // The destination is placed from the right edge. With
                                            // container width 1080, offsetX 20 and width 100, it
                                            // spans x 960 to 1060.
                                            Rect dst = new Rect((int) (this.container.getWidth() - logoLayout.offsetX - logoLayout.width),
                                                    (int) logoLayout.offsetY, (int) (this.container.getWidth() - logoLayout.offsetX), (int) (logoLayout.offsetY + logoLayout.height));
                                            Logger2.info(TAG, "logoW=" + (int) (this.container.getWidth() - logoLayout.offsetX - logoLayout.width) + "::logoH" + (int) (logoLayout.offsetY)
                                                    + "HH=" + (int) (this.container.getWidth() - logoLayout.offsetX)
                                                    + "ww=" + (int) (logoLayout.offsetY + logoLayout.height));
                                            Paint paint = new Paint();
                                            // Maps the 0 to 100 alpha onto paint alpha; for
                                            // example, 80 becomes 204.
                                            paint.setAlpha((logoLayout.alpha * 255 / 100));
                                            paint.setFilterBitmap(true);
                                            canvas.drawBitmap(logoScenes.get(index).getImageView().getBitmap(), src, dst, paint);
                                        }
                                    }
                                }
                            }
                            } finally {
                                // Every successful lock must be matched by this post, or the
                                // surface cannot be locked again, so it runs even when a draw
                                // throws.
                                logoSurface.getHolder().unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                } catch (Throwable e) {
                    Logger2.info(TAG, e.toString());
                }
            }
        }
        // Also reached after a deferred draw, so state 3 is set while pendingDraw stays true.
        state = 3;
        logoShown = true;
        Logger2.info(TAG, "logoShowSurface, done ");
    }

    /**
     * Handles REMOVE. Setting state 4 at once makes addLogo reject and showSurfaceLogo defer until
     * the UI-thread cleanup ends in release.
     */
    public void stop() {
        logoShown = false;
        state = 4;
        pendingDraw = false;
        displayMode = 0;
        if (timerFuture != null) {
            timerFuture.cancel(true);
            timerFuture = null;
        }
        MessageSender.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (container != null) {
                        if (((PlayerDisplay) container).getCurrentDisplayView() instanceof SurfaceView) {
                            container.removeView(logoSurface);
                        } else {
                            if (logoInfo != null && logoInfo.getScenes() != null) {
                                for (int scene = 0; scene < logoInfo.getScenes().size(); scene++) {
                                    if (container != null) {
                                        container.removeView(logoInfo.getScenes().get(scene).getImageView());
                                    }
                                }
                            }
                        }
                        viewWidth = 0;
                        viewHeight = 0;
                    }
                    // release runs on both paths, so the draw thread and handler are returned even
                    // when view removal throws.
                    release();
                } catch (Exception e) {
                    release();
                }
                viewInitialized = false;
            }
        });
    }

    /**
     * Invoked from stop on the UI thread, or for RELEASE on the draw thread. It sets state 5 and
     * hands the draw thread back to ThreadManager. Once handler is null, onPlayerEvent drops
     * events until event 5901 or 1 builds a new draw thread.
     */
    final void release() {
        container = null;
        logoSurface = null;
        state = 5;
        switchingDefn = false;
        sceneIndex = 0;
        startTime = 0;
        if (drawThread != null) {
            ThreadManager.getInstance().recycle(drawThread, handler);
            drawThread = null;
        }
        if (handler != null) {
            // Pending START, ADD and other messages are discarded, so none of them run after
            // release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        stopTimer();
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    /**
     * Creates the draw thread and its handler only when none exists. Every message is then handled
     * one at a time on that looper.
     */
    private void initDrawThread() {
        try {
            if (drawThread == null) {
                drawThread = ThreadManager.getInstance().obtainHandlerThread("TVK_DrawDLogo");
                handler = new MessageHandler2(drawThread.getLooper());
            }
        } catch (OutOfMemoryError error) {
        }
    }

    /**
     * Maps player event ids onto handler messages. Ids not listed here, and listed cases whose
     * condition fails, still send a message with what 0, which the handler ignores. Events 900,
     * 901 and 701 act directly on the caller's thread. A swallowed 2001 and a definition switch in
     * 107 return without sending anything.
     */
    @Override
    public void onPlayerEvent(final int id, int param1, int param2, String msg, Object param3) {
        Message message = new Message();
        switch (id) {
            case 5901:
                // 5901 carries a map with vid and url. The draw thread is created here, before the
                // DOWNLOAD message is sent.
                if (param3 != null) {
                    initDrawThread();
                    message.what = MessageHandler2.DOWNLOAD;
                    VideoRequest videoRequest = new VideoRequest();
                    Map<String, String> map = (Map<String, String>) param3;
                    videoRequest.vid = NumberParser.getString(map, "vid", "");
                    videoRequest.url = NumberParser.getString(map, "url", "");
                    message.obj = videoRequest;
                }
                break;
            case 1: {
                if (param3 != null && param3 instanceof TVKLiveVideoInfo) {
                    TVKLiveVideoInfo vi = (TVKLiveVideoInfo) param3;
                    if (vi.getDynamicsLogo() != null) {
                        initDrawThread();
                        message.what = MessageHandler2.LOAD_DYNAMIC_LOGO;
                        VideoLogoInfo videoLogoInfo = new VideoLogoInfo();
                        videoLogoInfo.vid = vi.getVid();
                        videoLogoInfo.dynamicsLogo = vi.getDynamicsLogo();
                        message.obj = videoLogoInfo;
                    }
                }
                break;
            }
            case 3000:
                message.what = MessageHandler2.ADD;
                message.arg1 = param1;
                message.arg2 = param2;
                message.obj = param3;
                break;
            case 510: {
                message.what = MessageHandler2.REMOVE;
                break;
            }
            case 2001: {
                message.what = MessageHandler2.REMOVE;
                // During a definition switch, the removal that comes with it is skipped once and
                // consumes the flag, unless the config asks for views to be reset.
                boolean bIsSkip = switchingDefn && !TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue();
                if (bIsSkip) {
                    switchingDefn = false;
                    return;
                }
                message.obj = param3;
                break;
            }
            case 103: {
                // A 103 during a switch keeps sceneIndex and startTime, so the logo timeline
                // continues across the switch.
                if (!switchingDefn) {
                    sceneIndex = 0;
                    message.what = MessageHandler2.ADD;
                    startTime = System.currentTimeMillis();
                }
                break;
            }
            case 110: {
                message.what = MessageHandler2.START;
                break;
            }
            case 901: {
                // The timer restarts only when a draw is queued or shown (state 2 or 3), not
                // before setup or after stop or release.
                if (state == 1 || state == 4 || state == 5) {

                } else {
                    startTimer();
                }
                break;
            }

            case 107: {
                // The switchDefn flag is only read when the reset_del_view config is off, matching
                // the check for 2001.
                boolean checkSwitch = (param3 != null && !TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue());
                if (checkSwitch) {
                    String info = ((Map<String, String>) param3).get("switchDefn");
                    if (!TextUtils.isEmpty(info) && info.equals("true")) {
                        switchingDefn = true;
                        return;
                    }
                }
                break;
            }
            case 900: {
                stopTimer();
                break;
            }
            case 701: {
                startTime = System.currentTimeMillis();
                break;
            }
            case 2002:
                message.what = MessageHandler2.REMOVE;
                message.obj = param3;
                break;
            case 3001:
                message.what = MessageHandler2.DISPLAY_MODE_CHANGED;
                message.arg1 = param1;
                break;
            case 3002:
                message.obj = param3;
                message.what = MessageHandler2.SET_VIEW;
                break;
            case 1000:
                message.what = MessageHandler2.RELEASE;
                break;
        }
        Logger2.info(TAG, "TVKDynamicsLogoMgr, id=" + id + ", params:" + (param3 != null ? param3.toString() : "null"));
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Output of calculateLayout, in container pixels: offsets from the top and right edges and
     * alpha on a 0 to 100 scale.
     */
    private static class LogoLayout {
        private float offsetX = 0;
        private float offsetY = 0;
        private float width = 0;
        private float height = 0;
        private int alpha = 100;
    }

    private static class VideoRequest {
        private String vid;
        private String url;
    }

    private class VideoLogoInfo {
        private String vid;
        private TVKLiveVideoInfo.DynamicsLogo dynamicsLogo;
    }

    // Fades the logo image in over two ticks, then cancels its own schedule.
    class LogoTimerTask extends TimerTask {
        int frame = 1;
        int alphaStep;
        ImageView imageView;
        Future<?> future = null;

        public LogoTimerTask(ImageView iv, int alpha) {
            imageView = iv;
            // alpha 100 gives 250, so frames 1 and 2 set 125 and then 250, and the third tick
            // cancels the schedule.
            alphaStep = alpha * 250 / 100;
        }

        public void setFuture(Future<?> f) {
            future = f;
        }

        @Override
        public void run() {
            // Every 20 ms tick posts to the UI thread because it changes an ImageView.
            MessageSender.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (frame <= 2 || future == null) {
                        // setImageAlpha exists from API 16; older devices use setAlpha(int).
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            if (alphaStep > 0) {
                                imageView.setAlpha(alphaStep * frame / 2);
                            }
                        } else {
                            if (alphaStep > 0) {
                                imageView.setImageAlpha(alphaStep * frame / 2);
                            }
                        }
                        frame++;
                    } else {
                        future.cancel(true);
                        Logger2.info(TAG, "logo timer canceld");
                    }
                }
            });

        }
    }

    /**
     * Runs on the draw thread and dispatches messages to the manager's methods. Most work happens
     * here, but removeLogo, showImageLogo and stop's view removal post to the UI thread.
     */
    class MessageHandler2 extends Handler {

        public static final int ADD = 2;
        public static final int REMOVE = 3;
        public static final int DOWNLOAD = 1;
        public static final int DISPLAY_MODE_CHANGED = 4;
        public static final int RELEASE = 5;
        public static final int START = 6;
        public static final int SET_VIEW = 7;
        public static final int LOAD_DYNAMIC_LOGO = 8;

        public MessageHandler2(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_VIEW:
                    // A null view means the display went away, so the logo is removed. Otherwise
                    // only the container reference is replaced, with no new layout or draw.
                    if (msg.obj == null) {
                        removeLogo();
                    } else {
                        try {
                            container = (ViewGroup) msg.obj;
                        } catch (Exception e) {
                            Logger2.warn(TAG, e.getMessage());
                        }
                    }
                    break;
                case DISPLAY_MODE_CHANGED:
                    DynamicsLogoManager.this.setDisplayMode(msg.arg1);
                    break;
                case START:
                    // Decides at handling time whether to draw on the surface or through the image
                    // views, based on the container's current display view.
                    showLogo();
                    break;
                case REMOVE:
                    DynamicsLogoManager.this.stop();
                    break;
                case ADD:
                    addLogo(msg.arg1, msg.arg2, (ViewGroup) msg.obj);
                    break;
                case DOWNLOAD:
                    downloadLogo(((VideoRequest) msg.obj).url, ((VideoRequest) msg.obj).vid);
                    break;
                case RELEASE:
                    release();
                    break;
                case LOAD_DYNAMIC_LOGO: {
                    // The instanceof check also excludes a null object.
                    if (msg.obj instanceof VideoLogoInfo) {
                        VideoLogoInfo videoLogoInfo = (VideoLogoInfo) msg.obj;
                        loadLogo(videoLogoInfo.dynamicsLogo, videoLogoInfo.vid);
                    }
                }
                break;
                default:
                    break;

            }

        }

    }

}
