/*
 * Drives a search screen that switches between a saved-history list and a five-tab result pager.
 * doSearch is the shared search step: it trims the input, sends an analytics event, stores the
 * term in the user search record, refreshes the history list, and for a non-empty term asks the
 * first tab's fragment to load page 1. The current term is kept in the static keyword field. That
 * field is cleared when the input is empty and again in onDestroy. Following a user from a result
 * goes through clickFocusUser, which checks login first and then either opens the login screen or
 * follows or unfollows the user.
 */
package com.tencent.sportsgames.activities.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.adapter.search.SearchHistoryRecordAdapter;
import com.tencent.sportsgames.adapter.search.SearchResultAdapter;
import com.tencent.sportsgames.adapter.search.SearchResultAllAdapter;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.fragment.search.SearchResultAllFragment;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.search.SearchUserModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.UserHandler;
import com.tencent.sportsgames.module.records.UserSearchRecordHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.PagerSlidingTabStrip;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 全局搜索界面
 */
public class GlobalSearchActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_search;
    }

    private TextView search_record_clear;
    private RecyclerView search_record;
    EditText search_edit;
    private PagerSlidingTabStrip search_tabLayout;
    ViewPager search_pager;
    private View search_record_layout, search_result_layout;
    private ImageView search_btn;

    SearchHistoryRecordAdapter sAdapter;
    /**
     * Tab labels in pager order. Index 0 is the combined tab whose fragment notifyUpdate loads,
     * and index 4 is the user tab that jumpToUser selects.
     */
    private String[] titles = new String[]{"全部", "资讯", "帖子", "话题", "用户"};
    SearchResultAdapter viewpagerAdapter;
    // 当前搜索关键字
    public static String keyword = "";

    @Override
    protected void initUI() {
        super.initUI();
        loadNavBar(R.id.navigation_bar);
        search_edit = (EditText) findViewById(R.id.search_edit);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        search_record_clear = (TextView) findViewById(R.id.search_record_clear);
        search_record = (RecyclerView) findViewById(R.id.search_record);
        search_tabLayout = (PagerSlidingTabStrip) findViewById(R.id.search_type);
        search_pager = (ViewPager) findViewById(R.id.search_pager);
        // The underline span covers characters 0 to 4, which is the whole four-character label.
        search_record_clear.setText(SpannableStringUtil.getUnderLineSpan(new SpannableStringBuilder("清除记录"), 0, 4));
        search_record_layout = findViewById(R.id.search_record_layout);
        search_result_layout = findViewById(R.id.search_result_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sAdapter = new SearchHistoryRecordAdapter(this);
        search_record.setAdapter(sAdapter);
        search_record.setLayoutManager(linearLayoutManager);
        search_tabLayout.setTypefaceStyle(Typeface.BOLD);
        viewpagerAdapter = new SearchResultAdapter(getSupportFragmentManager(), this, titles);
        search_pager.setAdapter(viewpagerAdapter);
        search_tabLayout.setViewPager(search_pager);
        // With five tabs, a limit of 5 keeps every tab's page alive on both sides of any position,
        // so switching tabs does not tear down their fragments.
        search_pager.setOffscreenPageLimit(5);
    }

    @Override
    protected void initListener() {
        super.initListener();
        search_btn.setOnClickListener(new GlobalSearchButtonClickListener(this));
        search_record_clear.setOnClickListener(new GlobalSearchClearHistoryClickListener(this));
        sAdapter.setOnItemClickListener(new GlobalSearchHistoryItemClickListener(this));
        search_edit.setOnKeyListener(new GlobalSearchKeyListener(this));
        search_pager.addOnPageChangeListener(new GlobalSearchPageChangeListener(this));
    }

    @Override
    protected void initData() {
        super.initData();
        loadHistorySearch();
        showHistoryView();
    }

    /**
     * Replaced by the handler's list on every loadHistorySearch call, so the initial empty list
     * only lasts until initData runs.
     */
    List<String> searchRecord = new ArrayList<>();

    private void loadHistorySearch() {
        searchRecord = UserSearchRecordHandler.getInstance().getUserSearchList();
        sAdapter.setData(searchRecord);
    }

    private void showHistoryView() {
        // INVISIBLE rather than GONE keeps the hidden layout's space, so the two panels can
        // overlap without reflowing.
        UiUtils.setViewVisible(search_record_layout, View.VISIBLE);
        UiUtils.setViewVisible(search_result_layout, View.INVISIBLE);
        loadHistorySearch();
    }

    private void showResultView(String key) {
        // An empty key leaves both panels as they are and starts no load.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        notifyUpdate();
        UiUtils.setViewVisible(search_record_layout, View.INVISIBLE);
        UiUtils.setViewVisible(search_result_layout, View.VISIBLE);
    }

    public void notifyUpdate() {
        try {
            // The fragment at position 0 is cast to SearchResultAllFragment and asked for page 1,
            // with a callback that wraps this activity. Any exception from the lookup, the cast or
            // the request is printed and swallowed.
            showProgressLayer("数据加载中...");
            SearchResultAllFragment fragment = (SearchResultAllFragment) viewpagerAdapter.instantiateItem(search_pager, 0);
            fragment.getSearchData(1, new GlobalSearchDataFinishCallback(this));
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    public void jumpToUser() {
        try {
            // Position 4 is the user tab in titles. The true argument makes the pager scroll
            // smoothly.
            search_pager.setCurrentItem(4, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doSearch(String type) {
        // The keyboard is closed first in every case, including an empty search. An empty key
        // clears keyword and returns to history without recording anything. For a non-empty key,
        // type "history" reports a history-click event with only the keyword. Any other type
        // reports a button-click event that also carries the type, so type must not be null once a
        // key is present.
        closeImm();
        String key = ToolUtil.removeBlank(search_edit.getText().toString());
        if (TextUtils.isEmpty(key)) {
            keyword = "";
            showHistoryView();
            return;
        } else {
            if (type.equals("history")) {
                Map<String,String> map = new HashMap<>();
                map.put("keyword",key);
                ReportHelper.reportToServer("搜索历史点击",map);
            }else {
                Map<String,String> map = new HashMap<>();
                map.put("keyword",key);
                map.put("type",type);
                ReportHelper.reportToServer("搜索按钮点击",map);
            }
        }
        keyword = key;
        // The term is saved before the history is reloaded, so the new entry already appears when
        // the results panel hides the list.
        UserSearchRecordHandler.getInstance().setUserSearchList(keyword);
        loadHistorySearch();
        showResultView(keyword);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // keyword is static and outlives this screen, so it is reset here to keep a stale term
        // from leaking into the next search.
        keyword = "";
        if(popWindow != null)
            popWindow.close();
    }

    SuccessPopWindow popWindow;
    private static JoinPoint.StaticPart clickFocusUserPoint;

    static {
        // The join-point descriptor is built once, at class load, before any clickFocusUser call
        // can use it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GlobalSearchActivity.java", GlobalSearchActivity.class);
        // Describes clickFocusUser as a public void method taking holder, model and parent, so
        // each call can wrap its arguments in a JoinPoint for the login aspect.
        clickFocusUserPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickFocusUser", "com.tencent.sportsgames.activities.common.GlobalSearchActivity",
                        "com.tencent.sportsgames.adapter.search.SearchResultAllAdapter$OnlyUserItemHolder:com.tencent.sportsgames.model.search.SearchUserModel:android.view.View",
                        "holder:model:parent", "", "void"), 316);
    }

    @CheckLogin
    public void clickFocusUser(SearchResultAllAdapter.OnlyUserItemHolder holder, SearchUserModel model, View parent) {
        // Every call packs its three arguments into a join point and hands the decision to
        // checkLoginAndClickFocusUser instead of acting directly.
        JoinPoint joinPoint = Factory.makeJP(clickFocusUserPoint, this, this, new Object[]{holder, model, parent});
        checkLoginAndClickFocusUser(this, holder, model, parent, joinPoint, RejectClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    //AOP切片检查登录
    private static final void checkLoginAndClickFocusUser(GlobalSearchActivity ctt, SearchResultAllAdapter.OnlyUserItemHolder holder, SearchUserModel model, View parent, JoinPoint joinPoint, RejectClickAspect aspect, ProceedingJoinPoint ajc) {
        Logger.log("LOGLOG", "checkLogin");
        // When logged in, the follow action runs at once. Otherwise the context is taken from the
        // join point's target, which is this activity, and the login screen opens with a slide-up
        // animation. The cast to BaseActivity relies on that target being one. The follow itself
        // is not retried after login.
        boolean isLogin = AccountHandler.getInstance().isLogin();
        if (isLogin) {
            doClickFocusUser(ctt, holder, model, parent, ajc);
        } else {
            Context context = UiUtils.getContext(ajc.getThis());
            if(context != null){
                context.startActivity(new Intent(context, LoginActivity.class));
                ((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
            }
        }
    }

    private static final void doClickFocusUser(GlobalSearchActivity ctt, SearchResultAllAdapter.OnlyUserItemHolder holder, SearchUserModel model, View parent, JoinPoint joinPoint) {
        // The choice rests on the button's current text. "已关注" means already followed, so a
        // confirm dialog handles the unfollow. Any other text sends a follow request with the
        // fixed flag "1" and a callback that updates the same holder.
        if ("已关注".equals(holder.subscribe.getText().toString())) {
            UiUtils.showDialog(ctt, "", "确认取消关注", "确认", "取消",new GlobalSearchFollowDialogListener(ctt,model,ctt,holder,parent));
        } else {
            FollowSuccessCallback callback = new FollowSuccessCallback(ctt, ctt, holder, parent, model);
            UserHandler.getInstance().requestAttention(model.user_id, model.user_type, "1", callback);
        }
    }

}
