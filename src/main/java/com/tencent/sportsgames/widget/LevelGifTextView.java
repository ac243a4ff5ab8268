/*
 * A text view whose background is the level_anim animation, driven by messages with what 1 sent to
 * a Handler whose callback is LevelGifHandlerCallback. play creates that Handler on demand and
 * sends a message at once. startOneAnimDelay sends one 4000 ms later. stop halts the drawable,
 * removes pending messages and drops the Handler, so the next play builds a new one.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.sportsgames.R;

public class LevelGifTextView extends TextView {
    AnimationDrawable animationDrawable;
    private Context context;

    public LevelGifTextView(Context context) {
        super(context);
        this.context = context;
        initBackgroud();
    }

    public LevelGifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initBackgroud();
    }

    public LevelGifTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBackgroud();
    }

    public void initBackgroud() {
        // The cast needs level_anim to be an animation list; otherwise this throws
        // ClassCastException during construction.
        animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.level_anim);
        setBackground(animationDrawable);
    }

    /**
     * handler must exist here, meaning play or initHandler has been called since the last stop.
     * Otherwise sendMessageDelayed throws NullPointerException.
     */
    public void startOneAnimDelay() {
        Message message = new Message();
        message.what = 1;
        handler.sendMessageDelayed(message, 4000);
    }


    private Handler handler = null;

    public void initHandler() {
        handler = new Handler(new LevelGifHandlerCallback(this));
    }

    public void play() {
        if (handler == null) {
            initHandler();
        }

        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);

    }

    public void stop() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }

    public void updateText(String str) {
        setText(str);
    }

    public void updateText(StringBuilder strBld) {
        setText(strBld);
    }


}
