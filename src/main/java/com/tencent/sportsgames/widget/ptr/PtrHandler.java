package com.tencent.sportsgames.widget.ptr;

import android.view.View;

/**
 * Decides whether a pull may start refreshing, and starts the refresh work.
 */
public abstract interface PtrHandler
{
  public abstract boolean checkCanDoRefresh(PtrFrameLayout paramPtrFrameLayout, View paramView1, View paramView2);
  
  public abstract void onRefreshBegin(PtrFrameLayout paramPtrFrameLayout);
}
