/*
 * Shows a tabbed pager for one game tag. The title and channel id come from the launching intent
 * and go to a GameTagAdapter that fills the ViewPager, and the tab strip follows that pager.
 * initPts uses the adapter and views created in initUI, so initUI must have run before initData.
 * The back button goes through GameTagBackClickListener, and hideSkeleton hides the placeholder
 * view.
 */
package com.tencent.sportsgames.activities.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.game.GameTagAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.fragment.channel.SecondaryFragment;
import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class GameTagActivity extends BaseActivity {

    /**
     * Keys of the intent extras read by handleIntent; the caller must put the title and the
     * channel id under these names.
     */
    private static String TITLE_KEY = "title";
    private static String CHANNEL_ID = "id";
    private PagerSlidingTabStrip tabLayout;
    private ViewPager viewPager;
    private GameTagAdapter adapter;
    private ArrayList<SecondaryFragment> fragments = new ArrayList<>();
    private String title;
    private String currentID;
    private ImageView backBtn;
    private View skeleton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is read before super.onCreate, so title and currentID are already set when
        // any setup run by the base class reaches initPts.
        handleIntent();
        super.onCreate(savedInstanceState);

        // Switches the status bar to dark mode for this screen.
        UiHackUtil.setStatusBarDarkMode(true, this);
    }

    @Override
    protected void initUI() {
        super.initUI();

        tabLayout = (PagerSlidingTabStrip) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backBtn = (ImageView) findViewById(R.id.back);
        skeleton = findViewById(R.id.skeleton_bg);
        tabLayout.setTypeface(Global.TTTGB);
        // Created here, so initPts can use it later in initData.
        adapter = new GameTagAdapter(getSupportFragmentManager(), GameTagActivity.this);
        ((RelativeLayout) findViewById(R.id.tab_top)).setPadding(0, ScreenUtils.getStatusHeight(), 0, 0);
    }

    @Override
    protected void initData() {
        super.initData();
        initPts();

    }


    @Override
    protected void initListener() {
        super.initListener();
        // Back clicks go through a listener that ignores double clicks before calling
        // onBackPressed.
        backBtn.setOnClickListener(new GameTagBackClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        // Uses the activity_secondary_channel layout, which must contain the tab_layout,
        // viewpager, back, skeleton_bg and tab_top views looked up in initUI.
        return R.layout.activity_secondary_channel;
    }

    protected void initPts() {
        // The models are set before the adapter is attached to the pager. Either value may still
        // be null if the intent did not carry it.
        adapter.setModels(currentID, title);
        viewPager.setAdapter(adapter);
        // Called after the pager has its adapter, so the tab strip can build its tabs from the
        // adapter's pages.
        tabLayout.setViewPager(viewPager);

    }

    public void handleIntent() {

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        try {
            // An extra counts only when it is present and non-empty; otherwise the field keeps its
            // current value, which is null on first creation.
            if (intent.hasExtra(TITLE_KEY)
                    && !TextUtils.isEmpty(intent.getStringExtra(TITLE_KEY))) {

                title = intent.getStringExtra(TITLE_KEY);

            }

            if (intent.hasExtra(CHANNEL_ID)
                    && !TextUtils.isEmpty(intent.getStringExtra(CHANNEL_ID))) {

                currentID = intent.getStringExtra(CHANNEL_ID);
            }

        } catch (Exception e) {
            // Any failure while reading the extras is printed and swallowed, leaving whichever
            // fields were already set.
            e.printStackTrace();
        }
    }

    public void hideSkeleton(){
        // Does nothing until initUI has found the view. INVISIBLE keeps the placeholder's space in
        // the layout, unlike GONE.
        if(skeleton != null) {
            skeleton.setVisibility(View.INVISIBLE);
        }
    }
}
