/*
 * Shows the main activity a dialog telling the user that notification permission is off, with one
 * action button whose click goes to NotifyPermissionDialogListener, then swaps in a smaller-text
 * caption.
 */
package com.tencent.sportsgames.activities;

import android.text.SpannableStringBuilder;

import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.UpdateDialog;

final class NotificationPermissionRunnable
  implements Runnable
{
  final MainActivity activity;
  
  NotificationPermissionRunnable(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }
  
  public final void run()
  {
    // The runnable may run after the activity has gone away; it returns early then so no dialog is
    // attached to a destroyed activity.
    if (this.activity.hasDestroyed()) {
      return;
    }
    NotifyPermissionDialogListener localListener = new NotifyPermissionDialogListener(this);
    UpdateDialog localUpdateDialog = UiUtils.showUpadateDialog(this.activity, "您尚未开启通知权限，不能正常接收活动订阅信息，请在设置-应用-体育鹅-通知 中开启通知权限", "", "去设置", "", localListener);
    localUpdateDialog.setHiddenDevideLine();
    SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder("您未开启通知权限，不能正常接收活动订阅消息，请在设置-应用-体育鹅-通知开启通知权限");
    // The caption gets a size span of 13 over its whole text, from index 0 to length(), and
    // replaces the dialog's caption.
    localUpdateDialog.setCaption(SpannableStringUtil.getSizeSpan(localSpannableStringBuilder, 13, 0, localSpannableStringBuilder.length()));
  }
}
