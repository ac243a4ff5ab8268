/*
 * Orders boxed Integer positions ascending by subtracting their values, for
 * CustomTopicRecyclerView.setIndexBound; compare never reads the stored view.
 */
package com.tencent.sportsgames.widget.recyclerview;

import java.util.Comparator;

final class TopicIndexComparator implements Comparator {
    final CustomTopicRecyclerView recyclerView;

    TopicIndexComparator(CustomTopicRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((Integer)first).intValue() - ((Integer)second).intValue();
    }
}
