/*
 * Opens the picture viewer on two temporary PNG files at position 1, then checks the dot
 * indicator, that a single tap closes the viewer, and that a long press saves the picture. The
 * @Before method writes the files, starts the activity with the image list and position extras,
 * runs the main looper so the pager builds its pages, and keeps the page view tagged 1 in
 * `second`. Both tests rely on `viewer` and `second` being set by that method before they run.
 */
package com.tencent.sportsgames.activities.common;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.widget.WithBackend;
import com.tencent.sportsgames.widget.photoview.PhotoView;
import com.tencent.sportsgames.widget.viewpagerview.ImageViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture viewer: pictures page with dots, a long press saves the picture, a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest extends WithBackend {
    /**
     * Set fresh before each test and shared by both tests.
     */
    private PhotoViewActivity viewer;
    /**
     * The pager page for position 1, found by its tag.
     */
    private PhotoView second;

    @Before
    public void openTwoPicturesAtTheSecond() throws Exception {
        ArrayList<String> images = new ArrayList<>();
        // The loop runs twice, once per colour, so the viewer gets two 40 by 30 PNG files.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            File file = File.createTempFile("picture", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The viewer is given the pictures as file URI strings, not as plain paths.
            images.add("file:///" + file.getPath());
        }
        viewer = Robolectric.buildActivity(PhotoViewActivity.class, new Intent()
                .putStringArrayListExtra(PhotoViewActivity.PHOTO_VIEW_IMAGES, images).putExtra(PhotoViewActivity.PHOTO_VIEW_POS, 1))
                .setup().get();
        // Runs the posted work so the pager's pages exist; before that, findViewWithTag can return
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        // The page's tag is its position, so tag 1 is the second picture, the one the viewer
        // opened on.
        second = ((ImageViewPager) viewer.findViewById(R.id.viewpager)).findViewWithTag(1);
    }

    @Test
    public void theSecondPictureShowsWithTwoDotsAndATapClosesTheViewer() {
        assertEquals(1, ((ImageViewPager) viewer.findViewById(R.id.viewpager)).getCurrentItem());
        LinearLayout dots = viewer.findViewById(R.id.indicate_layout);
        assertEquals(2, dots.getChildCount());
        // on a phone's screen the dots keep their small size, and the white one marks the second
        View window = viewer.getWindow().getDecorView();
        // Until the window is measured and laid out, every view's bounds are zero, so the size and
        // position checks below would mean nothing.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        float dp = viewer.getResources().getDisplayMetrics().density;
        // The limits are in dp. At a density of 2, for example, the dots may be at most 16 px high
        // and 56 px wide.
        assertTrue(dots.getHeight() <= 8 * dp && dots.getWidth() <= 28 * dp);
        View marker = viewer.findViewById(R.id.indicate_white);
        // The white marker's centre must fall inside the horizontal range of the second dot.
        int middle = (marker.getLeft() + marker.getRight()) / 2;
        assertTrue(middle > dots.getChildAt(1).getLeft() && middle < dots.getChildAt(1).getRight());
        assertNotNull(second.getDrawable());
        long now = SystemClock.uptimeMillis();
        float x = second.getWidth() / 2f, y = second.getHeight() / 2f;
        // A down and an up at the same point 50 ms apart make a short tap, not a long press.
        second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        second.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Moves the clock 500 ms forward so that any delayed tap handling runs before the
        // finishing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aLongPressSavesThePictureToTheCameraFolder() throws Exception {
        // Grants storage permission up front, so the save goes ahead without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // If this folder did not exist, listFiles below would return null instead of an array.
        new File(AppConstants.SYSTEM_CAMERA_DIR).mkdirs(); // the phone's camera folder
        second.performLongClick();
        // The long press opens a popup, and its photo item starts the save.
        PopupWindow save = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(save.getContentView().findViewById(R.id.photo));
        File[] saved = new File(AppConstants.SYSTEM_CAMERA_DIR).listFiles();
        assertEquals(1, saved.length);
        // The saved name ends with the picture's width and height, 40 and 30, which match the
        // bitmaps written in the @Before method.
        assertTrue(saved[0].getName(), saved[0].getName().endsWith("_40_30.jpg"));
    }
}
