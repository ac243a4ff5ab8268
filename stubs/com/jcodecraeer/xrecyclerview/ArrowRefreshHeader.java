// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), which no registry serves here:
// the pull-to-refresh header at the top of an XRecyclerView. Its visible height follows the
// pull; past its measured height a release starts the refresh.
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    /** The pull that starts a refresh, and the height kept while refreshing. */
    public int mMeasuredHeight;
    private int mState = STATE_NORMAL;
    private TextView mText;

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only one centred line of text is built here, whereas the library's header also shows an
        // arrow, a progress indicator and the time of the last refresh.
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        mText.setPadding(0, pad, 0, pad);
        mText.setText("下拉刷新");
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMeasuredHeight = mText.getMeasuredHeight();
    }

    public void setState(int state) {
        if (state == mState) {
            return;
        }
        if (state == STATE_REFRESHING) {
            scrollTo(mMeasuredHeight);
        }
        mText.setText(state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新"
                : state == STATE_REFRESHING ? "正在刷新" : state == STATE_DONE ? "刷新完成" : "下拉刷新");
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mText.getLayoutParams();
        lp.height = Math.max(height, 0);
        mText.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        return ((LayoutParams) mText.getLayoutParams()).height;
    }

    /** delta: the damped distance the finger moved down since the last move. */
    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            if (getState() <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** True when this release starts a refresh; the header then stays open, else it closes. */
    public boolean releaseAction() {
        boolean refresh = false;
        if (getVisibleHeight() > mMeasuredHeight && getState() < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refresh = true;
        }
        scrollTo(getState() == STATE_REFRESHING ? mMeasuredHeight : 0);
        return refresh;
    }

    public void refreshComplete() {
        setState(STATE_DONE);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollTo(0);
                setState(STATE_NORMAL);
            }
        }, 200);
    }

    private void scrollTo(int height) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
