/*
 * fastjson TypeReference that keeps the generic type HashMap<String, String> for parsing; it must
 * be a subclass so the type argument is kept at runtime.
 */
package com.tencent.sportsgames.weex.component;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;

final class LivePlayerTypeReference extends TypeReference<HashMap<String, String>> {
    final TVKVideoPlayer Player;

    LivePlayerTypeReference(TVKVideoPlayer videoPlayer) {
        this.Player = videoPlayer;
    }
}
