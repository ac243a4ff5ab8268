/*
 * Full-screen image viewer that pages through image addresses passed in the intent, opening at a
 * given position. When there are at least two images, initIndicate inflates one indicator view per
 * image into indicateLayout and posts a PhotoIndicatorInitRunnable to finish the indicator setup
 * after layout; with fewer images, the selected marker is hidden instead. Page changes go to a
 * PhotoPageChangeListener that holds this activity. In onDestroy, the global-layout listener
 * stored in the listener field, if any, is removed from the selected marker's view tree observer.
 */
package com.tencent.sportsgames.activities.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.PhotoViewAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.widget.viewpagerview.ImageViewPager;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends BaseActivity {
    public static final String PHOTO_VIEW_POS = "pos";
    public static final String PHOTO_VIEW_IMAGES = "images";

    int mPos;
    private PhotoViewAdapter mAdapter;
    private ArrayList<String> mList = new ArrayList<>();

    ImageViewPager mViewPager;
    LinearLayout indicateLayout;
    View indicateSelected;
    private RelativeLayout indicate;
    /**
     * One view per image, in list order, so index i matches page i.
     */
    List<View> viewIndicates = new ArrayList<>();
    ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Single-element array, so the value can be changed through a final reference.
     */
    final int[] distance = new int[1];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole viewer window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }
    @Override
    protected void initUI(){

        mViewPager =(ImageViewPager) findViewById(R.id.viewpager);
        indicateLayout = (LinearLayout) findViewById(R.id.indicate_layout);
        indicate = (RelativeLayout) findViewById(R.id.indicate);
        indicateSelected = findViewById(R.id.indicate_white);

    }

    @Override
    protected void initListener() {
        mViewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
    }

    @Override
    protected void initData() {
        // Opens at page 0 when no position is given.
        mPos = getIntent().getIntExtra(PHOTO_VIEW_POS,0);
        mList = getIntent().getStringArrayListExtra(PHOTO_VIEW_IMAGES);

        // finish() only schedules closing, so the lines below still run with a null or empty list;
        // this is why initIndicate checks for null.
        if(mList== null || mList.size() == 0){
            finish();
        }
        initIndicate();
        mAdapter = new PhotoViewAdapter(this);
        mViewPager.setAdapter(mAdapter);
        mAdapter.setData(mList);
        mViewPager.setCurrentItem(mPos);
    }

    public void initIndicate() {
        if(mList == null ){
            return;
        }
        // One image needs no indicators, so the selected marker is hidden and no dots are added.
        if(mList.size() < 2){
            indicateSelected.setVisibility(View.INVISIBLE);
            return;
        }

        for(String data : mList){
            View indicate = LayoutInflater.from(this).inflate(R.layout.discovery_top_header_viewpager_indicate,null);
            viewIndicates.add(indicate);

            indicateLayout.addView(indicate);
        }
        // Deferred through a post so the indicator setup runs after the new dots have been laid
        // out.
        addGlobleListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeGlobleListener();
    }

    public void addGlobleListener() {
        indicateLayout.post(new PhotoIndicatorInitRunnable(this));
    }

    public void removeGlobleListener() {
        // Does nothing if no listener was ever stored, for example with fewer than two images.
        if (listener != null
                && indicateSelected.getViewTreeObserver() != null) {
            indicateSelected.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            listener = null;
        }
    }


}
