// Stand-in for the video player SDK (not served): the ad player's callback into its player.
package com.tencent.qqlive.multimedia.tvkplayer.ad.common;

import com.tencent.qqlive.multimedia.tvkplayer.extension.api.ExtensionCallback;

public interface TVKSDKPlayerMediaPlayerListener extends ExtensionCallback {
}
