// Stand-in for the video player SDK (not served): a setting that updates replace by priority. The
// settings are DownloadServiceConnection2 objects, which the config parser reads under this name.
package com.tencent.qqlive.multimedia.tvkcommon.config;

public interface ConfigItem<T> {
    T getValue();

    void setValue(T value);

    int getPriority();

    void setPriority(int priority);

    int getAllowedPriorities();
}
