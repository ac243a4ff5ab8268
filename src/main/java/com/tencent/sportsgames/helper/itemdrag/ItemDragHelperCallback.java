/*
 * Makes list items draggable into a new order, but never swipeable, through an ItemTouchHelper.
 * Grid and staggered layouts allow dragging in all four directions, and other layouts only up and
 * down. During a drag, onMove refuses moves between different view types and passes the two
 * adapter positions to the adapter when it implements OnItemMoveListener. View holders that
 * implement OnDragVHListener are told when they are picked up and when they are released.
 * Long-press drag is off, so the caller must start each drag itself, for example with
 * ItemTouchHelper.startDrag.
 */
package com.tencent.sportsgames.helper.itemdrag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback{

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int dragFlags;
        // Any other manager, including a LinearLayoutManager or a null one, falls to vertical-only
        // dragging.
        if (lm instanceof GridLayoutManager || lm instanceof StaggeredGridLayoutManager) {
            // 网格和瀑布流可上下左右移动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            // 线性列表只可上下移动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // 不响应左右滑动
        int swipeFlags = 0;
        // makeMovementFlags packs both groups of flags into one int; with swipe flags 0, swiping
        // can never begin.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 不允许长按拖动
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // 不允许滑动
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // Returning false leaves both items where they are and reports no move to the adapter.
        if (source.getItemViewType() != target.getItemViewType()) {
            // 不同类型之间不允许交换
            return false;
        }

        // True is returned even when the adapter is not a listener, so the adapter alone decides
        // whether the data really moves.
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 不响应滑动
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 选中状态改变时调用
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // 通知Item已被选中
            if (viewHolder instanceof OnDragVHListener) {
                ((OnDragVHListener) viewHolder).onItemSelected();
            }

        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * ItemTouchHelper calls this once the drag and its settle animation are over, so the holder
     * can undo what onItemSelected did.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 通知Item拖拽结束
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
        super.clearView(recyclerView, viewHolder);
    }

}
