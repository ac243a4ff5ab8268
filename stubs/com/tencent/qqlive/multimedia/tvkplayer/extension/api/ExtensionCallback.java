// Stand-in for the video player SDK (not served): what an extension (the ad player) reports back.
package com.tencent.qqlive.multimedia.tvkplayer.extension.api;

public interface ExtensionCallback {
}
