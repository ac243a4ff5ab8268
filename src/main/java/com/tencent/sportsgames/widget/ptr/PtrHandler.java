/*
 * Contract that decides whether a pull may start a refresh and that is told when a refresh begins.
 */
package com.tencent.sportsgames.widget.ptr;

import android.view.View;

public abstract interface PtrHandler
{
  public abstract boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);
  
  public abstract void onRefreshBegin(PtrFrameLayout frame);
}
