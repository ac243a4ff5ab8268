/*
 * Bridges PlayerCore file I/O callbacks to the encrypted file I/O object from TVKFactoryManager,
 * so the core can open, read and close encrypted local files by path. Each operation fetches that
 * object anew and forwards its arguments unchanged.
 */
package com.tencent.qqlive.multimedia.tvkplayer.newlogic;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;

/**
 * 加密文件操作适配器
 */

class EncryptFileIoAdapter implements PlayerCore.IoListener
{
    private final MediaPlayerManager player;

    EncryptFileIoAdapter(final MediaPlayerManager player)
    {
        this.player = player;
    }

    @Override
    public long open(final String filePath)
    {
        long lResult;
        // Any exception, including one from obtaining the I/O object, is logged and turned into a
        // result of 0, so a failure reaches the caller as 0; read and close follow the same
        // pattern.
        try
        {
            lResult = TVKFactoryManager.getEncryptFileIO().decryptIOOpen(filePath);
        } catch (Exception e)
        {
            lResult = 0;
            Logger2.printException(player.logTag, e);
        }
        return lResult;
    }

    @Override
    public long read(final String filePath, final byte[] data, final int size, final long offset)
    {
        long lResult;
        try
        {
            lResult = TVKFactoryManager.getEncryptFileIO().decryptIORead(filePath, data, size, offset);
        } catch (Exception e)
        {
            lResult = 0;
            Logger2.printException(player.logTag, e);
        }
        return lResult;
    }

    @Override
    public long close(final String filePath)
    {
        long lResult;
        try
        {
            lResult = TVKFactoryManager.getEncryptFileIO().decryptIOClose(filePath);
        } catch (Exception e)
        {
            lResult = 0;
            Logger2.printException(player.logTag, e);
        }
        return lResult;
    }
}
