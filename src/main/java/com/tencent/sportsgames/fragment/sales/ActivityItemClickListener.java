/*
 * Handles taps on sale activity grid items by opening the item's join URL and asking the server to
 * record the join. The join reply goes to JoinActivityCallBack, which is given the tapped holder
 * so it can update that row's counter.
 */
package com.tencent.sportsgames.fragment.sales;

import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.sale.SaleActivityModel;
import com.tencent.sportsgames.util.ToastHelper;
import com.tencent.sportsgames.util.UrlUtil;

final class ActivityItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final SalesActivityFragment fragment;

    ActivityItemClickListener(SalesActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, final int position) {
        // Positions outside the current data, such as -1 or one past the last index, are ignored.
        if (position >= 0 && position < this.fragment.data.size()) {
            SaleActivityModel model = this.fragment.data.get(position);

            // Only an http URL opens the page and sends the join request; otherwise a toast tells
            // the user there is no activity address yet.
            if (UrlUtil.isHttpUrl(model.join_url)) {
                OpenUrlHelper.openActivityByUrl((BaseActivity) this.fragment.getActivity(), model.join_url);
                this.fragment.joinActivity(model.activity_id, new JoinActivityCallBack(this, holder));
            } else {
                ToastHelper.makeToast(this.fragment.getContext(), "暂无活动地址哦，请查询官网参与");
            }
        }
    }
}
