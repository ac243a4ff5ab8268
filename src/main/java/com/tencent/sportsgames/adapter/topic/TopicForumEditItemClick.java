/*
 * Click handler for an item in the "my" section of the forum edit grid. In edit mode it moves the
 * clicked item to the other section through moveMyToOther. When the destination cell is on screen,
 * it also animates the old view toward that cell's coordinates. Outside edit mode it reports the
 * click to mChannelItemClickListener with the position shifted down by one. The group given at
 * construction must be a CustomTopicRecyclerView that uses a GridLayoutManager.
 */
package com.tencent.sportsgames.adapter.topic;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.recyclerview.CustomTopicRecyclerView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TopicForumEditItemClick implements View.OnClickListener {
    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
    final TopicForumEditAdapter adapter;
    final TopicForumEditAdapter.MyItemViewHolder holder;
    final ViewGroup group;

    // Join point used by RejectClickAspect around onClick
    static {
        Factory factory;
        CLICK_JOIN_POINT = (factory = new Factory("TopicForumEditAdapter.java", TopicForumEditItemClick.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.TopicForumEditAdapter$2",
                "android.view.View", "v", "", "void"), 173);
    }

    TopicForumEditItemClick(TopicForumEditAdapter adapter, TopicForumEditAdapter.MyItemViewHolder holder, ViewGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // The position is read once, before any move, so both branches use the clicked item's
            // position as it was before the adapter changes.
            int adapterPosition = holder.getAdapterPosition();
            if (adapter.isEditMode) {
                CustomTopicRecyclerView recyclerView = (CustomTopicRecyclerView) group;
                // The destination cell is the one at mMyChannelItems.size() + 2. For example, with
                // 4 items in mMyChannelItems, the view at position 6 is looked up, and the result
                // is null if that position is not laid out.
                View targetView = recyclerView.getLayoutManager().findViewByPosition(adapter.mMyChannelItems.size() + 2);
                // The clicked view is taken before moveMyToOther runs, so the animation starts
                // from the view that was actually tapped.
                View currentView = recyclerView.getLayoutManager().findViewByPosition(adapterPosition);
                // Target not on screen: move without animation
                if (recyclerView.indexOfChild(targetView) < 0) {
                    // indexOfChild returns -1 for a null view, so a destination that is not laid
                    // out also takes this plain move.
                    adapter.moveMyToOther(recyclerView, holder);
                    return;
                }
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int spanCount = layoutManager.getSpanCount();
                int left;
                int top;
                // For a clicked item whose span index is 0, the target top is raised by one row
                // height. For example, a target with top 300 and height 100 gives top 200. In any
                // other span, the target's own top, 300, is used.
                if (layoutManager.getSpanSizeLookup().getSpanIndex(adapterPosition, spanCount) == 0) {
                    left = targetView.getLeft();
                    top = targetView.getTop() - targetView.getHeight();
                } else {
                    left = targetView.getLeft();
                    top = targetView.getTop();
                }
                // left and top are computed before the move, so they come from the layout as it
                // was before the item changed sections.
                adapter.moveMyToOther(recyclerView, holder);
                // The animation runs after the adapter update, starting from the view captured
                // before the move.
                adapter.startAnimation(recyclerView, currentView, left, top);
            } else {
                TopicForumEditAdapter.OnMyChannelItemClickListener listener = adapter.mChannelItemClickListener;
                // The listener receives a position one lower than the adapter's. For example,
                // adapter position 3 is reported as 2.
                adapterPosition--;
                listener.onItemClick(v, adapterPosition);
            }
        }
    }
}
