/*
 * Passes an unbind tap, after the double-click guard, to BindManagerActivity.unBindLoginOpenid
 * with the row's model. The adapter attaches it only to rows whose openid differs from the
 * logged-in account id.
 */
package com.tencent.sportsgames.adapter.bind;

import android.view.View;

import com.tencent.sportsgames.activities.bind.BindManagerActivity;
import com.tencent.sportsgames.model.member.GameMemberModel;
import com.tencent.sportsgames.util.UiUtils;

class UnBindClickListener implements View.OnClickListener {
    final BindAccountAdapter adapter;
    final GameMemberModel model;

    @Override
    public void onClick(View view) {
        if (UiUtils.isDoubleClick()) return;
        ((BindManagerActivity) adapter.context).unBindLoginOpenid(model);
    }

    UnBindClickListener(BindAccountAdapter adapter, GameMemberModel model) {
        this.adapter = adapter;
        this.model = model;
    }
}
