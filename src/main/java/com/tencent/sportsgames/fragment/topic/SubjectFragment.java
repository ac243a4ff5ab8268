/*
 * Hosts the topic tab's three-page pager, plus search and create buttons. A page requested through
 * the "index" argument or setIndex is applied on the next resume. The switch is posted to the next
 * message loop through SetCurrentPageRunnable. Creating a topic runs under @CheckLogin, then
 * member info is fetched before CreateSubjectMemberCallBack continues. The report helpers are
 * public so that callback and listener classes can call them.
 */
package com.tencent.sportsgames.fragment.topic;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.viewpager.TopicSubjectPagerAdapter;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.Map;

public class SubjectFragment extends BaseFragment {

    /**
     * Package-private so SetCurrentPageRunnable can switch its page.
     */
    ViewPager viewPager;
    private TextView createSubject;
    private TextView searchSubject;
    private PagerSlidingTabStrip tabLayout;
    private TopicSubjectPagerAdapter adapter;
    private String[] titles = {"热门话题", "我的关注", "我的创建"};
    private int index = -1;//初始值为-1，标识要跳转的位置

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_subject_forum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    @Override
    protected void initUI() {
        tabLayout = (PagerSlidingTabStrip) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        tabLayout.setTypeface(Global.TTTGB, Typeface.ITALIC);
        searchSubject = (TextView) rootView.findViewById(R.id.search_edit_search);
        createSubject = (TextView) rootView.findViewById(R.id.create_subject);
        initPsts();
    }

    @Override
    protected void initListener() {
        // Both listeners keep a reference to this fragment and call back into it, for example into
        // createSubject.
        searchSubject.setOnClickListener(new SearchTopicClickListener(this));
        createSubject.setOnClickListener(new CreateSubjectClickListener(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", "topic");
            BeaconHelper.reportUserAction("click_forum_2nd_tab", map);
        }
    }

    private void initPsts() {
        adapter = new TopicSubjectPagerAdapter(getChildFragmentManager(), getActivity(), titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending index is used on the first resume after it is set and then cleared, so later
        // resumes keep the user's page.
        if (index >= 0) {
            jumpTo(index);
            index = -1;
        }
    }

    public void jumpTo(int index) {
        //延后到下一次消息循环再切换页面
        Handler handler = new Handler();
        handler.post(new SetCurrentPageRunnable(this, index));
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public void handleIntent() {
        if (getArguments() == null) {
            return;
        }
        try {
            if (getArguments().containsKey("index")) {
                // parseInt is applied to toString() of any stored value. Non-numeric values are
                // printed and leave index at -1.
                index = Integer.parseInt(getArguments().get("index").toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CheckLogin
    public void createSubject() {
        MemberHandler.getInstance().getMemberInfo(new CreateSubjectMemberCallBack(this));
    }

    public void reportCreateOperation() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("click_goToTopic", "1");
        // Sends a server report with the click_goToTopic flag set to "1".
        ReportHelper.reportToServer("话题发布相关", map);
    }

    public void reportBeacon(String name){
        HashMap<String, String> map = new HashMap<>();
        map.put("enter_from", "topic");
        // The event name comes from the caller, and every event is tagged as entered from the
        // topic tab.
        BeaconHelper.reportUserAction(name, map);
    }
}
