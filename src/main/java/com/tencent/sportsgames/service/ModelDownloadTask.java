/*
 * Runnable that asks the service to download its model's url, and does nothing while the service's
 * model is null.
 */
package com.tencent.sportsgames.service;

final class ModelDownloadTask
  implements Runnable
{
	final PollingRequestService service;
	  ModelDownloadTask(PollingRequestService pollingRequestService)
  {
	  this.service = pollingRequestService;
  }
  
  public final void run()
  {
    if (this.service.model == null) {
      return;
    }
  

    this.service.downloadFile(this.service, this.service.model.url);

  }
}
