// Stand-in for the video player SDK (not served): keeps the app's HTTP processor.
package com.tencent.qqlive.multimedia.tvkcommon.utils;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKHttpProcessor;

public class TVKHttpProcessorManager {
    private static ITVKHttpProcessor httpProcessor;

    public static void setHttpProcessor(ITVKHttpProcessor processor) {
        httpProcessor = processor;
    }
}
