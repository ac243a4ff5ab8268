/*
 * A horizontal pull-to-refresh indicator whose revealed size is the width of its inner container.
 * An owner feeds it drag deltas through onMove and the finger release through releaseAction, and
 * every width change outside dragging is animated by smoothScrollTo. States are plain ints: 0
 * below the threshold, 1 pulled past it, 2 refreshing, 3 finished; the threshold is
 * mMeasuredWidth. After refreshComplete, reset runs 200 ms later to animate the width to zero, and
 * state 0 is restored 500 ms after that.
 */
package com.tencent.sportsgames.widget.hrecycleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.UiUtils;

public class HArrowRefreshHeader extends LinearLayout {

    private int mState = 0;
    private LinearLayout mContainer;
    /**
     * Width from the measure pass in initView; it is both the pull threshold and the width the
     * view rests at while refreshing.
     */
    public int mMeasuredWidth;

    //paint
    private Paint mPaint;
    private RectF mOval;
    private Context context;

    public HArrowRefreshHeader(Context context) {
        super(context);
        this.context =  context;
        initView();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(3f);
        mPaint.setColor(Color.parseColor("#F0F3F4"));
        mOval = new RectF();
        // LinearLayout skips onDraw by default, so without this the arc would never be painted.
        setWillNotDraw(false);
    }

    public HArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        mContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.listview_header_h, null);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiUtils.dp2px(context,77));
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);

        // The container starts at width 0, so nothing shows until setVisibleWidth grows it.
        addView(mContainer, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        setGravity(Gravity.BOTTOM);

        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMeasuredWidth = this.getMeasuredWidth();
    }

    public void setState(int state) {
        // Repeating the current state does nothing, so a second request for state 2 does not
        // restart the scroll animation.
        if (state == mState) return;

        if (state == 2) {
            smoothScrollTo(mMeasuredWidth);
        }

        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void refreshComplete(){
        setState(3);
        // The Handler is bound to the calling thread's Looper, so this must be called on a thread
        // that has one, normally the UI thread.
        new Handler().postDelayed(new ResetHeaderTask(this), 200);
    }

    public void setVisibleWidth(int width) {
        if (width < 0)
        {
            width = 0;
        }

        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.width = width;
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleWidth() {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        return lp.width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The oval is twice the view's width. The 180-degree sweep from the bottom through the
        // left to the top fills its left half, a half ellipse whose flat side lies on the view's
        // right edge.
        mOval.set(0, 0, getWidth()*2, getHeight());
        canvas.drawArc(mOval, 90, 180, true, mPaint);
    }

    public void onMove(float delta) {
        // Acts only while some width is showing or the drag goes left. Width minus delta means
        // delta -10 widens the view by 10, and a rightward drag shrinks it until the clamp at
        // zero.
        if (getVisibleWidth() > 0 || delta < 0) {
            setVisibleWidth(getVisibleWidth() - (int) delta);

            // States 2 and 3 are never overwritten by dragging.
            if (mState <= 1) {
                if (getVisibleWidth() > mMeasuredWidth) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    /**
     * Example with threshold 100: at width 130 in state 1 the state becomes 2, the width settles
     * at 100 and true is returned; at width 60 it animates to 0 and returns false. If a refresh is
     * already running it returns false, so the listener is not called again.
     */
    public boolean releaseAction() {
        boolean isOnRefresh = false;
        int destWidth = getVisibleWidth();
        if (getVisibleWidth() > mMeasuredWidth && mState < 2) {
            //状态从正变为2的时候，是从没开始到开始刷新
            setState(2);
            isOnRefresh = true;
        }

        if(mState != 2){
            smoothScrollTo(0);
        }

        if(mState == 2) {
            smoothScrollTo(mMeasuredWidth);
        }

        return isOnRefresh;
    }

    public void reset() {
        smoothScrollTo(0);
        new Handler().postDelayed(new SetHeaderIdleTask(this), 500);
    }

    /**
     * Animates from the current width to destWidth over 300 ms, applying each frame through
     * VisibleWidthAnimatorListener.
     */
    private void smoothScrollTo(int destWidth) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleWidth(), destWidth);
        animator.setDuration(300).start();
        animator.addUpdateListener(new VisibleWidthAnimatorListener(this));
        animator.start();
    }

}
