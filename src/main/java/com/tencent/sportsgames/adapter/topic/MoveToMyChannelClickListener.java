/*
 * Handles a click on an item in the "other" channel section of the forum edit grid by moving it
 * into my channels and animating it into place. Each click is first logged under the
 * RejectClickAspect tag, and repeated clicks are dropped. If the last of my channels is not laid
 * out, the item is moved with no animation. Otherwise the target slot's left and top are worked
 * out from the grid, the adapter is told to move the item (at once or with a delay), and the
 * clicked view is animated to that point.
 */
package com.tencent.sportsgames.adapter.topic;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MoveToMyChannelClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart clickPointcut;
    /**
     * Must be a RecyclerView using a GridLayoutManager, because onClick casts it to both.
     */
    final ViewGroup parent;
    final TopicForumEditAdapter adapter;
    final TopicForumEditAdapter.OtherItemViewHolder holder;
    static {
        Factory factory = new Factory("TopicForumEditAdapter.java", MoveToMyChannelClickListener.class);
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.TopicForumEditAdapter$5", "android.view.View", "v", "", "void"), 261);
    }
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
        RejectClickAspect rejectClickAspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectClickAspect), "OnClick");
        // A repeated click returns here before any layout is read or any item is moved.
        if (UiUtils.isDoubleClick())
            return;
        RecyclerView recyclerView = (RecyclerView)this.parent;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int adapterPosition = this.holder.getAdapterPosition();
        View clickedView = layoutManager.findViewByPosition(adapterPosition);
        // My channels sit at positions 1 to size, so the last of them is at position size.
        View lastMyView = layoutManager.findViewByPosition(1 + this.adapter.mMyChannelItems.size() - 1);
        // findViewByPosition returns null for a position that is not laid out, and
        // indexOfChild(null) is -1, so the item is moved without animation.
        if (recyclerView.indexOfChild(lastMyView) < 0) {
            this.adapter.moveOtherToMy(this.holder);
        } else {
            int lastMyLeft = lastMyView.getLeft();
            // Position the item will take after the last of my channels
            int targetPosition = 2 + this.adapter.mMyChannelItems.size() - 1;
            int spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
            // Column of the new slot: for example, size 4 and span 4 give target 5 and column 4 %
            // 4 = 0, which starts a new row.
            int targetColumn = (targetPosition - 1) % spanCount;
            int targetTop = lastMyView.getTop();
            int targetLeft = 0;
            // In column 0 the slot is on the next row, so its coordinates are taken from the view
            // that currently sits at that position.
            if (targetColumn == 0) {
                View targetView = layoutManager.findViewByPosition(targetPosition);
                targetLeft = targetView.getLeft();
                targetTop = targetView.getTop();
            } else {
                int width = lastMyView.getWidth();
                targetLeft = lastMyLeft + width;
                int lastVisiblePosition = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
                if (lastVisiblePosition == this.adapter.getItemCount() - 1) {
                    // When the grid is shown to its end and itemCount - size - 3 is a multiple of
                    // spanCount, the target top is adjusted by the scroll offset or by one row
                    // height.
                    if ((-2 - this.adapter.mMyChannelItems.size() + this.adapter.getItemCount() - 1) % spanCount == 0) {
                        if (((GridLayoutManager)layoutManager).findFirstVisibleItemPosition() == 0) {
                            if (((GridLayoutManager)layoutManager).findFirstCompletelyVisibleItemPosition() != 0) {
                                int offset = -recyclerView.getChildAt(0).getTop();
                                targetTop += offset - recyclerView.getPaddingTop();
                            }
                        } else {
                            int height = lastMyView.getHeight();
                            targetTop += height;
                        }
                    }
                } else {
                    System.out.println("current--No");
                }
            }
            // The delayed move is used only when the clicked item is the last visible one, is not
            // in column 0 of the other section, and the target is not in column 0.
            if (adapterPosition == ((GridLayoutManager)layoutManager).findLastVisibleItemPosition() && (adapterPosition - 2 - this.adapter.mMyChannelItems.size()) % spanCount != 0 && targetColumn != 0) {
                this.adapter.moveOtherToMyWithDelay(this.holder);
            } else {
                this.adapter.moveOtherToMy(this.holder);
            }
            // clickedView was found before the move, so the animation starts from the item's old
            // spot.
            this.adapter.startAnimation(recyclerView, clickedView, targetLeft, targetTop);
        }
    }

    MoveToMyChannelClickListener(TopicForumEditAdapter adapter, ViewGroup parent, TopicForumEditAdapter.OtherItemViewHolder holder) {
        this.adapter = adapter;
        this.parent = parent;
        this.holder = holder;
    }
}
