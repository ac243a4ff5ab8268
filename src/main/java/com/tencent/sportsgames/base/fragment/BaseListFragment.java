/*
 * Base for fragments that show a vertical paged list with two possible refresh sources: a
 * SwipeRefreshLayout and the list view's own pull-to-refresh. The refreshLayoutEnable flag turns
 * exactly one of them on. initUI must run before initListener, because the listeners are attached
 * to the views that initUI looks up. Subclasses load data in onRefresh and onLoadMore and call
 * onFinish when a load ends. onFinish hides both progress indicators and uses page and totalPage
 * to decide whether more pages remain.
 */
package com.tencent.sportsgames.base.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.widget.recyclerview.CustomXRecyclerView;

public abstract class BaseListFragment extends BaseFragment {

    protected SwipeRefreshLayout refreshLayout;
    public CustomXRecyclerView customXRecyclerView;
    protected LinearLayoutManager linearLayoutManager;

    public int pageSize = 10;
    public int page = 1;
    public int totalPage = 0;

    /**
     * Package-private so RefreshListener and ListLoadingListener can read it; the default false
     * keeps the swipe layout disabled and list pull-to-refresh on.
     */
    boolean refreshLayoutEnable = false;

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initUI() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        customXRecyclerView = (CustomXRecyclerView) rootView.findViewById(R.id.list);

        refreshLayout.setColorSchemeResources(R.color.theme_color);//设置进度条的颜色
        refreshLayout.setEnabled(refreshLayoutEnable);
        customXRecyclerView.setPullRefreshEnabled(!refreshLayoutEnable);
        customXRecyclerView.setLimitNumberToCallLoadMore(1);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        customXRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        customXRecyclerView.setLoadingListener(new ListLoadingListener(this));
    }

    protected abstract void onLoadMore();

    protected abstract void onRefresh();

    public void onFinish() {
        refreshLayout.setRefreshing(false);//刷新结束，隐藏进度条
        // Restores the swipe layout, which ListLoadingListener disables while a load-more is
        // running.
        refreshLayout.setEnabled(refreshLayoutEnable);

        customXRecyclerView.refreshComplete();

        // Re-enables load-more, which RefreshListener turns off when a swipe refresh starts.
        customXRecyclerView.setLoadingMoreEnabled(true);
        customXRecyclerView.loadMoreComplete();

        // While totalPage is still 0 the list never reports no-more; e.g. page 4 with totalPage 3
        // shows no more, while page 3 with totalPage 3 still allows loading.
        if (totalPage > 0 && page > totalPage) {
            customXRecyclerView.setNoMore(true);
        } else {
            customXRecyclerView.setNoMore(false);
        }
    }
}
