// Stand-in for GSYVideoPlayer (not served): the process-wide player manager, which a temporary one
// can replace (switching sources), and the way back from a full-screen player.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class GSYVideoManager extends GSYVideoBaseManager {
    /**
     * The id of the full-screen player view in the activity's content.
     */
    public static final int FULLSCREEN_ID = View.generateViewId();

    private static GSYVideoManager videoManager;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /**
     * A manager of its own, outside instance(), reporting to the given listener.
     */
    public static synchronized GSYVideoManager tmpInstance(GSYMediaPlayerListener listener) {
        GSYVideoManager manager = new GSYVideoManager();
        manager.setListener(listener);
        return manager;
    }

    public static synchronized void changeManager(GSYVideoManager manager) {
        videoManager = manager;
    }

    /**
     * The view playing is told it completed, and the player is released.
     */
    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    /**
     * When a full-screen player is shown in the context's activity, the player it came from takes
     * over again; returns whether there was one.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = (Activity) CommonUtil.getActivityContext(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View full = content.findViewById(FULLSCREEN_ID);
        if (full == null) {
            return false;
        }
        if (instance().lastListener() != null) {
            instance().lastListener().onBackFullscreen();
        }
        return true;
    }
}
