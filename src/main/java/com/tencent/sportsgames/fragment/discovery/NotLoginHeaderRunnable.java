package com.tencent.sportsgames.fragment.discovery;

import android.view.ViewGroup;

/**
 * Sets notLoginHeader to full width (-1, MATCH_PARENT) and wrapped height (-2, WRAP_CONTENT).
 */
final class NotLoginHeaderRunnable
        implements Runnable
{
    final DiscoveryTopFragment fragment;

    NotLoginHeaderRunnable(DiscoveryTopFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        ViewGroup.LayoutParams layoutParams = fragment.notLoginHeader.getLayoutParams();
        // When the header has no layout params yet, it is left unchanged.
        if (layoutParams == null)
            return;
        layoutParams.width = -1;
        layoutParams.height = -2;
        fragment.notLoginHeader.setLayoutParams(layoutParams);
    }
}
