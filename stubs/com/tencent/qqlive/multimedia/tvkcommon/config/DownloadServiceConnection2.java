// Stand-in for the video player SDK (not served): one player setting, its value and the priority of
// the update that set it. allowedPriorities is a bit mask of the update priorities that may change
// it (1 the fetched or cached config, 2 the app's own); by default both may.
package com.tencent.qqlive.multimedia.tvkcommon.config;

public class DownloadServiceConnection2<T> implements ConfigItem<T>, TVKConfigField<T> {
    private volatile T value;
    private volatile int priority;
    private final int allowedPriorities;

    public DownloadServiceConnection2(T value) {
        this(value, 3);
    }

    public DownloadServiceConnection2(T value, int allowedPriorities) {
        this.value = value;
        this.allowedPriorities = allowedPriorities;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int getAllowedPriorities() {
        return allowedPriorities;
    }
}
