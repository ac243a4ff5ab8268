// Part of the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here, written
// from its callers: an inner class of ImgCutSelFragment whose file was missing:
// loads the device's pictures (media store, newest first) for the crop picker ImgCutSelFragment,
// and groups them into folders by the directory that holds them.
package com.yuyh.library.imgsel.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.yuyh.library.imgsel.bean.Folder;
import com.yuyh.library.imgsel.bean.Image;

import java.io.File;

/**
 * onCreateLoader builds the query, and each finished load rebuilds the fragment's images and
 * folders lists from scratch.
 */
class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The column order is relied on: onLoadFinished reads path, display name and date added by
     * index 0, 1 and 2.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
    private final ImgCutSelFragment fragment;

    ImageLoaderCallbacks(ImgCutSelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Without a config, or when GIFs are not wanted, the query excludes rows whose MIME type
        // is image/gif; otherwise it has no filter.
        boolean gif = fragment.config != null && fragment.config.needSelectGif;
        return new CursorLoader(fragment.getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                gif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?", gif ? null : new String[]{"image/gif"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        fragment.images.clear();
        fragment.folders.clear();
        if (fragment.config.needCamera) {
            fragment.images.add(new Image());
        }
        Folder all = new Folder();
        all.name = fragment.config.allImagesText;
        fragment.folders.add(all);
        // Rewinds so the loop starts at the first row even if the cursor was read before.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            Image image = new Image(cursor.getString(0), cursor.getString(1), cursor.getLong(2));
            // Rows whose file is gone from disk are skipped, so no list holds a path that cannot
            // be opened.
            if (image.path == null || !new File(image.path).exists()) {
                continue;
            }
            fragment.images.add(image);
            all.images.add(image);
            // folderOf searches the folders linearly by directory path and adds a new one on a
            // miss; a file with no parent goes to a folder with an empty path and name.
            folderOf(new File(image.path).getParentFile()).images.add(image);
        }
        for (Folder folder : fragment.folders) {
            // Rows come newest first, so each cover is the folder's newest picture; only the
            // all-pictures folder can be empty, since the others are made only when an image is
            // added.
            folder.cover = folder.images.isEmpty() ? null : folder.images.get(0);
        }
        fragment.imageAdapter.notifyDataSetChanged();
        fragment.folderAdapter.notifyDataSetChanged();
        // setDefaultIamge runs after the first finished load only; later reloads just refresh the
        // lists.
        if (!fragment.initialized) {
            fragment.initialized = true;
            fragment.setDefaultIamge();
        }
    }

    private Folder folderOf(File dir) {
        String path = dir == null ? "" : dir.getAbsolutePath();
        for (Folder folder : fragment.folders) {
            if (path.equals(folder.path)) {
                return folder;
            }
        }
        Folder folder = new Folder();
        folder.path = path;
        folder.name = dir == null ? "" : dir.getName();
        fragment.folders.add(folder);
        return folder;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
