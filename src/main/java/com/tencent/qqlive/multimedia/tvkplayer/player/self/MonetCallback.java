/*
 * Implements MonetListener for a SelfMediaPlayerAdapter, holding only a reference to it and
 * overriding no methods.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import com.tencent.qqlive.multimedia.tvkmonet.api.MonetListener;

class MonetCallback implements MonetListener {

    final SelfMediaPlayerAdapter adapter;

    MonetCallback(SelfMediaPlayerAdapter selfMediaPlayerAdapter) {
        this.adapter = selfMediaPlayerAdapter;
    }

}
