/*
 * Receives callbacks from the native player core and routes them to the owning
 * SelfMediaPlayerAdapter. Events become event-handler messages, decoded frames go to the
 * frame-output callback, and codec format changes are cached on the adapter and passed to the
 * Monet callback. Decrypting IO is handed to the IO reader. Each of these first null-checks its
 * adapter callback, so data meant for a missing listener is dropped. getDecodeCap decides whether
 * a hardware or software decoder may be used.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.Logger2;
import com.tencent.qqlive.multimedia.tvkcommon.utils.MessageSender;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playercore.CodecCapability;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.ITVKPlayerNativeCallBack;
import com.tencent.qqlive.multimedia.tvkplayer.player.self.playernative.TVKVideoFrameParams;

class PlayerNativeCallBack implements ITVKPlayerNativeCallBack {

    final SelfMediaPlayerAdapter adapter;

    PlayerNativeCallBack(SelfMediaPlayerAdapter selfMediaPlayerAdapter) {
        this.adapter = selfMediaPlayerAdapter;
    }

    @Override
    public void onEvent(int eventId, byte[] data, long param1, long param2) {
        Logger2.info(this.adapter.logTag, "mNativeCallback, id: " + eventId + ", param1: " + param1 + ", param2: " + param2);
        // The event id is used directly as the message code, and param1 and param2 are cast to
        // int, so only their low 32 bits reach the handler.
        MessageSender.sendMessage(this.adapter.eventHandler, eventId, (int) param1, (int) param2, data);
    }

    @Override
    public void onVideoData_YUV(byte[] yData, byte[] uData, byte[] vData, int strideY, int strideUv, int width, int height, int rotation, long pts, int extra) {
        if (this.adapter.avFrameOutCallBack != null) {
            this.adapter.avFrameOutCallBack.onVideoFrameYuv(yData, uData, vData, width, height, rotation, pts);
        }
    }

    @Override
    public void onVideoData_RGB(byte[] data, int width, int height, int colorFormat, int rotation, long pts) {
        if (this.adapter.avFrameOutCallBack != null) {
            this.adapter.avFrameOutCallBack.onVideoFrameRgb(data, width, height, rotation, pts);
        }
    }

    @Override
    public void onAudioData_PCM(byte[] data, int sampleRate, int channels, long pts) {
        if (this.adapter.avFrameOutCallBack != null) {
            this.adapter.avFrameOutCallBack.onAudioFrame(data, sampleRate, channels, pts);
        }
    }

    @Override
    public void onMediaCodecFormatChange(int type, int cropX, int cropY, int cropWidth, int cropHeight, int outWidth, int outHeight) {
        // Crop and output sizes are stored on the adapter before the Monet callback is notified,
        // so they stay available even when no callback is set at that moment.
        this.adapter.monetCropX = cropX;
        this.adapter.monetCropY = cropY;
        this.adapter.monetCropWidth = cropWidth;
        this.adapter.monetCropHeight = cropHeight;
        this.adapter.monetOutWidth = outWidth;
        this.adapter.monetOutHeight = outHeight;
        if (this.adapter.monetCallBack != null) {
            this.adapter.monetCallBack.onOutputFormatChanged(cropX, cropY, cropWidth, cropHeight, outWidth, outHeight);
        }
    }

    /**
     * Open, read and close each return -1 when no IO reader is set; otherwise they return whatever
     * the reader returns.
     */
    @Override
    public long decryptIOOpen(String path) {
        if (this.adapter.ioReaderCallBack != null) {
            return this.adapter.ioReaderCallBack.open(path);
        }
        return -1;
    }

    @Override
    public long decryptIORead(String path, byte[] buffer, int size, long offset) {
        if (this.adapter.ioReaderCallBack != null) {
            return this.adapter.ioReaderCallBack.read(path, buffer, size, offset);
        }
        return -1;
    }

    @Override
    public long decryptIOClose(String path) {
        if (this.adapter.ioReaderCallBack != null) {
            return this.adapter.ioReaderCallBack.close(path);
        }
        return -1;
    }

    @Override
    public void onCaptureSucceed(int id, long position, int width, int height, Bitmap bitmap, int captureTime) {
        if (this.adapter.videoCaptureCallBack != null) {
            this.adapter.videoCaptureCallBack.onCaptureSucceed(id, position, width, height, bitmap, captureTime);
        }
    }

    @Override
    public void onSubtitleData(byte[] text, int start, int duration, byte[] extra, int extraSize) {
    }

    @Override
    public void onCaptureFailed(int id, int errCode) {
        if (this.adapter.videoCaptureCallBack != null) {
            this.adapter.videoCaptureCallBack.onCaptureFailed(id, errCode);
        }
    }

    @Override
    public void onVideoData_multitrack(TVKVideoFrameParams[] frames, long pts, int count) {
    }

    /**
     * Returns whether the decoder named by decoderType may be used for codecType at width by
     * height; any decoderType other than 1 or 2 yields false.
     */
    @Override
    public boolean getDecodeCap(int decoderType, int codecType, int width, int height) {
        // On API 19, small videos may be forced to software decoding
        if (TVKMediaPlayerConfig.PlayerConfig.is19_480p_below_force_soft.getValue().booleanValue() && Build.VERSION_CODES.KITKAT == Build.VERSION.SDK_INT && !(width == 0 || height == 0 || width * height >= 921600)) {
            // This branch is reached only when the config flag is set, the device runs SDK 19,
            // both dimensions are nonzero and the area is under 921600. For example, 640x480 gives
            // 307200, so hardware is refused and software accepted, while 1280x800 gives 1024000
            // and falls through to the normal checks.
            if (decoderType == 2) {
                return false;
            }
            if (decoderType == 1) {
                return true;
            }
        }
        // decoderType 2: hardware (MediaCodec), 1: software
        if (decoderType == 2) {
            String mimeType;
            // Hardware is refused below Jelly Bean, when the adapter forces software
            // (forcedDecoderType 1), or when MediaCodec use is turned off in config.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || 1 == this.adapter.forcedDecoderType || !TVKMediaPlayerConfig.PlayerConfig.is_use_mediacodec.getValue().booleanValue()) {
                return false;
            }
            // On API 21 and 22, hardware is refused while no render surface is bound.
            if (this.adapter.renderSurface == null && (Build.VERSION_CODES.LOLLIPOP == Build.VERSION.SDK_INT || Build.VERSION_CODES.LOLLIPOP_MR1 == Build.VERSION.SDK_INT)) {
                Logger2.warn(this.adapter.logTag, "This device is not support view is null");
                return false;
            }
            // Only codecType 1 and 3 map to a MIME type; any other type leaves it null and is
            // refused at the isEmpty check below.
            switch (codecType) {
                case 1:
                    mimeType = "video/avc";
                    break;
                case 3:
                    mimeType = "video/hevc";
                    break;
                default:
                    mimeType = null;
                    break;
            }
            // The black-list check runs only when a render surface exists.
            if (this.adapter.renderSurface != null && CodecCapability.isInBlackList(this.adapter.appContext, mimeType)) {
                return false;
            }
            if (TextUtils.isEmpty(mimeType)) {
                return false;
            }
            // Support is checked against the adapter's stored video size, not against the width
            // and height passed to this method.
            if (!TextUtils.isEmpty(mimeType) && !CodecCapability.isCodecSupported(mimeType, true, this.adapter.videoWidth, this.adapter.videoHeight)) {
                Logger2.warn(this.adapter.logTag, "This device is not support " + mimeType + " " + this.adapter.videoWidth + "x" + this.adapter.videoHeight + " !");
                return false;
            }
            return true;
        } else if (decoderType == 1) {
            // Software is refused when the adapter forces hardware (forcedDecoderType 2).
            if (2 == this.adapter.forcedDecoderType) {
                return false;
            }
            // For codecType 3, offline mode and the two named device models always accept
            // software. Otherwise the decode level needed for width by height must not exceed the
            // device's maximum. Other codec types are always accepted.
            if (codecType == 3) {
                if (this.adapter.offlineMode || (!TextUtils.isEmpty(Build.MODEL) && ("PRO 7 Plus".equals(Build.MODEL) || "PRO 7-H".equals(Build.MODEL)))) {
                    return true;
                }
                if (CodecCapability.getMaxDecodeLevel() < CodecCapability.getDecodeLevel(width, height)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
