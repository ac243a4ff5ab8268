/*
 * Wraps the caller's adapter so that positions run: header views first, then the caller's items,
 * then one last slot that always holds the refresh view. Horizontal moves near the end of the list
 * are halved and fed to that view's onMove; on release its releaseAction decides whether
 * LoadingListener.onRefresh fires, and refreshComplete hands back to the view's own timed reset.
 * Header item types are HEADER_INIT_INDEX plus the header's index, recorded in a static list
 * shared by all instances, and the caller's item types must avoid them and 10000. A separate sum
 * of vertical scroll drives ScrollAlphaChangeListener with an alpha from 0 to 255.
 */
package com.tencent.sportsgames.widget.hrecycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views and a refresh footer that is
 * revealed by dragging horizontally past the end of the list.
 */
public class HRecyclerView extends RecyclerView {
    /**
     * Static and shared by every instance. addHeaderView only appends to it and nothing here
     * removes entries, so a type stays reserved after its header is removed.
     */
    private static List<Integer> sHeaderTypes = new ArrayList<>();
    /**
     * This is the adapter the RecyclerView actually holds; getAdapter returns the caller's adapter
     * inside it.
     */
    private HeaderWrapAdapter mWrapAdapter;
    private ArrayList<View> mHeaderViews = new ArrayList<>();
    /**
     * Registered on the caller's adapter in setAdapter; it forwards that adapter's changes to the
     * wrapper.
     */
    private final AdapterDataObserver mDataObserver = new WrapDataObserver();
    /**
     * -1 means no previous X is known; the next touch event seeds it.
     */
    private float mLastX = -1;

    /**
     * Finger movement is divided by this, so a 40 px drag reveals 20 px of the refresh view.
     */
    private static final float DRAG_RATE = 2;
    private static final int TYPE_REFRESH_FOOTER     = 10000;
    /**
     * The first header gets type 10002 and the second 10003, so subtracting this value gives the
     * header's index.
     */
    private static final int HEADER_INIT_INDEX = 10002;

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private HArrowRefreshHeader mRefreshFooter;

    public HRecyclerView(Context context) {
        this(context, null);
    }

    public HRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The field initializer has already set the flag to true here, so the refresh view is
        // always created; turning the flag off later only stops touch handling and refresh().
        if (pullRefreshEnabled) {
            mRefreshFooter = new HArrowRefreshHeader(getContext());
        }
    }

    /**
     * After this, the header methods return early, getHeaderCount gives 0, and touch handling
     * skips the refresh view.
     */
    public void destroy(){
        if(mHeaderViews != null) {
            mHeaderViews.clear();
            mHeaderViews = null;
        }

        if(mRefreshFooter != null) {
            mRefreshFooter = null;
        }
    }

    public HArrowRefreshHeader getDefaultRefreshHeaderView() {
        if(mRefreshFooter == null)
            return null;

        return mRefreshFooter;
    }

    public void addHeaderView(View view){
        if(mHeaderViews == null || sHeaderTypes == null)
            return;

        // The type comes from the count before the add, so with two headers the new one gets 10004
        // at index 2.
        sHeaderTypes.add(HEADER_INIT_INDEX + mHeaderViews.size());
        mHeaderViews.add(view);
        if(mWrapAdapter != null)
            mWrapAdapter.getWrappedAdapter().notifyDataSetChanged();
    }

    public void removeHeaderView(View view){
        if(mHeaderViews == null || sHeaderTypes == null)
            return;

        if(view == null)
            return;

        // Matches by identity. The loop breaks right after the removal, so the iterator is never
        // advanced on the changed list.
        for (View v : mHeaderViews){
            if(v == view){
                mHeaderViews.remove(v);
                break;
            }
        }

        if(mWrapAdapter != null)
            mWrapAdapter.getWrappedAdapter().notifyDataSetChanged();
    }

    public void removeAllHeaderView(){
        if(mHeaderViews == null || sHeaderTypes == null)
            return;

        mHeaderViews.clear();
        if(mWrapAdapter != null)
            mWrapAdapter.getWrappedAdapter().notifyDataSetChanged();
    }

    private View getHeaderViewByType(int itemType) {
        if(!isHeaderType(itemType))
            return null;

        if(mHeaderViews == null)
            return null;

        // Example: type 10003 maps to index 1, the second header.
        return mHeaderViews.get(itemType - HEADER_INIT_INDEX);
    }

    private boolean isHeaderType(int itemViewType) {
        if(mHeaderViews == null || sHeaderTypes == null)
            return false;

        // The shared list holds types recorded by any instance, so a type counts as soon as this
        // view has at least one header.
        return mHeaderViews.size() > 0 && sHeaderTypes.contains(itemViewType);
    }

    private boolean isReservedItemViewType(int itemViewType) {
        return itemViewType == TYPE_REFRESH_FOOTER || sHeaderTypes.contains(itemViewType);
    }

    /**
     * Starts a refresh without a touch: state 2 animates the view to its threshold width, then the
     * listener is called directly.
     */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            mRefreshFooter.setState(2);
            mLoadingListener.onRefresh();
        }
    }

    public void reset(){
        refreshComplete();
    }

    public void refreshComplete() {
        if (mRefreshFooter != null) {
            mRefreshFooter.refreshComplete();
        }
    }

    public void setRefreshHeader(HArrowRefreshHeader refreshHeader) {
        mRefreshFooter = refreshHeader;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    /**
     * The adapter must be non-null, since the observer is registered on it. Unregistering from the
     * previous inner adapter stops it from pushing changes into the new wrapper.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null && mWrapAdapter.getWrappedAdapter() != null) {
            mWrapAdapter.getWrappedAdapter().unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = new HeaderWrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
        // Forces a full rebind so the wrapper's headers and refresh slot appear at once.
        mDataObserver.onChanged();
    }

    @Override
    public Adapter getAdapter() {
        if (mWrapAdapter != null) {
            return mWrapAdapter.getWrappedAdapter();
        } else {
            return null;
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
    }

    /**
     * Must be called after setAdapter, because mWrapAdapter is used without a null check. position
     * indexes the caller's list: with 2 headers, removing list item 3 notifies position 5. The
     * following range change, from the first item over list.size() items with a non-null payload,
     * rebinds through the payload overload.
     */
    public <T> void notifyItemRemoved(List<T> list, int position) {
        if (mWrapAdapter.getWrappedAdapter() == null) {
            return;
        }

        int headerCount = getHeaders_includingRefreshCount();
        mWrapAdapter.getWrappedAdapter().notifyItemRemoved(position + headerCount);

        mWrapAdapter.getWrappedAdapter().notifyItemRangeChanged(
                headerCount, list.size(), new Object());
    }

    public <T> void notifyItemInserted(List<T> list, int position) {
        if (mWrapAdapter.getWrappedAdapter() == null) {
            return;
        }

        int headerCount = getHeaders_includingRefreshCount();
        mWrapAdapter.getWrappedAdapter().notifyItemInserted(position + headerCount);

        mWrapAdapter.getWrappedAdapter().notifyItemRangeChanged(
                headerCount, list.size(), new Object());
    }

    public  void notifyItemChanged(int position){
        if (mWrapAdapter.getWrappedAdapter() == null) {
            return;
        }

        position += getHeaders_includingRefreshCount();
        mWrapAdapter.getWrappedAdapter().notifyItemChanged(position);
    }

    public  void notifyItemChanged(int position, Object payload){
        if (mWrapAdapter.getWrappedAdapter() == null) {
            return;
        }

        position += getHeaders_includingRefreshCount();
        mWrapAdapter.getWrappedAdapter().notifyItemChanged(position, payload);
    }

    /**
     * Returns only the header view count; the refresh slot at the end is not counted.
     */
    private int getHeaders_includingRefreshCount() {
        return mWrapAdapter.getHeaderCount();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the last X so that the first move after a reset gives a delta of 0 rather than one
        // measured from -1.
        if (mLastX == -1) {
            mLastX = ev.getRawX();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaX = ev.getRawX() - mLastX;
                // Keeps the parent from intercepting this gesture, so horizontal drags reach the
                // list.
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastX = ev.getRawX();
                if (isAtEnd() && pullRefreshEnabled && (mRefreshFooter != null)) {
                    // A leftward finger move gives a negative delta, which onMove turns into a
                    // wider refresh view.
                    mRefreshFooter.onMove(deltaX / DRAG_RATE);

                    if(deltaX < 0){
                        // On a leftward move the list also scrolls forward by the same halved
                        // distance, keeping the growing refresh view in sight.
                        scrollBy((int)(-deltaX/DRAG_RATE), 0);
                    }

                    if (mRefreshFooter.getVisibleWidth() > 0 && mRefreshFooter.getState() < 2) {
                        // Returning false skips RecyclerView's own handling of this move while the
                        // view is being pulled but not yet refreshing.
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and any other action end the gesture. The listener fires only when
                // releaseAction reports a newly started refresh.
                mLastX = -1; // reset
                if (isAtEnd() && pullRefreshEnabled && (mRefreshFooter != null) &&
                        mRefreshFooter.releaseAction()) {
                    if (mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Example: 1 header, 5 items and the refresh slot make 7 positions, so this is true once
     * position 5 or 6 is completely visible. Layout managers other than LinearLayoutManager always
     * give false, so pulling never engages with them.
     */
    private boolean isAtEnd() {
        boolean result = false;

        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            result = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition()
                    >= mWrapAdapter.getItemCount() - 2;
        }

        return result;
    }


    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Running sum of vertical scroll, reset only by scrollToPosition(0).
     */
    private int scrollDyCounter = 0;

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        if (position == 0) {
            scrollDyCounter = 0;
        }
    }
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (scrollAlphaChangeListener == null) {
            return;
        }
        int offset = scrollAlphaChangeListener.setLimitHeight();
        scrollDyCounter += dy;
        if (scrollDyCounter<=0) {
            scrollAlphaChangeListener.onAlphaChange(0);
        }else if (scrollDyCounter <= offset && scrollDyCounter > 0) {
            // Example: a limit of 200 and a sum of 50 give 0.25 × 255 = 63.75, passed on as 63.
            // Sums at or below zero give 0, and sums past the limit give 255.
            float fraction = (float) scrollDyCounter / offset;
            float alpha = fraction * 255;
            int canLastAlpha = (int) alpha;
            scrollAlphaChangeListener.onAlphaChange(canLastAlpha);
        } else {
            scrollAlphaChangeListener.onAlphaChange(255);
        }
    }

    //adapter that adds the header views and the refresh footer
    private final class HeaderWrapAdapter extends Adapter<ViewHolder> {
        private Adapter wrappedAdapter;

        public HeaderWrapAdapter(Adapter adapter) {
            this.wrappedAdapter = adapter;
        }

        public final Adapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        /**
         * Positions 0 to headerCount - 1 are headers.
         */
        private boolean isHeaderPosition(int position) {
            if(mHeaderViews == null)
                return false;

            return position >= 0 && position < mHeaderViews.size();
        }

        private boolean isFooterPosition(int position) {
            // The last position is always the refresh slot.
            return position == getItemCount() - 1;
        }

        public final int getHeaderCount() {
            if(mHeaderViews == null)
                return 0;

            return mHeaderViews.size();
        }

        private final class HeaderViewHolder extends ViewHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_FOOTER) {
                return new HeaderViewHolder(mRefreshFooter);
            }

            if(isHeaderType(viewType)){
                return new HeaderViewHolder(getHeaderViewByType(viewType));
            }

            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public final void onBindViewHolder(ViewHolder holder, int position) {
            // Headers and the refresh slot are fixed views and are never bound.
            if (isHeaderPosition(position) || isFooterPosition(position)) {
                return;
            }

            int adjPosition = position - getHeaderCount();
            if (wrappedAdapter != null && adjPosition < wrappedAdapter.getItemCount()) {
                wrappedAdapter.onBindViewHolder(holder, adjPosition);
            }
        }

        @Override
        public final void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isHeaderPosition(position) || isFooterPosition(position)) {
                return;
            }

            int adjPosition = position - getHeaderCount();
            if (wrappedAdapter != null && adjPosition < wrappedAdapter.getItemCount()) {
                // An empty payload list means a full bind; otherwise the caller gets a partial
                // bind with the payloads.
                if (payloads.isEmpty()) {
                    wrappedAdapter.onBindViewHolder(holder, adjPosition);
                } else {
                    wrappedAdapter.onBindViewHolder(holder, adjPosition, payloads);
                }
            }
        }

        @Override
        public final int getItemCount() {
            if (wrappedAdapter != null) {
                // The +1 is the refresh slot, which is present even with no inner adapter, so the
                // count is never below 1.
                return getHeaderCount() + wrappedAdapter.getItemCount() + 1;
            } else {
                return getHeaderCount() + 1;
            }
        }

        @Override
        public final int getItemViewType(int position) {
            int adjPosition = position - getHeaderCount();
            if (isHeaderPosition(position)) {
                // Matches the index that getHeaderViewByType reads back from the type.
                return HEADER_INIT_INDEX + position;
            }

            if (isFooterPosition(position)) {
                return TYPE_REFRESH_FOOTER;
            }

            if (wrappedAdapter != null && adjPosition < wrappedAdapter.getItemCount()) {
                int type = wrappedAdapter.getItemViewType(adjPosition);
                // Throws when the caller's type is 10000 or any recorded header type.
                if (isReservedItemViewType(type)) {
                    throw new IllegalStateException("XRecyclerView require itemViewType in adapter should be less than 10000 ");
                }
                return type;
            }

            return 0;
        }

        @Override
        public final long getItemId(int position) {
            // Headers and the refresh slot get -1.
            if (wrappedAdapter != null && position >= getHeaderCount()) {
                int adjPosition = position - getHeaderCount();
                if (adjPosition < wrappedAdapter.getItemCount()) {
                    return wrappedAdapter.getItemId(adjPosition);
                }
            }

            return -1;
        }

        @Override
        public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Lifecycle callbacks go straight to the inner adapter, including those for header and
            // refresh holders it never created.
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public final void onViewAttachedToWindow(ViewHolder holder) {
            wrappedAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public final void onViewDetachedFromWindow(ViewHolder holder) {
            wrappedAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public final void onViewRecycled(ViewHolder holder) {
            wrappedAdapter.onViewRecycled(holder);
        }

        @Override
        public final boolean onFailedToRecycleView(ViewHolder holder) {
            return wrappedAdapter.onFailedToRecycleView(holder);
        }

        @Override
        public final void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            // Observers registered on the wrapper, including the RecyclerView's own from
            // setAdapter, are attached to the inner adapter instead.
            wrappedAdapter.unregisterAdapterDataObserver(observer);
        }

        @Override
        public final void registerAdapterDataObserver(AdapterDataObserver observer) {
            wrappedAdapter.registerAdapterDataObserver(observer);
        }
    }

    //a wrapped data observer
    private final class WrapDataObserver extends AdapterDataObserver {
        private WrapDataObserver() {
        }

        @Override
        public final void onChanged() {
            // Positions below are passed on as the inner adapter reported them, without adding the
            // header count.
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Only from and to are forwarded; itemCount is not used.
            mWrapAdapter.notifyItemMoved(fromPosition, toPosition);
        }
    }


    public interface LoadingListener {
        void onRefresh();
    }

    public interface ScrollAlphaChangeListener{
        /**
         * Returns the vertical scroll distance over which the alpha rises from 0 to 255.
         */
        int setLimitHeight();
        void onAlphaChange(int alpha);
    }


    private ScrollAlphaChangeListener scrollAlphaChangeListener;

    public void setScrollAlphaChangeListener(ScrollAlphaChangeListener l){
        scrollAlphaChangeListener = l;
    }
}
