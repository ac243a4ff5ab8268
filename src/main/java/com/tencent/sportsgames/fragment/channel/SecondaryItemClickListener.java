/*
 * Handles taps on secondary-channel rows: it marks the article read, reports the click, raises its
 * view count and opens the article. It reads the fragment's data, channel, adapter and recycler
 * view directly, so these must be set before clicks arrive.
 */
package com.tencent.sportsgames.fragment.channel;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;

//fragment的点击监听器
final class SecondaryItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final SecondaryFragment fragment;

    SecondaryItemClickListener(SecondaryFragment ownerContext) {
        fragment = ownerContext;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
        try {
            // The position is checked against the fragment's data list, so out-of-range positions
            // return early instead of throwing.
            if (position < 0 || position >= fragment.data.size()) {
                return;
            }
            final DiscoveryTopModel model = fragment.data.get(position);
            UserReadRecordHandler.getInstance().setUserReadList(fragment.channel, model.id);
            fragment.adapter.setUserRead(UserReadRecordHandler.getInstance().getUserReadList(fragment.channel));
            fragment.reportMta(model, position);

            // The count is raised only in memory and the row is rebound, so the new number shows
            // without a reload.
            model.viewNum++;
            fragment.customXRecyclerView.notifyItemChanged(position);

            // A redirect URL takes priority. Otherwise a weex link is built with weex_id 1 for
            // type 1 and weex_id 5 for every other type, e.g. type 2 and id 99 give
            // weex_id=5&id=99.
            if (!TextUtils.isEmpty(model.sRedirectURL)) {
                OpenUrlHelper.openActivityByUrl((BaseActivity) fragment.getActivity(), model.sRedirectURL);
            } else {
                if (model.type != 1) {
                    OpenUrlHelper.openActivityByUrl((BaseActivity) fragment.getActivity(), "tencent-sportsgames://weex?weex_id=5&id=" + model.id);
                } else {
                    OpenUrlHelper.openActivityByUrl((BaseActivity) fragment.getActivity(), "tencent-sportsgames://weex?weex_id=1&id=" + model.id);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and posted to the crash reporter as a DefinedError instead of
            // propagating.
            e.printStackTrace();
            CrashReport.postCatchedException(new DefinedError("SecondaryFragment itemClick error " + e.getMessage()));
        }
    }
}
