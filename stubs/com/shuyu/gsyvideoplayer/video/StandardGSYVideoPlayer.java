// Stand-in for GSYVideoPlayer (not served): the standard player view the app extends.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYVideoPlayer {
    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        updateStartImage();
    }

    /** The start button shows what a tap does: the pause picture while playing, the play picture otherwise. */
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            String name = mCurrentState == CURRENT_STATE_PLAYING ? "pause" : "play_bottom";
            ((ImageView) mStartButton).setImageResource(drawableOf(name));
        }
    }
}
