/*
 * Receives the answer from the confirm-unfollow dialog and holds the forum, row, group and adapter
 * that UnfollowCallback reads later. Only the positive button sends the unfollow request with
 * status "0"; any other button leaves the forum followed.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.ViewGroup;

import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.widget.AppDialog;

final class UnfollowDialogListener implements AppDialog.OnClickListener {

    final ForumModel model;
    final TopicSettingAdapter.ViewHolder holder;
    final ViewGroup group;
    final TopicSettingAdapter adapter;

    UnfollowDialogListener(TopicSettingAdapter adapter, ForumModel model, TopicSettingAdapter.ViewHolder holder, ViewGroup group){
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public final void onDialogClick(int which) {
        if (which == AppDialog.BUTTON_POSITIVE){
            ForumHandler.getInstance().follow(adapter.context, model, "0", new UnfollowCallback(this));
        }
    }

}
