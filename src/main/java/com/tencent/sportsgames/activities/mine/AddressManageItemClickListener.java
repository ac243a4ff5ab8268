package com.tencent.sportsgames.activities.mine;

import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.util.ToolUtil;

/**
 * A row of the address list: opens the address screen for that address.
 */
class AddressManageItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final AddressManageActivity activity;

    AddressManageItemClickListener(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        ToolUtil.startActivity(activity, AddAddressActivity.class);
    }
}
