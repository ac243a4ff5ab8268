// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// the screen that lists the pictures of the device's media store (newest first) in a grid.
// A tap picks a picture (with one-pick lists it returns at once); the confirm button returns
// the picked paths as the string list "result".
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.adapter.ImageListAdapter;
import com.yuyh.library.imgsel.bean.Image;
import com.yuyh.library.imgsel.common.Callback;
import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ISListActivity extends FragmentActivity implements Callback, ImageListAdapter.OnItemClickListener {
    public static final String EXTRA_CONFIG = "config";
    public static final String INTENT_RESULT = "result";

    protected ISListConfig config;
    protected final List<Image> images = new ArrayList<>();
    protected Button confirmButton;
    private ImageListAdapter adapter;

    public static void startForResult(Activity activity, ISListConfig config, int requestCode) {
        Intent intent = new Intent(activity, ISListActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null) {
            config = new ISListConfig.Builder().build();
        }
        if (!config.rememberSelected) {
            Constant.imageList.clear();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setGravity(Gravity.CENTER);
        confirmButton = new Button(this);
        confirmButton.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Constant.imageList.isEmpty()) {
                    exit();
                }
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirmButton);
        root.addView(bar);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // needCamera and needCrop are never read in this stub, so the grid gets no camera cell and
        // a one-pick result comes back uncropped; the library adds a camera cell and crops the
        // pick when these are set.
        adapter = new ImageListAdapter(this, images, config);
        adapter.setMutiSelect(config.multiSelect);
        adapter.setOnItemClickListener(this);
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadImages();
        updateConfirm();
    }

    public ISListConfig getConfig() {
        return config;
    }

    /** Reads the media store's pictures, newest first; GIFs only when the config allows them. */
    protected void loadImages() {
        images.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        String selection = config.needSelectGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = config.needSelectGif ? null : new String[]{"image/gif"};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, args, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                images.add(new Image(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        } finally {
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    /** A tap on a picture: returns it on one-pick lists, else picks or unpicks it (1 when it changed). */
    @Override
    public int onCheckedClick(int position, Image image) {
        if (!config.multiSelect) {
            onSingleImageSelected(image.path);
        } else if (Constant.imageList.contains(image.path)) {
            Constant.imageList.remove(image.path);
            onImageUnselected(image.path);
        } else if (Constant.imageList.size() >= config.maxNum) {
            Toast.makeText(this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
            return 0;
        } else {
            Constant.imageList.add(image.path);
            onImageSelected(image.path);
        }
        return 1;
    }

    @Override
    public void onImageClick(int position, Image image) {
        if (onCheckedClick(position, image) == 1) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateConfirm() {
        confirmButton.setText(config.btnText + "(" + Constant.imageList.size() + "/" + config.maxNum + ")");
    }

    @Override
    public void onSingleImageSelected(String path) {
        Constant.imageList.clear();
        Constant.imageList.add(path);
        exit();
    }

    @Override
    public void onImageSelected(String path) {
        updateConfirm();
    }

    @Override
    public void onImageUnselected(String path) {
        updateConfirm();
    }

    @Override
    public void onCameraShot(File imageFile) {
        if (imageFile != null) {
            Constant.imageList.add(imageFile.getAbsolutePath());
            exit();
        }
    }

    @Override
    public void onPreviewChanged(int select, int sum, boolean visible) {
    }

    /** Returns the picked paths to the caller. */
    public void exit() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(INTENT_RESULT, new ArrayList<>(Constant.imageList));
        setResult(RESULT_OK, intent);
        if (!config.rememberSelected) {
            Constant.imageList.clear();
        }
        finish();
    }
}
