/*
 * Default pull-to-refresh rule: a refresh is allowed only when the content view cannot scroll
 * further up, that is, when it sits at its top. The frame and header arguments are passed along
 * but not consulted, and subclasses still supply onRefreshBegin.
 */
package com.tencent.sportsgames.widget.ptr;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

public abstract class PtrDefaultHandler
  implements PtrHandler
{
  public static boolean canChildScrollUp(View content)
  {
    // On API 14 and later, canScrollVertically(-1) asks about upward scrolling, since a negative
    // direction means up.
    if (Build.VERSION.SDK_INT >= 14) {
      return content.canScrollVertically(-1);
    }
    if ((content instanceof AbsListView))
    {
      AbsListView absListView = (AbsListView)content;
      // An older list counts as scrolled when its first visible item is past position 0 or its top
      // child sits above the top padding. An empty list counts as not scrolled.
      return (absListView.getChildCount() > 0) && ((absListView.getFirstVisiblePosition() > 0) || (absListView.getChildAt(0).getTop() < absListView.getPaddingTop()));
    }
    // For any other view, only a positive scrollY means the view can still scroll up.
    return content.getScrollY() > 0;
  }
  
  public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header)
  {
    return !canChildScrollUp(content);
  }
  
  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
  {
    return checkContentCanBePulledDown(frame, content, header);
  }
}
