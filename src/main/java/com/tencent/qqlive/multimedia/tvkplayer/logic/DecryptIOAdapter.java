/*
 * Adapts the player's decrypt-IO callback to the encrypted file IO obtained from
 * TVKFactoryManager, with one call each for open, read and close. Each method catches any
 * exception, logs it under the owner's tag and then returns 0, so the player gets a number instead
 * of an exception.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

class DecryptIOAdapter implements ITVKPlayerBase.DecryptIOCallback
    {
        final PlayerManager owner;

        DecryptIOAdapter(PlayerManager owner) {
            this.owner = owner;
        }

        @Override
        public long decryptOpen(String filePath) {
            // 0 is also returned when getEncryptFileIO yields null, because the call then throws
            // NullPointerException inside the try.
            long tempRet = 0;
            try {
                tempRet = TVKFactoryManager.getEncryptFileIO().decryptIOOpen(filePath);
            } catch (Exception e) {
                Logger2.printException(owner.logTag, e);
            }
            return tempRet;
        }

        @Override
        public long decryptRead(String src, byte buf[], int offset, long length) {
            long tempRet = 0;
            try {
                tempRet =
                    TVKFactoryManager.getEncryptFileIO().decryptIORead(src, buf, offset, length);
            } catch (Exception e) {
                Logger2.printException(owner.logTag, e);
            }
            return tempRet;
        }

        @Override
        public long decryptClose(String src) {
            long tempRet = 0;
            try {
                tempRet = TVKFactoryManager.getEncryptFileIO().decryptIOClose(src);
            } catch (Exception e) {
                Logger2.printException(owner.logTag, e);
            }
            return tempRet;
        }
    }
