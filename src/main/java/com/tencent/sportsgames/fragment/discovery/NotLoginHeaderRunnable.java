/*
 * Adjusts fragment.notLoginHeader's existing layout params in place and reapplies them. If the
 * view has no params yet, it does nothing.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.ViewGroup;

/**
 * Sets notLoginHeader to full width (MATCH_PARENT) and wrapped height (WRAP_CONTENT).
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
        // A view has no params until it is given some, for example by being added to a parent.
        if (layoutParams == null)
            return;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Reassigning the params is what makes the view pick up the changed size.
        fragment.notLoginHeader.setLayoutParams(layoutParams);
    }
}
