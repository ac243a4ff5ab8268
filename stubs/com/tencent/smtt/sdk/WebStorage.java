// Stand-in for the X5 browser SDK's web storage (not served by any registry).
package com.tencent.smtt.sdk;

public class WebStorage {
    public interface QuotaUpdater {
        void updateQuota(long newQuota);
    }
}
