/*
 * Tests the QR scan screen under Robolectric's camera and dialog shadows. Helpers grant the camera
 * permission, register a back-facing camera and fire the preview surface's created callbacks,
 * after which the screen's camera is read through reflection. A test frame is built as an NV21
 * buffer holding a QR code and handed to the preview callback. A helper then waits for a new
 * result dialog. The tests cover opening the screen from its link, the permission request, showing
 * scanned text or a link, scanning again, and the repeating autofocus.
 */
package com.tencent.sportsgames.scanner;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.BarCodeActivity;
import com.tencent.sportsgames.activities.XgTransitActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.scanner.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scan screen: its link opens it and it asks for the camera first; a code that is no link is shown, and
 * "scan again" reads the next code; the camera keeps focusing.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanScreenTest {

    /** Opens the scan screen with camera permission and its preview surface ready. */
    private static BarCodeActivity openScanScreen() {
        // Granting the permission before setup lets the screen start without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarCodeActivity scan = Robolectric.buildActivity(BarCodeActivity.class).setup().get();
        surfaceReady(scan);
        return scan;
    }

    private static void surfaceReady(BarCodeActivity scan) {
        // Registers camera 0 as back-facing with the camera shadow, so opening the camera finds
        // it.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        // The fake holder creates no real surface, so each registered callback's surfaceCreated is
        // called by hand. After this the camera field is set, as the first test checks.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    /** Shows the camera a frame (NV21, luminance first) with the QR code of the text, and waits for the result dialog. */
    private static Dialog show(Camera camera, String text) throws Exception {
        // Remembering the latest dialog lets the loop below tell a new result dialog from an
        // earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square as tall as the preview, drawn from the top-left corner of the
        // frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // An NV21 frame holds width times height luminance bytes, followed by half as many chroma
        // bytes. For a 640 by 480 preview that is 307200 plus 153600, which makes 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling with 0xff makes the background white. Only the dark modules are then set to 0 in
        // the luminance plane, at index y times width plus x.
        Arrays.fill(frame, (byte) 0xff);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                if (code.get(x, y)) {
                    frame[y * size.width + x] = 0;
                }
            }
        }
        // Delivers the frame as if the camera had produced it. The loop then sleeps and idles the
        // main looper, for up to 100 rounds of 20 ms, until a new dialog appears.
        shadowOf(camera).invokePreviewCallback(frame);
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no new dialog appeared in time, this returns the earlier one, and the caller's text
        // assertion then fails.
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.barcode_dialog_message)).getText().toString();
    }

    private static Camera camera() throws Exception {
        // The manager keeps the opened camera in a private field, which is read here through
        // reflection. Null means no camera is open.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(CameraManager.get());
    }

    @Test
    public void theScanLinkOpensTheScreenWhichAsksForTheCameraFirst() throws Exception {
        XgTransitActivity from = Robolectric.buildActivity(XgTransitActivity.class).setup().get();
        // The screen is started from another activity. The shadow records the intent instead of
        // launching it.
        OpenUrlHelper.openActivityByUrl(from, "tencent-sportsgames://scan");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(BarCodeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<BarCodeActivity> screen = Robolectric.buildActivity(BarCodeActivity.class, next).setup();
        // Without the permission, setup asks for the camera first.
        assertEquals(Manifest.permission.CAMERA, shadowOf(screen.get()).getLastRequestedPermission().requestedPermissions[0]);
        // Pausing, then resuming after the grant, mirrors a return from the permission prompt. The
        // camera stays closed until then.
        screen.pause();
        assertNull(camera());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.resume();
        surfaceReady(screen.get());
        assertNotNull(camera());
    }

    @Test
    public void aCodeThatIsNoLinkIsShownAndRetryReadsTheNext() throws Exception {
        openScanScreen();
        Camera camera = camera();

        Dialog text = show(camera, "TIYUE-GIFT-0701");
        assertEquals("TIYUE-GIFT-0701", message(text));
        // Pressing the positive button on a plain-text result scans again, so the next frame
        // produces a new dialog.
        text.findViewById(R.id.barcode_dialog_btn_positive).performClick();
        Dialog link = show(camera, "https://tiyue.games-portal.example/act/703.html");
        assertEquals("https://tiyue.games-portal.example/act/703.html", message(link));
        // For a link, the positive button reads "open".
        assertEquals("打开", ((TextView) link.findViewById(R.id.barcode_dialog_btn_positive)).getText().toString());
    }

    @Test
    public void theCameraFocusesAgainOneAndAHalfSecondsAfterAFocus() throws Exception {
        openScanScreen();
        Camera camera = camera();
        // Opening the camera requests an autofocus at once.
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
        // Reporting a completed focus clears the request, and the next focus is scheduled on the
        // main looper.
        shadowOf(camera).invokeAutoFocusCallback(true, camera);
        // No new focus has been requested at 1400 ms, but one has at 1500 ms, which pins the delay
        // between 1.4 and 1.5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
    }
}
