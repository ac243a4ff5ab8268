// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), which no registry serves here:
// a RecyclerView that wraps its adapter with header views on top (the first one the refresh
// header) and a load-more footer below. Pulling down at the top and releasing past the header's
// height calls LoadingListener.onRefresh; scrolling to the end calls onLoadMore.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final float DRAG_RATE = 3;
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> mHeaderViews = new ArrayList<>();
    private ArrowRefreshHeader mRefreshHeader;
    private View mFootView;
    private CustomFooterViewCallBack mFooterCallBack;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private int limitNumberToCallLoadMore = 1;
    private float mLastY = -1;
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeaders_includingRefreshCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onItemRangeChanged(positionStart, itemCount, null);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + getHeaders_includingRefreshCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + getHeaders_includingRefreshCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headers = getHeaders_includingRefreshCount();
            mWrapAdapter.notifyItemMoved(fromPosition + headers, toPosition + headers);
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new ArrowRefreshHeader(context);
        // The default footer is a plain TextView showing fixed text, unlike the library's
        // LoadingMoreFooter, which also shows a progress indicator.
        TextView footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("正在加载");
        footer.setVisibility(GONE);
        mFootView = footer;
    }

    public void setRefreshHeader(ArrowRefreshHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
    }

    public void setFootView(View view, CustomFooterViewCallBack callBack) {
        mFootView = view;
        mFooterCallBack = callBack;
    }

    public View getFootView() {
        return mFootView;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** The header views and the refresh header: the offset of the adapter's first item. */
    public int getHeaders_includingRefreshCount() {
        return mHeaderViews.size() + 1;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            mFootView.setVisibility(GONE);
        }
    }

    public void setLimitNumberToCallLoadMore(int limit) {
        limitNumberToCallLoadMore = limit;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        if (mFooterCallBack != null) {
            mFooterCallBack.onLoadMoreComplete(mFootView);
        } else {
            mFootView.setVisibility(GONE);
        }
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        if (mFooterCallBack != null) {
            mFooterCallBack.onSetNoMore(mFootView, noMore);
        } else if (noMore) {
            ((TextView) mFootView).setText("没有更多了");
            mFootView.setVisibility(VISIBLE);
        } else {
            mFootView.setVisibility(GONE);
        }
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
        setNoMore(false);
    }

    /** Starts a refresh as a pull would. */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            mRefreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
            mLoadingListener.onRefresh();
        }
    }

    public void notifyItemChanged(int position) {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyItemChanged(position + getHeaders_includingRefreshCount());
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
        mDataObserver.onChanged();
    }

    @Override
    public Adapter getAdapter() {
        return mWrapAdapter == null ? null : mWrapAdapter.adapter;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || mRefreshHeader.getState() >= ArrowRefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int last;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            last = into[0];
            for (int i : into) {
                last = Math.max(last, i);
            }
        } else {
            return;
        }
        int total = layoutManager.getItemCount();
        if (layoutManager.getChildCount() > 0 && last >= total - limitNumberToCallLoadMore
                && total > layoutManager.getChildCount()) {
            isLoadingData = true;
            mFootView.setVisibility(VISIBLE);
            if (mFooterCallBack != null) {
                mFooterCallBack.onLoadingMore(mFootView);
            }
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled && mRefreshHeader.releaseAction() && mLoadingListener != null) {
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** True while the refresh header is attached, i.e. the list is scrolled to its top. */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    private final class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        int headers() {
            return getHeaders_includingRefreshCount();
        }

        @Override
        public int getItemCount() {
            // A footer row is counted whether or not loading more is enabled, so with it disabled
            // the footer is still laid out, just GONE. The library counts the footer row only
            // while loading more is enabled.
            return headers() + adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headers()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - headers());
        }

        @Override
        public long getItemId(int position) {
            int adj = position - headers();
            return adj >= 0 && adj < adapter.getItemCount() ? adapter.getItemId(adj) : -1;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = viewType == TYPE_REFRESH_HEADER ? mRefreshHeader
                    : viewType == TYPE_FOOTER ? mFootView
                    : viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()
                    ? mHeaderViews.get(viewType - TYPE_HEADER_BASE) : null;
            if (view == null) {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int adj = position - headers();
            if (adj >= 0 && adj < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, adj);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int adj = position - headers();
            if (adj >= 0 && adj < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, adj, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int adj = position - headers();
                        return adj >= 0 && adj < adapter.getItemCount() ? 1 : grid.getSpanCount();
                    }
                });
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }
}
