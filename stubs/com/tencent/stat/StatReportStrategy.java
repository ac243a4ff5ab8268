// Stand-in for the MTA analytics SDK (com.tencent.stat): when reports are sent.
package com.tencent.stat;

public enum StatReportStrategy {
    PERIOD
}
