/*
 * Keeps the pull in a PtrIndicator and moves header and content together by offsetting them. The
 * status goes from INIT to PREPARE on the first move below the start, to LOADING on a release past
 * the refresh offset, and to COMPLETE when the refresh is ended. Touch moves go to movePos; a
 * release goes through onRelease to scrollTo, whose animation also calls movePos, so the UI
 * handlers see drags and slides the same way. refreshComplete() waits out a 500 ms minimum loading
 * time and lets an optional hook act before the header slides away.
 */
package com.tencent.sportsgames.widget.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.sportsgames.widget.ptr.indicator.PtrIndicator;
import com.tencent.sportsgames.widget.ptr.util.PtrCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh frame: a header above the content (its first and second child).
 * Pulling the content down, when the PtrHandler allows it, shows the header; released past
 * the header's height (times 1.2) it starts a refresh through PtrHandler.onRefreshBegin and keeps
 * the header shown until refreshComplete(). The UI handlers (headers) follow every stage.
 */
public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;
    public static boolean DEBUG = false;
    private static int ID = 1;
    /**
     * ID starts at 1 and is incremented before use, so the first frame's tag ends in 2 and the
     * next in 3.
     */
    protected final String LOG_TAG = "ptr-frame-" + ++ID;

    /** Takes over the end of a refresh, e.g. to play an animation, then runs resume. */
    public interface RefreshCompleteHook {
        void takeOver(Runnable resume);
    }

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mPtrIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    private RefreshCompleteHook mRefreshCompleteHook;
    /**
     * Minimum time in ms between the start of loading and the end of the refresh.
     */
    private final int mLoadingMinTime = 500;
    private long mLoadingStartTime;
    /**
     * The single instance refreshComplete() posts with postDelayed.
     */
    private final Runnable mPerformRefreshCompleteDelay = new RefreshCompleteRunnable(this);
    /**
     * The running slide animation, if any. It is cancelled on a new press or a new scrollTo, so
     * only one animation drives movePos at a time.
     */
    private ValueAnimator mScroller;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With two children the first is the header. With one there is only content, and
        // dispatchTouchEvent then leaves touches to ViewGroup. Other counts leave both null.
        if (getChildCount() == 2) {
            mHeaderView = getChildAt(0);
            mContent = getChildAt(1);
        } else if (getChildCount() == 1) {
            mContent = getChildAt(0);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    public void setRefreshCompleteHook(RefreshCompleteHook hook) {
        mRefreshCompleteHook = hook;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        if (mHeaderView != null) {
            // The header's height is also the position where loading holds it (see onRelease).
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mPtrIndicator.getCurrentPosY();
        int left = getPaddingLeft(), top = getPaddingTop();
        if (mHeaderView != null) {
            // The header sits right above the content, both shifted down by the pull. For example,
            // with a 150 px header and a 60 px pull, the header top is at paddingTop - 90 and the
            // content top at paddingTop + 60.
            int headerTop = top + offset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), headerTop + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            mContent.layout(left, top + offset, left + mContent.getMeasuredWidth(), top + offset + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any slide, so the finger takes the header where it is.
                if (mScroller != null) {
                    mScroller.cancel();
                }
                mPtrIndicator.onPressDown(e.getY());
                // DOWN reaches the children as well but is then claimed, so this view keeps
                // getting the gesture's later events.
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = mPtrIndicator.onMove(e.getY());
                boolean moveDown = offset > 0;
                boolean canMoveUp = !mPtrIndicator.isInStartPosition();
                // A downward move goes to the children unless a handler allows a refresh; with no
                // handler the layout never pulls.
                if (moveDown && (mPtrHandler == null || !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    return super.dispatchTouchEvent(e);
                }
                // An upward move is taken only while the header is out, to push it back. At the
                // start position the children get it.
                if (moveDown || canMoveUp) {
                    movePos(offset);
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPtrIndicator.onRelease();
                // With the header out, the release is consumed and the header settles; otherwise
                // the children see a normal UP.
                if (!mPtrIndicator.isInStartPosition()) {
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void movePos(float delta) {
        // Clamped so a push upward past POS_START stops there.
        int to = Math.max(PtrIndicator.POS_START, mPtrIndicator.getCurrentPosY() + (int) delta);
        int change = to - mPtrIndicator.getCurrentPosY();
        mPtrIndicator.setCurrentPos(to);
        // With no change, no handler is told, so pushing against the start stays quiet.
        if (change == 0) {
            return;
        }
        // Positions grow downward, so the first step below the start enters PREPARE.
        if (mStatus == PTR_STATUS_INIT && to > 0) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        // The children are offset rather than laid out again. onLayout reads the same position, so
        // later layouts agree.
        mHeaderView.offsetTopAndBottom(change);
        mContent.offsetTopAndBottom(change);
        invalidate();
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, mPtrIndicator.isUnderTouch(), mStatus, mPtrIndicator);
        }
        // Back at the start, any status but LOADING becomes INIT. This ends COMPLETE after the
        // slide back, and drops PREPARE after a pull that was too short.
        if (mPtrIndicator.isInStartPosition() && mStatus != PTR_STATUS_LOADING) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIReset(this);
            }
        }
    }

    private void onRelease() {
        // Only a pull that reached PREPARE and passed the indicator's refresh offset starts
        // loading. The start time feeds the minimum loading time.
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            mStatus = PTR_STATUS_LOADING;
            mLoadingStartTime = System.currentTimeMillis();
            for (PtrUIHandler handler : mUIHandlers) {
                handler.onUIRefreshBegin(this);
            }
            if (mPtrHandler != null) {
                mPtrHandler.onRefreshBegin(this);
            }
        }
        // While loading, the header slides to its full height and stays shown, also on a release
        // during loading. Any other release slides it back to the start.
        scrollTo(mStatus == PTR_STATUS_LOADING ? mPtrIndicator.getHeaderHeight() : PtrIndicator.POS_START);
    }

    private void scrollTo(int to) {
        if (mScroller != null) {
            mScroller.cancel();
        }
        mScroller = ValueAnimator.ofInt(mPtrIndicator.getCurrentPosY(), to);
        mScroller.setDuration(200);
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves by the gap to the animated value, so movePos gets deltas just
                // as it does from a drag.
                movePos((Integer) animation.getAnimatedValue() - mPtrIndicator.getCurrentPosY());
            }
        });
        mScroller.start();
    }

    /** Ends the refresh: at once, or when it has lasted the loading minimum time. */
    public final void refreshComplete() {
        // For example, if loading began 200 ms ago, delay = 500 - 200 = 300, so completion is
        // posted 300 ms later. After 700 ms the delay is -200 and completion runs at once.
        long delay = mLoadingMinTime - (System.currentTimeMillis() - mLoadingStartTime);
        if (delay <= 0) {
            performRefreshComplete();
        } else {
            postDelayed(mPerformRefreshCompleteDelay, delay);
        }
    }

    void performRefreshComplete() {
        mStatus = PTR_STATUS_COMPLETE;
        notifyUIRefreshComplete(false);
    }

    /** Tells the headers that the refresh is over and hides the header; a hook may go first. */
    void notifyUIRefreshComplete(boolean ignoreHook) {
        // With a hook and ignoreHook false, the hook takes over and nothing else happens here.
        // Passing true skips the hook.
        if (!ignoreHook && mRefreshCompleteHook != null) {
            if (DEBUG) {
                PtrCLog.d(LOG_TAG, "notifyUIRefreshComplete mRefreshCompleteHook run.");
            }
            mRefreshCompleteHook.takeOver(new RefreshCompleteHookRunnable(this));
            return;
        }
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        // Sliding back to the start lets movePos reset the status from COMPLETE to INIT.
        scrollTo(PtrIndicator.POS_START);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only margin params are accepted, because onMeasure uses measureChildWithMargins, which
        // casts each child's params to MarginLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params fills the layout.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
