/*
 * fastjson TypeReference that keeps the generic type HashMap<String, String> for parsing; it must
 * be a subclass so the type argument is kept at runtime.
 */
package com.tencent.sportsgames.weex.component;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

final class VideoPlayerTypeReference extends TypeReference<HashMap<String, String>> {
    final VideoPlayer Player;

    VideoPlayerTypeReference(VideoPlayer videoPlayer) {
        this.Player = videoPlayer;
    }
}
