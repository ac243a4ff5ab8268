package com.tencent.sportsgames.activities.subject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.PhotoUtil;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;
import com.yuyh.library.imgsel.ui.fragment.ImgCutSelFragment;

import java.io.File;

/**
 * Picks one picture and crops it (the topic cover of CreateSubjectActivity). The picked picture
 * goes into the crop frame of ImgCutSelFragment; "完成" crops it and returns the cropped file's
 * path as the string "result".
 */
public class ISListCutActivity extends ISListActivity {

    ImgCutSelFragment fragment;
    Bitmap selBitmap;

    public static void startForResult(Activity activity, ISListConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISListCutActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_is_list_cut);
        findViewById(R.id.cut_confirm).setOnClickListener(new CutClickListener(this));
        fragment = ImgCutSelFragment.instance();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    /** A picked picture is shown in the crop frame instead of being returned. */
    @Override
    public void onSingleImageSelected(String path) {
        Bitmap bitmap = PhotoUtil.decodeFileImage(path, getResources().getDisplayMetrics().widthPixels, 0);
        if (bitmap != null && fragment != null) {
            fragment.setSelPhoto(bitmap);
        }
    }

    @Override
    public void onCameraShot(File imageFile) {
        if (imageFile != null) {
            onSingleImageSelected(imageFile.getAbsolutePath());
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.hidePreview()) {
            return;
        }
        super.onBackPressed();
    }

    /** Returns the cropped picture's path ("" when it could not be written). */
    public void exit(String path) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_RESULT, path);
        setResult(RESULT_OK, intent);
        finish();
    }
}
