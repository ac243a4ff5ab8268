/*
 * Runnable that holds one string and, when run, hands it to owner.updateDialogInfo, so that call
 * can be queued and made later.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

class DeferredCallTask implements Runnable
    {
        final PlayerManager owner;
        final String value;

        DeferredCallTask(PlayerManager owner, String v) {
            this.owner = owner;
            this.value = v;
        }

        @Override
        public void run() {
            owner.updateDialogInfo(value);
        }
    }
