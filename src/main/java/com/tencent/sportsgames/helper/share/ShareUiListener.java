/*
 * Passes Tencent tauth share results to the callback held by a QZoneShareTask and skips that call
 * when the callback is null.
 */
package com.tencent.sportsgames.helper.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShareUiListener
  implements IUiListener
{
  final QZoneShareTask host;

  ShareUiListener(QZoneShareTask host)
  {
    this.host = host;
  }

  public final void onCancel()
  {
    if (this.host.callback != null)
      this.host.callback.onShareFinish(0, "1", 0);
  }

  /**
   * Only completion also tells the ShareDialog singleton, and it does so even when host.callback
   * is null. Cancel and error send the same arguments, with 0 last.
   */
  public final void onComplete(Object response)
  {
    if (this.host.callback != null)
      this.host.callback.onShareFinish(0, "1", 1);
    ShareDialog.getInstance().shareFinish(0, "1", 1);
  }

  public final void onError(UiError error)
  {
    if (this.host.callback != null)
      this.host.callback.onShareFinish(0, "1", 0);
  }
}
