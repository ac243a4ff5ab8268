// Stand-in for the video player SDK's effect engine (not served): no effect engine can be had.
package com.tencent.qqlive.multimedia.tvkmonet.process;

public class EffectEngine {
}
