/*
 * Builds a two-pane forum editing screen: a vertical navigator of four section titles beside a
 * four-column CustomTopicRecyclerView whose items can be dragged through an ItemTouchHelper. The
 * grid gets two sets of ten generated TopicForumModel entries, which are passed to
 * TopicForumEditAdapter together with the titles. The navigator click listener, span lookup, item
 * click listener and scroll listener each receive this fragment. smoothMoveToPosition scrolls the
 * grid to a target, and when that target lies below the visible range it records the target in
 * mToPosition and mShouldScroll for package code such as the scroll listener.
 */
package com.tencent.sportsgames.fragment.topic;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.topic.TopicForumEditAdapter;
import com.tencent.sportsgames.adapter.topic.TopicNavigatorAdapter;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.helper.itemdrag.ItemDragHelperCallback;
import com.tencent.sportsgames.model.topic.TopicForumModel;
import com.tencent.sportsgames.widget.recyclerview.CustomTopicRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicForumEditFragment extends BaseFragment {

    TopicNavigatorAdapter nvAdapter;
    TopicForumEditAdapter adapter;
    CustomTopicRecyclerView recyclerView;
    private RecyclerView navigator;
    private ArrayList<String> title;
    /**
     * Both fields are set only by the third branch of smoothMoveToPosition, and nothing in this
     * class clears them.
     */
    int mToPosition;
    boolean mShouldScroll;

    @Override
    protected void initUI() {
        super.initUI();
        navigator = (RecyclerView) rootView.findViewById(R.id.navigator);
        recyclerView = (CustomTopicRecyclerView) rootView.findViewById(R.id.list);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // Index 0 is the title selected at start, and this same list is also handed to the edit
        // adapter.
        title = new ArrayList<>(Arrays.asList(new String[]{"我的关注", "手游", "端游", "综合频道"}));
        initNavigator();
        init();
    }

    private void initNavigator() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        navigator.setLayoutManager(manager);
        nvAdapter = new TopicNavigatorAdapter(getActivity());
        nvAdapter.setData(title);
        navigator.setAdapter(nvAdapter);
        nvAdapter.setSelected(0);
        nvAdapter.setOnItemClickListener(new NavigatorItemClickListener(this));
    }


    /**
     * 滑到某位置
     */
    final void smoothMoveToPosition(RecyclerView recyclerView, final int position) {
        // The layout positions of the first and last attached children give the range of items
        // currently on screen.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // 然后区分情况
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // movePosition is the target's index among the attached children: firstItem 5 with
            // position 8 gives child 3. Scrolling by that child's top offset moves it to the top
            // edge, and the bounds check keeps getChildAt inside the attached range.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            recyclerView.smoothScrollToPosition(position);
            // smoothScrollToPosition stops as soon as the target becomes visible, so the target is
            // recorded and mShouldScroll is set for later code to act on.
            mToPosition = position;
            mShouldScroll = true;
        }
    }



    private void init() {
        List<TopicForumModel> myChannelItems = new ArrayList<>();
        // Generates ten placeholder models named with a prefix plus the digits 0 to 9.
        for (int position = 0; position < 10; position++) {
            TopicForumModel model = new TopicForumModel();
            model.setName("频道" + position);
            myChannelItems.add(model);
        }

        List<TopicForumModel> otherChannelItems = new ArrayList<>();
        for (int position = 0; position < 10; position++) {
            TopicForumModel model = new TopicForumModel();
            model.setName("其他" + position);
            otherChannelItems.add(model);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);


        // Each bound is the item count up to the end of a section, plus the header rows before it,
        // minus one. With ten and ten items this gives 10 (10+1-1) and 21 (10+10+2-1).
        ArrayList<Integer> indexBound = new ArrayList<>();
        indexBound.add(myChannelItems.size() + 1 - 1);
        indexBound.add(myChannelItems.size() + otherChannelItems.size() + 2 - 1);
        recyclerView.setIndexBound(indexBound);

        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        // The same helper is also passed to the edit adapter below.
        helper.attachToRecyclerView(recyclerView);

        adapter = new TopicForumEditAdapter(getActivity(), recyclerView, helper, title, myChannelItems, otherChannelItems);
        gridLayoutManager.setSpanSizeLookup(new TopicForumEditSpanSizeLookup(this));

        recyclerView.setAdapter(adapter);

        // The listener gets myChannelItems, the same list instance the adapter shows.
        adapter.setOnMyChannelItemClickListener(new MyChannelItemClickListener(this, myChannelItems));
        // The scroll listener receives this fragment, which gives it access to mToPosition and
        // mShouldScroll.
        recyclerView.addOnScrollListener(new TopicForumEditScrollListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_forum_edit;
    }
}
