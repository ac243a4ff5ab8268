/*
 * Runnable that shows a long toast on the result service's application context, prefixing the
 * patch result's text with a success or failure label chosen by isSuccess.
 */
package com.tencent.sportsgames.tinker;

import android.widget.Toast;

import com.tencent.tinker.lib.service.PatchResult;

final class PatchResultToastTask
  implements Runnable
{
  final DJCTinkerResultService service;
  final PatchResult result;

  PatchResultToastTask(DJCTinkerResultService resultService, PatchResult patchResult)
  {
    this.service = resultService;
    this.result = patchResult;
  }

  public final void run()
  {
    if (this.result.isSuccess) {
      // The literal 1 is the value of Toast.LENGTH_LONG.
      Toast.makeText(this.service.getApplicationContext(), "成功" + this.result.toString(), 1).show();
      return;
    }
    Toast.makeText(this.service.getApplicationContext(), "失败" + this.result.toString(), 1).show();
  }
}
