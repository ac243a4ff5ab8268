// Stand-in for the video player SDK (not served): a setting read and written by name. The settings
// are DownloadServiceConnection2 objects, which the SDK's bridge reads under this name.
package com.tencent.qqlive.multimedia.tvkcommon.config;

public interface TVKConfigField<T> {
    T getValue();

    void setValue(T value);
}
