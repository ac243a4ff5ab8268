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
     * This is the page number this request asked for. onSuccess sets the next page from it.
     */
    final int pageIndex;
    final SearchResultAllFragment fragment;

    SearchCallback(SearchResultAllFragment paramSearchResultAllFragment, int paramInt)
    {
        this.fragment = paramSearchResultAllFragment;
        this.pageIndex = paramInt;
    }

    public final void onFail(String paramString)
    {
        // A failure on any page drops every result shown so far, not just the failed page.
        this.fragment.searchData.clear();
        this.fragment.adapter.setData(this.fragment.searchData);
        if (TextUtils.isEmpty(paramString))
        {
            UiUtils.makeToast(this.fragment.getContext(), "网络繁忙，请稍后再试～");
            return;
        }
        UiUtils.makeToast(this.fragment.getContext(), paramString);
    }

    public final void onFinish()
    {
        this.fragment.onFinish();
    }

    public final void onNoData(String paramString)
    {
        this.fragment.searchData.clear();
        this.fragment.adapter.setData(this.fragment.searchData);
        // The current page is marked as the last one, and page is moved past it. Example: page 3
        // gives totalPage 3 and page 4, so the check page <= totalPage fails and loading stops.
        this.fragment.totalPage = this.fragment.page;
        this.fragment.page = (1 + this.fragment.page);
        if (!TextUtils.isEmpty(paramString))
        {
            this.fragment.notFoundSign.setText(paramString);
            UiUtils.setViewVisible(this.fragment.noResultView, View.VISIBLE);
            return;
        }
        this.fragment.notFoundSign.setText("抱歉，没有找到搜索结果");
        UiUtils.setViewVisible(this.fragment.noResultView, View.VISIBLE);
    }

    public final void onSuccess(List<Object> paramList)
    {
        UiUtils.setViewVisible(this.fragment.noResultView, View.INVISIBLE);
        // The "all" result replaces earlier data, while typed tabs append each page.
        if ((this.fragment.type != null) && (this.fragment.type.equals("all")) && (!this.fragment.searchData.isEmpty()))
            this.fragment.searchData.clear();
        this.fragment.searchData.addAll(paramList);
        this.fragment.adapter.setData(this.fragment.searchData);
        // An empty page marks the end of the results.
        if (paramList.size() == 0)
            this.fragment.totalPage = this.fragment.page;
        this.fragment.page = (1 + this.pageIndex);
        // The fragment keeps fetching while it is visible, the list is shorter than pageSize and
        // the last page was not empty. Example: with pageSize 10 and a first page of 4, page 2 is
        // requested at once.
        if ((this.fragment.isVisible) && (this.fragment.searchData.size() < this.fragment.pageSize) && (paramList.size() != 0))
            this.fragment.onLoadMore();
    }
}
