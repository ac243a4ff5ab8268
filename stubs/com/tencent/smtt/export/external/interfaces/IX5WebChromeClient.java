// Stand-in for the X5 browser SDK's chrome-client interface (not served by any registry).
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
