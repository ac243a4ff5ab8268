/*
 * Lists every image in the device media store, newest first, in a grid and hands the tapped
 * image's file path to ClipImageActivity for cropping. initUI attaches the adapter that initData
 * creates, so the grid only shows photos if initData has run first. A bitmap loader, built with a
 * default placeholder image, is shared with the adapter and shut down in onDestroy. When the crop
 * screen returns result code 1 with data, that result is passed straight back to this activity's
 * caller.
 */
package com.tencent.sportsgames.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.PhotoChooseGridViewAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.photo.BitmapLocalLoadTask;
import com.tencent.sportsgames.model.PhotoChooseData;
import com.tencent.sportsgames.util.ToolUtil;

import java.util.ArrayList;

public class PhotoChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private PhotoChooseGridViewAdapter adapter;
    /**
     * The same list the adapter shows; onItemClick indexes it by grid position, so it must not be
     * replaced without also resetting the adapter's data.
     */
    private ArrayList<PhotoChooseData> photoList;
    /**
     * Thumbnail loader shared with the adapter; onDestroy calls shutDown on it, so it must be
     * non-null by then.
     */
    private BitmapLocalLoadTask task;

    /*
     * 查询列
     */
    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA
    };

    private GridView photoGridView;

    @Override
    protected void initUI() {
        loadNavBar(R.id.album_bar);
        photoGridView = (GridView) findViewById(R.id.photo_gridview);
        // adapter is created in initData; if initUI ran first this would set a null adapter and
        // the grid would stay empty.
        photoGridView.setAdapter(adapter);
        photoGridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        photoList = getPhotoList();
        // The decoded default drawable is the placeholder bitmap the loader uses for thumbnails.
        task = new BitmapLocalLoadTask(this, BitmapFactory.decodeResource(getResources(), R.drawable.i_global_image_default));
        adapter = new PhotoChooseGridViewAdapter(this, task);
        adapter.setData(photoList);
    }

    protected int getLayoutId() {
        return R.layout.activity_photo_choose;
    }

    /**
     * 获取相册列表数据
     *
     * @return 相册列表List
     */
    private ArrayList<PhotoChooseData> getPhotoList() {
        // Returned even when the query fails or gives no cursor, so the caller always gets a
        // non-null, possibly empty list.
        ArrayList<PhotoChooseData> tmpPhotoList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No selection is passed, so every external image row is returned, sorted by
            // DATE_ADDED descending to put the newest first.
            cursor = MediaStore.Images.Media.query(getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    STORE_IMAGES, null, MediaStore.Images.Media.DATE_ADDED + " desc");
            if (cursor == null) {
                return tmpPhotoList;
            }
            while (cursor.moveToNext()) {
                // The ID is read as a string and parsed with Integer.valueOf; a non-numeric value
                // throws, is caught below and ends the scan, keeping the rows already added.
                final String _id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                PhotoChooseData photo = new PhotoChooseData(Integer.valueOf(_id), path);
                tmpPhotoList.add(photo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            if (cursor != null)
                cursor.close();
        }
        return tmpPhotoList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle extras = new Bundle();
        // position is the grid index, which matches the photoList index because the adapter was
        // given this same list.
        extras.putString("image_path", photoList.get(position).filePath);
        // Request code 5 is what onActivityResult checks to recognise the crop screen's answer.
        ToolUtil.startActivity(this, ClipImageActivity.class, extras, 5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        task.shutDown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with non-null data is forwarded; any other outcome leaves this picker
        // open so the user can choose again.
        if (requestCode == 5 && 1 == resultCode && data != null) {
            setResult(resultCode, data);
            finish();
        }
    }
}
