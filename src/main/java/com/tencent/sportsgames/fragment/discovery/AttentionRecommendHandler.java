/*
 * Handles the response to the attention fragment's recommendation request. The body is parsed as a
 * BaseArray whose first element is itself a BaseArray of PersonalModel. A non-empty inner list is
 * filtered, fed to the recommend adapter and shown in the header. An empty inner list leads to
 * failure handling. That handling uses the static attentionPage and requestCount to choose one of
 * three outcomes: a toast, one retry through getRecommend(null), or hiding the header. onFinish
 * closes the loading view after every request.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.PersonalModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.UiUtils;

import org.apache.http.Header;

final class AttentionRecommendHandler
        extends MyTextHttpResponseHandler
{
    final DiscoveryAttentionFragment fragment;
    final boolean isLoadMore;
    final DiscoveryAttentionFragment.CallBack callBack;

    AttentionRecommendHandler(DiscoveryAttentionFragment fragment, DiscoveryAttentionFragment.CallBack callBack, boolean isLoadMore)
    {
        this.fragment = fragment;
        this.callBack = callBack;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable)
    {
        super.onFailure(statusCode, headers, response, throwable);
        fragment.hideHeaderView();
    }

    @Override
    public final void onFinish()
    {
        super.onFinish();
        fragment.closeLoading();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String response)
    {
        // Returning before super.onSuccess means a destroyed fragment gets no base-class success
        // handling either.
        if (fragment.hasDestroyed())
            return;
        super.onSuccess(statusCode, headers, response);
        BaseArray result = Fast.parseObject(response, new PersonalListTypeReference(this));
        // Only the outer array's first element is examined; any later elements are ignored.
        if ((result != null) && (result.ret == 0) && (result.data != null) && (result.data.size() > 0))
        {
            BaseArray recommendArray = (BaseArray)result.data.get(0);
            if ((recommendArray != null) && (recommendArray.ret == 0) && (recommendArray.data != null) && (recommendArray.data.size() != 0))
            {
                fragment.showHeaderView();
                // Clearing the retry flag lets a later empty response trigger one retry again.
                DiscoveryAttentionFragment.requestCount = 0;
                // Drop the current user from the recommendations
                for(int i = -1 + recommendArray.data.size(); i >= 0; i--) {
                    // The loop runs from the end so that remove(i) never shifts entries that have
                    // not been checked yet.
                    if (AccountHandler.getInstance().getAccountId().equals(((PersonalModel)recommendArray.data.get(i)).user_id))
                        recommendArray.data.remove(i);
                }

                fragment.recommendAdapter.setData(recommendArray.data);
                // The recycled-view pool for view type 0 is sized to the number of recommendations
                // left after filtering.
                fragment.recommendRv.getRecycledViewPool().setMaxRecycledViews(0, recommendArray.data.size());
                return;
            }
            if (callBack != null)
                callBack.onFail();
            // Load-more on page 2 with nothing returned shows a toast and resets the page to 1,
            // and it does not retry.
            if ((DiscoveryAttentionFragment.attentionPage == 2) && (isLoadMore))
            {
                UiUtils.makeToast(fragment.getContext(), "\u6682\u65e0\u66f4\u591a\u63a8\u8350\u4e86\u54e6\uff5e");
                DiscoveryAttentionFragment.attentionPage = 1;
                return;
            }
            DiscoveryAttentionFragment.attentionPage = 1;
            // requestCount acts as a one-shot retry flag. The first empty response sets it to 1
            // and requests again. If that retry is also empty, requestCount is still 1, so the
            // header is hidden.
            if (DiscoveryAttentionFragment.requestCount == 0)
            {
                DiscoveryAttentionFragment.requestCount = 1;
                fragment.getRecommend(null);
                return;
            }
            fragment.hideHeaderView();
            return;
        }
        // When the outer result is null, fails or is empty, the header is hidden only if the
        // fragment has no existing data.
        if (fragment.data.isEmpty())
            fragment.hideHeaderView();
    }
}
