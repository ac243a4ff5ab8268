/*
 * Turns the batched reply from requestData into the fragment's display list. The body is parsed
 * twice, once as article lists and once as column lists. Result 0 is the feed page, result 1 holds
 * pinned articles and result 2 holds the column row. Pinned articles are flagged, and their ids
 * are remembered so the same articles are dropped from the feed. After handing data to the
 * adapter, it advances page and records the last page when the feed comes back empty.
 */
package com.tencent.sportsgames.fragment.discovery;

import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.discovery.DiscoverySpecialColumnModel;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.Header;

final class TopPageResponseHandler extends MyTextHttpResponseHandler {
    final DiscoveryTopFragment fragment;

    TopPageResponseHandler(DiscoveryTopFragment fragment) {
        this.fragment = fragment;
    }

     @Override
     public final void onSuccess(int statusCode, Header[] headers, String responseString) {
         // A reply that arrives after the fragment is destroyed is dropped before any parsing.
         if (fragment.hasDestroyed()) {
             return;
         }
         super.onSuccess(statusCode, headers, responseString);

         // data[2]是专栏文章
         BaseArray<BaseArray<DiscoveryTopModel>> model = Fast.parseObject(responseString, new BaseArrayTypeReference(TopPageResponseHandler.this));
         // Parsed a second time because the column entry holds column models, not articles.
         BaseArray<BaseArray<DiscoverySpecialColumnModel>> specialColumn =
                 Fast.parseObject(responseString, new SpecialColumnTypeReference(TopPageResponseHandler.this));

         if (model == null || model.ret == -1) {
             return;
         }

         if (model.data == null || model.data.size() <= 0) {
             return;
         }
         final BaseArray<DiscoveryTopModel> result = model.data.get(0);

         if (result == null || result.data == null) {
             return;
         }

         // The first page replaces the list; later pages append to it.
         if (fragment.page == 1) {
             fragment.data.clear();
         }

         // Pinned articles go first in data. They appear only in page-1 replies, because the
         // pinned call is added only then.
         if (model.data.size() > 1) {
             BaseArray<DiscoveryTopModel> topData = model.data.get(1);
             if (topData != null && topData.data != null && topData.data.size() > 0) {
                 for (int i = 0; i < topData.data.size(); i++) {
                     topData.data.get(i).isTop = 1;
                     fragment.topPageList.put(topData.data.get(i).id, "1");
                 }
                 fragment.data.addAll(topData.data);
             }
         }

         // 找出重复的置顶文章并删除
         if (fragment.topPageList.size() > 0) {
             // Removing through the iterator avoids a concurrent-modification error. With pinned
             // ids {a} and feed [a, b], only b is appended.
             Iterator<DiscoveryTopModel> iterator = result.data.iterator();
             while (iterator.hasNext()) {
                 DiscoveryTopModel temp = iterator.next();
                 if (fragment.topPageList.containsKey(temp.id)) {
                     iterator.remove();
                 }
             }
         }
         fragment.data.addAll(result.data);

         // The column row is added only on page 1, and only when the third result has ret 0 and at
         // least one entry. It goes in as a single list item at index 2, or at the end when data
         // holds two items or fewer.
         if (fragment.page == 1 && specialColumn.data.size() > 2) {
             ArrayList<Object> columnColumnModels = new ArrayList<>();
             if (specialColumn.data.get(2).ret == 0) {
                 if (specialColumn.data.get(2).data.size() > 0) {
                     columnColumnModels.addAll(specialColumn.data.get(2).data);
                     if (fragment.data.size() > 2) {
                         fragment.data.add(2, columnColumnModels);
                     } else {
                         fragment.data.add(columnColumnModels);
                     }
                 }
             }
         }
         fragment.adapter.setData(fragment.data);

         // An empty feed page records the current page as totalPage; page is still incremented
         // below.
         if (result.data.size() <= 0) {
             fragment.totalPage = fragment.page;
         }
         // Each early return above leaves page unchanged, so a failed or empty parse re-requests
         // the same page on the next load.
         fragment.page++;
     }

     @Override
     public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
         super.onFailure(statusCode, headers, responseString, throwable);
     }

     @Override
     public final void onFinish() {
         super.onFinish();
         // Forwards completion to the fragment after the base handler's own finish step.
         fragment.onFinish();
     }

}
