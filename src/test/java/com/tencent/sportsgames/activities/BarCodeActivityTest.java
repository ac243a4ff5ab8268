/*
 * Feeds the scan screen synthetic camera frames through Robolectric's ShadowCamera. A back camera
 * is registered and permission granted before the activity is built, and surfaceCreated is sent to
 * the preview's callbacks. Frames are then pushed straight through the preview callback. frame
 * draws a QR code in the NV21 layout at the camera's preview size.
 */
package com.tencent.sportsgames.activities;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.ShellTestBase;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.scanner.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The scan screen: the camera's frames are read on the decode thread; a link opens in the app's web page. */
@RunWith(RobolectricTestRunner.class)
public class BarCodeActivityTest extends ShellTestBase {

    /** A camera frame (NV21) showing the QR code of the text on white. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // A square code, height by height, centred in the frame; the frame must be at least as
        // wide as it is high.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
        // NV21 holds a width*height luma plane plus half that again for chroma, so a 640x480 frame
        // takes 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 0xff);
        // For 640x480 the code starts at column 80, leaving equal white margins.
        int left = (width - height) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < height; x++) {
                if (code.get(x, y)) {
                    // Only luma bytes are written: a dark module becomes 0 on the 0xff background.
                    nv21[y * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }

    // Scan: a frame without a code asks for the next one; a link found is offered and opens in the web page.
    @Test
    public void aScannedLinkOpensInTheWebPage() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarCodeActivity scan = Robolectric.buildActivity(BarCodeActivity.class).setup().get();
        SurfaceView preview = view(scan, R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Read from CameraManager's private field after surfaceCreated, so the frames below go to
        // the camera the screen opened.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An all-zero frame holds no code; after about half a second of sleeps and idles, no
        // dialog may be showing.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", dialogShown());
        shadowOf(camera).invokePreviewCallback(frame("https://tiyue.games-portal.example/act/701.html", size.width, size.height));
        // waitFor polls up to 250 rounds of idle and a 20 ms sleep, about 5 s, for the decoded
        // link to appear in a dialog.
        waitFor(() -> dialogShown().contains("https://tiyue.games-portal.example/act/701.html"));
        ShadowDialog.getLatestDialog().findViewById(R.id.barcode_dialog_btn_positive).performClick();
        Intent page = nextStarted();
        assertEquals(HTML5LinkActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://tiyue.games-portal.example/act/701.html", page.getStringExtra("url"));
    }
}
