/*
 * Registers a fake media provider holding two picture rows and launches the image selector through
 * ISNav. The selector's start intent is captured and run in a real ISListActivity. The test taps
 * the cell whose content description is a.jpg's path, confirms, and checks that the result intent
 * carries only that path.
 */
package com.yuyh.library.imgsel.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The image selector lists the media store's pictures and returns the ones picked. */
@RunWith(RobolectricTestRunner.class)
public class ISListActivityTest {

    /** The media store, with two pictures. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the query's terms and fills the requested projection with two rows, b.jpg (20)
         * before a.jpg (10). MatrixCursor rejects a row whose length differs from the column
         * count, so the selector must ask for exactly three columns.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg", "b.jpg", 20L});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg", "a.jpg", 10L});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void picksAndReturnsPictures() {
        Robolectric.setupContentProvider(Media.class, "media");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Multi-select with at most nine pictures, under request code 2.
        ISNav.getInstance().toListActivity(caller, new ISListConfig.Builder().multiSelect(true).maxNum(9).build(), 2);
        // The start request is captured from the caller rather than run, and its intent then
        // starts the activity built below.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;

        ISListActivity list = Robolectric.buildActivity(ISListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Once the looper has run, both of the provider's rows are loaded.
        assertEquals(2, list.images.size());
        ArrayList<View> cells = new ArrayList<>();
        // Cells are found by content description, which is expected to hold each picture's path.
        list.getWindow().getDecorView().findViewsWithText(cells, "/sdcard/DCIM/a.jpg", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        cells.get(0).performClick();
        list.confirmButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The extra named result carries the list of picked paths.
        assertEquals(List.of("/sdcard/DCIM/a.jpg"), shadowOf(list).getResultIntent().getStringArrayListExtra("result"));
    }
}
