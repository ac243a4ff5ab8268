/*
 * Overlays a dynamic watermark on the player's display. It is shown either as ImageViews inside
 * the display container or as bitmaps drawn on a transparent SurfaceView laid over a SurfaceView
 * video. Player events arrive in onEvent, which turns them into numbered messages for
 * MessageHandler2 on a dedicated draw thread; that handler loads the logo configuration, attaches
 * the overlay, redraws, stops or releases. A repeating 500 ms task compares playback or wall-clock
 * time with each scene's in and out times and forces a redraw near a boundary. The shared fields
 * state, viewAdded, surfaceReady and pendingDraw decide which of these steps may run at a given
 * moment.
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
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlive.multimedia.tvkcommon.config.ConfigFetcher;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.thirdparties.LocalCache;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ThreadManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.cgilogic.live.TVKLiveVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.player.PlayerDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicsLogoManager2 implements PlayerPlugin
{
    static String TAG = "Mediaplayermgr";
    private static String SOURCE_FILE = "TVKDynamicsLogoMgr.java";
    private ITVKMediaPlayer player;
    /**
     * Cast to PlayerDisplay wherever it is used, so only a PlayerDisplay may be stored here. Its
     * current display view decides between the surface path and the ImageView path.
     */
    ViewGroup container;//容器view
    /**
     * Transparent overlay that is created only when the video renders to a SurfaceView; release
     * sets it back to null.
     */
    LogoSurfaceView surfaceView = null;
    LogoConfig currentLogo;//当前logo配置
    /**
     * videoWidth and videoHeight are the last sizes accepted by addLogo. viewWidth and viewHeight
     * hold the container size at the last refresh; they are zeroed to stop addLogo from treating
     * the layout as unchanged.
     */
    int videoHeight;
    int videoWidth;
    int viewWidth;
    int viewHeight;
    /**
     * Set through event 3001. In calculateLayout, values 2 and 6 select special layouts and any
     * other value uses the fit-by-height layout; stopLogo resets it to 0.
     */
    int displayMode;
    /**
     * addLogo refuses to run while this is 2, 4 or 5.
     */
    int state = 1;//1:未绘制,2:待绘制,3:绘制完成，4:停止,5:资源释放
    boolean surfaceReady = false;
    boolean viewAdded = false;
    /**
     * Set once a draw pass finishes. When it is set and the container and both sizes are
     * unchanged, addLogo skips the redraw.
     */
    private boolean logoShown=false;
    Context context;
    MessageHandler2 handler;
    /**
     * Keyed by vid concatenated with NumberParser.hash(url), so the same config URL under a
     * different vid is fetched and parsed separately.
     */
    private HashMap<String, LogoConfig> logoCache = new HashMap<>();
    /**
     * Set when event 107 reports a definition switch. While it is set, event 103 does not reset
     * timing, and the next 2001 stop event is swallowed once.
     */
    private boolean switching = false;
    private int segmentIndex = 0;//slice index
    /**
     * Wall-clock base in milliseconds for runMode 2, where elapsed time is
     * System.currentTimeMillis() minus this value; events 103 and 701 reset it.
     */
    private long startTime = 0;
    /**
     * Handle of the 500 ms checkLogoTiming task; null means no task is scheduled.
     */
    Future<?> timerFuture = null;
    /**
     * Set when a surface draw was requested before it could run. The download callback turns it
     * back into a redraw once the surface is ready.
     */
    boolean pendingDraw = false;

    /**
     * Only the surface path reacts to a finished download, because the overlay surface has to be
     * repainted. When a draw was deferred and the surface is ready, redraw message 6 is queued 300
     * ms later and state becomes pending.
     */
    private ImageDownloadTask.DownloadCallback downloadCallback = new ImageDownloadTask.DownloadCallback()
    {
        @Override
        public void onDownloadSuccess(Bitmap bitmap)
        {
            if ((container != null) && (((PlayerDisplay)container).getCurrentDisplayView() instanceof SurfaceView) && (pendingDraw)){
                if(surfaceReady){
                    pendingDraw = false;
                    if(handler != null){
                        handler.sendEmptyMessageDelayed(6,300);
                        state = 2;
                    }
                }
            }
        }

        @Override
        public void onDownloadFailed(int errorCode)
        {
            Logger2.info(TAG, "image download failed,  " + errorCode);
        }
    };

    /**
     * No draw thread or handler is created here. They appear only when event 1 or 5901 calls
     * initDrawThread, so messages for earlier events are dropped.
     */
    public DynamicsLogoManager2(Context context,ITVKMediaPlayer player){
        this.context = context;
        this.player = player;
    }

    /**
     * Detaches the overlay from the current container and cancels the timing task, but does not
     * release the draw thread. It is used when message 7 carries no container; the work is
     * deferred through MessageSender.post and exceptions are only logged.
     */
    private void clearViews(){
        MessageSender.post(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try{
                            if (container != null){
                                if (((PlayerDisplay)container).getCurrentDisplayView() instanceof SurfaceView)// 视频为surface
                                    container.removeView(surfaceView);
                                else if ((currentLogo != null) && (currentLogo.getScenes() != null))
                                    removeLogoViews(currentLogo);
                                // With container null, later refresh and timing passes skip the
                                // surface path until message 7 or addLogo supplies a container
                                // again.
                                container = null;
                                if (timerFuture != null)
                                {
                                    timerFuture.cancel(true);
                                    timerFuture = null;
                                }
                                viewHeight = 0;
                                viewWidth = 0;
                            }
                            viewAdded = false;
                        }catch (Exception e){
                            Logger2.warn(TAG,e.getMessage());
                        }
                    }
                });
    }

    /**
     * Detaches each scene's ImageView from the container. Any failure, including out-of-memory, is
     * swallowed, so a removal pass never throws.
     */
    private void removeLogoViews(LogoConfig logoConfig){
        if ((logoConfig != null) && (logoConfig.getScenes() != null) && (logoConfig.getScenes().size() > 0)){
            try{
                for (int i = 0; i < logoConfig.getScenes().size(); i++)
                    container.removeView((logoConfig.getScenes().get(i)).getLogoView());
            }catch (Exception exception){
            }catch (OutOfMemoryError error){
            }
        }
    }

    /**
     * Builds the config from live video info instead of JSON. Scene timing fields are copied, each
     * scene gets its own LogoImageView, and an ImageDownloadTask starts fetching that view's
     * bitmap. The result replaces currentLogo without being put into logoCache.
     */
    public void loadLogo(TVKLiveVideoInfo.DynamicsLogo dynamicsLogo, String vid){
        LogoConfig logoConfig = new LogoConfig();
        logoConfig.setDuration(dynamicsLogo.getDuration());
        logoConfig.setRunMode(dynamicsLogo.getRunMode());
        logoConfig.setRepeat(dynamicsLogo.getRepeat());
        logoConfig.setReferenceWidth(dynamicsLogo.getReferenceWidth());
        logoConfig.setStart(dynamicsLogo.getStart());
        for (int i = 0; i < dynamicsLogo.getScenes().size(); i++)
        {
            TVKLiveVideoInfo.DynamicsLogo.Scenes scenes = (TVKLiveVideoInfo.DynamicsLogo.Scenes) dynamicsLogo.getScenes().get(i);
            LogoConfig.LogoScene logoScene = new LogoConfig.LogoScene();
            logoScene.setEnd(scenes.getEnd());
            logoScene.setInTime(scenes.getInTime());
            logoScene.setOutTime(scenes.getOutTime());
            logoScene.setStart(scenes.getStart());
            logoScene.setLogo(scenes.getLogo());

            LogoImageView logoView = new LogoImageView(context);
            logoScene.setLogoView(logoView);

            ImageDownloadTask downloadTask = new ImageDownloadTask(context, downloadCallback, logoView);
            // Task arguments are positional: URL, MD5, save path, then the logo id as a string.
            downloadTask.execute(new String[]{logoScene.getLogo().getUrl(), logoScene.getLogo().getMd5(), logoScene.getLogo().getSavePath(), String.valueOf(logoScene.getLogo().getId())});
            logoConfig.addScene(logoScene);
        }
        currentLogo = logoConfig;
    }

    /**
     * Looks up the JSON config in three tiers. A hit in the in-memory logoCache returns at once;
     * otherwise LocalCache is tried, and then a ConfigFetcher network fetch whose result is
     * written back to LocalCache. This method is reached through message 1, so it runs on the draw
     * thread.
     */
    public void downloadLogo(final String logoUrl, final String vid){
        if(TextUtils.isEmpty(logoUrl)){
            return;
        }
        if (logoCache != null && logoCache.containsKey(vid + NumberParser.hash(logoUrl)))
            return;

        try{
            String logoContent = null;
            LocalCache cacheHelper = LocalCache.getInstance(context);
            // Without a LocalCache instance, logoContent stays null, parseLogo returns null, and
            // nothing is cached or shown.
            if(cacheHelper != null){
                logoContent = cacheHelper.get(vid +  NumberParser.hash(logoUrl));
                if(TextUtils.isEmpty(logoContent)){
                    logoContent = ConfigFetcher.fetch(logoUrl);
                    cacheHelper.put(vid +  NumberParser.hash(logoUrl), logoContent);
                }
            }
            LogoConfig logoConfig = parseLogo(logoContent);
            // Only a config not yet cached under this key is stored and made current; a null parse
            // result leaves currentLogo as it was.
            if((logoConfig != null) && (logoCache != null) && (!logoCache.containsKey(vid + NumberParser.hash(logoUrl)))){
                logoCache.put(vid + NumberParser.hash(logoUrl), logoConfig);
                currentLogo = logoConfig;
            }
        }catch (Exception e){
            Logger2.info(TAG, "download logo ex:" + e.toString());
        }
    }

    /**
     * Returns null for null input or any JSON error; that includes a missing scenes array, because
     * getJSONArray throws in that case. The top-level keys runmod, duration, start, rw and repeat
     * are optional and keep LogoConfig defaults when absent. Parsing also starts an image download
     * for each scene that has wi.
     */
    private LogoConfig parseLogo(String logoContent){
        if(logoContent != null){
            try{
                JSONObject localJSONObject = new JSONObject(logoContent);
                LogoConfig logoConfig = new LogoConfig();

                if (localJSONObject.has("runmod"))
                    logoConfig.setRunMode(localJSONObject.optInt("runmod"));

                if (localJSONObject.has("duration"))
                    logoConfig.setDuration(localJSONObject.optInt("duration", 0));

                if (localJSONObject.has("start"))
                    logoConfig.setStart(localJSONObject.optInt("start", 0));

                if (localJSONObject.has("rw"))
                    logoConfig.setReferenceWidth(localJSONObject.optInt("rw", 0));

                if (localJSONObject.has("repeat"))
                    logoConfig.setRepeat(localJSONObject.optInt("repeat", 0));

                JSONArray scenesArray = localJSONObject.getJSONArray("scenes");
                if (scenesArray != null){
                    for (int i = 0; i < scenesArray.length(); i++)
                    {
                        LogoConfig.LogoScene logoScene = new LogoConfig.LogoScene();
                        if (scenesArray.getJSONObject(i).has("in"))
                            logoScene.setInTime(scenesArray.getJSONObject(i).optInt("in", 0));

                        if (scenesArray.getJSONObject(i).has("out"))
                            logoScene.setOutTime(scenesArray.getJSONObject(i).optInt("out", 0));

                        if (scenesArray.getJSONObject(i).has("start"))
                            logoScene.setStart(scenesArray.getJSONObject(i).optInt("start"));

                        if (scenesArray.getJSONObject(i).has("end"))
                            logoScene.setEnd(scenesArray.getJSONObject(i).optInt("end"));

                        // Every entry of wi writes into the same TVKLogo, so with several entries
                        // the last one that sets a field wins. A scene without wi gets neither a
                        // logo nor a view.
                        if (scenesArray.getJSONObject(i).has("wi"))
                        {
                            JSONArray wiArray = scenesArray.getJSONObject(i).getJSONArray("wi");
                            TVKLogo tvkLog = new TVKLogo();
                            for (int j = 0; j < wiArray.length(); j++){
                                if (wiArray.getJSONObject(j).has("id"))
                                    tvkLog.setId(wiArray.getJSONObject(j).optInt("id", 0));

                                if (wiArray.getJSONObject(j).has("x"))
                                    tvkLog.setX(wiArray.getJSONObject(j).optInt("x", 0));

                                if (wiArray.getJSONObject(j).has("y"))
                                    tvkLog.setY(wiArray.getJSONObject(j).optInt("y", 0));

                                if (wiArray.getJSONObject(j).has("w"))
                                    tvkLog.setWidth(wiArray.getJSONObject(j).optInt("w", 0));

                                if (wiArray.getJSONObject(j).has("h"))
                                    tvkLog.setHeight(wiArray.getJSONObject(j).optInt("h", 0));

                                // Alpha is a percentage that calculateLayout carries through. It
                                // defaults to 100 when the key exists but is not an integer.
                                if (wiArray.getJSONObject(j).has("a"))
                                    tvkLog.setAlpha(wiArray.getJSONObject(j).optInt("a", 100));

                                if (wiArray.getJSONObject(j).has("md5"))
                                    tvkLog.setMd5(wiArray.getJSONObject(j).getString("md5"));

                                if (wiArray.getJSONObject(j).has("url"))
                                    tvkLog.setUrl(wiArray.getJSONObject(j).getString("url"));
                            }
                            logoScene.setLogo(tvkLog);
                            LogoImageView logoView = new LogoImageView(context);
                            logoScene.setLogoView(logoView);
                            ImageDownloadTask downloadTask = new ImageDownloadTask(context, downloadCallback, logoView);
                            downloadTask.execute(new String[]{tvkLog.getUrl(), tvkLog.getMd5(), tvkLog.getSavePath(), String.valueOf(tvkLog.getId())});
                        }
                        logoConfig.addScene(logoScene);
                    }
                }
                return logoConfig;
            }catch (Exception e){
                Logger2.info(TAG, "parse error:" + e.toString());
                return null;
            }
        }
        else
            return null;
    }

    /**
     * Acts only when the video renders to a SurfaceView; the ImageView mode needs no setup. The
     * overlay is created inside the posted runnable, so drawSurfaceLogo defers drawing until the
     * surface reports itself ready.
     */
    private void initSurfaceView(){
        if(((PlayerDisplay)container).getCurrentDisplayView() instanceof SurfaceView){
            MessageSender.post(
                    new Runnable(){
                        @Override
                        public void run()
                        {
                            try{
                                surfaceView = new LogoSurfaceView(context);
                                surfaceView.getHolder().addCallback(new SurfaceHolder.Callback()
                                {
                                    @Override
                                    public void surfaceCreated(SurfaceHolder holder)
                                    {
                                        // Only marks the surface ready and clears the deferred
                                        // flag. The first paint comes from surfaceChanged, which
                                        // Android calls after creation.
                                        surfaceReady = true;
                                        if (pendingDraw) {
                                            pendingDraw = false;
                                        }
                                    }

                                    @Override
                                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
                                    {
                                        // Removing any queued message 6 before re-queuing
                                        // collapses a burst of size changes into a single redraw
                                        // 300 ms after the last change.
                                        if (handler != null){
                                            handler.removeMessages(6);
                                            handler.sendEmptyMessageDelayed(6, 300);
                                            state = 2;
                                        }
                                    }

                                    @Override
                                    public void surfaceDestroyed(SurfaceHolder holder)
                                    {
                                        surfaceReady = false;
                                    }
                                });
                                Logger2.info(TAG, "initview ");
                                // The overlay covers the whole container.
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                                layoutParams.gravity = Gravity.CENTER;
                                if (container != null)
                                {
                                    container.removeView(surfaceView);
                                    // Sizes are zeroed so that the next addLogo redraws instead of
                                    // matching the stored container size.
                                    viewHeight = 0;
                                    viewWidth = 0;
                                }
                                // Hands the current video size and display mode to the overlay
                                // before it is attached.
                                surfaceView.setVideoSize(videoWidth, videoHeight, displayMode);
                                container.addView(surfaceView, layoutParams);
                            }catch (Exception e){
                                Logger2.info(TAG, "init view error:" + e.toString());
                            }
                        }
                    });
        }
    }

    /**
     * Runs on the draw thread through message 2. It rejects zero video sizes and a null or not yet
     * laid-out container, and skips a logo already shown with the same container and sizes. It
     * also refuses while a draw is pending or after stop or release. Example: 1280x720 into the
     * same 1920x1080 container after a finished draw returns at the second check.
     */
    public void addLogo(int videoWidth, int videoHeight, ViewGroup container)
    {
        boolean isVideoInvalid = (container == null) || (videoWidth <= 0) || (videoHeight <= 0) || (container.getHeight() <= 0) || (container.getWidth() <= 0);
        if (isVideoInvalid) {
            Logger2.error(TAG, "addLogo, size invalid debug, viewGroup:" + (container == null ? "true" : "false") + ", videoW:" + videoWidth + ", videoH" + videoHeight
                    + ", viewGroup.getHeight():" + (container != null ? container.getHeight() : -1) + ", viewGroup.getWidth():"
                    + (container != null ? container.getWidth() : -1));
            Logger2.error(TAG, "addLogo, size invalid");
            return;
        }
        boolean isAddLogoInvalid = logoShown && (container.getWidth() == viewWidth)  && (container.getHeight() == viewHeight)
                && (videoWidth == this.videoWidth) && (videoHeight == this.videoHeight) && (this.container == container);
        if (isAddLogoInvalid){
            Logger2.error(TAG, "addLogo, size invalid, not equal");
            return;
        }
        boolean isStateChanged = (state == 2) || (state == 5) || (state == 4);
        if (isStateChanged) {
            Logger2.error(TAG, "addLogo, state error: " + state);
            return;
        }
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.container = container;
        // The overlay and the 500 ms timer are set up once per attach. clearViews and stopLogo
        // clear viewAdded so that the next attach repeats the setup.
        if (!viewAdded){
            initSurfaceView();
            viewAdded = true;
            startTimer();
        }
        state = 2;
        handler.sendEmptyMessageDelayed(6, 300);
    }

    /**
     * Chooses the path from the container's current display view. Surface drawing happens directly
     * on the draw thread, while ImageView changes are posted through MessageSender. Either way the
     * container size is stored afterwards so addLogo can detect an unchanged layout.
     */
    private void refreshLogo(){
        if ((container != null) && (((PlayerDisplay)container).getCurrentDisplayView() instanceof SurfaceView))
        {
            drawSurfaceLogo(currentLogo);
            try{
                if (container != null){
                    viewWidth = container.getWidth();
                    viewHeight = container.getHeight();
                }
            }catch (Exception exception){
                Logger2.warn(TAG, exception.getMessage());
            }
        } else{
            MessageSender.post(
                    new Runnable(){
                        @Override
                        public void run() {
                            showImageLogo(currentLogo);
                            try{
                                if (container != null){
                                    viewWidth = container.getWidth();
                                    viewHeight = container.getHeight();
                                }
                            }catch (Exception exception){
                                Logger2.warn(TAG, exception.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Schedules checkLogoTiming every 500 ms on MessageSender's scheduler, starting immediately. A
     * call while a task is already scheduled does nothing.
     */
    private void startTimer(){
        try{
            if(timerFuture == null)
                timerFuture = MessageSender.getScheduler().scheduleAtFixedRate(new Runnable()
                {
                    public void run()
                    {
                        checkLogoTiming();
                    }
                }, 0, 500, TimeUnit.MILLISECONDS);
        }catch (OutOfMemoryError error){
            Logger2.error(TAG, "startTimer:OutOfMemoryError " + error.toString());
        }catch (Exception exception){
            Logger2.error(TAG, "startTimer: Exception" + exception.toString());
        }
    }

    /**
     * The time source depends on runMode: 2 means wall-clock time since startTime, and any other
     * value means the player position. Within the repeat budget, the time is reduced modulo
     * duration and a redraw is forced when it lies less than 500 ms after any scene's in or out
     * time. That window matches the timer period, so each boundary is normally caught once. Past
     * the budget, or with no logo, queued redraws are dropped and scene views are removed.
     */
    final void checkLogoTiming(){
        try{
            long time = 0;
            if ((currentLogo != null) && (currentLogo.getRunMode() != 2)){
                time = player.getCurrentPosition();
            } else{
                time = System.currentTimeMillis() - startTime;//get from the current system - start time
            }

            // Example: repeat 3 and duration 10000 keep the logo active until the time reaches
            // 30010 ms, while repeat 0 means no limit.
            if ((player != null) && (logoCache != null) && (logoCache.size() >= 0) && (currentLogo != null)
                    && ((currentLogo.getRepeat() == 0) || (time - currentLogo.getRepeat() * currentLogo.getDuration() <= 10))){
                // A duration of 0 makes this modulo throw ArithmeticException, which the catch
                // below logs.
                time %= currentLogo.getDuration();

                // 接近入场或出场时间时立即重绘
                for (int i = 0; i < currentLogo.getScenes().size(); i++){
                    int startTime = ((LogoConfig.LogoScene)currentLogo.getScenes().get(i)).getInTime();
                    int endTime = ((LogoConfig.LogoScene)currentLogo.getScenes().get(i)).getOutTime();
                    // Example: duration 10000 and time 42300 give 2300. A scene with in-time 2000
                    // matches because 2300 - 2000 < 500, so message 6 is sent at once after queued
                    // copies are removed.
                    if (((time >= startTime) && (time - startTime < 500)) || (
                            (time >= endTime) && (time - endTime < 500))){
                        handler.removeMessages(6);
                        handler.sendEmptyMessage(6);
                        break;
                    }
                }
                return;
            }
            handler.removeMessages(6);
            MessageSender.post(
                    new Runnable(){
                        @Override
                        public void run(){
                            removeLogoViews(currentLogo);
                        }
                    });
        }catch (Exception exception){
            Logger2.error(TAG, "logoShowRunnable: Exception" + exception.toString());
        }
    }

    private void cancelTimer(){
        if (timerFuture != null){
            timerFuture.cancel(true);
            timerFuture = null;
        }
    }

    /**
     * Maps a logo rectangle given in reference units to view pixels. defaultTextureRatio turns
     * reference units into video pixels using the shorter video side divided by referenceWidth.
     * displayViewWH and displayViewHV are the horizontal and vertical view-to-video scales, and x
     * is the distance from the right edge. Alpha stays a percentage and is 0 when the video size
     * is unknown.
     */
    private LogoLayout calculateLayout(TVKLogo tvkLogo,int referenceWidth){
        LogoLayout logoLayout = new LogoLayout();
        float logoX = 0;
        float logoY = 0;
        float logoWidth = 0;
        float logoHeight = 0;
        int alpha = 100;
        if (tvkLogo == null)
            return null;
        View displayView;
        // On the surface path the overlay's own size is used, because the logo is drawn into it
        // rather than into the container.
        if ((((PlayerDisplay)container).getCurrentDisplayView() instanceof SurfaceView) && (surfaceView != null)){
            displayView = surfaceView;
        }else{
            displayView = container;
        }

        if ((videoHeight > 0) && (videoWidth > 0) && (tvkLogo != null)){
            float displayViewWH = (float) displayView.getWidth() / videoWidth;
            float displayViewHV = (float) displayView.getHeight() / videoHeight;
            float defaultTextureRatio = 1.0F;
            // Example: a 1280x720 video with referenceWidth 720 gives a ratio of 1.0, so logo
            // units equal video pixels.
            if (videoHeight > videoWidth) {
                defaultTextureRatio = (float) videoWidth / referenceWidth;
            }
            else {
                defaultTextureRatio = (float) videoHeight / referenceWidth;
            }

            // A larger horizontal scale means the view is wider than the video, leaving bars at
            // the sides. Sizes then follow the vertical scale and x gets half the leftover width.
            // Example: view 2000x1000 and video 1280x720 give scales 1.5625 and 1.3889, so the
            // offset is (2000 - 1280*1.3889)/2 ≈ 111 px.
            if (displayViewWH - displayViewHV > 0.001){
                alpha = tvkLogo.getAlpha();
                // scaleByVertical reduces to videoHeight/videoWidth, which is 0.5625 for 1280x720.
                // The side offset is computed from the video width shrunk by that factor.
                if(displayMode == 6){
                    float verticalVideoRatio = (float) videoWidth / videoHeight;
                    float scaleByVertical = displayView.getHeight() / (displayView.getHeight() * verticalVideoRatio);
                    logoWidth = tvkLogo.getWidth() * displayViewHV * defaultTextureRatio * scaleByVertical;
                    logoHeight = tvkLogo.getHeight() * displayViewHV * defaultTextureRatio * scaleByVertical;
                    float verticalV = (displayView.getWidth() - videoWidth * displayViewHV * scaleByVertical) / 2;
                    logoX = verticalV + tvkLogo.getX() * displayViewHV * defaultTextureRatio * scaleByVertical;
                    logoY = tvkLogo.getY() * displayViewHV * defaultTextureRatio * scaleByVertical;
                }else if(displayMode == 2){
                    logoWidth = tvkLogo.getWidth() * displayViewWH * defaultTextureRatio;
                    logoHeight = tvkLogo.getHeight() * displayViewWH * defaultTextureRatio;
                    logoX = tvkLogo.getX() * displayViewWH * defaultTextureRatio;
                    logoY = tvkLogo.getY() * displayViewWH * defaultTextureRatio;
                }else{
                    logoWidth = tvkLogo.getWidth() * displayViewHV * defaultTextureRatio;
                    logoHeight = tvkLogo.getHeight() * displayViewHV * defaultTextureRatio;
                    float logoX_v = (displayView.getWidth() - videoWidth * displayViewHV) / 2;
                    logoX = logoX_v + tvkLogo.getX() * displayViewHV * defaultTextureRatio;
                    logoY = tvkLogo.getY() * displayViewHV * defaultTextureRatio;
                }
            }else{
                logoWidth = tvkLogo.getWidth() * displayViewWH * defaultTextureRatio;
                logoHeight = tvkLogo.getHeight() * displayViewWH * defaultTextureRatio;
                alpha = tvkLogo.getAlpha();
                logoX = tvkLogo.getX() * displayViewWH * defaultTextureRatio;
                logoY = (displayView.getHeight() - videoHeight * displayViewWH) / 2 + tvkLogo.getY() * displayViewWH * defaultTextureRatio;
            }
        } else{
            alpha = 0;
        }
        logoLayout.alpha = alpha;
        logoLayout.height = logoHeight;
        logoLayout.width = logoWidth;
        logoLayout.x = logoX;
        logoLayout.y = logoY;
        Logger2.info(TAG, "dynamic logo calculate, logoW=" + logoWidth + "::logoH" + logoHeight + "x=" + logoX + "y=" + logoY + ", mAlpha:" + alpha);
        return logoLayout;
    }

    /**
     * ImageView path. It works out the segment index (elapsed time divided by duration) and the
     * offset within that segment. Each scene outside its segment range or its in/out window has
     * its view removed; otherwise the view is re-added with a fresh layout and a fade-in. state
     * becomes 3 and logoShown true even when the config is null or has no scenes.
     */
    final void showImageLogo(LogoConfig logoConfig){
        if (logoConfig != null){
            ArrayList sceneList = logoConfig.getScenes();
            if ((sceneList != null) && (sceneList.size() > 0))
                try{
                    long timeOffset = 0L;
                    if (player != null){
                        long endTime = 0L;
                        if (currentLogo.getRunMode() != 2) {
                            endTime = player.getCurrentPosition();//视频的当前播放位置
                        }
                        else {
                            endTime = System.currentTimeMillis() - startTime;
                        }

                        // Past the repeat budget every scene view is removed before the per-scene
                        // loop runs.
                        if ((currentLogo.getRepeat() != 0) && (endTime > (long) currentLogo.getDuration() * currentLogo.getRepeat())){
                            for (int j = 0; j < sceneList.size(); j++) {
                                container.removeView(((LogoConfig.LogoScene)sceneList.get(j)).getLogoView());
                            }
                        }

                        // Example: position 25000 and duration 10000 give segmentIndex 2 and
                        // offset 5000.
                        timeOffset = endTime % currentLogo.getDuration();
                        segmentIndex = ((int)endTime / currentLogo.getDuration());
                    }
                    for (int i = 0; i < sceneList.size(); i++){
                        // A scene with end 0 applies to every segment; otherwise it is visible
                        // only while start <= segmentIndex < end. Inside its segment it shows
                        // strictly between the in and out times, so an offset exactly equal to
                        // either one hides it.
                        if (((segmentIndex < ((LogoConfig.LogoScene)sceneList.get(i)).getStart()) || (segmentIndex >= ((LogoConfig.LogoScene)sceneList.get(i)).getEnd())) && (((LogoConfig.LogoScene)sceneList.get(i)).getEnd() != 0))
                            container.removeView(((LogoConfig.LogoScene)sceneList.get(i)).getLogoView());
                        else if ((((LogoConfig.LogoScene)sceneList.get(i)).getInTime() < timeOffset) && (((LogoConfig.LogoScene)sceneList.get(i)).getOutTime() > timeOffset)){
                            LogoLayout logoLayout = calculateLayout(((LogoConfig.LogoScene)sceneList.get(i)).getLogo(),logoConfig.getReferenceWidth());
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)logoLayout.width, (int)logoLayout.height);
                            layoutParams.setMargins(0, (int)logoLayout.y, (int)logoLayout.x, 0);
                            // Gravity 53 is TOP | RIGHT (48 | 5), so the right margin carries
                            // logoLayout.x and the top margin carries logoLayout.y.
                            layoutParams.gravity = 53;
                            // Each pass that shows a scene starts a new fade task every 20 ms, and
                            // the task cancels itself after two alpha steps.
                            LogoTimerTask logoTimerTask = new LogoTimerTask(((LogoConfig.LogoScene)sceneList.get(i)).getLogoView(),logoLayout.alpha);
                            logoTimerTask.setFuture(MessageSender.getScheduler().scheduleAtFixedRate(logoTimerTask, 0, 20, TimeUnit.MILLISECONDS));
                            Logger2.info(TAG, "logoW=" + logoLayout.width + "::logoH" + logoLayout.height + "x=" + logoLayout.x + "y=" + logoLayout.y);
                            // A view that already has a parent must be detached before addView,
                            // which otherwise throws IllegalStateException.
                            if (((LogoConfig.LogoScene)sceneList.get(i)).getLogoView().getParent() != null){
                                ((ViewGroup)((LogoConfig.LogoScene)sceneList.get(i)).getLogoView().getParent()).removeView(((LogoConfig.LogoScene)sceneList.get(i)).getLogoView());
                                container.addView(((LogoConfig.LogoScene)sceneList.get(i)).getLogoView(), layoutParams);
                            }else {
                                container.removeView(((LogoConfig.LogoScene)sceneList.get(i)).getLogoView());
                                container.addView(((LogoConfig.LogoScene)sceneList.get(i)).getLogoView(), layoutParams);
                            }
                        }else {
                            Logger2.info(TAG, "logo remove");
                            container.removeView(((LogoConfig.LogoScene)sceneList.get(i)).getLogoView());
                        }
                    }
                }catch (Exception exception) {
                   Logger2.error(TAG, "logoShowImageview: Exception" + exception.toString());
                }catch (OutOfMemoryError error){
                    Logger2.error(TAG, "logoShowImageview: OutOfMemoryError" + error.toString());
                }
        }
        state = 3;
        logoShown = true;
        Logger2.info(TAG, "logoShowImageView, done ");
    }

    /**
     * Surface path, called on the draw thread. If the surface is not ready, the logo is stopped or
     * released, or there is no config, only pendingDraw is set so the download callback can retry
     * later. Otherwise it locks the overlay canvas, clears it completely and paints the bitmap of
     * each visible scene, so scenes that leave their window disappear on the next redraw.
     */
    private void drawSurfaceLogo(final LogoConfig logoConfig){
        if ((!surfaceReady) || (state == 4) || (state == 5) || (this.surfaceView == null) || (logoConfig == null)){
            pendingDraw = true;
        } else{
            ArrayList sceneList = logoConfig.getScenes();
            if ((sceneList != null) && (sceneList.size() > 0)){
                long timeOffSet = 0;
                try{
                    if (this.player != null){
                        long endTime;
                        if (currentLogo.getRunMode() != 2) {
                            endTime = player.getCurrentPosition();
                        } else {
                            endTime = System.currentTimeMillis() - startTime;
                        }
                        // Past the repeat budget the method returns before locking the canvas, and
                        // state is left unchanged.
                        if ((currentLogo.getRepeat() != 0) && (endTime > (long) currentLogo.getDuration() * currentLogo.getRepeat())){
                            int i = 0;
                            while (i < sceneList.size()) {
                                container.removeView(((LogoConfig.LogoScene)sceneList.get(i)).getLogoView());
                                i++;
                            }
                            return;
                        }
                        timeOffSet = endTime % currentLogo.getDuration();
                        segmentIndex = ((int)endTime / currentLogo.getDuration());
                    }
                    Canvas canvas=null;
                    // The hardware canvas is used only on API 26 and later, when the
                    // enable_logo_draw_hardware flag is set and the device model is not the one
                    // excluded here; otherwise a software canvas is locked.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                            (TVKMediaPlayerConfig.PlayerConfig.enable_logo_draw_hardware.getValue()) && !"SM-G9350".equals(Build.MODEL))
                        canvas = surfaceView.getHolder().lockHardwareCanvas();
                    else
                        canvas = surfaceView.getHolder().lockCanvas();
                    // lockCanvas returns null when the surface is not valid, and then nothing is
                    // drawn.
                    if (canvas != null){
                        // On API 18 with a square container, the canvas is posted without drawing
                        // and the method returns early.
                        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2 && container.getWidth() == container.getHeight()){
                            surfaceView.getHolder().unlockCanvasAndPost(canvas);
                            return;
                        }else{
                            try{
                            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2){
                                // The canvas is cleared to full transparency first; otherwise logo
                                // frames from earlier passes would remain on the overlay surface.
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            }else{
                                Paint eraser = new Paint();
                                eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                canvas.drawPaint(eraser);
                                eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                            }
                            for (int i = 0; i < sceneList.size(); i++){
                                // Uses the same segment and in/out visibility rule as
                                // showImageLogo.
                                if (((segmentIndex >= ((LogoConfig.LogoScene)sceneList.get(i)).getStart()) && (segmentIndex < ((LogoConfig.LogoScene)sceneList.get(i)).getEnd())) || (((LogoConfig.LogoScene)sceneList.get(i)).getEnd() == 0)){
                                    if ((((LogoConfig.LogoScene)sceneList.get(i)).getInTime() < timeOffSet) && (((LogoConfig.LogoScene)sceneList.get(i)).getOutTime() > timeOffSet)){
                                        LogoLayout logoLayout = calculateLayout(((LogoConfig.LogoScene)sceneList.get(i)).getLogo(),logoConfig.getReferenceWidth());
                                        Bitmap bitmap = ((LogoConfig.LogoScene)sceneList.get(i)).getLogoView().getBitmap();
                                        if (bitmap != null){
                                            Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                            // Example: surface width 1920, x 40 and width 200 give
                                            // a destination from 1680 to 1880, keeping the 40 px
                                            // gap from the right edge.
                                            Rect dstRect =  new Rect((int)(surfaceView.getWidth() - logoLayout.x - logoLayout.width), (int)logoLayout.y, (int)(surfaceView.getWidth() - logoLayout.x), (int)(logoLayout.y + logoLayout.height));
                                            Logger2.info(TAG, "logoW=" + (int)(surfaceView.getWidth() - logoLayout.x - logoLayout.width) + "::logoH" + (int)logoLayout.y + "HH=" + (int)(surfaceView.getWidth() - logoLayout.x) + "ww=" + (int)(logoLayout.y + logoLayout.height));
                                            Paint mPaint = new Paint();
                                            // Converts the alpha percentage to 0..255; 80 percent
                                            // becomes 204.
                                            mPaint.setAlpha(logoLayout.alpha * 255 / 100);
                                            mPaint.setFilterBitmap(true);
                                            canvas.drawBitmap(((LogoConfig.LogoScene)sceneList.get(i)).getLogoView().getBitmap(), srcRect, dstRect, mPaint);
                                        }
                                    }
                                }
                            }
                            }finally{
                                // Unlocking in finally posts the frame and frees the surface even
                                // if drawing throws; a surface left locked cannot be locked again.
                                surfaceView.getHolder().unlockCanvasAndPost(canvas);
                            }
                        }
                     }
                }
                catch (Throwable t)
                {
                    Logger2.info(TAG,t.toString());
                }
            }
        }
        state = 3;
        logoShown = true;
        Logger2.info(TAG, "logoShowSurface, done ");
    }

    /**
     * Marks the logo stopped and cancels the timing task immediately. It then posts removal of the
     * overlay or ImageViews, followed by release(), which gives up the draw thread. After that,
     * onEvent drops messages until event 1 or 5901 creates a new thread.
     */
    public void stopLogo(){
        logoShown = false;
        state = 4;
        pendingDraw = false;
        displayMode = 0;
        if (timerFuture != null){
            timerFuture.cancel(true);
            timerFuture = null;
        }
        MessageSender.post(
                new Runnable(){
                    @Override
                    public void run(){
                        try{
                            if (container != null){
                                if (((PlayerDisplay)container).getCurrentDisplayView() instanceof SurfaceView)// 视频为surface
                                    container.removeView(surfaceView);
                                else if ((currentLogo != null) && (currentLogo.getScenes() != null)){
                                    for (int i = 0; i < currentLogo.getScenes().size(); i++){
                                        if (container != null)
                                            container.removeView(((LogoConfig.LogoScene)currentLogo.getScenes().get(i)).getLogoView());
                                    }
                                }
                                viewHeight = 0;
                                viewWidth = 0;
                            }
                            // release runs in both branches so that a removal failure does not
                            // leave the draw thread held.
                            release();
                        }catch (Exception e){
                            release();
                        }
                        viewAdded = false;
                    }
                });
    }

    /**
     * Resets the playback-tracking fields, returns the draw thread to ThreadManager and clears
     * every queued message. Once handler is null, onEvent stops forwarding. currentLogo and
     * logoCache are kept.
     */
    final void release(){
        container = null;
        surfaceView = null;
        state = 5;
        switching = false;
        segmentIndex = 0;
        startTime = 0;
        // The thread is released while handler is still set, because releaseHandlerThread receives
        // the handler along with the thread.
        if (drawThread != null){
            ThreadManager.getInstance().releaseHandlerThread(drawThread, handler);
            drawThread = null;
        }
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        cancelTimer();
    }

    public void setDisplayMode(int displayMode){
        this.displayMode = displayMode;
    }

    /**
     * Result of calculateLayout in view pixels; x is the distance from the right edge and alpha is
     * a percentage.
     */
    private static class LogoLayout {
        private float x = 0;
        private float y = 0;
        private float width = 0;
        private float height = 0;
        private int alpha = 100;
    }

    /**
     * Two-step fade-in for one ImageView. The percentage alpha is scaled to 0..250; the first tick
     * sets half of it, the second the full value, and the third cancels the task's own future.
     * Example: alpha 100 becomes 250, giving 125 then 250, while alpha 0 leaves the view's alpha
     * untouched.
     */
    class LogoTimerTask extends TimerTask
    {
        int step = 1;
        ImageView logoView;
        Future<?> future = null;
        int alpha;

        public LogoTimerTask(ImageView logoView, int alpha)
        {
            this.logoView = logoView;
            this.alpha = (alpha * 250 / 100);
        }

        public void setFuture(Future<?> paramFuture)
        {
            this.future = paramFuture;
        }

        public void run()
        {
            MessageSender.post(new Runnable()
            {
                public void run()
                {
                    // future is set only after scheduling. A tick that runs before setFuture keeps
                    // stepping instead of cancelling.
                    if ((step > 2) && (future != null)){
                        future.cancel(true);
                        Logger2.info(TAG, "logo timer canceld");
                    }else{
                        // Below API 16, the int overload of setAlpha is used because setImageAlpha
                        // exists only from API 16 on.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                            if (alpha > 0)
                                logoView.setAlpha(alpha * step / 2);
                        }
                        else if(alpha > 0){
                            logoView.setImageAlpha(alpha * step / 2);
                        }
                        step++;
                    }
                }
            });
        }
    }

    /**
     * HandlerThread obtained from ThreadManager. Its looper backs handler, so all numbered
     * messages run one after another on it.
     */
    private HandlerThread drawThread = null;

    /**
     * Does nothing while a thread exists. An out-of-memory failure is swallowed and leaves handler
     * as it was.
     */
    private void initDrawThread(){
        try{
            if (drawThread == null){
                drawThread = ThreadManager.getInstance().obtainHandlerThread("TVK_DrawDLogo");
                handler = new MessageHandler2(drawThread.getLooper());
            }
        }catch (OutOfMemoryError error){
        }
    }

    /**
     * 播放器事件通知，转为绘制线程消息
     */
    @Override
    public void onEvent(int type, int firstParam, int secondParam, String errInfo, Object objData)
    {
        // Events that set nothing still send this message with what 0, which MessageHandler2
        // ignores.
        Message message = new Message();
        switch (type){
            // Event 1 carries live video info. Only when that info has a dynamic logo is the draw
            // thread created and message 8 queued to build the config from it.
            case 1:
                if ((objData != null) && (objData instanceof TVKLiveVideoInfo)){
                    TVKLiveVideoInfo liveVideoInfo = (TVKLiveVideoInfo)objData;
                    if (liveVideoInfo.getDynamicsLogo() != null){
                        initDrawThread();
                        message.what = 8;
                        PendingLogo pendingLogo = new PendingLogo();
                        pendingLogo.vid = liveVideoInfo.getVid();
                        pendingLogo.logo = liveVideoInfo.getDynamicsLogo();
                        message.obj = pendingLogo;
                    }
                }
                break;
            // Resets the segment index and the wall-clock base unless a definition switch is in
            // progress. Message 2 goes out with no sizes or container, so addLogo receives zeros
            // and returns at its size check.
            case 103:
                if (!switching){
                    segmentIndex = 0;
                    message.what = 2;
                    startTime = System.currentTimeMillis();
                }
                break;
            // A definition switch returns without sending anything. Unless reset_del_view is on,
            // it also sets switching so that the next 2001 stop is skipped.
            case 107://切换清晰度
                if (objData != null && !TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue()){
                    Map map = (Map)objData;
                    String isDefnSwitch = (String)map.get("switchDefn");
                    if (!TextUtils.isEmpty(isDefnSwitch) && isDefnSwitch.equals("true")){
                        switching = true;
                        return;
                    }
                }
                break;
            case 110:
                message.what = 6;
                break;
            case 510:
                message.what = 3;
                break;
            case 701:
                startTime = System.currentTimeMillis();
                break;
            // Events 900 and 901 pause and resume the timing task directly on the calling thread.
            // A resume applies only while a draw is pending or finished (state 2 or 3).
            case 900:
                cancelTimer();
                break;
            case 901:
                if (state != 1 && state != 4 && state != 5)
                    startTimer();
                break;
            case 1000:
                message.what = 5;
                break;
            // While a definition switch is in progress and reset_del_view is off, this stop is
            // skipped once and switching is cleared.
            case 2001:
                message.what = 3;
                if (!switching || TVKMediaPlayerConfig.PlayerConfig.reset_del_view.getValue())
                {
                    message.obj = objData;
                }
                else
                {
                    switching = false;
                    return;
                }
                break;
            case 2002:
                message.what = 3;
                message.obj = objData;
                break;
            // Carries the video width and height in the params and the container in objData, for
            // addLogo.
            case 3000:
                message.what = 2;
                message.arg1 = firstParam;
                message.arg2 = secondParam;
                message.obj = objData;
                break;
            case 3001:
                message.what = 4;
                message.arg1 = firstParam;
                break;
            // Message 7 sets the container to objData, or clears the views when objData is null.
            case 3002:
                message.obj = objData;
                message.what = 7;
                break;
            // Carries a map with the vid and the config URL; missing keys become empty strings,
            // and an empty URL makes downloadLogo return.
            case 5901:
                if (objData != null){
                    initDrawThread();
                    message.what = 1;
                    VideoRequest videoRequest = new VideoRequest();
                    Map params = (Map)objData;
                    videoRequest.vid = NumberParser.getString(params, "vid", "");
                    videoRequest.url = NumberParser.getString(params, "url", "");
                    message.obj = videoRequest;
                }
                break;
            default:
                break;
        }

        Logger2.info(TAG, "TVKDynamicsLogoMgr, id=" + type + ", params:" + (objData == null ? "null" : objData.toString()));
        // Events that arrive before a draw thread exists, or after release, are logged here and
        // dropped.
        if (handler != null)
            handler.sendMessage(message);
    }

    /**
     * Payload of message 1, passed to downloadLogo.
     */
    private static class VideoRequest
    {
        private String vid;
        private String url;
    }

    /**
     * Payload of message 8, passed to loadLogo.
     */
    private class PendingLogo
    {
        private String vid;
        private TVKLiveVideoInfo.DynamicsLogo logo;
    }

    /**
     * Dispatches the numbered messages on the draw thread: 1 downloads the JSON config, 2 adds the
     * logo, 3 stops, 4 sets the display mode, 5 releases, 6 redraws, 7 sets or clears the
     * container, 8 builds the config from live info. These run one after another on a single
     * looper, while the timing task and the posted runnables run outside this handler.
     */
    class MessageHandler2 extends Handler
    {
        public MessageHandler2(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what){
                case 1:
                    downloadLogo(((VideoRequest)msg.obj).url, ((VideoRequest)msg.obj).vid);
                    break;
                case 2:
                    addLogo(msg.arg1,msg.arg2,(ViewGroup)msg.obj);
                    break;
                case 3:
                    stopLogo();
                    break;
                case 4:
                    setDisplayMode(msg.arg1);
                    break;
                case 5:
                    release();
                    break;
                case 6:
                    refreshLogo();
                    break;
                case 7:
                    if (msg.obj == null){
                        clearViews();
                    }else{
                        try {
                            // A failed cast is only logged, leaving the previous container in
                            // place.
                            container = (ViewGroup)msg.obj;
                        }catch (Exception ex){
                            Logger2.warn(TAG,ex.getMessage());
                        }
                    }
                    break;
                case 8:
                    if (msg.obj instanceof DynamicsLogoManager2.PendingLogo){
                        loadLogo(((DynamicsLogoManager2.PendingLogo)msg.obj).logo,((DynamicsLogoManager2.PendingLogo)msg.obj).vid);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
