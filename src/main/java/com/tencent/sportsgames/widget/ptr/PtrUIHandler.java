package com.tencent.sportsgames.widget.ptr;

import com.tencent.sportsgames.widget.ptr.indicator.PtrIndicator;

/**
 * Callbacks for headers that track each refresh stage: prepare, begin, complete, reset and
 * position changes.
 */
public abstract interface PtrUIHandler
{
  public abstract void onUIPositionChange(PtrFrameLayout paramPtrFrameLayout, boolean paramBoolean, byte paramByte, PtrIndicator paramPtrIndicator);
  
  public abstract void onUIRefreshBegin(PtrFrameLayout paramPtrFrameLayout);
  
  public abstract void onUIRefreshComplete(PtrFrameLayout paramPtrFrameLayout);
  
  public abstract void onUIRefreshPrepare(PtrFrameLayout paramPtrFrameLayout);
  
  public abstract void onUIReset(PtrFrameLayout paramPtrFrameLayout);
}
