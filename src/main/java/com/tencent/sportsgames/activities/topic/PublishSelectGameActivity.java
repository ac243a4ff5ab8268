/*
 * Forum picker shown as a two-column grid through PublishSelectGameAdapter. Setup seeds a first
 * section for followed forums, then requests the sorted and full forum lists from ForumHandler,
 * with callbacks tied to this activity. selectChannel sends the chosen forum back as the "channel"
 * extra with RESULT_OK and closes. SelectGameClickListener starts this screen with request code
 * 10001.
 */
package com.tencent.sportsgames.activities.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.publish.PublishSelectGameAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.forum.ForumHandler;

import java.util.ArrayList;
import java.util.List;

public class PublishSelectGameActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * header and data grow in step, so header entry i goes with data entry i. Index 0 pairs the
     * followed-forums title with the attention list.
     */
    List<String> header = new ArrayList<>();
    List<List<ForumModel>> data = new ArrayList<>();
    List<ForumModel> attention = new ArrayList<>();
    PublishSelectGameAdapter gameAdapter;

    @Override
    protected void initUI() {
        super.initUI();
        loadNavBar(R.id.navigation_bar);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        gameAdapter = new PublishSelectGameAdapter(this);
        recyclerView.setAdapter(gameAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        header.add("我的关注");
        // attention is added as the list object itself, so filling it later also fills section 0.
        data.add(attention);
        getSortForum();
        getAllForum();

    }

    private void getSortForum() {
        ForumHandler.getInstance().getSortForum(false, new ForumListCallBack(this));
    }


    private void getAllForum() {
        ForumHandler.getInstance().getAllForum(new ForumDataCallBack(this));

    }

    public void selectChannel(ForumModel channel) {
        // Reuses the launching intent when there is one, so its extras go back along with the
        // result.
        Intent i = getIntent();
        if (i == null) {
            i = new Intent();
        }

        i.putExtra("channel", channel);
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_game;
    }
}
