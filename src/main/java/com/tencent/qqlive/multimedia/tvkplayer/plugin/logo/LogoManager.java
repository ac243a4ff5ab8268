/*
 * Overlays watermark logos that come with video info onto the player's display container, as a
 * player plugin. onPlayerEvent turns player events into numbered messages for a LogoHandler on its
 * own HandlerThread; that handler downloads logo bitmaps, tracks the container and video size, and
 * queues a refresh 300 ms later. A refresh lays the logos out against the video's on-screen
 * rectangle. It then either draws them onto a transparent SurfaceView overlay from the handler
 * thread, when the display view is a SurfaceView, or adds fading ImageViews to the container on
 * the UI thread. The int state field orders this: 1 once a download starts, 2 while a refresh is
 * queued, 3 once logos are shown, 4 after stop and 5 after release.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ThreadManager;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.TVKVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.player.PlayerDisplay;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LogoManager implements PlayerPlugin {
    private static String sourceFileName;
    static String logTag = "Mediaplayermgr";
    Context context;
    /**
     * Placements from the most recent download. getCurrentLogos uses them when no cached entry
     * matches the video size, and they are set to null when video info arrives with no usable
     * logos.
     */
    private ArrayList<LogoPlacement> logoList;
    /**
     * Keyed by definition name; each entry keeps its placements and the video size reported at
     * download time, so returning to a definition reuses its views instead of downloading again.
     * Created lazily and dropped in stop.
     */
    private HashMap<String, LogoCacheEntry> logoCache;
    private int videoWidth;           // 视频宽
    private int videoHeight;          // 视频高
    private int renderMode;           // 渲染模式

    /**
     * Cast to PlayerDisplay wherever its display view or render mode is read, so a container
     * passed in through message 2 or 7 has to be one.
     */
    ViewGroup playerContainer;
    /**
     * Previous container whose overlay still has to be removed, by showImageLogos or clearViews,
     * after the logos move to a new one.
     */
    ViewGroup lastContainer;
    LogoHandler logoHandler;
    /**
     * 1 download started, 2 refresh queued, 3 shown, 4 stopped, 5 released; addLogo refuses to run
     * in 2, 4 and 5, and drawSurfaceLogos defers drawing in 4 and 5.
     */
    int state = 1;
    /**
     * True after a refresh. Together with an unchanged container, container size and video size,
     * it makes addLogo skip a redundant refresh. Cleared when a download starts and on stop.
     */
    private boolean logoReady = false;
    SurfaceView surfaceView = null;
    /**
     * True between surfaceCreated and surfaceDestroyed; drawing onto the overlay is deferred while
     * it is false.
     */
    boolean surfaceReady = false;
    /**
     * Guards creation of the overlay SurfaceView so addLogo builds it once; reset by stop and by
     * detaching the container through message 7 with no object.
     */
    boolean surfaceInitialized = false;
    /**
     * Container size at the last refresh, compared by addLogo; setting both to 0 forces the next
     * addLogo to refresh.
     */
    int viewWidth, viewHeight;
    private HandlerThread logoThread = null;
    /**
     * Placements last laid out, kept so their ImageViews can be removed from the container they
     * were added to.
     */
    ArrayList<LogoPlacement> shownLogos;
    /**
     * True while the overlay canvas is locked for drawing; UI-thread removal code leaves the
     * SurfaceView attached while it is set.
     */
    boolean drawing = false;
    /**
     * Set by event 107 during a definition switch, so that the next event 2001 does not stop the
     * logos.
     */
    private boolean switchingDefn = false;
    /**
     * Set when a draw could not run or a bitmap was missing; a later successful download then
     * queues a redraw, and surfaceChanged clears it because it queues one itself.
     */
    boolean redrawPending = false;
    /**
     * Example: a cached 1280x720 and a current 1270x710 differ by 10 and 10, both under 25, so
     * they count as the same video; 1280x720 against 1280x746 differs by 26 in height and does
     * not.
     */
    private int sizeTolerance = 25;   // 判断是否为同一视频尺寸的容差值(宽和高的差值都小于该值即认为同一视频)


    static {
        sourceFileName = "TVKLogoMgr.java";
    }

    public LogoManager(Context context) {
        this.context = context;
    }

    /**
     * Removes the overlay from lastContainer on the UI thread after the handler detaches the
     * container: the SurfaceView when the display view is a SurfaceView, otherwise each shown
     * ImageView. lastContainer is cleared in both branches, so a SurfaceView skipped because a
     * draw was in progress stays attached to that container.
     */
    private void clearViews() {
        MessageSender.postToUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (lastContainer != null) {
                        if (((PlayerDisplay) lastContainer).getCurrentDisplayView() instanceof SurfaceView) {
                            if (!drawing) {
                                lastContainer.removeView(surfaceView);
                            }
                            lastContainer = null;
                        } else {
                            if (shownLogos != null) {
                                for (int i = 0; i < shownLogos.size(); i++) {
                                    if (lastContainer != null) {
                                        lastContainer.removeView(shownLogos.get(i).view);
                                    }
                                }
                            }
                            lastContainer = null;
                        }
                    }
                } catch (Exception e) {
                    Logger2.warn(logTag, e.getMessage());
                }
            }
        });
    }

    /**
     * Payload of message 1: one video-info event's logos, definition and video size, carried from
     * onPlayerEvent to the handler thread. Live video info leaves the size at 0.
     */
    private static class LogoDownloadRequest {
        private ArrayList<TVKLogo> logoInfos;
        private String definition;
        private int videoWidth;
        private int videoHeight;
    }

    /**
     * One definition's downloaded placements with the video size they were downloaded for;
     * getCurrentLogos matches entries by that size.
     */
    private class LogoCacheEntry {
        ArrayList<LogoPlacement> logos;
        String definition;
        int videoWidth;
        int videoHeight;
    }

    /**
     * Returns true when at least one logo is valid with positive width and height; a null or empty
     * list gives false. Invalid entries next to a valid one are still downloaded by the caller.
     */
    private boolean isLogoListValid(ArrayList<TVKLogo> logoInfoList) {
        boolean result = false;
        if (logoInfoList == null || logoInfoList.size() == 0) {
            return false;
        }
        for (int i = 0; i < logoInfoList.size(); i++) {
            if (logoInfoList.get(i).isValid() && logoInfoList.get(i).getWidth() > 0 && logoInfoList.get(i).getHeight() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Runs on the logo thread for message 1. It builds one placement per logo, each with its own
     * LogoImageView and an ImageDownloadTask started with that logo's url, md5, file path and id.
     * It then publishes the list as logoList and, when a definition is known, caches it under that
     * definition.
     */
    public void downloadLogos(LogoDownloadRequest request) {
        ArrayList<TVKLogo> logoInfoList = request.logoInfos;
        String definition = request.definition;
        int width = request.videoWidth;
        int height = request.videoHeight;
        if (!isLogoListValid(logoInfoList)) {
            // With nothing drawable, the fallback list is cleared; cached definitions are kept.
            logoList = null;
            Logger2.error(logTag, "downloadLogo, isLogoValid");
            return;
        }
        // Reset before the cache check, so even a cached definition leaves state 1 and logoReady
        // false and the next addLogo refreshes.
        logoReady = false;
        state = 1;
        if (logoCache == null) {
            logoCache = new HashMap<>();
        }
        if (!TextUtils.isEmpty(definition)) {
            // A cached definition skips the download and leaves logoList unchanged;
            // getCurrentLogos reaches the cached views through the size match.
            if (logoCache.containsKey(definition)) {
                Logger2.info(logTag, "downloadLogo, def error, defn: " + definition);
                return;
            }
        }

        Logger2.info(logTag, "downloadLogo, state : " + state);
        ArrayList<LogoPlacement> logoRList = new ArrayList<>();
        for (int i = 0; i < logoInfoList.size(); i++) {
            LogoPlacement logoR = new LogoPlacement();
            LogoImageView imageView = new LogoImageView(context);
            logoR.logo = logoInfoList.get(i);
            logoR.view = imageView;
            ImageDownloadTask downloadTask = new ImageDownloadTask(context,
                    downloadCallback, imageView);
            // A download that fails to start is only logged. Its placement is still added, and
            // drawSurfaceLogos flags a redraw while its view returns no bitmap.
            try {
                downloadTask.execute(logoInfoList.get(i).getUrl(),
                        logoInfoList.get(i).getMd5(),
                        logoInfoList.get(i).getFilePath(),
                        String.valueOf(logoInfoList.get(i).getId()));
            } catch (OutOfMemoryError ex) {
                Logger2.printException(logTag, ex);
            } catch (Exception ex) {
                Logger2.printException(logTag, ex);
            }
            logoRList.add(logoR);
        }
        logoList = logoRList;
        if (!TextUtils.isEmpty(definition)) {
            LogoCacheEntry cacheEntry = new LogoCacheEntry();
            cacheEntry.videoWidth = width;
            cacheEntry.videoHeight = height;
            cacheEntry.logos = logoRList;
            cacheEntry.definition = definition;
            logoCache.put(definition, cacheEntry);
        }
        // Makes sure a handler exists when this method is reached without going through
        // onPlayerEvent.
        initHandlerThread();
    }

    /**
     * Acts only for a SurfaceView display. On the UI thread it creates a transparent SurfaceView
     * that fills the container and sits above the video as a media overlay. Its callbacks track
     * whether it can be drawn and queue a refresh whenever its size changes.
     */
    private void initSurfaceView() {
        if (((PlayerDisplay) playerContainer).getCurrentDisplayView() instanceof SurfaceView) {
            MessageSender.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        surfaceView = new SurfaceView(context);
                        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
                        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                            @Override
                            public void surfaceCreated(SurfaceHolder holder) {
                                surfaceReady = true;
                            }

                            @Override
                            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                                // The refresh queued below redraws everything, so a pending redraw
                                // is no longer needed.
                                redrawPending = false;
                                if (logoHandler == null) {
                                    return;
                                }
                                Logger2.info(logTag, "surfaceChanged ");
                                // On API 18 only, zero sizes and portrait surfaces (height at
                                // least width) get no refresh, and an already queued refresh is
                                // replaced so only the last size change draws.
                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    if (playerContainer == null || width <= 0 || height <= 0
                                            || playerContainer.getHeight() <= 0
                                            || playerContainer.getWidth() <= 0) {
                                        Logger2.error(logTag, "asurfaceChanged ddLogo, size invalid");
                                        return;
                                    }
                                    if (height >= width) {
                                        Logger2.error(logTag, "width = " + width + "= height = "
                                                + height);
                                        return;
                                    }
                                    logoHandler.removeMessages(6);
                                }
                                logoHandler.sendEmptyMessageDelayed(6, 300);
                                state = 2;
                            }

                            @Override
                            public void surfaceDestroyed(SurfaceHolder holder) {
                                surfaceReady = false;
                                // The surface's contents go with it, so a redraw is flagged for
                                // when drawing is possible again.
                                redrawPending = true;
                            }
                        });
                        Logger2.info(logTag, "initview ");
                        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                        );
                        // surfaceView here is the newly created view; zeroing the recorded size
                        // makes the next addLogo refresh instead of treating the container as
                        // unchanged.
                        if (playerContainer != null) {
                            playerContainer.removeView(surfaceView);
                            viewWidth = 0;
                            viewHeight = 0;
                        }
                        playerContainer.addView(surfaceView, param);
                        // setZOrderMediaOverlay places this surface above the video's SurfaceView
                        // but below the window, so the logos show over the picture.
                        surfaceView.setZOrderMediaOverlay(true);
                    } catch (Exception e) {
                        Logger2.info(logTag, "initview, has exception: " + e.toString());
                    }
                }
            });
        }
    }

    /**
     * Runs on the logo thread for message 2, with the video size and container from event 3000. It
     * records them and queues a refresh after 300 ms. It returns early for non-positive sizes, for
     * an unchanged setup already drawn, when nothing was downloaded, or while a refresh is queued
     * or the plugin is stopped or released.
     */
    public void addLogo(int videoWidth, int videoHeight, ViewGroup playerContainer) {
        if (playerContainer == null || videoWidth <= 0 || videoHeight <= 0
                || playerContainer.getHeight() <= 0 || playerContainer.getWidth() <= 0) {
            Logger2.error(logTag, "addLogo, size invalid");
            return;
        }
        // Skipped only when logoReady is set and all five values match, for example the same
        // container still 1920x1080 and the same 1280x720 video passed again after a refresh.
        if (logoReady && (playerContainer.getWidth() == viewWidth)
                && (playerContainer.getHeight() == viewHeight) && (videoWidth == this.videoWidth)
                && (videoHeight == this.videoHeight) && (this.playerContainer == playerContainer)) {
            Logger2.error(logTag, "addLogo, size invalid, not equal");
            return;
        }
        if ((logoCache == null || logoCache.size() == 0)
                && (logoList == null || logoList.size() == 0)) {
            Logger2.error(logTag, "addLogo, mLogoRList invalid");
            return;
        }
        if (state == 2 || state == 5 || state == 4) {
            Logger2.error(logTag, "addLogo, state error: " + state);
            return;
        }
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        // The old container is remembered so showImageLogos can remove its ImageViews once the
        // logos move.
        lastContainer = this.playerContainer;
        this.playerContainer = playerContainer;
        if (this.playerContainer == null) {
            return;
        }
        // The overlay is created once and is reset by stop or by detaching the container, so later
        // calls reuse it.
        if (!surfaceInitialized) {
            initSurfaceView();
            surfaceInitialized = true;
        }
        // On API 18 a container whose height is at least its width gets no refresh; otherwise any
        // queued refresh is replaced by the one below.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (playerContainer.getHeight() >= playerContainer.getWidth()) {
                Logger2.error(logTag, "width <= height");
                return;
            }
            logoHandler.removeMessages(6);
        }
        // state becomes 2 only with a refresh queued, so a container refused above does not block
        // the addLogo calls that follow it.
        state = 2;
        logoHandler.sendEmptyMessageDelayed(6, 300);
    }

    /**
     * Picks the placements for the current video size. It uses the first cache entry, in HashMap
     * iteration order, whose width and height both differ from videoWidth and videoHeight by less
     * than sizeTolerance, and otherwise the latest logoList. A new list is returned, but the
     * LogoPlacement objects in it are shared with the cache, so layout writes into them.
     */
    private ArrayList<LogoPlacement> getCurrentLogos() {
        ArrayList<LogoPlacement> lst = new ArrayList<>();
        String defn = "";
        try {
            if (logoCache != null && logoCache.size() > 0) {
                // Example: a 1920x1080 video against entries of 1280x720 and 1920x1088 gives
                // differences of 640/360 and 0/8, so the second entry's definition is chosen. Live
                // entries saved at 0x0 match only videos under 25 pixels each way.
                for (LogoCacheEntry cacheEntry : logoCache.values()) {
                    if (Math.abs(videoWidth - cacheEntry.videoWidth) < sizeTolerance
                            && Math.abs(videoHeight - cacheEntry.videoHeight) < sizeTolerance) {
                        defn = cacheEntry.definition;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(logTag, "getCurrentLogoInfo error");
        }
        if (!TextUtils.isEmpty(defn) && logoCache != null && logoCache.size() > 0) {
            lst.addAll(logoCache.get(defn).logos);
        } else if (logoList != null) {
            lst.addAll(logoList);
        } else {
            // Reached only with a null logoList, so null is returned; layoutLogos and both of its
            // callers accept null.
            lst = logoList;
        }
        return lst;
    }

    /**
     * Runs on the logo thread for message 6. A SurfaceView display is drawn right here, because a
     * Surface canvas can be locked off the UI thread, while ImageViews are added through the UI
     * thread. Both paths then record the container size that addLogo compares against.
     */
    private void refreshLogo() {
        try {
            if (playerContainer != null && ((PlayerDisplay) playerContainer).getCurrentDisplayView() != null
                    && ((PlayerDisplay) playerContainer).getCurrentDisplayView() instanceof SurfaceView) {
                drawSurfaceLogos();
                try {
                    if (playerContainer != null) {
                        viewWidth = playerContainer.getWidth();
                        viewHeight = playerContainer.getHeight();
                    }
                } catch (Exception e) {
                    Logger2.warn(logTag, e.getMessage());
                }
                return;
            }
            MessageSender.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    showImageLogos();
                    try {
                        if (playerContainer != null) {
                            viewWidth = playerContainer.getWidth();
                            viewHeight = playerContainer.getHeight();
                        }
                    } catch (Exception e) {
                        Logger2.warn(logTag, e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            Logger2.error(logTag, "width <= height");
        }
    }

    /**
     * 计算每个logo的位置和大小
     *
     * @param logoList 待计算的logo列表
     */
    private ArrayList<LogoPlacement> layoutLogos(ArrayList<LogoPlacement> logoList) {
        if (logoList == null || logoList.size() == 0) {
            return logoList;
        }
        if (playerContainer == null) {
            return logoList;
        }
        try {
            // Render mode is read from the container at every layout, replacing any value set
            // through setRenderMode unless this call throws.
            renderMode = ((PlayerDisplay) playerContainer).getViewRenderMode();
        } catch (Exception e) {
            Logger2.warn(logTag, e.getMessage());
        }
        int alpha = 0;
        float rightMargin = 0;
        float topMargin = 0;
        float logoWidth = 0;
        float logoHeight = 0;
        // For each logo, videoScale is the container-to-video width factor and videoRatio the
        // height factor; the smaller one fits the video, and the logo's size and offsets, given in
        // video pixels, are scaled by it. Margins are measured from the container's right and top
        // edges, and the logo's x offset from the video's right edge.
        for (int i = 0; i < logoList.size(); i++) {
            TVKLogo logo = logoList.get(i).logo;
            // If this guard fails, the placement receives the values left from the previous logo,
            // or zeros for the first one.
            if (videoHeight > 0 && videoWidth > 0 && logo != null) {
                float videoScale = 1.0f * playerContainer.getWidth() / videoWidth;
                float videoRatio = 1.0f * playerContainer.getHeight() / videoHeight;
                // The container is relatively wider than the video, so height limits the fit and
                // bars appear left and right. Example: container 1920x1080 and video 1440x1080
                // give a scale of 1.333 and a ratio of 1.0, so in the default branch a logo at x
                // 50 gets rightMargin (1920 - 1440) / 2 + 50 = 290.
                if ((videoScale - videoRatio) > 0.001) {
                    float hRatio;
                    alpha = logo.getAlpha();
                    // Mode 6 also multiplies by hRatio, which reduces to videoHeight / videoWidth
                    // (0.75 for 1440x1080), and centres the video shrunk by that factor.
                    if (renderMode == 6) {
                        hRatio = 1.0f * playerContainer.getHeight()
                                / ((1.0f * videoWidth / videoHeight) * playerContainer.getHeight());
                        logoWidth = logo.getWidth() * videoRatio * hRatio;
                        logoHeight = logo.getHeight() * videoRatio * hRatio;
                        rightMargin = (playerContainer.getWidth()
                                - videoWidth * videoRatio * hRatio) / 2 + logo.getX() * videoRatio * hRatio;
                        topMargin = videoRatio * logo.getY() * hRatio;
                    } else if (renderMode == 2) {
                        logoWidth = logo.getWidth() * videoScale;
                        logoHeight = logo.getHeight() * videoScale;
                        rightMargin = logo.getX() * videoScale;
                        topMargin = videoScale * logo.getY();
                    }else{
                        logoWidth = logo.getWidth() * videoRatio;
                        logoHeight = logo.getHeight() * videoRatio;
                        rightMargin = (playerContainer.getWidth()
                                - videoWidth * videoRatio) / 2 + logo.getX() * videoRatio;
                        topMargin = videoRatio * logo.getY();
                    }

                } else {
                    // Width limits the fit, so the video is centred vertically and the top margin
                    // includes half the spare height. Example: container 1280x1000 and video
                    // 1280x720 give a scale of 1.0 and a top offset of (1000 - 720) / 2 = 140
                    // before the logo's y.
                    logoWidth = logo.getWidth() * videoScale;
                    logoHeight = logo.getHeight() * videoScale;
                    alpha = logo.getAlpha();
                    rightMargin = logo.getX() * videoScale;
                    topMargin = (playerContainer.getHeight() - videoHeight * videoScale) / 2
                            + videoScale * logo.getY();
                }

            }

            // A logo alpha of 0 keeps the placement's current alpha, which is 100 by default.
            if (alpha != 0) {
                logoList.get(i).alpha = alpha;
            }
            logoList.get(i).logoHeight = logoHeight;
            logoList.get(i).logoWidth = logoWidth;
            logoList.get(i).rightMargin = rightMargin;
            logoList.get(i).topMargin = topMargin;
        }
        return logoList;
    }

    /**
     * Runs on the UI thread from refreshLogo. It removes the ImageViews shown in the previous
     * container, lays out the current placements, and adds each view to playerContainer at its
     * top-right offset, starting a fade-in task for each logo. State becomes 3 even if adding
     * fails.
     */
    final void showImageLogos() {
        if (lastContainer != null && shownLogos != null) {
            for (int i = 0; i < shownLogos.size(); i++) {
                lastContainer.removeView(shownLogos.get(i).view);
            }
        }
        lastContainer = playerContainer;
        ArrayList<LogoPlacement> logoList = getCurrentLogos();
        logoList = layoutLogos(logoList);
        shownLogos = logoList;
        if (logoList != null && logoList.size() > 0) {
            try {
                for (int i = 0; i < logoList.size(); i++) {
                    LogoPlacement logoR = logoList.get(i);
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                            (int) logoR.logoWidth,
                            (int) logoR.logoHeight
                    );
                    // Left and bottom margins are 0; with the right-top gravity below, only the
                    // right and top offsets place the view.
                    param.setMargins(0, (int) logoR.topMargin, (int) logoR.rightMargin, 0);
                    param.gravity = Gravity.RIGHT | Gravity.TOP;
                    LogoFadeTask fadeTask = new LogoFadeTask(logoR.view, logoR.alpha);
                    // The fade runs every 20 ms on the shared executor and cancels itself through
                    // the future set next.
                    ScheduledExecutorService schedExec = MessageSender.getScheduledExecutor();
                    ScheduledFuture<?> future = schedExec.scheduleAtFixedRate(fadeTask,
                            0, 20, TimeUnit.MILLISECONDS);
                    fadeTask.setFuture(future);
                    Logger2.info(logTag, "logoW=" + logoR.logoWidth + "::logoH" + logoR.logoHeight + "x="
                            + logoR.rightMargin + "y=" + logoR.topMargin);
                    // Cached placements reuse the same view, which may still be attached to the
                    // old container, and a view can have only one parent.
                    if (logoR.view.getParent() != null) {
                        ((ViewGroup) logoR.view.getParent()).removeView(logoR.view);
                    }
                    playerContainer.addView(logoR.view, param);
                }
            } catch (Exception e) {
                Logger2.warn(logTag, e.getMessage());
            } catch (OutOfMemoryError e) {
                Logger2.warn(logTag, e.getMessage());
            }
        }
        state = 3;
        logoReady = true;
        Logger2.info(logTag, "logoShowImageView, done ");
    }

    /**
     * 直接在surfaceView上面进行绘制logo
     */
    private void drawSurfaceLogos() {
        // Layout happens before the readiness check, so shownLogos is updated even when the draw
        // is deferred to a later refresh.
        ArrayList<LogoPlacement> logoList = getCurrentLogos();
        logoList = layoutLogos(logoList);
        shownLogos = logoList;
        // Without a created surface, or after stop or release, only a redraw is flagged.
        if (!surfaceReady || state == 4 || state == 5) {
            redrawPending = true;
        } else {
            Canvas canvas = null;
            try {
                // On API 26 and later a hardware canvas is used when the config flag allows it and
                // the device model is not the excluded one; otherwise a software canvas is locked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && TVKMediaPlayerConfig.PlayerConfig.enable_logo_draw_hardware.getValue()
                        && !"SM-G9350".equals(Build.MODEL)){
                    canvas = surfaceView.getHolder().lockHardwareCanvas();
                }else {
                    canvas = surfaceView.getHolder().lockCanvas();
                }
                if (canvas != null) {
                    drawing = true;
                    if (logoList != null && logoList.size() > 0) {
                        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2)
                                && playerContainer.getWidth() == playerContainer.getHeight()) {
                            surfaceView.getHolder().unlockCanvasAndPost(canvas);
                            return;
                        }
                        // The whole surface is cleared first so logos from an earlier layout or
                        // size do not remain; API 18 uses drawColor, other versions a CLEAR paint.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        } else {
                            Paint paint = new Paint();
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                            canvas.drawPaint(paint);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        }
                        for (int i = 0; i < logoList.size(); i++) {
                            LogoPlacement logoR = logoList.get(i);
                            Bitmap logoBmp = logoR.view.getBitmap();
                            if (logoBmp != null) {
                                // On API 18 a logo whose top lies at or below the container's
                                // bottom is skipped and a redraw is flagged.
                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && playerContainer.getHeight() <= logoR.topMargin) {
                                    redrawPending = true;
                                } else {
                                    Rect src = new Rect(0, 0, logoBmp.getWidth(), logoBmp.getHeight());
                                    // Destination rectangle built from the right and top margins.
                                    // Example: container width 1920, rightMargin 290, logoWidth
                                    // 100, topMargin 30 and logoHeight 50 give left 1530, top 30,
                                    // right 1630, bottom 80.
                                    Rect dst = new Rect(
                                            (int) (playerContainer.getWidth() - logoR.rightMargin - logoR.logoWidth),
                                            (int) logoR.topMargin,
                                            (int) (playerContainer.getWidth() - logoR.rightMargin),
                                            (int) (logoR.topMargin + logoR.logoHeight)
                                    );
                                    Logger2.info(logTag, "logoW=" + (int) (playerContainer.getWidth() - logoR.rightMargin - logoR.logoWidth) + "::logoH" +
                                            (int) logoR.topMargin + "HH=" + (int) (playerContainer.getWidth() - logoR.rightMargin) +
                                            "ww=" + (int) (logoR.topMargin + logoR.logoHeight));

                                    Paint paint = new Paint();
                                    // Alpha is a percentage converted to the 0..255 range, so 80
                                    // gives 204.
                                    paint.setAlpha(logoR.alpha * 255 / 100);
                                    paint.setFilterBitmap(true);
                                    canvas.drawBitmap(logoR.view.getBitmap(), src, dst, paint);
                                }
                            } else {
                                // A view with no bitmap yet, as while its download runs, leaves a
                                // redraw flagged for the download callback.
                                redrawPending = true;
                            }
                        }
                    }
                    surfaceView.getHolder().unlockCanvasAndPost(canvas);
                    drawing = false;
                }
            } catch (Throwable e) {
                Logger2.info(logTag, e.toString());
                // A draw that throws while the canvas is locked still posts it back, so the
                // surface is not left locked and stop() can remove it again.
                if (drawing) {
                    drawing = false;
                    surfaceView.getHolder().unlockCanvasAndPost(canvas);
                }
            }
        }
        // Also reached when the draw was deferred, which then relies on redrawPending.
        state = 3;
        logoReady = true;
        Logger2.info(logTag, "logoShowSurface, done ");
    }

    /**
     * Marks the plugin stopped right away on the calling thread, then on the UI thread removes the
     * overlay from playerContainer and releases everything. logoList and the cache are cleared on
     * the calling thread without waiting for that.
     */
    public void stop() {
        logoReady = false;
        state = 4;
        redrawPending = false;
        renderMode = 0;
        MessageSender.postToUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (playerContainer != null) {
                        if (((PlayerDisplay) playerContainer).getCurrentDisplayView() instanceof SurfaceView) {
                            // The SurfaceView stays attached while a draw holds its canvas, and on
                            // API 18 also when the plugin has already been released by the time
                            // this runs.
                            if (!drawing && surfaceView != null) {
                                if (!(state == 5 && (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2))) {
                                    playerContainer.removeView(surfaceView);
                                }
                            }
                        } else {
                            if (shownLogos != null) {
                                for (int i = 0; i < shownLogos.size(); i++) {
                                    if (playerContainer != null) {
                                        playerContainer.removeView(shownLogos.get(i).view);
                                    }
                                }
                            }
                        }
                        viewWidth = 0;
                        viewHeight = 0;
                    }
                    // Resources are released on both the normal and the exception path, so state
                    // ends at 5.
                    releaseResources();
                } catch (Exception e) {
                    releaseResources();
                }
                // Lets the next addLogo create a new overlay.
                surfaceInitialized = false;
            }
        });
        if (logoList != null) {
            logoList.clear();
            logoList = null;
        }
        if (logoCache != null) {
            logoCache.clear();
            logoCache = null;
        }
    }

    /**
     * Called from message 5 and at the end of stop. It sets state 5, drops the containers, overlay
     * and shown placements, returns the handler thread to ThreadManager and discards queued
     * messages. With logoHandler null, onPlayerEvent sends nothing until new video info creates a
     * handler again.
     */
    final void releaseResources() {
        state = 5;
        playerContainer = null;
        lastContainer = null;
        surfaceView = null;
        switchingDefn = false;
        if (logoThread != null) {
            ThreadManager.getInstance().releaseHandlerThread(logoThread, logoHandler);
            logoThread = null;
        }
        if (logoHandler != null) {
            logoHandler.removeCallbacksAndMessages(null);
            logoHandler = null;
        }
        if (shownLogos != null) {
            shownLogos.clear();
            shownLogos = null;
        }
    }

    /**
     * Set from message 4; layoutLogos overwrites this with the container's render mode unless
     * reading it throws.
     */
    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /**
     * One logo with its view and computed layout: size and right/top margins in container pixels,
     * and alpha as a percentage, 100 unless the logo gives a nonzero value.
     */
    static class LogoPlacement {
        private TVKLogo logo;
        LogoImageView view;
        private float rightMargin = 0;
        private float topMargin = 0;
        private float logoWidth = 0;
        private float logoHeight = 0;
        private int alpha = 100;

        private LogoPlacement() {
        }
    }

    /**
     * Obtains the "TVK_DrawLogo" thread once, until releaseResources returns it. On
     * OutOfMemoryError logoHandler may stay null, and messages are then dropped.
     */
    private void initHandlerThread() {
        try {
            if (logoThread == null) {
                logoThread = ThreadManager.getInstance().obtainHandlerThread("TVK_DrawLogo");
                logoHandler = new LogoHandler(logoThread.getLooper());
            }
        } catch (OutOfMemoryError e) {
            Logger2.warn(logTag, e.getMessage());
        }
    }

    /**
     * Translates player events into handler messages so that all logo work runs in order on the
     * logo thread. Event types not handled here still send a message with what 0, which the
     * handler ignores.
     */
    @Override
    public void onPlayerEvent(int eventType, int eventId, int errCode, String errMessage,
                              Object eventMsgObject) {
        Message msg = new Message();
        switch (eventType) {
            // Video-on-demand info requests a download for the current definition, with the
            // reported video size.
            case 0:
                if (eventMsgObject != null && eventMsgObject instanceof TVKVideoInfo) {
                    TVKVideoInfo videoInfo = (TVKVideoInfo) eventMsgObject;
                    if (videoInfo.getLogoList() != null && videoInfo.getLogoList().size() > 0) {
                        String definition = null;
                        initHandlerThread();
                        msg.what = 1;
                        LogoDownloadRequest req = new LogoDownloadRequest();
                        if (videoInfo.getCurDefinition() != null) {
                            definition = videoInfo.getCurDefinition().getDefn();
                        }
                        req.definition = definition;
                        req.logoInfos = videoInfo.getLogoList();
                        req.videoWidth = videoInfo.getWidth();
                        req.videoHeight = videoInfo.getHeight();
                        msg.obj = req;
                    } else {
                        // This video has no logos, so the fallback list is cleared and nothing is
                        // sent; cached definitions stay.
                        logoList = null;
                        return;
                    }
                }
                break;
            // Live info carries no size, so its cache entry keeps 0x0 and display normally falls
            // back to logoList.
            case 1:
                if (eventMsgObject != null && eventMsgObject instanceof TVKLiveVideoInfo) {
                    TVKLiveVideoInfo videoInfo = (TVKLiveVideoInfo) eventMsgObject;
                    if (videoInfo.getLogoList() != null && videoInfo.getLogoList().size() > 0) {
                        String definition = null;
                        initHandlerThread();
                        msg.what = 1;
                        LogoDownloadRequest req = new LogoDownloadRequest();
                        if (videoInfo.getCurDefinition() != null) {
                            definition = videoInfo.getCurDefinition().getDefn();
                        }
                        req.definition = definition;
                        req.logoInfos = videoInfo.getLogoList();
                        msg.obj = req;
                    } else {
                        logoList = null;
                        return;
                    }
                }
                break;
            // Flags a definition switch, but only when the reset_del_view config is off.
            case 107:
                if (eventMsgObject != null && !TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue().booleanValue()) {   // 换清晰度时才处理
                    Map<String, String> resultMap = (Map) eventMsgObject;
                    String defn = resultMap.get("switchDefn");
                    if (!TextUtils.isEmpty(defn) && defn.equals("true")) {
                        switchingDefn = true;
                        return;
                    }
                }
                break;
            // Brings a new container, or detaches the current one when the object is null.
            case 3002:
                msg.obj = eventMsgObject;
                msg.what = 7;
                break;
            // When the switch flag is set, this one event is swallowed; otherwise it falls through
            // to 2002 and stops the logos.
            case 2001:
                if (switchingDefn && !TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue().booleanValue()) {  // 换清晰度时才处理
                    switchingDefn = false;
                    return;
                }
            case 2002:
                msg.what = 3;
                msg.obj = eventMsgObject;
                break;
            case 510:
                msg.what = 3;
                break;
            case 1000:
                msg.what = 5;
                break;
            // eventId and errCode carry the video width and height, and the object carries the
            // container.
            case 3000:
                msg.what = 2;
                msg.arg1 = eventId;
                msg.arg2 = errCode;
                msg.obj = eventMsgObject;
                break;
            // eventId carries the render mode.
            case 3001:
                msg.what = 4;
                msg.arg1 = eventId;
                break;
            default:
                break;
        }

        // Without a handler, whether before the first video info or after release, the message is
        // dropped.
        if (logoHandler != null) {
            logoHandler.sendMessage(msg);
        }
    }

    /**
     * Serializes on the logo HandlerThread all plugin work that onPlayerEvent and the callbacks
     * queue. Each message number dispatches to download, add, stop, render mode, release, refresh
     * or container change.
     */
    class LogoHandler extends Handler {

        public LogoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogoDownloadRequest req = (LogoDownloadRequest) msg.obj;
                    downloadLogos(req);
                    break;

                case 2:
                    addLogo(msg.arg1, msg.arg2, (ViewGroup) msg.obj);
                    break;

                case 3:
                    stop();
                    break;

                case 4:
                    int renderMode = msg.arg1;
                    setRenderMode(renderMode);
                    break;
                case 5:
                    releaseResources();
                    break;
                case 6:
                    refreshLogo();
                    break;
                case 7:
                    // A null container detaches: the old one becomes lastContainer for clearViews,
                    // and zeroing the video size and the overlay flag makes the next addLogo
                    // rebuild everything.
                    if (msg.obj == null) {
                        lastContainer = playerContainer;
                        playerContainer = null;
                        videoHeight = 0;
                        videoWidth = 0;
                        surfaceInitialized = false;
                        clearViews();
                        return;
                    } else {
                        try {
                            // A replacement container is only stored; control falls through to
                            // default with no refresh queued.
                            playerContainer = (ViewGroup) msg.obj;
                        } catch (Exception e) {
                            Logger2.warn(logTag, e.getMessage());
                        }
                    }

                default:
                    break;
            }
        }
    }


    /**
     * Fades a newly added ImageView in over two steps. The percent alpha is scaled to 0..250, and
     * each 20 ms tick posts to the UI thread: the first tick sets half the target, the second the
     * full target, and the third cancels the schedule. Example: alpha 80 gives 200, so the view
     * shows 100 and then 200. Below API 16 setAlpha is used, otherwise setImageAlpha.
     */
    static class LogoFadeTask extends TimerTask {
        ImageView imageView;
        int targetAlpha;
        int elapsedTicks = 1;
        Future<?> future = null;

        public LogoFadeTask(ImageView imageView, int targetAlpha) {
            this.imageView = imageView;
            this.targetAlpha = targetAlpha * 250 / 100;
        }

        public void setFuture(Future<?> future) {
            this.future = future;
        }

        @Override
        public void run() {
            MessageSender.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ticks posted before the cancel takes effect also return here, since
                    // elapsedTicks stays above 2.
                    if (elapsedTicks > 2 && future != null) {
                        future.cancel(true);
                        Logger2.info(logTag, "logo timer canceld");
                        return;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        if (targetAlpha > 0) {
                            imageView.setAlpha(targetAlpha * elapsedTicks / 2);
                        }
                    } else {
                        if (targetAlpha > 0) {
                            imageView.setImageAlpha(targetAlpha * elapsedTicks / 2);
                        }
                    }
                    ++elapsedTicks;
                }
            });
        }
    }

    /**
     * Queues a refresh after a bitmap arrives, only for the SurfaceView overlay and only when an
     * earlier draw was deferred and the surface exists. State 2 then holds off addLogo until that
     * refresh runs. Nothing is done here for ImageView displays.
     */
    private ImageDownloadTask.DownloadCallback downloadCallback = new ImageDownloadTask.DownloadCallback() {
        @Override
        public void onSuccess(Bitmap resultMap) {
            if (playerContainer != null && ((PlayerDisplay) playerContainer).getCurrentDisplayView() instanceof SurfaceView) {
                if (redrawPending && surfaceReady) {
                    redrawPending = false;
                    if (logoHandler != null) {
                        logoHandler.sendEmptyMessageDelayed(6, 300);
                        state = 2;
                    }
                }
            }
        }

        @Override
        public void onFailure(int errorCode) {
            Logger2.info(logTag, "download onFailure ");
        }
    };

}
