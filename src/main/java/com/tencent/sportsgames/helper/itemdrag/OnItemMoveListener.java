/*
 * Lets an adapter reorder its data when a dragged item moves.
 */
package com.tencent.sportsgames.helper.itemdrag;

public interface OnItemMoveListener {
    /**
     * 数据移动时调用
     */
    void onItemMove(int fromPosition, int toPosition);

}
