/*
 * Decodes preview frames on the decode thread's looper. Each frame gets exactly one reply to the
 * main handler: decode_succeeded with the Result, or decode_failed. The main handler asks for the
 * next frame only on a failure, so every frame must produce a reply.
 */
package com.tencent.sportsgames.scanner.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.scanner.camera.CameraManager;
import com.tencent.sportsgames.scanner.view.ViewfinderResultPointCallback;
import com.tencent.sportsgames.scanner.view.ViewfinderView;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs on the decode thread: reads a QR code or barcode from a preview frame and tells the main
 * handler whether it found one.
 */
final class DecodeHandler extends Handler {
    private final Handler resultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(Handler resultHandler, ViewfinderView viewfinderView, Looper looper) {
        super(looper);
        this.resultHandler = resultHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Limits the reader to these four formats, so it does not try any other format.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13,
                BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX));
        // The reader reports candidate points to the viewfinder while it decodes. These calls come
        // on the decode thread.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ViewfinderResultPointCallback(viewfinderView));
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.decode) {
            // arg1 and arg2 hold the frame's width and height, as
            // CameraManager.requestPreviewFrame sends them.
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    CameraManager.get().buildLuminanceSource(data, width, height)));
            // A ReaderException means this frame held no readable code, so result stays null and
            // the reply is decode_failed.
            result = reader.decodeWithState(bitmap);
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Clears the reader's state between frames. It runs both after a hit and after a
            // ReaderException.
            reader.reset();
        }
        if (result != null) {
            Message.obtain(resultHandler, R.id.decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
        }
    }
}
