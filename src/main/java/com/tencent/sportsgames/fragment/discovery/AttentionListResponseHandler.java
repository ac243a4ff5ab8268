/*
 * Handles the HTTP response for one page of DiscoveryAttentionFragment's attention feed. onSuccess
 * parses the same body twice, once as dynamic entries and once as article entries, combines the
 * two inner lists through the fragment's mergeData, and appends the result to the fragment's data
 * before handing it to the adapter. It reads and writes the fragment's page, totalPage and data
 * fields. Page 1 clears data first, every path through onSuccess past the destroyed check advances
 * page by one, and totalPage is set to the current page when a page brings nothing. onFinish then
 * sets the list footer text.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.widget.TextView;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

final class AttentionListResponseHandler extends MyTextHttpResponseHandler {
    final DiscoveryAttentionFragment attentionFragment;

    AttentionListResponseHandler(DiscoveryAttentionFragment attentionFragment) {
        this.attentionFragment = attentionFragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] header, String responseString) {
        // Once the fragment is destroyed, nothing is parsed and no field or view is touched, and
        // super.onSuccess is skipped as well.
        if (this.attentionFragment.hasDestroyed()) {
            return;
        }
        super.onSuccess(statusCode, header, responseString);
        // One body is parsed under two element types, so each result holds the same envelope with
        // differently typed inner lists.
        BaseArray<BaseArray<AttentionDynamicModel>> attention_dynamic = Fast.parseObject(responseString, new AttentionDynamicTypeReference(this));
        BaseArray<BaseArray<AttentionArticleModel>> attention_article = Fast.parseObject(responseString, new AttentionArticleTypeReference(this));

        // The response is used if either parse has ret 0 and a non-empty outer data list.
        if (attention_dynamic != null && attention_dynamic.ret == 0 && attention_dynamic.data != null && attention_dynamic.data.size() > 0
                || attention_article != null && attention_article.ret == 0 && attention_article.data != null && attention_article.data.size() > 0) {
            // dynamic entries are at index 0, article entries at index 1
            BaseArray<AttentionDynamicModel> dynamic = attention_dynamic.data.get(0);
            // The article list is read only when the outer list has at least two elements;
            // otherwise article stays null.
            BaseArray<AttentionArticleModel> article = attention_article.data.size() > 1 ? attention_article.data.get(1) : null;
            // The inner lists must also have ret 0 and non-null data; an inner list that is
            // present but empty still passes.
            if (dynamic != null && dynamic.ret == 0 && dynamic.data != null
                    || article != null && article.ret == 0 && article.data != null) {
                // Page 1 is a fresh load, so the old items are dropped and totalPage is reset to 0
                // before the new items are added.
                if (this.attentionFragment.page == 1) {
                    this.attentionFragment.data.clear();
                    this.attentionFragment.totalPage = 0;
                }
                List<Object> dynamicItems = new ArrayList();
                List<Object> articleItems = new ArrayList();
                if (dynamic != null && dynamic.data != null) {
                    dynamicItems.addAll(dynamic.data);
                }
                if (article != null && article.data != null) {
                    articleItems.addAll(article.data);
                }
                // mergeData sets the order of the combined items, and only its result is appended.
                List<Object> currentData = this.attentionFragment.mergeData(dynamicItems, articleItems);
                this.attentionFragment.data.addAll(currentData);
                this.attentionFragment.adapter.setData(this.attentionFragment.data);
                // A page that merges to nothing marks the end. For example, if page 3 returns no
                // items, totalPage becomes 3 and page moves on to 4.
                if (currentData.size() == 0) {
                    this.attentionFragment.totalPage = this.attentionFragment.page;
                }
                this.attentionFragment.page = this.attentionFragment.page + 1;
                return;
            }
            // The inner lists were rejected, so this page is treated as the last one, but page
            // still advances.
            this.attentionFragment.totalPage = this.attentionFragment.page;
            this.attentionFragment.page = this.attentionFragment.page + 1;
            return;
        }
        // The outer response was rejected, and it is handled the same way: the current page
        // becomes totalPage and page advances.
        this.attentionFragment.totalPage = this.attentionFragment.page;
        this.attentionFragment.page = this.attentionFragment.page + 1;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // The fragment's own onFinish runs before the footer text is chosen.
        this.attentionFragment.onFinish();
        try {
            // When any items are held, the footer reads "no more data"; otherwise it shows a
            // prompt to follow users. An exception here, such as a footer view that is not a
            // TextView, is only printed.
            if (this.attentionFragment.data.size() != 0) {
                ((TextView) this.attentionFragment.customXRecyclerView.getFootView()).setText("——————  没有更多数据了  ——————");
            } else {
                ((TextView) this.attentionFragment.customXRecyclerView.getFootView()).setText("关注用户后显示");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
