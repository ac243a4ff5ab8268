package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

/**
 * Posts every player event unchanged to owner.handler. There is no filtering here.
 */
class PlayerEventRelay implements ITVKPlayerBase.IPlayerBaseCallBack
    {
        final PlayerManager owner;

        PlayerEventRelay(PlayerManager owner) {
            this.owner = owner;
        }

        @Override
        public void onEvent(int i, int i2, int i3, Object obj) {
            MessageSender.sendMessage(owner.handler, i, i2, i3, obj);
        }
    }
