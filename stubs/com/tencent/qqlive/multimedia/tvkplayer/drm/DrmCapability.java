// Stand-in for the video player SDK (not served): the device's DRM level (0: none usable).
package com.tencent.qqlive.multimedia.tvkplayer.drm;

public class DrmCapability {
    public static final int WIDEVINE_LEVEL = 0;
}
