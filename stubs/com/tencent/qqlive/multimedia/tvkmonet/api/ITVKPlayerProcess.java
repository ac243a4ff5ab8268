// Stand-in for the video player SDK's effect engine (not served): the chain of effects on a player.
package com.tencent.qqlive.multimedia.tvkmonet.api;

public interface ITVKPlayerProcess {
    void prepare();

    void addEffect(TVKPlayerEffect effect);

    void removeEffect(TVKPlayerEffect effect);
}
