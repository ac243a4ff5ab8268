/*
 * Forwards every player-base event, with its type and arguments unchanged, as a message on the
 * owner's handler, so the owner handles it there instead of inside the callback.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class PlayerEventRelay implements ITVKPlayerBase.IPlayerBaseCallBack
    {
        final PlayerManager owner;

        PlayerEventRelay(PlayerManager owner) {
            this.owner = owner;
        }

        @Override
        public void onEvent(int msgType, int arg1, int arg2, Object obj) {
            MessageSender.sendMessage(owner.handler, msgType, arg1, arg2, obj);
        }
    }
