// Stand-in for the X5 browser SDK's value callback (not served by any registry).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
