/*
 * Shows a secondary channel's pages as tabs in a ViewPager. handleIntent reads the channel and the
 * target tab id before super.onCreate. Each onResume requests the channel's adverts through
 * SecondaryHandler. When no channel is known, a single "专栏" tab is built directly. initPts gives
 * the list to the adapter, picks the tab with findItem and switches to it without animation.
 */
package com.tencent.sportsgames.activities.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.viewpager.SecondaryChannelAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.fragment.channel.SecondaryFragment;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.module.secondary.SecondaryHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.util.GameReflectionUtil;
import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecondaryChannelActivity extends BaseActivity {

    private PagerSlidingTabStrip tabLayout;
    private ViewPager viewPager;
    private SecondaryChannelAdapter adapter;
    private ImageView backBtn;
    private View skeleton;

    private ArrayList<SecondaryFragment> fragments = new ArrayList<>();
    List<Object> list;
    private String currentID;
    /**
     * Static, so the chosen tab position is shared by every instance and outlives the activity.
     */
    public static int index = -1;

    private ChannelModel model;
    private static String CHANNEL_KEY = "channel";
    private static String CHANNEL_ID = "id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        handleIntent();
        super.onCreate(savedInstanceState);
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
        adapter = new SecondaryChannelAdapter(getSupportFragmentManager(), this);
        RelativeLayout tab_top = (RelativeLayout) findViewById(R.id.tab_top);

        // Top padding equal to the status bar height keeps the tab row below the status bar.
        tab_top.setPadding(0, ScreenUtils.getStatusHeight(), 0, 0);

        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        backBtn.setOnClickListener(new SecondaryChannelClickListener(this));
        viewPager.addOnPageChangeListener(new SecondaryChannelPageListener(this));
    }



    @Override
    protected void onResume() {
        super.onResume();
        getSecondaryChannel();
    }

    /**
     * findItem runs first so jumpTo has index set. The tab strip is refreshed after the adapter
     * gets its data, so the titles match the pages.
     */
    protected void initPts() {
        index = findItem();
        adapter.setAdvModels(model, list);
        tabLayout.notifyDataSetChanged();
        jumpTo();
    }

    public void getSecondaryChannel() {
        if (model != null) {
            // The request id is String.valueOf(GameReflectionUtil.getSecondaryID(model.id)), and
            // SecondaryChannelCallback handles the reply.
            SecondaryHandler.getInstance().getAllAdv(String.valueOf(GameReflectionUtil.getSecondaryID(model.id)), new SecondaryChannelCallback(this));
        } else {
            // Without a channel, only the "专栏" entry is shown.
            list = new ArrayList<>();
            list.add("专栏");
            initPts();
        }
    }


    public void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        try {
            if (intent.hasExtra(CHANNEL_KEY) && !TextUtils.isEmpty(intent.getStringExtra(CHANNEL_KEY))) {
                model = ChannelHandler.getInstance().getChannel(intent.getStringExtra(CHANNEL_KEY));
                // When the handler does not know "zsty" or "xxyl", a stand-alone model is built
                // with that id and with name set to the key string "channel".
                if (model == null && (intent.getStringExtra(CHANNEL_KEY).equals("zsty") || intent.getStringExtra(CHANNEL_KEY).equals("xxyl"))) {
                    model = new ChannelModel();
                    model.id = intent.getStringExtra(CHANNEL_KEY);
                    model.name = CHANNEL_KEY;
                }
            }
            if (intent.hasExtra(CHANNEL_ID) && !TextUtils.isEmpty(intent.getStringExtra(CHANNEL_ID))) {
                currentID = intent.getStringExtra(CHANNEL_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jumpTo() {
        if (viewPager != null) {
            // false switches pages without a scroll animation.
            viewPager.setCurrentItem(index,false);
        }
    }

    /**
     * A null list gives 0, and "special" gives the last position. Otherwise it returns the first
     * DiscoveryAdvModel whose url has an "id" parameter equal to currentID, or 0 if none does. For
     * example, with ads whose ids are 5 and 7 and currentID "7", it returns 1.
     */
    public int findItem() {
        if (list == null) return 0;
        if ("special".equals(currentID)) {
            return list.size() - 1;
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof DiscoveryAdvModel) {
                    Map paramMap = MyHttpHandler.getUrlParams(((DiscoveryAdvModel) list.get(i)).url);
                    if (paramMap.containsKey("id")) {
                        String id = paramMap.get("id").toString();
                        if (id.equals(currentID)) {
                            return i;
                        }
                    }
                }
            }
            return 0;
        }
    }

    /**
     * Hides the skeleton placeholder but keeps its space in the layout.
     */
    public void hideSkeleton() {
        if (skeleton != null) {
            skeleton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secondary_channel;
    }


}
