/*
 * Lets a view holder react to being dragged and then released.
 */
package com.tencent.sportsgames.helper.itemdrag;

public interface OnDragVHListener {
    /**
     * Item被选中时调用
     */
    void onItemSelected();


    /**
     * Item被拖拽放置时调用
     */
    void onItemFinish();
}
