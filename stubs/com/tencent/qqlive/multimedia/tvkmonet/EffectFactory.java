// Stand-in for the video player SDK's effect engine (not served): no effect engine can be had.
package com.tencent.qqlive.multimedia.tvkmonet;

import com.tencent.qqlive.multimedia.tvkmonet.api.TVKPlayerEffect;

public class EffectFactory {
    public static TVKPlayerEffect createEffect() {
        return new TVKPlayerEffect();
    }

    public static TVKPlayerEffect createHdr10Effect() {
        return new TVKPlayerEffect();
    }
}
