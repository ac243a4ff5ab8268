/*
 * Turns player events into messages on a background handler thread that opens, switches and closes
 * subtitle tracks, and shows their text in two stacked text views. A track is opened through a
 * native subtitle reader, either from its first URL or from a local URL served by a proxy download
 * task. A dedicated polling thread reads the playback position, asks the native reader for the
 * text at that time, and posts it to the main thread for display. The track shown is held in the
 * current* fields, and a track being loaded is held in the selected* fields. A selected track
 * becomes current only when its load succeeds. Event 5200 must come first, because it creates the
 * handler thread, and other events are dropped while no handler exists.
 */
package com.tencent.qqlive.multimedia.tvkplayer.plugin.subtitle;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.ITVKPlayManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.config.UiConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ElapsedTimer;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkcommon.utils.NumberParser;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ParamBuilder;
import com.tencent.qqlive.multimedia.tvkcommon.utils.ThreadManager;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.logic.PlayManagerFactory;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.tvsubtitlenative.ITVKSubtitleNativeCallBack;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.tvsubtitlenative.TVKSubtitleNative;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PlayerPlugin;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.PluginManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 字幕管理类
 */
public class SubtitleManager implements PlayerPlugin {
    /**
     * Line-length limits picked by languageType when text is split into lines. They are static and
     * copied from UiConfig by every constructor, so the last manager built sets them for all
     * instances.
     */
    static int maxLineLengthCh, maxLineLengthEng, maxLineLengthThai;
    /**
     * Static layout values refreshed from UiConfig by every constructor and read by
     * updateSubtitlePosition, where they scale against screenWidth.
     */
    private static int fontScale;
    private static int secondaryFontScale;
    private static int lineSpacing;
    private static int bottomMarginScale;
    private static int sideMarginScale;
    private static int defaultMargin;
    private static int screenWidth;
    private static int maxTextWidth;
    /**
     * Message codes handled by SubtitleHandler; onPlayerEvent maps the player's event numbers onto
     * them.
     */
    private static final int MSG_UPDATE_LAYOUT = 1004;
    private static final int MSG_PLAY_POSITION_CHANGED = 1006;
    private static final int MSG_SUBTITLE_CLEAR = 1002;
    private static final int MSG_SUBTITLE_ACTION_VIDEO_VIEW_CHANGED = 1007;
    private static final int MSG_SUBTITLE_OPEN = 1001;
    private static final int MSG_SELECTED_TRACK_SUCCESS = 1009;
    private static final int MSG_SELECTED_TRACK_FAILED = 1010;
    private static final int MSG_SELECTED_TRACK = 1008;
    private static final int MSG_SUBTITLE_RESET = 1005;
    private ITVKMediaPlayer mediaPlayer;
    private HandlerThread subtitleEventThread;
    SubtitleHandler subtitleHandler;
    private Thread subtitleThread = null;
    /**
     * Set by stopSubtitleThread and read by the polling thread, so it is volatile to make the stop
     * request visible across threads.
     */
    volatile boolean stopRequested;
    /**
     * Playback position in ms from the previous poll, used to skip unchanged positions and to
     * detect jumps.
     */
    private long lastPosition = 0;
    /**
     * Receives the text bytes the native reader writes; a longer reported length is clamped to
     * this size before decoding.
     */
    private byte[] subtitleBuffer = new byte[8192];
    FrameLayout subtitleContainer;
    /**
     * Holds the detached container until the main thread removes it, after subtitleContainer has
     * already been cleared.
     */
    FrameLayout removedContainer;
    private FrameLayout textContainer;
    SubtitleTextView primaryTextView;
    SubtitleTextView secondaryTextView;
    ViewGroup videoContainer;
    ViewGroup previousContainer;
    /**
     * 0 unknown, 1 Chinese, 2 Thai, 3 English, 4 bilingual, as set by getLanguageType; the value
     * picks the line-length limits.
     */
    int languageType = 0;
    private Context context;
    private SubtitleListener listener;
    private PluginManager pluginCallback = null;
    private ElapsedTimer statReporter = null;
    private ITVKPlayManager playManager = null;
    /**
     * Proxy task ids; -1 means no task, and closeSubtitleTrack stops a task only when its id is
     * above zero.
     */
    private int currentTaskId = -1;
    private int selectedTaskId = -1;
    /**
     * Native readers by id; a concurrent map because the handler thread adds and removes entries
     * while the polling thread looks them up.
     */
    private Map<Long, TVKSubtitleNative> subtitleInstances = new ConcurrentHashMap<>();
    /**
     * Id of the track the poll loop reads; 0 means none. It is volatile because the handler thread
     * switches it while the polling thread reads it.
     */
    private volatile long currentSubtitleId = 0;
    /**
     * Id of a track still loading after a switch request; 0 means no switch is pending.
     */
    private long selectedSubtitleId = 0;
    private TVKNetVideoInfo.SubTitle currentSubtitle = null;
    private TVKNetVideoInfo.SubTitle selectedSubtitle = null;

    /**
     * Notified on the handler thread: Loaded or LoadFailed for the first track, Selected or
     * SelectFailed for a switch.
     */
    public interface SubtitleListener {
        void onSubtitleSelected();

        void onSubtitleSelectFailed();

        void onSubtitleLoaded();

        void onSubtitleLoadFailed();
    }

    /**
     * Keeps the collaborators and initial track, and copies the UI configuration into the static
     * fields. The screen width falls back to the configured default when it reads as zero or less.
     */
    public SubtitleManager(Context context, Object mediaPlayerObj, ViewGroup videoContainer, TVKNetVideoInfo.SubTitle subTitle, SubtitleListener listener, PluginManager pluginCallback) {
        this.context = context;
        this.listener = listener;
        this.mediaPlayer = ((ITVKMediaPlayer) mediaPlayerObj);
        this.videoContainer = videoContainer;
        this.currentSubtitle = subTitle;
        this.pluginCallback = pluginCallback;
        statReporter = new ElapsedTimer();
        screenWidth = NumberParser.getScreenWidth(this.context);
        fontScale = UiConfig.Subtitle.fontScale;
        secondaryFontScale = UiConfig.Subtitle.secondaryFontScale;
        lineSpacing = UiConfig.Subtitle.lineSpacing;
        bottomMarginScale = UiConfig.Subtitle.bottomMarginScale;
        sideMarginScale = UiConfig.Subtitle.sideMarginScale;
        defaultMargin = UiConfig.Subtitle.defaultMargin;
        if (screenWidth <= 0) {
            screenWidth = UiConfig.Subtitle.defaultScreenWidth;
        }
        maxTextWidth = screenWidth - 200;
        maxLineLengthCh = UiConfig.Subtitle.maxLineLengthCh;
        maxLineLengthEng = UiConfig.Subtitle.maxLineLengthEng;
        maxLineLengthThai = UiConfig.Subtitle.maxLineLengthThai;
    }

    //根据视图和视频的尺寸计算字幕字号与边距
    final void updateSubtitlePosition(int width, int height, int videoWidth, int videoHeight) {
        // Returns before touching any view when no track is current or the views are not built
        // yet, because textContainer is created along with the two text views.
        if (currentSubtitle == null) {
            Logger2.d("MediaPlayerMgr[TVKSubTitleMgr.java]", "updataCalculatePos, subtitle is null.");
            return;
        }
        if (primaryTextView == null || secondaryTextView == null) return;
        // Zero sizes happen before layout or before the video size is known, and the formulas
        // below would then divide by zero.
        if (width > 0 && height > 0 && videoWidth > 0 && videoHeight > 0) {
            float scale, bottomMargin, sideMargin;
            float secondaryScale;
            // Ratio of view aspect to video aspect, inverted. It is below 1 when the view is wider
            // than the video, so the picture is pillarboxed.
            float ratio = (float) (height * videoWidth) / (width * videoHeight);
            // Pillarbox case: width * ratio equals the picture's shown width. Example: a 1920x1080
            // view with 1440x1080 video gives ratio = 1080*1440/(1920*1080) = 0.75, so everything
            // scales by 1440 / screenWidth.
            if (width * videoHeight > height * videoWidth) {
                scale = fontScale * ((float) width / screenWidth * ratio);
                bottomMargin = ((float) width / screenWidth * ratio) * bottomMarginScale;
                secondaryScale = secondaryFontScale * ((float) width / screenWidth * ratio);
                sideMargin = ((float) width / screenWidth * ratio) * sideMarginScale;

                primaryTextView.setTextSize(COMPLEX_UNIT_SP, scale);
                secondaryTextView.setTextSize(COMPLEX_UNIT_SP, secondaryScale);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textContainer.getLayoutParams();
                // Margins are held in dp and multiplied by density to get the pixels that
                // LayoutParams expects.
                params.setMargins((int) (sideMargin * NumberParser.getDensity(context)), 0, (int) (sideMargin * NumberParser.getDensity(context)), (int) (bottomMargin * NumberParser.getDensity(context)));
                textContainer.setLayoutParams(params);
            } else {
                // The picture fills the view width here, so fonts and margins scale by the width
                // alone, and the letterbox height is added to the bottom margin below.
                scale = fontScale * ((float) width / screenWidth);
                bottomMargin = ((float) width / screenWidth) * bottomMarginScale;
                secondaryScale = secondaryFontScale * ((float) width / screenWidth);
                // Lifts the text above the lower band. Example: a 1080x1920 view with 1280x720
                // video shows the picture 1080 / 1280 * 720 = 607.5 px high, so (1920 - 607.5) / 2
                // = 656.25 px, converted to dp, is added to the bottom margin.
                bottomMargin = bottomMargin + (height - (float) width / videoWidth * videoHeight) / 2 / NumberParser.getDensity(context);
                primaryTextView.setTextSize(COMPLEX_UNIT_SP, scale);
                secondaryTextView.setTextSize(COMPLEX_UNIT_SP, secondaryScale);
                sideMargin = ((float) width / screenWidth) * sideMarginScale;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textContainer.getLayoutParams();
                params.setMargins((int) (sideMargin * NumberParser.getDensity(context)), 0, (int) (sideMargin * NumberParser.getDensity(context)), (int) (bottomMargin * NumberParser.getDensity(context)));
                textContainer.setLayoutParams(params);
            }
        }
    }

    /**
     * Reads the view and video sizes inside the main-thread runnable, since view dimensions and
     * layout params belong to the UI thread.
     */
    private void postLayoutUpdate() {
        MessageSender.postToMainThread(new Runnable() {
            @Override
            public void run() {
                updateSubtitlePosition(videoContainer.getWidth(), videoContainer.getHeight(), mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
            }
        });
    }

    /**
     * Runs on the polling thread until a stop is requested or the player is null. Every pass
     * sleeps 150 ms, so each active track is queried about six times per second at most.
     */
    final void pollSubtitle() {
        long ret = 0;
        while (!stopRequested) {
            if (mediaPlayer == null) {
                return;
            }
            long currentTime = mediaPlayer.getCurrentPosition(); // ms
            // A non-positive or unchanged position means nothing new to show, for example while
            // paused, so the native reader is not queried.
            if (0 >= currentTime || currentTime == lastPosition) { //若时间不变，不再去查询字幕
                try {
                    Thread.sleep(150);//0.15秒
                } catch (InterruptedException e) {
                    Logger2.printException("MediaPlayerMgr[TVKSubTitleMgr.java]", e);
                }
                continue;
            }

            // Looked up on every pass, so a track switch made on the handler thread takes effect
            // at the next poll.
            TVKSubtitleNative tvkSubtitleNative = subtitleInstances.get(currentSubtitleId);

            long delta = currentTime - lastPosition;
            // Regular polling moves the position about 150 ms, so a jump of 1200 ms or more is
            // treated as a seek. Example: last 5000 ms and now 20000 ms seeks the reader to
            // 20,000,000 us. No text is shown on that pass.
            if (Math.abs(delta) >= 1200) {//fffwd
                if (tvkSubtitleNative != null) {
                    tvkSubtitleNative.subtitleSeekTo(currentTime * 1000, 0);
                }
                lastPosition = currentTime;
                continue;
            }
            lastPosition = currentTime;
            // With no native reader, ret stays -1 and the default branch only sleeps.
            ret = -1;
            if (tvkSubtitleNative != null) {
                ret = tvkSubtitleNative.subtitleText(currentTime * 1000, 0, subtitleBuffer);
            }
            if (ret < 0) {
                // Codes -101 and -102 post a clear of both views, then fall through into default
                // for the same sleep and continue. Other negative codes leave the current text on
                // screen.
                switch ((int) ret) {
                    case -102:
                    case -101: // 若无字幕需要隐藏字幕
                        MessageSender.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (primaryTextView != null) {
                                    primaryTextView.setViewText("");
                                }
                                if (secondaryTextView != null) {
                                    secondaryTextView.setViewText("");
                                }
                            }

                        });
                    default:
                        try {
                            Thread.sleep(150);//0.15秒
                        } catch (InterruptedException e) {
                            Logger2.printException("MediaPlayerMgr[TVKSubTitleMgr.java]", e);
                        }
                        continue;
                }
            }
            if (ret > subtitleBuffer.length) {
                Logger2.e("MediaPlayerMgr[TVKSubTitleMgr.java]", "subtitleShow, ret > mSubtitleBuf.length");
                ret = subtitleBuffer.length;
            }
            // Decoded with the platform default charset.
            String subtitle = new String(subtitleBuffer, 0, (int) ret);
            showSubtitleText(subtitle);
            try {
                Thread.sleep(150);//0.15秒
            } catch (InterruptedException e) {
                Logger2.printException("MediaPlayerMgr[TVKSubTitleMgr.java]", e);
            }
        }

    }

    /**
     * Reduces one native text result to plain lines and posts the view updates to the main thread.
     */
    private void showSubtitleText(String subtitleArg) {
        String subtitle = subtitleArg;
        // ASS dialogue line: the 5-way split keeps commas in the text. Example: "Dialogue:
        // 0,0:00:01.00,0:00:02.00,Default,Hello, world" yields "Hello, world" as part 4.
        if (subtitle.startsWith("Dialogue:")) {
            String[] dialogue = subtitle.split(",", 5);
            if (dialogue != null && dialogue.length == 5 && !TextUtils.isEmpty(dialogue[4])) {
                subtitle = dialogue[4];
            }
        }
        // Text starting with the top-alignment tag, or containing any {...} block, is not drawn;
        // both views are cleared instead.
        if (subtitle.startsWith("{\\an8}") || hasAssTags(subtitle)) {
            MessageSender.postToMainThread(new Runnable() {
                public void run() {
                    if (primaryTextView != null) {
                        primaryTextView.setViewText("");
                    }
                    if (secondaryTextView != null) {
                        secondaryTextView.setViewText("");
                    }
                }
            });
            return;
        }
        final String subtitle2 = subtitle;
        MessageSender.postToMainThread(new Runnable() {
            public void run() {
                // An empty string changes nothing, so the previous text stays visible.
                if (!TextUtils.isEmpty(subtitle2)) {
                    // ASS hard breaks written as backslash-N become real newlines before
                    // splitting.
                    String temptext = subtitle2.replace("\\N", "\n");
                    String[] subtitles = temptext.split("\n");
                    String textSubtitle1 = "";
                    String textSubtitle2 = "";
                    int maxLineLengthSubtitle1 = 0;
                    int maxLineLengthSubtitle2 = 0;
                    // Monolingual tracks use one limit for both rows. Unknown and bilingual tracks
                    // use the Chinese limit on the first row and the English limit on the second.
                    switch (languageType) {
                        case 1:  // chinese
                            maxLineLengthSubtitle1 = maxLineLengthCh;
                            maxLineLengthSubtitle2 = maxLineLengthCh;
                            break;
                        case 2: // thai
                            maxLineLengthSubtitle1 = maxLineLengthThai;
                            maxLineLengthSubtitle2 = maxLineLengthThai;
                            break;
                        case 3: // english
                            maxLineLengthSubtitle1 = maxLineLengthEng;
                            maxLineLengthSubtitle2 = maxLineLengthEng;
                            break;
                        default: // unknown or bilingual
                            maxLineLengthSubtitle1 = maxLineLengthCh;
                            maxLineLengthSubtitle2 = maxLineLengthEng;
                            break;
                    }
                    // With three or more lines, the first two go to the primary view and the rest
                    // keep their newlines in the secondary view. Example: "a\nb\nc\nd" gives
                    // "a\nb", length 3, so substring(4) is "c\nd". The offset is taken before
                    // stripHtml, so it matches the raw text.
                    if (subtitles.length > 2) {
                        textSubtitle1 = subtitles[0] + "\n" + subtitles[1];
                        textSubtitle2 = temptext.substring(textSubtitle1.length() + 1);
                        textSubtitle1 = stripHtml(subtitles[0]) + "\n" + stripHtml(subtitles[1]);
                    } else if (subtitles.length > 1) {
                        textSubtitle1 = subtitles[0];
                        textSubtitle2 = subtitles[1];
                    } else {
                        textSubtitle2 = subtitles[0];
                    }
                    if (primaryTextView != null) {
                        if (TextUtils.isEmpty(textSubtitle1)) {
                            primaryTextView.setVisibility(View.INVISIBLE);
                        } else {
                            // An overlong row becomes two lines by turning the character at
                            // limit-1 into a newline. That character is dropped. Example: limit 20
                            // and 30 characters give 19 characters, a newline, then 10.
                            if (textSubtitle1.length() > maxLineLengthSubtitle1) {
                                textSubtitle1 = replaceCharAt(textSubtitle1, "\n", maxLineLengthSubtitle1 - 1);
                                primaryTextView.setLines(2);
                            } else {
                                primaryTextView.setLines(1);
                            }
                            primaryTextView.setVisibility(View.VISIBLE);
                        }
                        primaryTextView.setViewText(textSubtitle1);
                    }
                    if (secondaryTextView != null) {
                        if (!TextUtils.isEmpty(textSubtitle2)) {
                            if (textSubtitle2.length() > maxLineLengthSubtitle2) {
                                secondaryTextView.setLines(2);
                                textSubtitle2 = replaceCharAt(textSubtitle2, "\n", maxLineLengthSubtitle2 - 1);
                            } else {
                                secondaryTextView.setLines(1);
                            }
                        } else {
                            // An empty second row still gets one line, so its height is reset from
                            // any earlier two-line text.
                            secondaryTextView.setLines(1);
                        }
                        secondaryTextView.setViewText(textSubtitle2);
                    }
                }
            }
        });
    }

    /**
     * Matches any brace pair, such as an ASS override block; the pattern is compiled on every
     * call. Any exception counts as no tags.
     */
    private boolean hasAssTags(String subtitle) {
        try {
            final Pattern pattern = Pattern.compile("\\{[^}]*\\}");
            final Matcher matcher = pattern.matcher(subtitle);
            if (matcher.find()) {
                return true;
            }
        } catch (Exception exception) {
        }
        return false;
    }

    /**
     * Html.fromHtml turns tags and entities into plain text. From API 24 the flags overload is
     * used with 0, which selects legacy mode.
     */
    public String stripHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, 0).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }

    /**
     * Replaces exactly one character. Requires 0 <= idx < text.length().
     */
    public String replaceCharAt(String text, String replacement, int idx) {
        // Example: replaceCharAt("abcd", "\n", 1) returns "a\ncd".
        return text.substring(0, idx) + replacement + text.substring(idx + 1, text.length());
    }

    /**
     * Builds the view tree once, while subtitleContainer is null. The tree is a bottom-centred
     * FrameLayout holding a vertical LinearLayout with the primary row on top and the secondary
     * row below. It must run on the main thread. The sizes of 14 and 13 sp and the 100/19 dp
     * margins hold until updateSubtitlePosition recalculates them.
     */
    private void createSubtitleViews(Context context) {
        if (subtitleContainer != null) return;

        subtitleContainer = new FrameLayout(context);
        textContainer = new FrameLayout(context);
        LinearLayout twoLineTextContainer = new LinearLayout(context);

        primaryTextView = new SubtitleTextView(context);
        primaryTextView.setLines(1);
        primaryTextView.setEllipsize(TextUtils.TruncateAt.END);
        primaryTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        primaryTextView.setTextColor(Color.WHITE);
        primaryTextView.setTextStroke(5, 1);
        primaryTextView.setTextSize(COMPLEX_UNIT_SP, 14);
        primaryTextView.setViewText("");
        secondaryTextView = new SubtitleTextView(context);
        secondaryTextView.setLines(1);
        secondaryTextView.setEllipsize(TextUtils.TruncateAt.END);
        secondaryTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        secondaryTextView.setTextColor(Color.WHITE);
        secondaryTextView.setTextStroke(5, 1);
        secondaryTextView.setTextSize(COMPLEX_UNIT_SP, 13);
        secondaryTextView.setViewText("");

        twoLineTextContainer.setOrientation(LinearLayout.VERTICAL);
        twoLineTextContainer.addView(primaryTextView); // first row
        twoLineTextContainer.addView(secondaryTextView); // second row
        textContainer.addView(twoLineTextContainer);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) (100 * NumberParser.getDensity(context)), 0, (int) (100 * NumberParser.getDensity(context)), (int) (19 * NumberParser.getDensity(context)));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        subtitleContainer.addView(textContainer, layoutParams);
        // videoContainer must implement ITVKVideoViewBase. The views go into its mid layout when
        // one exists, otherwise into the container directly; the removal code follows the same
        // choice.
        if (((ITVKVideoViewBase) videoContainer).getMidLayout() != null) {
            ((ITVKVideoViewBase) videoContainer).getMidLayout().addView(subtitleContainer);
        } else {
            videoContainer.addView(subtitleContainer);
        }
        // If the container is not laid out yet, its sizes are zero and this call does nothing; a
        // later MSG_UPDATE_LAYOUT applies the sizes.
        updateSubtitlePosition(videoContainer.getWidth(), videoContainer.getHeight(), mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
    }

    /**
     * Posts view creation to the main thread, because the polling thread that calls it cannot
     * touch views.
     */
    final void showSubtitleViews() {
        MessageSender.postToMainThread(new Runnable() {
            @Override
            public void run() {
                createSubtitleViews(context);
            }
        });
    }

    /**
     * Clears the stop flag before starting, or a flag left set would end the new thread at once.
     * The thread builds the views and then polls. pollSubtitle returns early only if the player is
     * null, and in that case the outer loop retries every second.
     */
    private void startSubtitleThread() {
        Logger2.i("MediaPlayerMgr[TVKSubTitleMgr.java]", "createSubtitleThread");
        stopRequested = false;
        subtitleThread = new Thread(new Runnable() {
            @Override
            public void run() {
                showSubtitleViews();
                while (!stopRequested) {
                    //1.轮询获取字幕
                    pollSubtitle();
                    //2.sleep若干时间
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        Logger2.printException("MediaPlayerMgr[TVKSubTitleMgr.java]", e);
                    }
                }
            }
        }, "TVK_SubTitle");
        subtitleThread.start();
    }

    /**
     * Joins the polling thread first, then removes the container on the main thread. Clearing
     * subtitleContainer lets createSubtitleViews rebuild the views on the next start.
     */
    private void destroySubtitle() {
        stopSubtitleThread();
        MessageSender.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (videoContainer != null) {
                    if (((ITVKVideoViewBase) videoContainer).getMidLayout() != null) {
                        ((ITVKVideoViewBase) videoContainer).getMidLayout().removeView(subtitleContainer);
                    } else {
                        videoContainer.removeView(subtitleContainer);
                    }
                    subtitleContainer = null;
                }
            }
        });
    }

    /**
     * join blocks the calling thread, usually the handler thread, until the poll loop notices the
     * flag. This can take up to about a second if the thread is inside its 1000 ms outer sleep.
     * The flag is reset afterwards for the next start.
     */
    private void stopSubtitleThread() {
        Logger2.i("MediaPlayerMgr[TVKSubTitleMgr.java]", "destroySubtitleThread");
        if (subtitleThread != null && subtitleThread.isAlive()) {
            stopRequested = true;
            try {
                subtitleThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            subtitleThread = null;
            stopRequested = false;
        }
    }

    /**
     * Removes the native reader from the map before uninitialising it, so later polls no longer
     * find it. Only -1 skips this step; any other id with no entry is logged as an error. The
     * proxy task is stopped separately when its id is positive.
     */
    private void closeSubtitleTrack(long subId, int subTaskId) {
        if (subId != -1) {
            Logger2.i("MediaPlayerMgr[TVKSubTitleMgr.java]", "_subTitleClose , subtitleId:" + subId);
            TVKSubtitleNative nativeSubtitle = subtitleInstances.get(subId);
            subtitleInstances.remove(subId);
            if (nativeSubtitle != null) {
                nativeSubtitle.unInitSubtitle();
            } else {
                Logger2.e("MediaPlayerMgr[TVKSubTitleMgr.java]", "_subTitleClose , subtitle is null");
            }
        }
        if (subTaskId > 0 && playManager != null) {
            playManager.stopPlay(subTaskId);
        }
    }

    /**
     * Returns 0 without creating a reader for an empty URL. A negative id means initSubtitle
     * failed; it is reported as 204/115000 and returned to the caller as is. Load results arrive
     * later on the handler as MSG_SELECTED_TRACK_SUCCESS or MSG_SELECTED_TRACK_FAILED, with the id
     * in obj.
     */
    private long openSubtitle(String url) {
        long subId = 0;
        if (!TextUtils.isEmpty(url)) {
            Logger2.i("MediaPlayerMgr[TVKSubTitleMgr.java]", "_subtitleOpen, subtitle url:" + url);
            TVKSubtitleNative nativeSubtitle = new TVKSubtitleNative(new ITVKSubtitleNativeCallBack() {
                @Override
                public void onSuccessLoaded(long id, String url) {
                    NumberParser.sendMessage(subtitleHandler, MSG_SELECTED_TRACK_SUCCESS, 0, 0, id);
                }

                @Override
                public void onFailedLoaded(long id, String url, int errorCode) {
                    NumberParser.sendMessage(subtitleHandler, MSG_SELECTED_TRACK_FAILED, errorCode, 0, id);
                }
            });
            subId = nativeSubtitle.initSubtitle(url);
            if (subId < 0) {
                Logger2.e("MediaPlayerMgr[TVKSubTitleMgr.java]", "_subtitleOpen failed, subtitle url:" + url);
                reportLoadEnd(204, 115000);
            } else {
                subtitleInstances.put(subId, nativeSubtitle);
                Logger2.i("MediaPlayerMgr[TVKSubTitleMgr.java]", "_subtitleOpen , subtitleId:" + subId);
            }
        }
        return subId;
    }

    /**
     * Joins all URLs with ";" (for example ["u1","u2"] gives "u1;u2") and starts a proxy download
     * keyed by the track's key id. Returns -1 when there are no URLs, no play manager can be
     * obtained, or the call throws.
     */
    private int startSubtitleProxyTask(TVKNetVideoInfo.SubTitle subTitle) {
        List<String> urlList = subTitle.getUrlList();
        int taskId = -1;
        if (urlList != null && urlList.size() > 0) {
            String urlJoint = "";
            for (String subitem : urlList) {
                if (TextUtils.isEmpty(urlJoint)) {
                    urlJoint += subitem;
                } else {
                    urlJoint += (";" + subitem);
                }
            }
            Logger2.i("MediaPlayerMgr[TVKSubTitleMgr.java]", "creteSubtitleProxyUrl , urlJoint:" + urlJoint);
            try {
                if (playManager == null) {
                    playManager = PlayManagerFactory.getPlayManager();
                }
                if (playManager != null) {
                    taskId = playManager.startDownloadUrlByProxy(this.context, 204, 0, 0, subTitle.getmKeyId(), urlJoint, null, null);
                }
            } catch (Exception e) {
                Logger2.i("MediaPlayerMgr[TVKSubTitleMgr.java]", "creteSubtitleProxyUrl , has exception:" + e.toString());
            }
        } else {
            Logger2.e("MediaPlayerMgr[TVKSubTitleMgr.java]", "creteSubtitleProxyUrl , urlList is null or size is 0");
        }
        return taskId;
    }

    /**
     * Creates the handler thread only once. All messages run on its single looper, so the track
     * state is changed in order on one thread.
     */
    private void initEventHandler() {
        if (subtitleEventThread == null) {
            subtitleEventThread = ThreadManager.getInstance().obtainHandlerThread("TVK_SubEvent");
            subtitleHandler = new SubtitleHandler(subtitleEventThread.getLooper());
        }
    }

    /**
     * Clearing subtitleHandler makes onPlayerEvent drop further events until the next 5200 builds
     * a new handler.
     */
    private void releaseEventHandler() {
        if (subtitleEventThread != null) {
            ThreadManager.getInstance().quitHandlerThread(subtitleEventThread, subtitleHandler);
            subtitleEventThread = null;
            subtitleHandler = null;
        }
    }

    /**
     * Runs on the TVK_SubEvent thread; every change to the current and selected track state
     * happens here.
     */
    class SubtitleHandler extends Handler {

        public SubtitleHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUBTITLE_OPEN:
                    if (currentSubtitle == null) {
                        break;
                    }
                    // Opens the first track. With the proxy option on, a successful task replaces
                    // the first URL with the proxy's local play URL. The load result comes back
                    // later as a separate message.
                    reportLoadStart(currentSubtitle, currentSubtitleId);
                    String path = "";
                    List<String> urlList = currentSubtitle.getUrlList();
                    if (urlList != null) {
                        path = urlList.get(0);
                    }
                    if (TVKMediaPlayerConfig.PlayerConfig.is_subtitle_use_p2p.getValue().booleanValue()) {
                        currentTaskId = startSubtitleProxyTask(currentSubtitle);

                        if (currentTaskId > 0) {
                            path = playManager.buildPlayURLMP4(currentTaskId, false);

                        }
                    }
                    currentSubtitleId = openSubtitle(path);
                    languageType = getLanguageType(currentSubtitle);
                    break;
                case MSG_SUBTITLE_CLEAR:
                    resetSubtitleState();
                    break;
                case MSG_UPDATE_LAYOUT:
                    postLayoutUpdate();
                    break;
                case MSG_SUBTITLE_RESET:
                    resetSubtitleState();
                    break;
                // Moves the reader back 10 s so that nearby cues are found again after the
                // position changes.
                case MSG_PLAY_POSITION_CHANGED:
                    seekSubtitleBack();
                    break;
                case MSG_SUBTITLE_ACTION_VIDEO_VIEW_CHANGED:
                    // A null obj means the video view was detached. The old views are copied into
                    // previous* fields because subtitleContainer and videoContainer are cleared
                    // here, before the main-thread runnable removes the views.
                    if (msg.obj == null) {
                        previousContainer = videoContainer;
                        removedContainer = subtitleContainer;
                        MessageSender.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (previousContainer != null) {
                                        if (((ITVKVideoViewBase) previousContainer).getMidLayout() != null) {
                                            ((ITVKVideoViewBase) previousContainer).getMidLayout().removeView(removedContainer);
                                        } else {
                                            previousContainer.removeView(removedContainer);
                                        }
                                    }
                                } catch (Exception e) {
                                    //do nothing
                                }
                                previousContainer = null;
                                removedContainer = null;
                            }
                        });
                        subtitleContainer = null;
                        videoContainer = null;
                        stopSubtitleThread();
                    } else {
                        try {
                            videoContainer = (ViewGroup) msg.obj;
                            startSubtitleThread();
                        } catch (Exception e) {
                            return;
                        }

                    }
                    break;
                case MSG_SELECTED_TRACK:
                    // Anything other than a SubTitle is treated as null, which turns subtitles off
                    // in selectSubtitleTrack.
                    if (msg.obj != null && msg.obj instanceof TVKNetVideoInfo.SubTitle) {
                        selectSubtitleTrack((TVKNetVideoInfo.SubTitle) msg.obj);
                    } else {
                        selectSubtitleTrack((TVKNetVideoInfo.SubTitle) null);
                    }
                    break;
                case MSG_SELECTED_TRACK_SUCCESS:
                    reportLoadEnd(0, 0);
                    onSubtitleLoadResult((Long) msg.obj, true);
                    break;
                // Takes the code from the pending track's proxy task when one exists, otherwise
                // from the current task. Without one, it reports 204 and 115000 plus the native
                // code. Example: native code 3 gives subCode 115003, sent as "10204.115003".
                case MSG_SELECTED_TRACK_FAILED:
                    int[] errorCode;
                    if (selectedTaskId >= 0) {
                        errorCode = parseErrorCode(selectedTaskId, "");
                    } else {
                        errorCode = parseErrorCode(currentTaskId, "");
                    }
                    int mainCode = 204;
                    int subCode = 115000 + msg.arg1;
                    if (errorCode != null) {
                        mainCode = errorCode[0];
                        subCode = errorCode[1];
                    }
                    reportLoadEnd(mainCode, subCode);
                    onSubtitleLoadResult((Long) msg.obj, false);
            }
        }
    }

    /**
     * Seeks the reader 10 s before the current position, clamped at 0, in microseconds. Example:
     * 25,000 ms seeks to 15,000,000 us, and 4,000 ms seeks to 0.
     */
    private void seekSubtitleBack() {
        TVKSubtitleNative nativeSubtitle = subtitleInstances.get(currentSubtitleId);
        if (nativeSubtitle != null && mediaPlayer != null) {
            long seekBackTime = mediaPlayer.getCurrentPosition() - 10000L;
            long currentTime = seekBackTime > 0L ? mediaPlayer.getCurrentPosition() - 10000L : 0L; // 快退10秒并刷新字幕
            nativeSubtitle.subtitleSeekTo(currentTime * 1000L, 0);
        }

    }

    /**
     * Track identity is compared by reference. Asking again for the pending track is ignored; any
     * other request first discards the pending load.
     */
    private void selectSubtitleTrack(TVKNetVideoInfo.SubTitle subTitle) {
        if (selectedSubtitleId != 0L) {
            if (subTitle == selectedSubtitle) {
                Logger2.e("MediaPlayerMgr[TVKSubTitleMgr.java]", "subTitleTrackSelect, the sub is same to mSelSub, return");
                return;
            }

            closeSubtitleTrack(selectedSubtitleId, selectedTaskId);
            selectedSubtitleId = 0L;
            selectedTaskId = -1;
            selectedSubtitle = null;
        }

        // Asking for the track already shown changes nothing.
        if (currentSubtitle == subTitle) {
            Logger2.e("MediaPlayerMgr[TVKSubTitleMgr.java]", "subTitleTrackSelect, the sub is same to mCurrentSub, return");
            return;
        }
        // Null turns subtitles off by closing the current track. The polling thread keeps running,
        // finds no reader and only sleeps.
        if (subTitle == null) {
            if (currentSubtitleId != 0L) {
                closeSubtitleTrack(currentSubtitleId, currentTaskId);
                currentSubtitleId = 0L;
                currentTaskId = -1;
                currentSubtitle = null;
            }
        } else {
            // The new track loads as pending while the current one stays on screen;
            // onSubtitleLoadResult promotes it once it has loaded.
            selectedSubtitle = subTitle;
            reportLoadStart(selectedSubtitle, selectedSubtitleId);
            String path = "";
            List<String> urlList = selectedSubtitle.getUrlList();
            if (urlList != null) {
                path = urlList.get(0);
            }

            if (TVKMediaPlayerConfig.PlayerConfig.is_subtitle_use_p2p.getValue().booleanValue()) {
                selectedTaskId = startSubtitleProxyTask(selectedSubtitle);
                if (selectedTaskId > 0) {
                    path = playManager.buildPlayURLMP4(selectedTaskId, false);
                }
            }
            selectedSubtitleId = openSubtitle(path);
        }

    }

    /**
     * Id 0 means nothing was opened and is ignored. A result whose id does not match the pending
     * id is logged and dropped, because it belongs to an earlier request.
     */
    private void onSubtitleLoadResult(long subId, boolean success) {
        if (subId == 0) {
            return;
        }
        if (success) {
            // A successful switch: the old current track is closed only after the ids move over. A
            // thread is started if none exists, and the language type follows the new track.
            if (selectedSubtitleId != 0L) {
                if (subId == selectedSubtitleId) {
                    long oldSubId = currentSubtitleId;
                    int oldSubTaskId = currentTaskId;
                    currentSubtitleId = selectedSubtitleId;
                    currentTaskId = selectedTaskId;
                    closeSubtitleTrack(oldSubId, oldSubTaskId);
                    selectedSubtitleId = 0L;
                    selectedTaskId = -1;
                    currentSubtitle = selectedSubtitle;
                    selectedSubtitle = null;
                    if (subtitleThread == null) {
                        Logger2.i("MediaPlayerMgr[TVKSubTitleMgr.java]", "subTitleLoadResponse, SubtitleThread is not exist and create");
                        startSubtitleThread();
                    }

                    languageType = getLanguageType(currentSubtitle);
                    if (listener != null) {
                        listener.onSubtitleSelected();
                    }
                } else {
                    Logger2.i("MediaPlayerMgr[TVKSubTitleMgr.java]", "subtitle load succ, selectID:" + selectedSubtitleId + ", curID:" + subId);
                }
            } else {
                // With no switch pending, the first track has loaded, so polling begins.
                startSubtitleThread();
                if (listener != null) {
                    listener.onSubtitleLoaded();
                }
            }
        } else if (selectedSubtitleId != 0L) {
            if (subId != selectedSubtitleId) {
                Logger2.i("MediaPlayerMgr[TVKSubTitleMgr.java]", "subtitle load err, subtitle selectID:" + selectedSubtitleId + ", curID:" + subId);
                return;
            }

            closeSubtitleTrack(selectedSubtitleId, selectedTaskId);
            selectedSubtitle = null;
            selectedSubtitleId = 0L;
            selectedTaskId = -1;
            if (listener != null) {
                listener.onSubtitleSelectFailed();
            }
        } else {
            // With nothing pending, the first track failed and is closed.
            if (listener != null) {
                listener.onSubtitleLoadFailed();
            }

            closeSubtitleTrack(currentSubtitleId, currentTaskId);
            currentSubtitleId = 0L;
            currentTaskId = -1;
        }
    }

    @Override
    public void onPlayerEvent(int what, int arg1, int arg2, String arg3, Object extra) {
        Message message = Message.obtain();
        int delayMills = 0;

        switch (what) {
            case 107:
            case 2001:
                message.what = MSG_SUBTITLE_RESET;
                break;
            case 109:
                message.what = MSG_PLAY_POSITION_CHANGED;
                break;
            case 3000:
                message.what = MSG_UPDATE_LAYOUT;
                message.obj = extra;
                delayMills = 300;
                break;
            case 3002:
                message.obj = extra;
                message.what = MSG_SUBTITLE_ACTION_VIDEO_VIEW_CHANGED;
                break;
            case 6301:
                message.obj = extra;
                message.what = MSG_SELECTED_TRACK;
                break;
            case 5200:
                initEventHandler();
                message.what = MSG_SUBTITLE_OPEN;
                break;
            case 5201:
                message.what = MSG_SUBTITLE_CLEAR;
                break;
            default:
                break;
        }
        if (subtitleHandler != null && message.what != 0) {
            subtitleHandler.sendMessageDelayed(message, delayMills);
        }
    }

    /**
     * Stops polling before closing the readers, so the loop is not querying a reader while it
     * closes. Then it closes the current and pending tracks, removes the views and quits the
     * handler thread. From this point on, events are ignored until the next 5200.
     */
    private void resetSubtitleState() {
        stopSubtitleThread();
        closeSubtitleTrack(currentSubtitleId, currentTaskId);
        currentSubtitleId = 0;
        currentTaskId = -1;
        languageType = 0;
        currentSubtitle = null;
        closeSubtitleTrack(selectedSubtitleId, selectedTaskId);
        selectedSubtitleId = 0;
        selectedTaskId = -1;
        selectedSubtitle = null;
        destroySubtitle();
        releaseEventHandler();

    }

    /**
     * Matches case-insensitively, so "ENG" gives 3; empty or unknown codes give 0. subtitle must
     * not be null.
     */
    private int getLanguageType(TVKNetVideoInfo.SubTitle subtitle) {
        String mLang = subtitle.getmLang();
        int type = 0;
        if (TextUtils.isEmpty(mLang)) {
            type = 0;
        } else if (mLang.equalsIgnoreCase("ch")) {
            type = 1; //chinese
        } else if (mLang.equalsIgnoreCase("eng")) {
            type = 3; //english
        } else if (mLang.equalsIgnoreCase("thai")) {
            type = 2; //thai
        } else if (mLang.equalsIgnoreCase("ch_eng")) {
            type = 4;  //bilingual(chinese + english)
        }
        return type;
    }

    /**
     * Returns null unless the task id is positive, a play manager exists and its error string has
     * at least two ";" parts. Example: "5;1403000.7" gives [5, 7] because of the 1403000 prefix,
     * while "5;42.9" keeps the part before the dot and gives [5, 42].
     */
    private int[] parseErrorCode(int taskId, String defaultErrStr) {
        String playErrStr = defaultErrStr;
        String[] playErrStrList = null;
        String[] hlsInnerErrStrList = null;
        int[] errorCode = null;
        if (taskId > 0 && playManager != null) {
            String playManagerErrStr = playManager.getPlayErrorCodeStr(taskId);
            if (!TextUtils.isEmpty(playManagerErrStr)) {
                playErrStr = playManagerErrStr;
            }
            if (!TextUtils.isEmpty(playErrStr)) {
                playErrStrList = playErrStr.split(";");
                if (playErrStrList.length >= 2) {
                    errorCode = new int[2];
                    errorCode[0] = NumberParser.parseInt(playErrStrList[0], 0);

                    if (!TextUtils.isEmpty(playErrStrList[1]) && playErrStrList[1].contains(".")) {
                        hlsInnerErrStrList = playErrStrList[1].split("[.]");
                        String mainErrCode = hlsInnerErrStrList[0];
                        if ((NumberParser.parseInt(mainErrCode, 0) == 1403000) && hlsInnerErrStrList.length > 1) {
                            playErrStrList[1] = hlsInnerErrStrList[1];
                        } else {
                            playErrStrList[1] = hlsInnerErrStrList[0];
                        }
                    }
                    errorCode[1] = NumberParser.parseInt(playErrStrList[1], 0);
                }
            }

            Logger2.i("MediaPlayerMgr[TVKSubTitleMgr.java]", String.format("FacadeFactory.getFacade().stopPlay(subtitleTaskId=%d), err:%s", taskId, playErrStr));
        }

        return errorCode;
    }

    /**
     * Reports the load start with the current time and the first URL of the track.
     */
    private void reportLoadStart(TVKNetVideoInfo.SubTitle subTitle, long subId) {
        notifyPluginEvent(6700, 0, 0, "", new ParamBuilder()
                .put("loadsubtitlestime", System.currentTimeMillis())
                .put("loadsubtitleurl", subTitle.getUrlList() != null ? subTitle.getUrlList().get(0) : "")
                .build());

    }

    /**
     * (0, 0) means success and sends an empty code. Otherwise the code is offset by 10000, so
     * (204, 115000) becomes "10204.115000". Non-zero sub-codes are also recorded in statReporter.
     */
    private void reportLoadEnd(int code, int subCode) {
        String codeStr = "";
        if (code != 0 || subCode != 0) {
            codeStr = String.valueOf(code + 10000) + "." + String.valueOf(subCode);
        }

        if (subCode != 0) {
            statReporter.recordErrorCode(subCode);
        }

        notifyPluginEvent(6701, 0, 0, "", new ParamBuilder()
                .put("loadsubtitleetime", System.currentTimeMillis())
                .put("loadsubtitlecode", codeStr)
                .build());

    }

    /**
     * Exceptions from the plugin callback are logged here and not thrown, so a failing receiver
     * cannot break the handler thread.
     */
    private void notifyPluginEvent(int what, int arg1, int arg2, String arg3, Object extra) {
        try {
            if (this.pluginCallback != null) {
                this.pluginCallback.onPluginEvent(what, arg1, arg2, arg3, extra);
            }
        } catch (Exception e) {
            Logger2.printException("MediaPlayerMgr[TVKSubTitleMgr.java]", e);
        }
    }

}
