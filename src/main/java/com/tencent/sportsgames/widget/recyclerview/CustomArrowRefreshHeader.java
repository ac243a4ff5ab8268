/*
 * Pull-to-refresh header with a themed spinner and a status text inside a container whose layout
 * height is the visible height. onMove resizes the container while the finger moves and picks
 * normal or release-to-refresh. releaseAction decides whether refreshing starts, and
 * smoothScrollTo animates the height through ArrowHeaderHeightListener. mMeasuredHeight, taken
 * once in initView, is both the threshold and the height held while refreshing.
 */
package com.tencent.sportsgames.widget.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.tencent.sportsgames.R;

public class CustomArrowRefreshHeader extends ArrowRefreshHeader {
    public ProgressBar mProgress;
    public int mState = 0;
    public View mContainer;
    public TextView mStatusTextView;

    public CustomArrowRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public CustomArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        // 初始情况，设置下拉刷新view高度为0
        removeAllViews();
        mContainer = LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_header, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // The container is added with height 0, so the header starts hidden, and later size
        // changes go only through its layout params.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        mProgress = (ProgressBar) findViewById(R.id.progress);
        mStatusTextView = (TextView) findViewById(R.id.refresh_status_textview);
        CircularProgressDrawable drawable = new CircularProgressDrawable(getContext());
        drawable.setStyle(CircularProgressDrawable.DEFAULT);
        drawable.setColorSchemeColors(getContext().getResources().getColor(R.color.theme_color));
        mProgress.setIndeterminateDrawable(drawable);

        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mMeasuredHeight = getMeasuredHeight();
    }

    @Override
    public void setState(int state) {
        // Repeating the current state returns early, so the text is not reset and state 2 does not
        // restart the scroll.
        if (state == mState) {
            return;
        }

        switch (state) {
            case 2:
                mStatusTextView.setText(R.string.refreshing);
                smoothScrollTo(mMeasuredHeight);
                break;
            case 1:
                mStatusTextView.setText(R.string.listview_header_hint_release);
                break;
            case 3:
                mStatusTextView.setText(R.string.refresh_done);
                break;
            case 0:
                mStatusTextView.setText(R.string.listview_header_hint_normal);
                break;
            default:
                break;
        }
        mState = state;
    }

    @Override
    /**
     * 设置header可见高度
     */
    public void setVisibleHeight(int height) {
        // 不能小于0
        if (height < 0) {
            // Clamps negative heights to 0, for example when an upward drag is larger than the
            // visible height.
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    @Override
    /**
     * 获取header可见高度
     */
    public int getVisibleHeight() {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        return lp.height;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public void onMove(float delta) {
        // Moves only when the header already shows or delta is positive, so negative deltas on a
        // hidden header are ignored; for example height 50 with delta -80 gives -30, which is
        // clamped to 0.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            if (mState <= 1) { // 未处于刷新状态
                if (getVisibleHeight() > mMeasuredHeight) {
                    setState(STATE_RELEASE_TO_REFRESH);
                } else {
                    setState(STATE_NORMAL);
                }
            }
        }
    }

    @Override
    public boolean releaseAction() {
        boolean isOnRefresh = false;
        getVisibleHeight();
        // Refreshing starts only if the header was pulled past mMeasuredHeight while in state 0 or
        // 1, and only then is true returned.
        if (getVisibleHeight() > mMeasuredHeight && mState < 2) {
            setState(2);
            isOnRefresh = true;
        }
        // 未进入刷新状态则收起header
        if (mState != 2) {
            smoothScrollTo(0);
        }
        // While refreshing, the header settles back to exactly mMeasuredHeight, whether it was
        // pulled further or not.
        if (mState == 2) {
            smoothScrollTo(mMeasuredHeight);
        }
        return isOnRefresh;
    }

    public void smoothScrollTo(int destHeight) {
        // Animates from the current visible height to destHeight over 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ArrowHeaderHeightListener(this));
        animator.start();
    }

}
