/*
 * Robolectric tests for ISListCutActivity opened as a single-picture cropper. openCoverCrop starts
 * the activity with an ISListConfig in its intent and drains the main looper, and each test then
 * works on that one instance. The first test writes a 400x300 PNG to the cache dir and hands its
 * path to onSingleImageSelected. It then clicks cut_confirm and checks that the activity finishes
 * with RESULT_OK and an intent naming a readable image. The second test taps btnAlbumSelected and
 * checks the window's alpha.
 */
package com.yuyh.library.imgsel.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.ShellTestBase;
import com.tencent.sportsgames.activities.subject.ISListCutActivity;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** A topic's cover crop: a picked picture goes into the crop frame, and "done" returns the cropped file */
@RunWith(RobolectricTestRunner.class)
public class ImgCutSelFragmentTest {

    static ISListCutActivity openCoverCrop() {
        // multiSelect(false) together with needCrop(true) asks for one picture that goes to
        // cropping, and the built config travels in the intent under EXTRA_CONFIG.
        ISListConfig config = new ISListConfig.Builder().multiSelect(false).needCrop(true).build();
        Intent intent = new Intent().putExtra(ISListActivity.EXTRA_CONFIG, config);
        // setup() takes the activity through create, start and resume before the test touches it.
        ActivityController<ISListCutActivity> controller =
                Robolectric.buildActivity(ISListCutActivity.class, intent).setup();
        // Runs whatever was posted to the main looper during setup, so the views the tests look up
        // are in place.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void thePickedPictureIsCroppedIntoAFile() throws Exception {
        ISListCutActivity activity = openCoverCrop();

        File picture = new File(activity.getCacheDir(), "picked.png");
        // A plain 400x300 red bitmap is enough, since the test only checks that some image comes
        // back. PNG is lossless, so the quality of 100 has no effect.
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // what the fragment's grid hands its host when a picture is tapped
        activity.onSingleImageSelected(picture.getPath());
        // Drains the work queued by the selection before the confirm button is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.cut_confirm).performClick();

        assertTrue(activity.isFinishing());
        // Activity has no public getter for its result, so the shadow's record of setResult is
        // read instead.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(ISListActivity.INTENT_RESULT);
        // Passing the path as the message shows which file was missing when this fails.
        assertTrue(path, new File(path).isFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the header into outWidth and
        // outHeight and returns no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A failed decode leaves outWidth at -1, so a positive width proves the file is a
        // decodable image.
        assertTrue(bounds.outWidth > 0);
    }

    @Test
    public void theAlbumButtonOpensTheFolderList() throws Exception {
        ISListCutActivity activity = openCoverCrop();

        ShellTestBase.tap(activity.findViewById(R.id.btnAlbumSelected));

        // the folder list dims the picture grid behind it
        assertEquals(0.6f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
