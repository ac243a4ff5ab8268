// Stand-in for the video player SDK (not served): an app's own HTTP processor for the SDK's requests.
package com.tencent.qqlive.multimedia.tvkcommon.api;

public interface ITVKHttpProcessor {
}
