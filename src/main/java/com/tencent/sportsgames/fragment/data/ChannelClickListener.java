/*
 * Forwards every click on the view it is attached to into the owning DataFragment's channelClick,
 * holding the fragment it was built with.
 */
package com.tencent.sportsgames.fragment.data;

import android.view.View;

// 频道点击事件，带有双击限制（日志与双击拦截由 RejectClickAspect 织入）
class ChannelClickListener implements View.OnClickListener {

    final DataFragment fragment;

    ChannelClickListener(DataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.channelClick();
    }
}
