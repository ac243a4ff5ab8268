/*
 * Turns a tapped row of a SelectAreaPopWindow list into a role selection and closes the window,
 * with no double-click guard.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.model.game.ChannelRoleModel;

final class SelectAreaItemClickListener implements
        BaseRecyclerAdapter.OnItemClickListener {
    final SelectAreaPopWindow popWindow;

    SelectAreaItemClickListener(SelectAreaPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // Every adapter item must be a ServerModel, or this line throws ClassCastException.
        ChannelRoleModel model = new ChannelRoleModel(this.popWindow.channel,this.popWindow.adapter.getItem(position));
        // The model pairs the window's channel with the adapter item, and the selection is made
        // before dismiss.
        this.popWindow.selectRoleId(model);
        popWindow.dismiss();
    }
}
