/*
 * Lets the user pick local photos in a grid. initData queries the device image store newest first
 * and keeps only files that exist and decode to a positive size. It then marks the ones passed in
 * under "selected_img_list" by matching file paths and hands the list to the adapter along with a
 * bitmap loader task. initData uses the grid and count views that initUI looks up, and onDestroy
 * shuts the loader down.
 */
package com.tencent.sportsgames.activities;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.MultiPhotoChooseAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.photo.BitmapLocalLoadTask;
import com.tencent.sportsgames.model.WriteTrendsImg;

import java.io.File;
import java.util.ArrayList;

/**
 * 多图选择
 *
 */
public class MultiPhotoSelectActivity extends BaseActivity {

    private GridView mGridView;
    private RelativeLayout mPhotoComplete;

    MultiPhotoChooseAdapter multiPhotoChooseAdapter;
    ArrayList<WriteTrendsImg> mImgList = new ArrayList<>();
    ArrayList<WriteTrendsImg> selectedList = new ArrayList<>();
    private TextView mPhotoNum;
    int selectedNum;
    private BitmapLocalLoadTask task;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_multiphoto_select;
    }

    @Override
    protected void initData() {
        // The placeholder bitmap is decoded once here and handed to the loader shared with the
        // adapter.
        task = new BitmapLocalLoadTask(this, BitmapFactory.decodeResource(getResources(), R.drawable.i_global_image_default));
        mImgList=getImgList();
        // Must follow getImgList because it flags entries of mImgList. selectedNum then counts the
        // whole passed-in list, including entries with no matching grid item. For example, with
        // three paths passed in and one file deleted from storage, the label shows 3/9 while two
        // grid items are marked.
        setSelectImg();
        selectedNum=selectedList.size();
        notifySelectedNum();
        multiPhotoChooseAdapter= new MultiPhotoChooseAdapter(this,task);
        mGridView.setAdapter(multiPhotoChooseAdapter);
        multiPhotoChooseAdapter.setData(mImgList);


    }



    @Override
    protected void initUI() {
        String rightTxt=getIntent().getStringExtra("rightText");
        // Falls back to the standard finish label when the caller passes no right-button text or
        // an empty one.
        if(TextUtils.isEmpty(rightTxt)){
            rightTxt=getString(R.string.select_finish);
        }

        loadNavBar(R.id.multiphoto_select_nav);
        mNavBar.setRightText(rightTxt);
        mGridView = (GridView) findViewById(R.id.photo_gridview);
        mPhotoComplete = (RelativeLayout) findViewById(R.id.photo_complete);
        mPhotoNum= (TextView) findViewById(R.id.photo_num);
    }

    @Override
    protected void initListener() {
        mPhotoComplete.setOnClickListener(new ConfirmSelectClickListener(this));
        mNavBar.setOnRightButtonClickListener(new ConfirmRightButtonListener(this));
        mGridView.setOnItemClickListener(new PhotoItemClickListener(this));
    }

    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA
    };

    // 查询本地图片，只保留文件存在且能解析出尺寸的
    private ArrayList<WriteTrendsImg> getImgList() {
        ArrayList<WriteTrendsImg> cameraList = new ArrayList<>();
        Cursor cur = null;

        try {
            cur = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    STORE_IMAGES, null, MediaStore.Images.Media.DATE_ADDED + " desc");

            if (null == cur) {
                return cameraList;
            }
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(MediaStore.Images.Media._ID));
                String path = cur.getString(cur.getColumnIndex(MediaStore.Images.Media.DATA));

                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image header, so no pixels are allocated just to check that the
                // file is a decodable image.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);

                // When decoding fails, outWidth and outHeight stay at -1, so such files are
                // skipped.
                if (options.mCancel
                        || options.outWidth <= 0
                        || options.outHeight <= 0) {
                    continue;
                }
                // A non-numeric id would throw here. The catch below then ends the scan, the
                // cursor is closed in finally, and the images collected so far are returned.
                cameraList.add(new WriteTrendsImg(Integer.valueOf(id),path));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cur != null) {
                cur.close();
            }

        }
        return cameraList;
    }
    private void setSelectImg(){
        if(!getIntent().hasExtra("selected_img_list")){
            return;
        }
        ArrayList<WriteTrendsImg> selectedList=(ArrayList<WriteTrendsImg>)getIntent().getSerializableExtra("selected_img_list");
        this.selectedList.clear();
        this.selectedList.addAll(selectedList);
        for(WriteTrendsImg selectImg:this.selectedList){
            for(WriteTrendsImg image:mImgList){
                // Matches by file path and stops at the first grid item with that path.
                if(image.sdcardPath.equals(selectImg.sdcardPath)){
                    image.isSeleted=true;
                    break;
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        // The loader task is shut down before the base class tears down the activity.
        task.shutDown();
        super.onDestroy();
    }

    final void notifySelectedNum(){
        mPhotoNum.setText("确定（"+selectedNum+"/9）");
    }
}
