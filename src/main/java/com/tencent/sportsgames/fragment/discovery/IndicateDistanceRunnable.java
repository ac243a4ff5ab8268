package com.tencent.sportsgames.fragment.discovery;

final class IndicateDistanceRunnable implements Runnable {
    final DiscoveryTopFragment fragment;

    IndicateDistanceRunnable(DiscoveryTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Gap in pixels between the left edges of the first two indicator dots. A single banner has
        // no dots, so there is nothing to measure.
        if (fragment.indicateLayout.getChildCount() < 2) {
            return;
        }
        fragment.distance[0] = fragment.indicateLayout.getChildAt(1).getLeft() - fragment.indicateLayout.getChildAt(0).getLeft();
    }
}
