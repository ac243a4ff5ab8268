// Stand-in for the X5 browser SDK's core extension (not served by any registry); the stand-in
// WebView has no X5 core, so none is ever handed out.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle bundle);
}
