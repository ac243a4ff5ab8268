// Stand-in for the X5 browser SDK's JS prompt result (not served by any registry).
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
