/*
 * Clears all padding on the fragment's ad header container when run, undoing the 13dp top padding
 * that showNotLoginHeader adds.
 */
package com.tencent.sportsgames.fragment.discovery;

final class AdvPaddingRunnable
        implements Runnable {
    final DiscoveryTopFragment fragment;

    AdvPaddingRunnable(DiscoveryTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.advContainer.setPadding(0, 0, 0, 0);
    }
}
