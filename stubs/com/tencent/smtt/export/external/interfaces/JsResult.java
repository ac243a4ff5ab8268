// Stand-in for the X5 browser SDK's JS dialog result (not served by any registry).
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
