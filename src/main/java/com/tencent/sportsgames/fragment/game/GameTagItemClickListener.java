/*
 * Handles a tap on a GameTagFragment row: reports the click, bumps the article's local view count,
 * then opens the article's page.
 */
package com.tencent.sportsgames.fragment.game;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;

final class GameTagItemClickListener
        implements BaseRecyclerAdapter.OnItemClickListener {
    final com.tencent.sportsgames.fragment.game.GameTagFragment fragment;

    GameTagItemClickListener(com.tencent.sportsgames.fragment.game.GameTagFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
        // Positions outside the data list are ignored, so nothing is reported or opened for them.
        if (position >= 0) {
            if (position >= this.fragment.data.size()) {
                return;
            }
            DiscoveryTopModel model = this.fragment.data.get(position);
            this.fragment.reportMta(model, position);
            // The count is raised only in memory, and that row is redrawn so the new number shows
            // at once.
            model.viewNum += 1;
            this.fragment.customXRecyclerView.notifyItemChanged(position);
            // A non-empty redirect URL takes precedence. Otherwise type 1 opens weex_id=1 and any
            // other type opens weex_id=5, for example id 42 of type 2 gives weex_id=5&id=42.
            if (!TextUtils.isEmpty(model.sRedirectURL)) {
                // The host activity must be a BaseActivity, or this cast throws.
                OpenUrlHelper.openActivityByUrl((BaseActivity) this.fragment.getActivity(), model.sRedirectURL);
                return;
            }
            if (model.type == 1) {
                OpenUrlHelper.openActivityByUrl((BaseActivity) this.fragment.getActivity(), "tencent-sportsgames://weex?weex_id=1&id=" + model.id);
                return;
            } else {
                OpenUrlHelper.openActivityByUrl((BaseActivity) this.fragment.getActivity(), "tencent-sportsgames://weex?weex_id=5&id=" + model.id);
                return;
            }

        }
    }
}
