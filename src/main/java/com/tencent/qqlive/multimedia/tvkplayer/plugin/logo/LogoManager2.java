/*
 * Places a video's logo images over the player. They are added as ImageViews to the player's view
 * group, or drawn onto a dedicated transparent SurfaceView when the player displays through a
 * SurfaceView and scene is not 1. onPlayerEvent turns player events into numbered messages that
 * LogoHandler runs on a dedicated thread: 1 downloads, 2 adds, 3 releases, 4 sets the render mode,
 * 5 destroys, 6 refreshes and 7 swaps the view. View work is posted to the UI thread through the
 * task classes, which read and write this object's package-private fields. Logos must be
 * downloaded before addLogo will queue a refresh.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.view.SurfaceView;
import android.view.View;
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
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class LogoManager2 implements PlayerPlugin {
    private static String FILE_NAME = "TVKLogoMgrV2.java";
    static String TAG = "Mediaplayermgr";
    /**
     * Transparent surface the logos are drawn onto; it is created on the UI thread by
     * InitSurfaceViewTask and is null after destroyLogo.
     */
    LogoSurfaceView surfaceView;
    /**
     * Container the logos are placed in; it is always cast to PlayerDisplay, so any view set here
     * must implement that type.
     */
    ViewGroup playerView;
    /**
     * Container the logos were last placed in; showImageViews or ClearPreviousViewTask removes
     * their views from it.
     */
    ViewGroup previousView;
    Context context;
    /**
     * Video size from the last addLogo. layoutLogos scales logo coordinates by the view size
     * divided by these values, and getCurrentLogoList matches cache entries against them.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Player view size at the last completed refresh. addLogo skips a call when nothing has
     * changed, so resetting these to 0 forces the next call through.
     */
    int viewWidth;
    int viewHeight;
    /**
     * Lifecycle code: 1 after a new download, 2 while a refresh (message 6) is queued, 3 after
     * logos are shown, 4 after releaseLogo and 5 after destroyLogo. addLogo refuses states 2, 4
     * and 5, and setRenderMode re-queues a refresh only in states 2 and 3.
     */
    int state = 1;
    private boolean logoShown = false;
    /**
     * True between surfaceCreated and surfaceDestroyed of the logo surface; drawLogosToSurface
     * locks a canvas only then.
     */
    boolean surfaceReady = false;
    /**
     * Keeps addLogo from creating a new surface view on every call; it is cleared by
     * ReleaseLogoTask and when the player view is detached.
     */
    boolean initScheduled = false;
    private HandlerThread logoThread = null;
    /**
     * Null until initHandler succeeds and again after destroyLogo; onPlayerEvent drops its
     * messages while this is null.
     */
    LogoHandler handler;
    /**
     * Logos from the latest download; used as the fallback when no cache entry matches the video
     * size.
     */
    private ArrayList<LogoItem> logoList;
    /**
     * Items laid out by the last refresh; the UI tasks remove their views when logos are cleared
     * or released.
     */
    ArrayList<LogoItem> displayedLogos;
    /**
     * True while the handler thread holds the surface canvas locked; the UI tasks do not remove
     * the surface view while it is set.
     */
    boolean drawing = false;
    int renderMode;
    /**
     * Set by event 107 during a definition switch, so that the following event 2001 skips one
     * release.
     */
    private boolean switchingDefn = false;
    /**
     * Set when a draw could not finish because the surface was not ready or a bitmap was missing;
     * a later successful download then queues a refresh.
     */
    boolean needsRedraw = false;
    /**
     * Downloaded logo sets keyed by definition, each stored with the video size it was announced
     * for.
     */
    private HashMap<String, LogoCacheEntry> logoCache;
    /**
     * Pixels by which the video width and height may each differ, strictly less, from a cache
     * entry's size for that entry to match.
     */
    private int sizeTolerance = 25;
    /**
     * Set at construction and by event 6550. Scene 1 always uses ImageViews with a 10 ms refresh,
     * and scene 2 fades the ImageViews in.
     */
    int scene = 0;

    /**
     * Payload of message 1; for live video, whose info gives no size, width and height stay 0.
     */
    private static class LogoRequest {
        private String definition;
        private ArrayList<TVKLogo> logos;
        private int width;
        private int height;
    }

    private class LogoCacheEntry {
        int width;
        int height;
        String definition;
        ArrayList<LogoItem> logos;
    }

    /**
     * One logo with the ImageView its download fills. left, top, width and height are view pixels
     * written by layoutLogos, and left is applied as a distance from the right edge. alpha is a
     * percent that stays 100 until the logo supplies a nonzero value.
     */
    static class LogoItem {
        LogoImageView view;
        private float left = 0;
        private float top = 0;
        private float width = 0;
        private float height = 0;
        private int alpha = 100;
        private TVKLogo logo;

        private LogoItem() {
        }
    }

    /**
     * Runs each message in turn on the logo thread's looper, so these handlers do not overlap one
     * another, though they can overlap tasks posted to the UI thread.
     */
    class LogoHandler extends Handler {

        public LogoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogoRequest request = (LogoRequest) msg.obj;
                    downloadLogo(request);
                    break;
                case 2:
                    addLogo(msg.arg1, msg.arg2, (ViewGroup) msg.obj);
                    break;
                case 3:
                    releaseLogo();
                    break;
                case 4:
                    setRenderMode(msg.arg1);
                    break;
                case 5:
                    destroyLogo();
                    break;
                case 6:
                    refreshLogo();
                    break;
                case 7:
                    // A null view detaches the current one: it becomes previousView, the video
                    // size is zeroed and initScheduled is cleared, so the next addLogo builds a
                    // new surface view. The old view's logos are then removed on the UI thread.
                    if (msg.obj == null) {
                        previousView = playerView;
                        playerView = null;
                        videoWidth = 0;
                        videoHeight = 0;
                        initScheduled = false;
                        clearPreviousView();
                        break;
                    }
                    // A non-null view only replaces playerView. An object that is not a ViewGroup
                    // makes the cast throw; this is logged and the old view is kept.
                    try {
                        playerView = (ViewGroup) msg.obj;
                    } catch (Exception e) {
                        Logger2.warn(TAG, e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Fade-in schedule for one ImageView in scene 2. targetAlpha maps the percent onto 0–250, so
     * 100 gives 250 and 40 gives 100. Each run posts a TimerTickTask to the UI thread, and that
     * task cancels the schedule through future.
     */
    static class LogoTimerTask extends TimerTask {
        int tickCount = 1;
        ImageView imageView;
        int targetAlpha;
        Future<?> future = null;

        public LogoTimerTask(ImageView imaView, int alpha) {
            this.imageView = imaView;
            this.targetAlpha = alpha * 250 / 100;
        }

        public void setFuture(Future<?> future) {
            this.future = future;
        }

        @Override
        public void run() {
            MessageSender.runOnUiThread(new TimerTickTask(this));
        }
    }

    private void clearPreviousView() {
        MessageSender.runOnUiThread(new ClearPreviousViewTask(this));
    }

    public LogoManager2(Context context, int scene) {
        this.context = context;
        this.scene = scene;
        Logger2.info(TAG, "LogoScene:" + this.scene);
    }

    /**
     * Returns true when at least one logo is marked shown and has a positive width and height.
     * Logos that fail this check are still downloaded alongside a valid one.
     */
    private boolean hasValidLogo(ArrayList<TVKLogo> mLogoRList) {
        if (mLogoRList == null || mLogoRList.size() == 0) {
            return false;
        }
        boolean isValid = false;
        for (int i = 0; i < mLogoRList.size(); i++) {
            if (mLogoRList.get(i).isShow() && mLogoRList.get(i).getWidth() > 0 && mLogoRList.get(i).getHeight() > 0) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Builds one LogoItem for every logo in the request, each with an ImageView that its download
     * task fills. The set is stored in logoList and, under its definition, in logoCache. A
     * definition that is already cached returns early, before logoList changes and before any
     * download starts. A download that fails to start, even from out of memory, is logged, and its
     * item is kept without a bitmap.
     */
    public void downloadLogo(LogoRequest request) {
        final ArrayList<TVKLogo> mLogoRList = request.logos;
        String definition = request.definition;
        int width = request.width;
        int height = request.height;
        if (!hasValidLogo(mLogoRList)) {
            logoList = null;
            Logger2.error(TAG, "downloadLogo, isLogoValid");
            return;
        }
        // state and logoShown are reset before the cache check, so even a repeated definition lets
        // the next addLogo run again.
        logoShown = false;
        state = 1;
        if (null == logoCache) {
            logoCache = new HashMap<String, LogoCacheEntry>();
        }
        if (!TextUtils.isEmpty(definition)) {
            if (logoCache.containsKey(definition)) {
                Logger2.info(TAG, "downloadLogo, def error, defn: " + definition);
                return;
            }
        }
        Logger2.info(TAG, "downloadLogo, state : " + state);
        ArrayList<LogoItem> items = new ArrayList<LogoItem>();
        for (int i = 0; i < mLogoRList.size(); i++) {
            LogoItem item = new LogoItem();
            LogoImageView view = new LogoImageView(context);
            item.logo = mLogoRList.get(i);
            item.view = view;
            ImageDownloadTask downloadTask = new ImageDownloadTask(context, downloadCallback, view);
            try {
                downloadTask.execute(mLogoRList.get(i).getUrl(), mLogoRList.get(i).getMd5(),
                        mLogoRList.get(i).getFilePath(), String.valueOf(mLogoRList.get(i).getId()));
            } catch (OutOfMemoryError e4) {
                Logger2.printException(TAG, e4);
            } catch (Exception e5) {
                Logger2.printException(TAG, e5);
            }
            items.add(item);
        }
        logoList = items;
        if (!TextUtils.isEmpty(definition)) {
            LogoCacheEntry entry = new LogoCacheEntry();
            entry.width = width;
            entry.height = height;
            entry.logos = items;
            entry.definition = definition;
            logoCache.put(definition, entry);
        }
        // Usually already done by onPlayerEvent; the thread is created here only if it is missing.
        initHandler();
    }

    private ImageDownloadTask.DownloadCallback downloadCallback = new LogoDownloadCallback(this);

    /**
     * Only the surface path needs the extra view; nothing is created for ImageView display.
     */
    private void initSurfaceView() {
        if (((PlayerDisplay) playerView).getCurrentDisplayView() instanceof SurfaceView
                && 1 != scene) {
            MessageSender.runOnUiThread(new InitSurfaceViewTask(this));
        }
    }

    /**
     * Records the video size and view, then queues a refresh (message 6). It refuses when a size
     * is not positive, nothing has changed since the last refresh, no logos are known, or state is
     * 2, 4 or 5.
     */
    public void addLogo(int width, int height, ViewGroup view) {
        if (view == null || width <= 0 || height <= 0 || view.getHeight() <= 0 || view.getWidth() <= 0) {
            Logger2.error(TAG, "addLogo, size invalid");
            return;
        }
        // A call is skipped only if logos are already shown for the same view, the same view size
        // and the same video size.
        if (logoShown && (view.getWidth() == viewWidth) && (view.getHeight() == viewHeight) && width == videoWidth
                && height == videoHeight && playerView == view) {
            Logger2.error(TAG, "addLogo, size invalid, not equal");
            return;
        }
        if (logoCache == null || logoCache.size() == 0) {
            if (logoList == null || logoList.size() == 0) {
                Logger2.error(TAG, "addLogo, mLogoRList invalid");
                return;
            }
        }
        if (state == 2 || state == 5 || state == 4) {
            Logger2.error(TAG, "addLogo, state error: " + state);
            return;
        }
        this.videoWidth = width;
        this.videoHeight = height;
        // The former view is kept in previousView so that showImageViews can take the logos off
        // it.
        previousView = playerView;
        playerView = view;
        if (playerView == null) {
            return;
        }
        if (!initScheduled) {
            initSurfaceView();
            initScheduled = true;
        }
        // On API 18 a portrait or square view is refused before state changes, and a pending
        // refresh is replaced rather than added to.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (playerView.getHeight() >= playerView.getWidth()) {
                Logger2.error(TAG, "width <= height");
                return;
            }
            handler.removeMessages(6);
        }
        // state becomes 2 only with a refresh queued, so a view refused above does not block the
        // addLogo calls that follow it.
        state = 2;
        // Scene 1 replaces any pending refresh with one in 10 ms; other scenes add a refresh after
        // 300 ms.
        if (1 == scene) {
            handler.removeMessages(6);
            handler.sendEmptyMessageDelayed(6, 10);
        } else {
            handler.sendEmptyMessageDelayed(6, 300);
        }
    }

    /**
     * Picks the first cache entry whose size is within sizeTolerance of the video size, and
     * otherwise uses logoList. For example, video 1280x720 matches an entry of 1270x716
     * (differences 10 and 4) but not one of 1920x1080. HashMap order decides among several
     * matches. The result is a new list holding the same LogoItem objects, so layout writes reach
     * the cached items. It is null when nothing matches and logoList is null.
     */
    private ArrayList<LogoItem> getCurrentLogoList() {
        String definition = "";
        ArrayList<LogoItem> items = new ArrayList<LogoItem>();
        try {
            if (logoCache != null && logoCache.size() > 0) {
                Iterator<LogoCacheEntry> iter = logoCache.values().iterator();
                while (iter.hasNext()) {
                    LogoCacheEntry entry = iter.next();
                    int widthDiff = Math.abs(videoWidth - entry.width);
                    int heightDiff = Math.abs(videoHeight - entry.height);
                    if (widthDiff < sizeTolerance && heightDiff < sizeTolerance) {
                        definition = entry.definition;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "getCurrentLogoInfo error");
        }
        if (TextUtils.isEmpty(definition) || ((logoCache == null || logoCache.size() <= 0))) {
            if (null != logoList) {
                items.addAll(logoList);
            } else {
                items = logoList;
            }
        } else {
            items.addAll(logoCache.get(definition).logos);
        }
        return items;
    }

    /**
     * Handler-thread action for message 6. With a SurfaceView display outside scene 1, it draws
     * here onto the logo surface and records the view size. Otherwise it posts RefreshLogoTask,
     * which adds the ImageViews on the UI thread and records the size there.
     */
    private void refreshLogo() {
        try {
            if (playerView != null
                    && ((PlayerDisplay) playerView).getCurrentDisplayView() != null
                    && ((PlayerDisplay) playerView).getCurrentDisplayView() instanceof SurfaceView
                    && 1 != scene) {
                drawLogosToSurface();
                try {
                    if (null != playerView) {
                        viewWidth = playerView.getWidth();
                        viewHeight = playerView.getHeight();
                    }
                } catch (Exception e) {
                    Logger2.warn(TAG, e.getMessage());
                }
            } else {
                MessageSender.runOnUiThread(new RefreshLogoTask(this));
            }
        } catch (Exception e) {
            Logger2.error(TAG, "width <= height");
            return;
        }
    }

    /**
     * Scales each logo's rectangle from video pixels into pixels of the target view. The target is
     * the logo surface when drawing there, and the player view otherwise. renderMode is read back
     * from the player first. The input list is returned with its items updated in place.
     */
    private ArrayList<LogoItem> layoutLogos(ArrayList<LogoItem> logos) {
        if (logos == null || logos.size() == 0 || playerView == null) {
            return logos;
        }
        try {
            renderMode = ((PlayerDisplay) playerView).getViewRenderMode();
        } catch (Exception e) {
            Logger2.warn(TAG, e.getMessage());
        }
        View targetView = playerView;
        if (((PlayerDisplay) playerView).getCurrentDisplayView() instanceof SurfaceView
                && null != surfaceView && 1 != scene) {
            targetView = surfaceView;
        }
        float left;
        float top;
        float width;
        float height;
        int alpha = 0;
        left = top = width = height = 0;
        for (int i = 0; i < logos.size(); i++) {
            TVKLogo mApiLogo = logos.get(i).logo;
            if (videoHeight > 0 && videoWidth > 0 && null != mApiLogo) {
                float wRatio = (targetView.getWidth()) / (float) videoWidth;
                float hRatio = (targetView.getHeight()) / (float) videoHeight;
                // the view is relatively wider than the video, so the height limits the scale
                if (wRatio - hRatio > 0.001) {
                    alpha = mApiLogo.getAlpha();
                    // ri reduces to videoHeight / videoWidth, so this mode scales by hRatio times
                    // that value and centers the result horizontally.
                    if (renderMode == 6) {
                        float originRatio = (float) videoWidth / videoHeight;
                        float ri = targetView.getHeight() / (originRatio * targetView.getHeight());
                        width = mApiLogo.getWidth() * hRatio * ri;
                        height = mApiLogo.getHeight() * hRatio * ri;
                        left = mApiLogo.getX() * hRatio * ri
                                + (targetView.getWidth() - videoWidth * hRatio * ri) / 2;
                        top = mApiLogo.getY() * hRatio * ri;
                    } else if (renderMode == 2) {
                        // Mode 2 scales by the larger wRatio with no offset, so the scaled video
                        // fills the width and is taller than the view.
                        width = mApiLogo.getWidth() * wRatio;
                        height = mApiLogo.getHeight() * wRatio;
                        left = mApiLogo.getX() * wRatio;
                        top = mApiLogo.getY() * wRatio;
                    } else {
                        // Default fit scales by hRatio and centers horizontally. For example,
                        // video 1280x720 in a 2000x1000 view gives wRatio 1.5625 and hRatio about
                        // 1.389. The scaled width is about 1778, so the offset is (2000 - 1778) /
                        // 2 = 111, and a logo at x 20 gets left about 139.
                        width = mApiLogo.getWidth() * hRatio;
                        height = mApiLogo.getHeight() * hRatio;
                        left = mApiLogo.getX() * hRatio
                                + (targetView.getWidth() - videoWidth * hRatio) / 2;
                        top = mApiLogo.getY() * hRatio;
                    }
                } else {
                    // The view is relatively taller than the video or matches it, so the width
                    // limits the scale and the logo is centered vertically. For example, 1280x720
                    // in 1920x1080 gives both ratios 1.5 and an offset of 0.
                    width = mApiLogo.getWidth() * wRatio;
                    height = mApiLogo.getHeight() * wRatio;
                    alpha = mApiLogo.getAlpha();
                    left = mApiLogo.getX() * wRatio;
                    top = mApiLogo.getY() * wRatio
                            + (targetView.getHeight() - videoHeight * wRatio) / 2;
                }
            }

            // An alpha of 0 leaves the item's current alpha unchanged.
            if (alpha != 0) {
                logos.get(i).alpha = alpha;
            }

            logos.get(i).height = height;
            logos.get(i).width = width;
            logos.get(i).left = left;
            logos.get(i).top = top;
        }
        return logos;
    }

    /**
     * Places the logos as ImageViews on the UI thread. It removes the previous container's logos,
     * detaches the logo surface, lays out the current set and adds each view at the top right. The
     * margins are top and left, so left counts from the right edge. In scene 2 each view gets a
     * fade-in schedule at a 20 ms rate. The method ends in state 3 even if adding the views
     * failed.
     */
    final void showImageViews() {
        if (previousView != null && displayedLogos != null) {
            for (int i = 0; i < displayedLogos.size(); i++) {
                previousView.removeView(displayedLogos.get(i).view);
            }
        }
        try {
            if (surfaceView != null) {
                if (null != surfaceView.getParent()) {
                    ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                }
            }
        } catch (Exception e) {

        }
        // This container becomes previousView, so the next placement or a detach removes these
        // views from it.
        previousView = playerView;
        ArrayList<LogoItem> displayedLogo = getCurrentLogoList();
        layoutLogos(displayedLogo);
        displayedLogos = displayedLogo;
        if (displayedLogo != null && displayedLogo.size() > 0) {
            try {
                for (int i = 0; i < displayedLogo.size(); i++) {
                    LogoItem item = displayedLogo.get(i);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) item.width,
                            (int) item.height);
                    params.setMargins(0, (int) item.top, (int) item.left, 0);
                    params.gravity = Gravity.RIGHT | Gravity.TOP;
                    if (2 == scene) {
                        LogoTimerTask task = new LogoTimerTask(item.view, item.alpha);
                        Future<?> future = MessageSender.getScheduledExecutor().scheduleAtFixedRate(task, 0, 20,
                                TimeUnit.MILLISECONDS);
                        task.setFuture(future);
                    }
                    Logger2.info(TAG, "logoW=" + item.width + "::logoH" + item.height + "x=" + item.left
                            + "y=" + item.top);
                    // A view still attached to another container is detached first, because
                    // addView throws for a child that already has a parent.
                    if (item.view.getParent() != null) {
                        ((ViewGroup) (item.view.getParent())).removeView(item.view);
                    }
                    playerView.addView(item.view, params);
                }
            } catch (Exception e) {
                Logger2.warn(TAG, e.getMessage());
            } catch (OutOfMemoryError e) {
                Logger2.warn(TAG, e.getMessage());
            }
        }
        state = 3;
        logoShown = true;
        Logger2.info(TAG, "logoShowImageView, done ");
    }

    /**
     * Draws the current logo set onto the logo surface on the handler thread: it locks a canvas,
     * clears it to transparent, then draws each bitmap scaled into its rectangle. When the surface
     * is not ready, or state is 4 or 5, nothing is drawn and needsRedraw asks for a later refresh.
     * state still becomes 3 in that case.
     */
    private void drawLogosToSurface() {
        ArrayList<LogoItem> displayedLogo = getCurrentLogoList();
        layoutLogos(displayedLogo);
        displayedLogos = displayedLogo;
        if (surfaceReady && (state != 4) && (state != 5)) {
            Canvas canvas = null;
            try {
                // Uses a hardware canvas on API 26 and above when enable_logo_draw_hardware is on,
                // except on one device model, and a software canvas otherwise.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                        && TVKMediaPlayerConfig.PlayerConfig.enable_logo_draw_hardware.getValue().booleanValue()
                        && !"SM-G9350".equals(android.os.Build.MODEL)) {
                    canvas = surfaceView.getHolder().lockHardwareCanvas();
                } else {
                    canvas = surfaceView.getHolder().lockCanvas();
                }
                if (canvas != null) {
                    drawing = true;
                    if (displayedLogo != null && displayedLogo.size() > 0) {
                        // On API 18 a square view posts the canvas back untouched, and other API
                        // 18 views are cleared with drawColor. Other versions clear with a paint
                        // in CLEAR mode.
                        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            if (playerView.getWidth() == playerView.getHeight()) {
                                surfaceView.getHolder().unlockCanvasAndPost(canvas);
                                drawing = false;
                                return;
                            }
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        } else {
                            Paint clearPaint = new Paint();
                            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                            canvas.drawPaint(clearPaint);
                            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        }
                        for (int i = 0; i < displayedLogo.size(); i++) {
                            LogoItem displayedLogo1 = displayedLogo.get(i);
                            // On this path the image views only hold bitmaps, so they are taken
                            // out of any container they were shown in.
                            if (null != displayedLogo1.view.getParent()) {
                                ((ViewGroup) displayedLogo1.view.getParent())
                                        .removeView(displayedLogo1.view);
                            }
                            Bitmap drawBitmap = displayedLogo1.view.getBitmap();
                            // A bitmap that has not downloaded yet sets needsRedraw, so that
                            // LogoDownloadCallback queues another refresh once it arrives.
                            if (null == drawBitmap) {
                                needsRedraw = true;
                            } else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2
                                    && playerView.getHeight() <= displayedLogo1.top) {
                                needsRedraw = true;
                            } else {
                                Rect your_Image_Rect = new Rect(0, 0, drawBitmap.getWidth(),
                                        drawBitmap.getHeight());
                                // The target rectangle is anchored to the right edge: x runs from
                                // surfaceWidth - left - width to surfaceWidth - left. For example,
                                // a surface 1920 wide with left 30 and width 120 gives x from 1770
                                // to 1890.
                                Rect your_Target_Rect = new Rect(
                                        (int) (surfaceView.getWidth() - displayedLogo1.left
                                                - displayedLogo1.width),
                                        (int) displayedLogo1.top, (int) (surfaceView.getWidth()
                                                - displayedLogo1.left),
                                        (int) (displayedLogo1.top + displayedLogo1.height));
                                Logger2.info(TAG, "logoW="
                                        + (int) (surfaceView.getWidth() - displayedLogo1.left
                                                - displayedLogo1.width)
                                        + "::logoH" + (int) displayedLogo1.top + "HH="
                                        + (int) (surfaceView.getWidth() - displayedLogo1.left)
                                        + "ww=" + (int) (displayedLogo1.top + displayedLogo1.height));
                                Paint mPaint = new Paint();
                                // Converts the percent alpha to 0–255, so 100 gives 255 and 50
                                // gives 127.
                                mPaint.setAlpha(displayedLogo1.alpha * 255 / 100);
                                mPaint.setFilterBitmap(true);
                                canvas.drawBitmap(displayedLogo1.view.getBitmap(), your_Image_Rect,
                                        your_Target_Rect, mPaint);
                            }
                        }
                    }
                    surfaceView.getHolder().unlockCanvasAndPost(canvas);
                    drawing = false;
                }
            } catch (Throwable e) {
                Logger2.info(TAG, e.toString());
                // A draw that throws while the canvas is locked still posts it back, so the
                // surface is not left locked and the UI-thread tasks can remove it again.
                if (drawing) {
                    drawing = false;
                    surfaceView.getHolder().unlockCanvasAndPost(canvas);
                }
            }
        } else {
            needsRedraw = true;
        }
        state = 3;
        logoShown = true;
        Logger2.info(TAG, "logoShowSurface, done ");
    }

    /**
     * Handler-thread action for message 3. It sets state 4 so that addLogo and drawing stop, and
     * posts ReleaseLogoTask to remove the views and call destroyLogo on the UI thread. It then
     * drops the downloaded list and the cache, so logos must be downloaded again.
     */
    public void releaseLogo() {
        logoShown = false;
        state = 4;
        needsRedraw = false;
        renderMode = 0;
        MessageSender.runOnUiThread(new ReleaseLogoTask(this));

        if (null != logoList) {
            logoList.clear();
            logoList = null;
        }
        if (null != logoCache) {
            logoCache.clear();
            logoCache = null;
        }
    }

    /**
     * Final teardown to state 5, run from message 5 and from ReleaseLogoTask. It forgets the
     * views, returns the logo thread to ThreadManager, drops pending messages and the handler, and
     * empties displayedLogos. Afterwards onPlayerEvent sends nothing until initHandler runs again
     * for new logos.
     */
    final void destroyLogo() {
        state = 5;
        playerView = null;
        previousView = null;
        surfaceView = null;
        switchingDefn = false;
        if (null != logoThread) {
            ThreadManager.getInstance().releaseHandlerThread(logoThread, handler);
            logoThread = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != displayedLogos) {
            displayedLogos.clear();
            displayedLogos = null;
        }
    }

    /**
     * Handler for message 4. A new mode re-queues the refresh after 300 ms when logos are queued
     * or shown (state 2 or 3).
     */
    public void setRenderMode(int mode) {
        if (renderMode == mode) {
            return;
        }
        renderMode = mode;
        if (state == 1 || state == 4 || state == 5) {
            return;
        }
        handler.removeMessages(6);
        handler.sendEmptyMessageDelayed(6, 300);
    }

    /**
     * Obtains the logo thread and its handler only once. On out of memory the handler stays null,
     * and messages are then dropped.
     */
    private void initHandler() {
        try {
            if (logoThread == null) {
                logoThread = ThreadManager.getInstance().obtainHandlerThread("TVK_DrawLogo");
                handler = new LogoHandler(logoThread.getLooper());
            }
        } catch (OutOfMemoryError e) {
            Logger2.warn(TAG, e.getMessage());
        }
    }

    /**
     * Translates one player event into one handler message and sends it from the calling thread.
     * An event with no mapping, or whose payload fails a check, still sends a message with what 0,
     * which LogoHandler ignores. Each early return sends nothing.
     */
    @Override
    public void onPlayerEvent(int msgType, int param1, int param2, String param3, Object obj) {
        Message msg = new Message();
        switch (msgType) {

            case 0:
                // VOD info with a non-empty logo list starts the handler and queues a download
                // keyed by the current definition and video size. An empty list clears logoList
                // and sends nothing.
                if (null != obj && (obj instanceof TVKVideoInfo)) {
                    TVKVideoInfo videoInfo = (TVKVideoInfo) obj;
                    ArrayList<TVKLogo> logos = videoInfo.getLogoList();
                    if (logos != null && logos.size() > 0) {
                        initHandler();
                        msg.what = 1;
                        LogoRequest request = new LogoRequest();
                        if (null != videoInfo.getCurDefinition()) {
                            request.definition = videoInfo.getCurDefinition().getDefn();
                        }
                        request.logos = videoInfo.getLogoList();
                        request.width = videoInfo.getVideoWidth();
                        request.height = videoInfo.getVideoHeight();
                        msg.obj = request;
                    } else {
                        logoList = null;
                        return;
                    }
                }
                break;
            case 1:
                // Live info is handled the same way, except that the request's width and height
                // stay 0.
                if (null != obj && (obj instanceof TVKLiveVideoInfo)) {
                    TVKLiveVideoInfo liveInfo = (TVKLiveVideoInfo) obj;
                    ArrayList<TVKLogo> logos = liveInfo.getLogoList();
                    if (logos != null && logos.size() > 0) {
                        initHandler();
                        msg.what = 1;
                        LogoRequest request = new LogoRequest();
                        if (null != liveInfo.getCurDefinition()) {
                            request.definition = liveInfo.getCurDefinition().getDefn();
                        }
                        request.logos = liveInfo.getLogoList();
                        msg.obj = request;
                    } else {
                        logoList = null;
                        return;
                    }
                }
                break;
            case 107:
                if (null != obj) {
                    // Unless reset_del_view is on, a reset flagged as a definition switch sets
                    // switchingDefn and sends nothing, so the next 2001 event keeps the logos.
                    if (!TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue().booleanValue()) {
                        Map<String, String> resetInfo = (Map<String, String>) obj;
                        String switchDefn = resetInfo.get("switchDefn");
                        if (!TextUtils.isEmpty(switchDefn) && switchDefn.equals("true")) {
                            switchingDefn = true;
                            return;
                        }
                    }

                }
                break;
            case 510:
                msg.what = 3;
                break;
            case 2001: {
                // After such a switch, 2001 only clears the flag. Otherwise it falls through to
                // 2002 and queues a release.
                if (switchingDefn) {
                    if (!TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue().booleanValue()) {
                        switchingDefn = false;
                        return;
                    }

                }
            }
            case 2002:
                msg.what = 3;
                msg.obj = obj;
                break;
            case 3000:
                // The video width and height arrive in param1 and param2, and the container
                // arrives in obj.
                msg.what = 2;
                msg.arg1 = param1;
                msg.arg2 = param2;
                msg.obj = obj;
                break;
            case 3002:
                msg.what = 7;
                msg.obj = obj;
                break;
            case 3001:
                msg.what = 4;
                msg.arg1 = param1;
                break;
            case 1000:
                msg.what = 5;
                break;
            case 6550:
                Logger2.info(TAG, "PLAYER_STATE_REAL_TIME_INFO_CHANGE:" + param1);
                // Info type 8 carries the new scene as an Integer.
                if (8 == param1) {
                    if (null != obj) {
                        try {
                            if (null == obj) {
                                return;
                            }
                            if (obj instanceof Integer) {
                                Integer sceneInfo = (Integer) obj;
                                scene = sceneInfo;
                                Logger2.info(TAG, "LogoScene:" + scene);
                            }
                        } catch (Exception e) {
                            Logger2.info(TAG, "real time info change:"
                                    + e.toString());
                        }
                    }

                }
                break;
        }

        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

}
