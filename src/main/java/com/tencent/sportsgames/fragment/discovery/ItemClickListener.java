/*
 * Handles a tap on a feed row. For an article, it records the read, reports the click, raises the
 * shown view count by one and opens the article, either at its redirect URL or on a weex page
 * chosen by type.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;
import com.tencent.sportsgames.util.ClickEffectUitl;

final class ItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final DiscoveryTopFragment fragment;

    ItemClickListener(DiscoveryTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // Taps that come within 1000 ms of the last effective tap are ignored.
        if (!ClickEffectUitl.getInstance().isEffectiveClick(1000)) {
            return;
        }

        // Positions outside data are ignored. Entries that are not articles, such as the column
        // list at index 2, fall through and do nothing.
        if (position < 0 || position > fragment.data.size() - 1) {
            return;
        }
        final Object tempData = fragment.data.get(position);
        if (tempData instanceof DiscoveryTopModel) {
            DiscoveryTopModel temp = (DiscoveryTopModel) tempData;
            UserReadRecordHandler.getInstance().setUserReadList(fragment.channel, temp.id);
            // The whole read list is fetched again so the adapter sees the id just added.
            fragment.adapter.setUserRead(UserReadRecordHandler.getInstance().getUserReadList(fragment.channel));
            fragment.reportMta(temp, position);
            //修改最新的阅读量
            temp.viewNum++;
            fragment.customXRecyclerView.notifyItemChanged(position);

            // Only articles with a redirect URL also trigger updateWatchTimes; articles opened on
            // a weex page skip it.
            if (!TextUtils.isEmpty(temp.sRedirectURL)) {
                OpenUrlHelper.openActivityByUrl((BaseActivity) fragment.getActivity(), temp.sRedirectURL);
                // 更新服务器阅读量数据
                fragment.updateWatchTimes(temp.id);
                return;
            }
            // Type 1 opens weex_id 1; every other type opens weex_id 5.
            if (temp.type == 1) {
                OpenUrlHelper.openActivityByUrl((BaseActivity) fragment.getActivity(), "tencent-sportsgames://weex?weex_id=1&id=" + temp.id);
            } else {
                OpenUrlHelper.openActivityByUrl((BaseActivity) fragment.getActivity(), "tencent-sportsgames://weex?weex_id=5&id=" + temp.id);
            }
        }
    }
}
