package com.tencent.sportsgames.module;

import android.view.View;

/**
 * Holds views that a Weex page may drive: the forum recommend view that TopicAllForumFragment
 * registers and the event module's doForumRecommendView shows or hides.
 */
public class UIHandler {
    private static volatile UIHandler instance;

    private View forumRecommendView;

    public static UIHandler getInstance() {
        if (instance == null) {
            synchronized (UIHandler.class) {
                if (instance == null) {
                    instance = new UIHandler();
                }
            }
        }
        return instance;
    }

    public View getForumRecommendView() {
        return forumRecommendView;
    }

    public void setForumRecommendView(View forumRecommendView) {
        this.forumRecommendView = forumRecommendView;
    }
}
