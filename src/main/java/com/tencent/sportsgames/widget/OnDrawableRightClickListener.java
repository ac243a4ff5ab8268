/*
 * Defines a callback for a tap on a view's right-hand drawable.
 */
package com.tencent.sportsgames.widget;

public interface OnDrawableRightClickListener{
    void onRightDrawableClick();
}
