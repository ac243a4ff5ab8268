/*
 * Topic search screen that opens with a circular reveal, lists hot topics vertically and shows
 * results in a wrapping flex list, then returns the picked SubjectModel to its caller. Text
 * changes go to a SearchTextWatcher. Results come back through showSearch or showNotMatchSearch
 * tagged with a search id, and only a reply whose id matches the current id field is shown, so
 * replies to older searches are dropped. Tapping a hot topic slides its row toward the search box.
 * A RESULT_OK reply for request SELECT_SUBJECT is passed straight back as this screen's own
 * result. Topics already chosen by the caller can arrive as an extra and are checked by
 * checkIsSelect.
 */
package com.tencent.sportsgames.activities.common;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.search.SearchHotRecordAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.module.search.SearchHandler;
import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.util.UiUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    RelativeLayout rootView;
    private RecyclerView hotRecycler;
    private RecyclerView searchRecycler;
    private LinearLayoutManager layoutManager;
    /**
     * Window position of the search box, measured once on the first item click and reused
     * afterwards.
     */
    private int[] inputLocation = new int[2];
    /**
     * Fades from 0 to 1 over 500 ms; it is started in initUI and its values go to
     * SearchAlphaUpdateListener.
     */
    private ValueAnimator alphaIn = ValueAnimator.ofFloat(0, 1);
    private FlexboxLayoutManager layoutManagerBack;
    /**
     * Request code matched in onActivityResult.
     */
    private static final int SELECT_SUBJECT = 10003;
    private TextView createView;
    private SearchHotRecordAdapter searchAdapter;
    /**
     * Topics the caller marked as already selected; stays null when the extra is missing or cannot
     * be read.
     */
    private List<SubjectModel> alreadySelect;
    private TextView mTitle;

    ImageView backView;
    EditText editSearch;
    SearchHotRecordAdapter recordAdapter;
    List<SubjectModel> hotList;
    List<SubjectModel> searchList;
    /**
     * Tag of the latest search. Replies with a different tag are ignored, and onDestroy removes
     * handler messages whose what equals it.
     */
    int id = 0;
    /**
     * Message handling is delegated to SearchMessageCallback, which receives this activity.
     */
    Handler searchHandler = new Handler(new SearchMessageCallback(this));
    int x;
    int y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only on API 26, and before super.onCreate, the requested orientation stored in the
        // activity is reset to unspecified.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            fixOrientation();
        }

        super.onCreate(savedInstanceState);
        UiHackUtil.setStatusBarDarkMode(true,this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Uses reflection to edit the private mActivityInfo of Activity. On any failure it prints the
     * error, posts a DefinedError to crash reporting and returns false; the caller ignores the
     * result.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) field.get(this);
            activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(new DefinedError("rejust SearchActivity error"));
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    final Animator createRevealAnimator(boolean reversed, int centerX, int centerY) {
        Animator animator;
        float radius = (float) Math.hypot(ScreenUtils.getScreenHeight(this),
                ScreenUtils.getScreenWidth(this));
        float startRadius = reversed ? radius : 0;
        float endRadius = reversed ? 0 : radius;
        /* 使用 {@link ViewAnimationUtils} 创建 {@link Animator} */
        animator = ViewAnimationUtils.createCircularReveal(rootView, centerX, centerY,
                startRadius, endRadius);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    @Override
    protected void initUI() {
        rootView = findViewById(R.id.search_root);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Moves content below the status bar on KitKat and later.
            rootView.setPadding(0, ScreenUtils.getStatusHeight(), 0, 0);
        }
        // Posted so the reveal starts only once rootView has been attached and laid out.
        rootView.post(new RevealAnimationRunnable(this));
        alphaIn.setDuration(500);
        alphaIn.start();
        backView = findViewById(R.id.search_back);
        createView = findViewById(R.id.create_subject);
        editSearch = findViewById(R.id.search_edit_search);
        // Deferred until the search box has been laid out.
        editSearch.post(new SearchAnimationRunnable(this));

        hotRecycler = findViewById(R.id.search_recycler_hotrecord);
        searchRecycler = findViewById(R.id.search_recycler_hotrecord_back);
        layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManagerBack = new FlexboxLayoutManager(this);
        // Results wrap onto new lines like tags, while hot topics stay a single vertical list.
        layoutManagerBack.setFlexWrap(FlexWrap.WRAP);
        hotRecycler.setLayoutManager(layoutManager);
        searchRecycler.setLayoutManager(layoutManagerBack);

        recordAdapter = new SearchHotRecordAdapter(this);
        recordAdapter.setOnItemClickListener(this);
        hotRecycler.setAdapter(recordAdapter);
        searchAdapter = new SearchHotRecordAdapter(this);
        searchRecycler.setAdapter(searchAdapter);
        // Rows of the hot list drop in with the fall-down layout animation.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,
                R.anim.layout_animation_fall_down);
        hotRecycler.setLayoutAnimation(controller);
        mTitle = findViewById(R.id.search_text_hot);
    }

    @Override
    protected void initListener() {
        super.initListener();
        backView.setOnClickListener(new SearchBackClickListener(this));
        alphaIn.addUpdateListener(new SearchAlphaUpdateListener(this));
        createView.setOnClickListener(new SearchCreateTopicClickListener(this));
        editSearch.addTextChangedListener(watcher);

        recordAdapter.setOnItemClickListener(new SearchHotTopicItemClickListener(this));
        searchAdapter.setOnItemClickListener(new SearchResultItemClickListener(this));
    }

    @Override
    protected void initData() {
        // Hot topics load asynchronously; HotListCallback receives this activity.
        SearchHandler.getInstance().getHot(new HotListCallback(this));
        if (getIntent() != null && getIntent().hasExtra("alreadySelect")) {
            try {
                // Unchecked cast of the serializable extra; a failure is only printed and leaves
                // alreadySelect null.
                alreadySelect = (List<SubjectModel>) getIntent()
                        .getSerializableExtra("alreadySelect");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // The row is looked up in the hot list's layout manager, so the position must belong to
        // hotRecycler.
        RelativeLayout root = (RelativeLayout) layoutManager.findViewByPosition(position);
        if (inputLocation[0] <= 0) {
            editSearch.getLocationInWindow(inputLocation);
        }
        int[] location = new int[2];
        root.getLocationInWindow(location);
        // The row slides from its own spot to 26 dp right of the box's left edge and 5 dp above
        // its top. Example at 3x density: box at (40, 200) and row at (0, 800) give dx = 40 + 78 −
        // 0 = 118 and dy = 200 − 15 − 800 = −615.
        Animation animation = new TranslateAnimation(0, inputLocation[0] + UiUtils.dp2px(this, 26) - location[0], 0,
                inputLocation[1] - UiUtils.dp2px(this, 5) - location[1]);
        animation.setDuration(500);
        root.startAnimation(animation);
        // SearchAnimationListener handles the end of the slide.
        animation.setAnimationListener(new SearchAnimationListener(this));
    }

    private TextWatcher watcher = new SearchTextWatcher(this);

    final void searchAnimation() {
        // The box takes whatever is left of the screen width. Example: 1080 − 120 (back) − 30
        // (back padding) − 150 (create) − 20 dp × 3 = 720 px.
        int width = (int) (ScreenUtils.getScreenWidth(this)
                - backView.getWidth() - backView.getPaddingLeft() - createView.getWidth() -
                ScreenUtils.getScreenDensity(this) * 20);
        editSearch.getLayoutParams().width = width;
        editSearch.requestLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored, and this screen stays open.
        if (requestCode == SELECT_SUBJECT && Activity.RESULT_OK == resultCode) {
            exit(data);
        }
    }

    /**
     * Every exit path returns RESULT_OK; data carries the chosen topic or the child screen's
     * reply.
     */
    public void exit(Intent data) {
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public void sendSelect(SubjectModel subjectModel) {
        Intent intent = new Intent();
        // The caller reads the chosen topic under the key "model".
        intent.putExtra("model", subjectModel);
        exit(intent);
    }

    public void showSearch(List<SubjectModel> result, int searchId) {
        // Drops the reply if a newer search has changed id since this one was sent.
        if (id != searchId) {
            return;
        }
        searchList = result;
        searchAdapter.setData(result);
        mTitle.setText("搜索内容：");
        mTitle.setTextColor(getResources().getColor(R.color.text_dark_black_color));
        searchRecycler.setVisibility(View.VISIBLE);
        mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        hotRecycler.setVisibility(View.INVISIBLE);
    }

    /**
     * Clears the results and switches back to the hot list under the "hot search" title.
     */
    public void hideSearch() {
        searchList = new ArrayList<>();
        searchAdapter.setData(searchList);
        mTitle.setText("热门搜索");
        mTitle.setTextColor(getResources().getColor(R.color.text_dark_black_color));
        mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        searchRecycler.setVisibility(View.INVISIBLE);
        hotRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both lists and shows the no-match message in the barBg colour with normal weight; a
     * stale id is ignored, as in showSearch.
     */
    public void showNotMatchSearch(int searchId) {
        if (id != searchId) {
            return;
        }
        searchAdapter.setData(new ArrayList<SubjectModel>());
        mTitle.setText("没有找到匹配话题，请更换内容进行搜索！");
        mTitle.setTextColor(getResources().getColor(R.color.barBg));
        mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        searchRecycler.setVisibility(View.INVISIBLE);
        hotRecycler.setVisibility(View.INVISIBLE);
    }

    /**
     * Matching relies on SubjectModel.equals; it returns false when nothing was preselected.
     */
    public boolean checkIsSelect(SubjectModel model) {
        if (alreadySelect == null || alreadySelect.isEmpty()) {
            return false;
        }

        for (SubjectModel selectedModel : alreadySelect) {
            if (selectedModel.equals(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Pending messages are cleared before the handler reference is dropped; any exception
            // is only printed.
            searchHandler.removeMessages(id);
            searchHandler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 上报点击事件，“创建话题”
    public void reportCreateOperation(){
        // click_goToTopic is always sent as "3" under the topic-publishing event name.
        Map<String, String> params = new HashMap<>();
        params.put("click_goToTopic", "3");
        ReportHelper.reportToServer("话题发布相关", params);
    }

    /**
     * The caller supplies the action name; the source is always sent as "post".
     */
    public void reportBeacon(String text){
        HashMap<String, String> params = new HashMap<>();
        params.put("enter_from","post");
        BeaconHelper.reportUserAction(text,params);
    }
}
