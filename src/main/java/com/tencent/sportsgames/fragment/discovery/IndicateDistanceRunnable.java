package com.tencent.sportsgames.fragment.discovery;

final class IndicateDistanceRunnable implements Runnable {
    final DiscoveryTopFragment fragment;

    IndicateDistanceRunnable(DiscoveryTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Gap in pixels between the left edges of the first two indicator children. Needs at least
        // two children.
        fragment.distance[0] = fragment.indicateLayout.getChildAt(1).getLeft() - fragment.indicateLayout.getChildAt(0).getLeft();
    }
}
