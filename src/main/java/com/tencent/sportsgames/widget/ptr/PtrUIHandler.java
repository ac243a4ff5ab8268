/*
 * Callbacks for views that follow pull-to-refresh state. They cover preparing, beginning,
 * completing and resetting a refresh, plus each position change with the touch flag, the status
 * byte and the indicator.
 */
package com.tencent.sportsgames.widget.ptr;

import com.tencent.sportsgames.widget.ptr.indicator.PtrIndicator;

public abstract interface PtrUIHandler
{
  public abstract void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
  
  public abstract void onUIRefreshBegin(PtrFrameLayout frame);
  
  public abstract void onUIRefreshComplete(PtrFrameLayout frame);
  
  public abstract void onUIRefreshPrepare(PtrFrameLayout frame);
  
  public abstract void onUIReset(PtrFrameLayout frame);
}
