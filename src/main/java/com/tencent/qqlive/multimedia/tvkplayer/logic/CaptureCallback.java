/*
 * Forwards each image-capture outcome from the player to the owner's listener after logging it;
 * when owner.listener is null the result is only logged.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class CaptureCallback implements ITVKPlayerBase.CaptureImageListener
    {
        final PlayerManager owner;

        CaptureCallback(PlayerManager owner) {
            this.owner = owner;
        }

        @Override
        public void onCaptureSucceed(int id, long time, int imageWidth, int imageHeight, Bitmap bitmap,
                long costTime) {
            Logger2.info(owner.logTag, "onCaptureSucceed , id: " + id + ", width: " + imageWidth
                + " height: " + imageHeight + ", times: " + costTime);
            // The owner is passed as the source and the bitmap is handed on as received; the
            // capture time and cost arrive here but are only logged, not forwarded.
            if (owner.listener != null) {
                owner.listener.onCaptureImageSucceed(owner, id, imageWidth, imageHeight, bitmap);
            }
        }

        @Override
        public void onCaptureFailed(int returnID, int errorCode) {
            Logger2.error(owner.logTag,
                "onCaptureFailed , id: " + returnID + ", errCode: " + errorCode);
            if (owner.listener != null) {
                owner.listener.onCaptureImageFailed(owner, returnID, errorCode);
            }
        }
    }
