/*
 * Handles the result of one search request for a SearchResultAllFragment, writing straight into
 * the fragment's package-private fields. The fragment creates one per request with the page it
 * asked for. Success, no-data and failure each rewrite searchData and the adapter, move the page
 * and totalPage counters, and toggle the no-result view. Success can start the next page by
 * itself.
 */
package com.tencent.sportsgames.fragment.search;

import android.text.TextUtils;
import android.view.View;

import com.tencent.sportsgames.module.search.SearchHandler;
import com.tencent.sportsgames.util.UiUtils;

import java.util.List;

final class SearchCallback
        implements SearchHandler.SearchCallBack
{
    /**
     * The page this request asked for. The page after it becomes the fragment's next page on
     * success.
     */
    final int pageIndex;
    final SearchResultAllFragment fragment;

    SearchCallback(SearchResultAllFragment fragment, int pageIndex)
    {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    public final void onFail(String message)
    {
        // A failed request wipes everything shown so far, not just the page that failed.
        this.fragment.searchData.clear();
        this.fragment.adapter.setData(this.fragment.searchData);
        if (TextUtils.isEmpty(message))
        {
            UiUtils.makeToast(this.fragment.getContext(), "网络繁忙，请稍后再试～");
            return;
        }
        UiUtils.makeToast(this.fragment.getContext(), message);
    }

    public final void onFinish()
    {
        this.fragment.onFinish();
    }

    public final void onNoData(String message)
    {
        this.fragment.searchData.clear();
        this.fragment.adapter.setData(this.fragment.searchData);
        // totalPage is set to the current page before page moves on. After that, page > totalPage,
        // and setUserVisibleHint will not load more.
        this.fragment.totalPage = this.fragment.page;
        this.fragment.page = (1 + this.fragment.page);
        if (!TextUtils.isEmpty(message))
        {
            this.fragment.notFoundSign.setText(message);
            UiUtils.setViewVisible(this.fragment.noResultView, View.VISIBLE);
            return;
        }
        this.fragment.notFoundSign.setText("抱歉，没有找到搜索结果");
        UiUtils.setViewVisible(this.fragment.noResultView, View.VISIBLE);
    }

    public final void onSuccess(List<Object> list)
    {
        UiUtils.setViewVisible(this.fragment.noResultView, View.INVISIBLE);
        // An "all" search returns one combined result, so it replaces earlier data instead of
        // being appended to it.
        if ((this.fragment.type != null) && (this.fragment.type.equals("all")) && (!this.fragment.searchData.isEmpty()))
            this.fragment.searchData.clear();
        this.fragment.searchData.addAll(list);
        this.fragment.adapter.setData(this.fragment.searchData);
        if (list.size() == 0)
            this.fragment.totalPage = this.fragment.page;
        this.fragment.page = (1 + this.pageIndex);
        // The page is still shorter than pageSize and the last page was not empty, so the visible
        // tab fetches the next page at once to fill the screen.
        if ((this.fragment.isVisible) && (this.fragment.searchData.size() < this.fragment.pageSize) && (list.size() != 0))
            this.fragment.onLoadMore();
    }
}
