/*
 * Runs a camera scan session tied to the activity lifecycle. onResume checks the camera
 * permission, then opens the camera either at once or once the preview surface is created. onPause
 * stops the CaptureActivityHandler and closes the camera driver. The handler passes each read code
 * to handleDecode, which beeps and vibrates, then shows a BarcodeDialog whose listener either
 * opens the in-app web page or rescans. CameraManager is initialised in onCreate and reached
 * through get() by every later step.
 */
package com.tencent.sportsgames.activities;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.permissions.EasyPermissions;
import com.tencent.sportsgames.scanner.camera.CameraManager;
import com.tencent.sportsgames.scanner.decode.CaptureActivityHandler;
import com.tencent.sportsgames.scanner.view.ViewfinderView;
import com.tencent.sportsgames.widget.BarcodeDialog;

import java.io.IOException;

/**
 * 扫一扫: scans a QR code or barcode with the camera. A link is offered to open in the in-app web
 * view (BarCodeDialogListener); other text is shown with a retry (BarCodeRetryListener).
 */
public class BarCodeActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Request code sent with the camera permission request.
     */
    private static final int REQUEST_CAMERA = 301;

    /**
     * Created once the camera is open and set back to null in onPause, so initCamera builds a
     * fresh decode loop after each resume.
     */
    CaptureActivityHandler handler;
    /**
     * Last decoded text, read by the dialog listeners; it is an empty string when the camera could
     * not be opened.
     */
    String resultString;
    private ViewfinderView viewfinderView;
    /**
     * Whether the preview surface exists now, so onResume knows whether to open the camera
     * directly or wait for surfaceCreated.
     */
    private boolean hasSurface;
    private MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bar_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialised before any lifecycle step calls CameraManager.get(), which onPause and
        // initCamera rely on.
        CameraManager.init(getApplication());
        super.onCreate(savedInstanceState);
        hasSurface = false;
    }

    @Override
    protected void initUI() {
        super.initUI();
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without camera permission nothing is opened: the request is made and onResume returns,
        // leaving camera setup to a later resume.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera), REQUEST_CAMERA,
                    Manifest.permission.CAMERA);
            return;
        }
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // After a pause the surface can still exist, and then surfaceCreated will not fire again,
        // so the camera is opened directly; otherwise opening waits for the callback.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        initBeepSound();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode loop is stopped before the driver is closed, so no decode runs against a
        // closed camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            // nothing was read: the retry dialog's listener takes an empty result for a failed scan
            resultString = "";
            // A camera that fails to open gives a retry dialog with an error text instead of an
            // exception reaching the activity.
            showRetryDialog(getString(R.string.scan_camera_error));
            return;
        }
        // At most one handler per opened camera; one that already exists is kept.
        if (handler == null) {
            handler = new CaptureActivityHandler(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if surfaceCreated comes while a surface is
        // already recorded.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume registers the callback and waits for a new surface.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /** A code was read: beep, then offer a link or show the text. */
    public void handleDecode(Result result) {
        playBeepSoundAndVibrate();
        resultString = result.getText();
        if (!TextUtils.isEmpty(resultString) && (resultString.startsWith("http://") || resultString.startsWith("https://"))) {
            BarcodeDialog dialog = new BarcodeDialog(this, new BarCodeDialogListener(this));
            dialog.setProperty(getString(R.string.scan_result), resultString, getString(R.string.scan_open),
                    getString(R.string.scan_again));
            dialog.show();
        } else {
            showRetryDialog(resultString);
        }
    }

    private void showRetryDialog(String message) {
        BarcodeDialog dialog = new BarcodeDialog(this, new BarCodeRetryListener(this));
        dialog.setProperty(getString(R.string.scan_result), message, getString(R.string.scan_again), "");
        dialog.show();
    }

    final void startInnerWebview(String url) {
        Intent intent = new Intent(this, HTML5LinkActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
        // The scanner is finished after the web page starts, so going back from the page does not
        // return to the camera.
        finish();
    }

    private void initBeepSound() {
        // No player is built when one already exists or the ringer is silent or on vibrate; a scan
        // then only vibrates.
        if (mediaPlayer != null || ((AudioManager) getSystemService(AUDIO_SERVICE)).getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new ReplayOnCompletionListener(this));
        // try-with-resources closes the raw resource descriptor once the data source is set,
        // whether or not setup succeeds.
        try (AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep)) {
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.setVolume(0.1f, 0.1f);
            mediaPlayer.prepare();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // On any setup failure the half-built player is released and left null, so scans still
            // work, with vibration only.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void playBeepSoundAndVibrate() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Null-checked because getSystemService can return null.
        if (vibrator != null) {
            vibrator.vibrate(200L);
        }
    }
}
