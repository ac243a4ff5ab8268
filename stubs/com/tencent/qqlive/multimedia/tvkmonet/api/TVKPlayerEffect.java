// Stand-in for the video player SDK's effect engine (not served): one video effect.
package com.tencent.qqlive.multimedia.tvkmonet.api;

public class TVKPlayerEffect {
}
