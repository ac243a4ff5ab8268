/*
 * Wraps an AdapterView or ScrollView child with an elastic pull-down header and an optional
 * pull-up footer, both driven by the header view's top margin. Construction inflates the header
 * and parks it with a negative top margin equal to its height. onFinishInflate then finds the
 * content child and hides the inner header part until a refresh listener is set.
 * onInterceptTouchEvent takes over a vertical drag once isRefreshViewScroll finds the content at
 * the edge being pulled. onTouchEvent turns each move into a damped margin change and, on release,
 * starts a refresh or load or animates the margin back. Callers end each cycle with
 * onHeaderRefreshComplete, onFooterLoadingComplete or setLoadingState(false).
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.sportsgames.R;

public class ElasticRefreshView extends LinearLayout {
    /**
     * headerState and footerState hold RELEASE_To_REFRESH, PULL_To_REFRESH or REFRESHING, while
     * pullState is compared with the *_STATE values that record which edge the drag pulls from.
     */
    private static final int RELEASE_To_REFRESH = 0;

    private static final int PULL_To_REFRESH = 1;

    private static final int REFRESHING = 2;

    private static final int PULL_UP_STATE = 3;

    private static final int PULL_DOWN_STATE = 4;

    private static final int PULL_RESET_STATE = 5;

    /**
     * Pixels the header margin moves per animation step back toward -headTotalHeight.
     */
    private static final int SPD_SLOW = 25;

    private static final int SPD_FAST = 50;

    /**
     * Set only by setOnRefreshListener; without it a pull-down still moves the header but never
     * starts a refresh.
     */
    private boolean isRefreshable = false;

    /**
     * Set only by setOnLoadMoreListener, which also adds the footer.
     */
    private boolean canLoadMore = false;

    /**
     * Gate for onScrollOvered: once true, no further scroll-over callback fires until
     * setLoadingState(false).
     */
    private boolean isLoading = false;

    /**
     * Raw screen Y, reset on ACTION_DOWN and advanced on each handled move, so onTouchEvent works
     * with per-move deltas.
     */
    private float mLastMotionY;

    /**
     * X of the down event in this view's coordinates, used only to spot a horizontal drag.
     */
    private float mLastMotionX;

    private int mTouchSlop;

    /**
     * Set as a side effect of isRefreshViewScroll and read on move and release.
     */
    private int pullState;

    /**
     * Starts at 0, which is RELEASE_To_REFRESH, until the first label change or refresh.
     */
    private int headerState;

    private int footerState;

    private AdapterView<?> adapterView;

    /**
     * A top margin of -headContentHeight leaves exactly mainHeader's height of the header
     * uncovered, and reaching it arms the refresh.
     */
    private int headContentHeight;

    /**
     * A top margin of -headTotalHeight is the resting, fully hidden position.
     */
    private int headTotalHeight;

    /**
     * Stays zero until setOnLoadMoreListener adds the footer.
     */
    private int mFooterViewHeight;

    LinearLayout headView;

    ScrollView scrollView;

    private ImageView arrowImageView;

    private ProgressBar progressBar;

    private TextView tipsTextview;

    private RotateAnimation animation;

    private RotateAnimation reverseAnimation;

    private LayoutInflater inflater;

    private RelativeLayout mainHeader;

    private RelativeLayout mFooterView;

    private OnRefreshListener refreshListener;

    private OnLoadMoreListener loadMoreListener;

    private OnScrollOverListener scrollOverListener;

    private float marginRemainder;

    /**
     * Holds the pending auto-complete for the current refresh; each new refresh removes the old
     * callback before replacing it.
     */
    private Handler refreshHandler;

    private Runnable headerRefreshCompleteRunnable;

    public ElasticRefreshView(Context mContext) {
        super(mContext);
        init(mContext);
    }

    public ElasticRefreshView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        init(mContext);
    }

    private void init(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        // Flips the arrow from 0 to -180 degrees about its centre in 250 ms; fillAfter keeps it
        // flipped until clearAnimation.
        animation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);

        // Scaled system distance a finger must move before the drag counts as a scroll.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Added in the constructor, so the header comes before any children inflated from XML,
        // which are appended after it.
        addHeaderView();
    }

    private void addHeaderView() {
        try {
            // The parent is passed only to get layout params (attachToRoot false), and the header
            // is measured by hand because no layout pass has run yet.
            headView = (LinearLayout) inflater.inflate(
                    R.layout.layout_scroll_head, this, false);
            measureView(headView);
            headTotalHeight = headView.getMeasuredHeight();

            mainHeader = (RelativeLayout) headView.findViewById(R.id.main_header);
            arrowImageView = (ImageView) mainHeader.findViewById(R.id.pull_to_refresh_image);
            progressBar = (ProgressBar) mainHeader.findViewById(R.id.pull_to_refresh_progress);
            tipsTextview = (TextView) mainHeader.findViewById(R.id.pull_to_refresh_text);

            measureView(mainHeader);
            // For example, a 300 px header with a 100 px mainHeader gives headContentHeight 200,
            // so the pull must raise the margin from -300 to -200.
            headContentHeight = headTotalHeight - mainHeader.getMeasuredHeight();

            // 设置整个头的上边界，隐藏头
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, headTotalHeight);
            // A negative margin equal to the header's height puts the whole header outside the top
            // edge at rest.
            lp.topMargin = -headTotalHeight;
            addView(headView, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true sets mainHeader to GONE and false shows it; any exception thrown here is swallowed.
     */
    public void inVisableHeader(boolean isIn) {
        try {
            if (!isIn)
                mainHeader.setVisibility(View.VISIBLE);
            else
                mainHeader.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    private void addFooterView() {

        // Appended after the content and revealed as a pull-up drives the header margin below
        // -headTotalHeight.
        mFooterView = (RelativeLayout) inflater.inflate(R.layout.layout_scroll_footer, this, false);
        measureView(mFooterView);
        mFooterViewHeight = mFooterView.getMeasuredHeight();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, mFooterViewHeight);
        addView(mFooterView, lp);
    }

    /**
     * Measures a detached view: the width comes from its layout width with no parent limit, and
     * the height is exact for a positive layout height, otherwise unspecified so the view reports
     * its natural height. Callers read only getMeasuredHeight.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 获取AdapterView
     */
    @Override
    protected void onFinishInflate() {
        // Children from XML exist only at this point, so the content lookup must run here.
        super.onFinishInflate();
        initContentAdapterView();
        inVisableHeader(true);
    }

    /**
     * 初始化
     */
    private void initContentAdapterView() {
        // Scans direct children; if several match, the last AdapterView and the last ScrollView
        // are kept, and the header, a LinearLayout, never matches.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                // It is cast to AbsListView for its scroll listener, so an AdapterView that is not
                // an AbsListView throws ClassCastException.
                adapterView = (AdapterView<?>) view;
                ((AbsListView) adapterView).setOnScrollListener(new ElasticScrollListener(this));
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
                // Turns off built-in over-scroll so only this view's elastic effect shows, and
                // hands this view to the touch listener.
                scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
                scrollView.setOnTouchListener(new ElasticTouchListener(this));
            }
        }
        // With neither kind of child there is nothing to pull, so inflation fails with
        // IllegalArgumentException.
        if (adapterView == null && scrollView == null)
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Y is a raw screen position while X is relative to this view; each is only compared with
        // a value taken the same way.
        final float y = ev.getRawY();
        final float x = ev.getX();
        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {


                // 记录第一次触摸点
                mLastMotionY = y;
                mLastMotionX = x;

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float dy = y - mLastMotionY;
                // dy here is measured from the down point, so the slop test is cumulative;
                // isRefreshViewScroll sets pullState even when the gesture is not taken.
                if (isRefreshViewScroll((int) dy)) {

                    if (Math.abs(dy) > mTouchSlop) {
                        // A horizontal drift beyond the slop leaves the gesture to the children.
                        if (!isBannerScrool(x, ev.getRawY()))
                            return true;
                    }

                }

                break;
            }
            case MotionEvent.ACTION_UP:
                break;

        }
        return false;
    }

    /**
     * True when the horizontal distance from the down point exceeds mTouchSlop, e.g. 20 px against
     * a slop of 16.
     */
    private boolean isBannerScrool(float currentX, float currentY) {
        final float dx = currentX - mLastMotionX;
        if ((int) Math.abs(dx) > mTouchSlop) {
            return true;
        }
        return false;
    }


    /**
     * 判断滚动
     *
     * @param deltaY dy
     * @return true，可以滚动，false，不能滚动
     */
    private boolean isRefreshViewScroll(int deltaY) {
        // When neither side is refreshing, a drag is taken only if the content already rests at
        // the edge it pulls away from, and pullState records that edge.
        if (headerState != REFRESHING && footerState != REFRESHING) {
            if (adapterView != null) {
                if (deltaY > 0) {
                    /**
                     * 子view(ListView or GridView)滑动到最顶端
                     */
                    View child = adapterView.getChildAt(0);
                    if (child == null) {
                        // 如果mAdapterView中没有数据,不拦截
                        return false;
                    }
                    if (adapterView.getFirstVisiblePosition() == 0
                            && child.getTop() == 0) {
                        pullState = PULL_DOWN_STATE;
                        return true;
                    }

                    int top = child.getTop();
                    int padding = adapterView.getPaddingTop();
                    // Also accepts a first row within 8 px of the list's top padding, e.g. top 18
                    // with padding 12 gives 6.
                    if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
                        pullState = PULL_DOWN_STATE;
                        return true;
                    }

                } else if (deltaY < 0) {
                    View lastChild = adapterView.getChildAt(adapterView
                            .getChildCount() - 1);
                    if (lastChild == null) {
                        // 如果mAdapterView中没有数据,不拦截
                        return false;
                    }
                    // 最后一个子view的Bottom小于父View的高度说明mAdapterView的数据没有填满父view,
                    // 等于父View的高度说明mAdapterView已经滑动到最后
                    if (lastChild.getBottom() <= getHeight()
                            && adapterView.getLastVisiblePosition() == adapterView
                            .getCount() - 1) {
                        pullState = PULL_UP_STATE;
                        return true;
                    }

                }
            }

            // Runs even after the AdapterView checks fail, so with both kinds of child the
            // ScrollView can still claim the drag.
            if (scrollView != null) {
                // Bottom test: content 2000 px tall in an 800 px view counts as at the bottom once
                // scrollY reaches 1200.
                View child = scrollView.getChildAt(0);

                if (deltaY > 0 && scrollView.getScrollY() == 0) {
                    pullState = PULL_DOWN_STATE;
                    return true;
                } else if (deltaY < 0
                        && child.getMeasuredHeight() <= getHeight()
                        + scrollView.getScrollY()) {
                    // Reaching the bottom also fires the scroll-over callback, gated by isLoading.
                    onScrollOvered();

                    pullState = PULL_UP_STATE;
                    return true;
                }
            }
        } else {
            // While refreshing, a drag up of more than 3 px collapses the header, and a drag down
            // of more than 3 px during a footer load drops the footer state and slides back. Both
            // hand the gesture to the child, any other move returns true, and pullState keeps its
            // earlier value.
            if (headerState == REFRESHING && deltaY < -3) {
                onHeaderRefreshComplete();
                return false;
            }
            if (footerState == REFRESHING && deltaY > 3) {
                footerState = PULL_To_REFRESH;
                setHeaderTopMarginBySpd(SPD_SLOW);
                return false;
            }

            // Keeps reporting the ScrollView's bottom edge while a refresh runs.
            if (scrollView != null) {
                if (scrollView.getChildAt(0).getMeasuredHeight() <= getHeight()
                        + scrollView.getScrollY()) {
                    onScrollOvered();
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // On release the margin decides the outcome, e.g. with headContentHeight 200 a
                // margin of -180 starts a refresh while -220 slides back. A release while the
                // header is already refreshing also slides it back.
                int topMargin = getHeaderTopMargin();
                if (pullState == PULL_RESET_STATE) {
                    // 啥也不做
                } else if (pullState == PULL_DOWN_STATE) {
                    if (isRefreshable && topMargin >= -headContentHeight && headerState != REFRESHING) {
                        headerRefreshing();
                    } else {
                        setHeaderTopMarginBySpd(SPD_SLOW);
                    }
                } else if (pullState == PULL_UP_STATE) {
                    // The pull-up margin lies below -headTotalHeight, hence abs: a 300 px header
                    // and a 120 px footer need a margin of -420 or lower.
                    if (canLoadMore && Math.abs(topMargin) >= headTotalHeight + mFooterViewHeight) {
                        footerLoading();
                    } else {
                        // 还原
                        setHeaderTopMarginBySpd(SPD_FAST);
                    }
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                final float y = event.getRawY();
                // mLastMotionY was advanced on the previous move, so dy covers only this move.
                final float dy = y - mLastMotionY;

                if (pullState != PULL_RESET_STATE) {
                    if (pullState == PULL_DOWN_STATE) {
                        headerPrepareToRefresh((int) dy);
                    } else if (pullState == PULL_UP_STATE) {
                        // A pull-up only moves the margin; no label or arrow changes.
                        changingHeaderViewTopMargin((int) dy);
                    }
                    mLastMotionY = y;
                }
            }
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 下拉刷新准备
     *
     * @param deltaY
     */
    private void headerPrepareToRefresh(int deltaY) {
        // The margin moves even without a refresh listener; only the label and arrow depend on
        // one.
        final int newTopMargin = changingHeaderViewTopMargin(deltaY);
        if (!isRefreshable)
            return;
        // The direction of the move and the armed margin decide the label, however slow the drag.
        if (deltaY > 0 && newTopMargin > -headContentHeight) {
            // Guarded so the arrow flip starts once per crossing, not on every move.
            if (headerState != RELEASE_To_REFRESH) {
                // 更新header view,此时应该是 松开刷新
                tipsTextview.setText(R.string.pull_to_refresh_release_label);
                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(animation);
                headerState = RELEASE_To_REFRESH;
            }
        } else if (deltaY < 0 && newTopMargin < -headContentHeight) {

            arrowImageView.clearAnimation();
            tipsTextview.setText(R.string.pull_to_refresh_pull_label);
            headerState = PULL_To_REFRESH;
        }
    }

    /**
     * Next margin step, computed and stored by setHeaderTopMarginBySpd rather than applied by it.
     */
    int curHeight = 0;

    /**
     * Steps toward -headTotalHeight without overshooting: from -200 at speed 25 the step is -225,
     * and from -310 at speed 50 it is -260, clamped to -300. It does nothing when already at rest.
     */
    final void setHeaderTopMarginBySpd(int spd) {
        curHeight = getHeaderTopMargin();

        if (curHeight == -headTotalHeight)
            return;

        if (curHeight > -headTotalHeight) {
            curHeight -= spd;
            if (curHeight < -headTotalHeight) {
                curHeight = -headTotalHeight;
            }
        } else {
            curHeight += spd;
            if (curHeight > -headTotalHeight) {
                curHeight = -headTotalHeight;
            }
        }
        // Stepping is handed to a HeaderMarginRunnable, built with this view and the speed and
        // posted on the header's message queue.
        headView.post(new HeaderMarginRunnable(this, spd));

    }

    private int changingHeaderViewTopMargin(int deltaY) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headView.getLayoutParams();
        // Damps the drag: a 100px finger move changes the margin by 30px. The fraction the int
        // cast drops is carried into the next move.
        float newTopMargin = params.topMargin + marginRemainder + deltaY * 0.3f;
        // The cast truncates toward zero, so on a negative margin the carried remainder is
        // negative: -300.9 keeps -300 and carries -0.9.
        params.topMargin = (int) newTopMargin;
        marginRemainder = newTopMargin - params.topMargin;
        // Setting the params requests a new layout, which moves the header.
        headView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    private int getHeaderTopMargin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headView.getLayoutParams();
        return params.topMargin;
    }

    private void headerRefreshing() {
        headerState = REFRESHING;
        // Fixed at -headContentHeight, so exactly mainHeader stays uncovered during the refresh.
        setHeaderTopMargin(-headContentHeight);

        arrowImageView.setVisibility(View.GONE);
        arrowImageView.clearAnimation();
        // The arrow drawable is cleared here, and onHeaderRefreshComplete sets it again.
        arrowImageView.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        tipsTextview.setText(R.string.pull_to_refresh_refreshing_label);
        onRefresh();
    }

    private void setHeaderTopMargin(int topMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headView.getLayoutParams();
        params.topMargin = topMargin;
        headView.setLayoutParams(params);
        invalidate();
    }

    public void onHeaderRefreshComplete() {
        // Returns only when idle and fully hidden; otherwise it slides back and restores the pull
        // prompt, even if no refresh was running.
        if (headerState == PULL_To_REFRESH && getHeaderTopMargin() == -headTotalHeight)
            return;
        setHeaderTopMarginBySpd(SPD_SLOW);
        arrowImageView.setVisibility(View.VISIBLE);
        arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
        tipsTextview.setText(R.string.pull_to_refresh_pull_label);
        progressBar.setVisibility(View.GONE);
        headerState = PULL_To_REFRESH;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        // Reveals mainHeader, which onFinishInflate hid.
        isRefreshable = true;
        inVisableHeader(false);
    }

    private void onRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
            // Keeps at most one auto-complete pending by removing the earlier one; nothing is
            // scheduled when there is no listener.
            if (refreshHandler != null) {
                refreshHandler.removeCallbacks(headerRefreshCompleteRunnable);
            }
            // new Handler() binds to the calling thread's Looper; HeaderRefreshCompleteRunnable
            // receives this view and runs 5200 ms later.
            refreshHandler = new Handler();
            headerRefreshCompleteRunnable = new HeaderRefreshCompleteRunnable(this);
            refreshHandler.postDelayed(headerRefreshCompleteRunnable, 5200);
        }
    }

    private void footerLoading() {
        footerState = REFRESHING;
        // Holds the margin at the full pull-up depth while loading, e.g. -420 for a 300 px header
        // and a 120 px footer.
        setHeaderTopMargin(-(headTotalHeight + mFooterViewHeight));
        onLoading();
    }

    public void onFooterLoadingComplete() {
        // Called when the load ends; the margin slides back at the fast speed.
        setHeaderTopMarginBySpd(SPD_FAST);
        footerState = PULL_To_REFRESH;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        canLoadMore = true;
        // Each call appends another footer and re-reads its height.
        addFooterView();
    }

    private void onLoading() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoading();
        }
    }

    public interface OnRefreshListener {

        public void onRefresh();
    }

    public interface OnLoadMoreListener {
        public void onLoading();
    }

    public interface OnScrollOverListener {
        public void onScrollOvered();
    }

    public void setOnScrollOverListener(OnScrollOverListener listener) {
        scrollOverListener = listener;
    }

    /**
     * Synchronized on this view and checks and sets isLoading together, so the listener runs at
     * most once per setLoadingState(false); with no listener, isLoading stays unchanged.
     */
    synchronized final void onScrollOvered() {
        if (isLoading == false && scrollOverListener != null) {
            isLoading = true;
            scrollOverListener.onScrollOvered();
        }
    }

    /**
     * Passing false after a load started by onScrollOvered allows the next callback.
     */
    public void setLoadingState(boolean isLoading) {
        this.isLoading = isLoading;
    }
}
