/*
 * On a global layout, removes the ViewFlow's orientationChangeListener from the view tree and
 * reselects mCurrentAdapterIndex, so the current item is shown again under the new layout.
 */
package com.tencent.sportsgames.widget;

import android.view.ViewTreeObserver;

final class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ViewFlow viewFlow;

    ViewFlowLayoutListener(final ViewFlow viewFlow) {
        this.viewFlow = viewFlow;
    }

    @Override
    public final void onGlobalLayout() {
        this.viewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(this.viewFlow.orientationChangeListener);
        this.viewFlow.setSelection(this.viewFlow.mCurrentAdapterIndex);
    }
}
