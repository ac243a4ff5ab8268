package com.tencent.sportsgames.network;

import com.tencent.sportsgames.module.monitor.DjcCostInfo;
import com.tencent.sportsgames.module.monitor.DjcErrInfo;

/**
 * What a finished request hands its response handler: the request's timing and, after a failure,
 * its error. Either may be null.
 */
public class FinishObject {
    public DjcCostInfo costInfo;
    public DjcErrInfo errInfo;

    public FinishObject(DjcCostInfo costInfo, DjcErrInfo errInfo) {
        this.costInfo = costInfo;
        this.errInfo = errInfo;
    }
}
