/*
 * Runs a form screen for creating a vote or editing an existing one, with a title, an optional
 * description, option rows, a maximum-choices count and a deadline. initUI binds the fixed rows
 * and then, if the launching intent carries an "editData" map, prefills the fields and sets voteID
 * to switch into edit mode. Listeners let the user add option rows up to 30, pick the choice count
 * from 1 to the current row count, and pick a deadline between now and two years ahead. On submit,
 * empty title or option fields are marked and block sending; otherwise the values are serialized
 * to JSON and posted, with the request naming NewVote or EditVote depending on whether voteID is
 * set. The choice-count text is read back with its last character stripped, so it is expected to
 * carry a one-character unit suffix.
 */
package com.tencent.sportsgames.activities.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.TimeUtil;
import com.tencent.sportsgames.util.UiHackUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投票创建/编辑页面
 */
public class CreateVoteActivity extends BaseActivity {

    ScrollView scrollParent;

    private View voteTitle,voteDesc,voteSection1,voteSection2,addVote,sectionNumLayout,voteTimeLayout;
    private TextView voteSubmit;
    SuccessPopWindow popWindow;

    private EditText voteDescEdit;
    private View voteDescDivide;

    /**
     * Created with the activity; it queues the focus runnables posted when option rows are added,
     * and onDestroy may clear it.
     */
    MyHandler handler = new MyHandler();
    MyRunnable runnable;

    TextView sectionNum;
    TextView voteTime;
    TimePickerView timePickerView;

    EditText voteTitleEdit;
    View voteTitleDivide;
    LinearLayout voteSectionLayout;

    /**
     * Empty means create mode; initEditUI sets it only after the edit data passes validation, and
     * createVote and the submit report both branch on it.
     */
    String voteID = "";
    // 默认截止时间为一周后
    private String time = TimeUtil.getDateString(System.currentTimeMillis() + 1*7*24*3600*1000, "yyyy-MM-dd HH:mm");

    public static class MyRunnable implements Runnable{

        @Override
        public void run() {
        }
    }

    /**
     * Declares no overrides, so it only queues runnables on the looper of the thread that
     * constructs it, here the thread creating the activity.
     */
    public static class MyHandler extends Handler{

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_vote;
    }

    @Override
    protected void initUI() {
        // Field lookups and styling must run before handleIntent, because initEditUI writes into
        // voteTitleEdit, voteDescEdit and the section views that the style methods bind.
        super.initUI();
        UiHackUtil.setStatusBarDarkMode(true, this);
        loadNavBar(R.id.navigation_bar);
        mNavBar.getText().setTextColor(getResources().getColor(R.color.text_dark_black_color));

        scrollParent = (ScrollView) findViewById(R.id.scrollParent);
        voteTitle = findViewById(R.id.voteTitle);
        voteDesc = findViewById(R.id.voteDesc);
        voteSection1 = findViewById(R.id.section1);
        voteSection2 = findViewById(R.id.section2);
        voteSectionLayout = (LinearLayout) findViewById(R.id.voteSectionLayout);
        addVote = findViewById(R.id.addVote);
        sectionNumLayout = findViewById(R.id.sectionNumLayout);
        voteTimeLayout = findViewById(R.id.voteTimeLayout);
        voteSubmit = (TextView) findViewById(R.id.voteSubmit);
        sectionNum = (TextView) findViewById(R.id.sectionNumValue);
        voteTime = (TextView) findViewById(R.id.voteTimeValue);

        // Shows the default deadline computed at field initialization: 1*7*24*3600*1000 =
        // 604,800,000 ms, which still fits in an int, added to the current time and formatted as
        // yyyy-MM-dd HH:mm.
        voteTime.setText(time);

        // 标题
        setTitleStyle(voteTitle);
        // 描述
        setDescStyle(voteDesc);
        // 选项模块
        setSectionStyle(voteSection1);
        // The two fixed option rows get no delete icon, unlike rows added later through
        // setAddSectionStyle.
        setSectionStyle(voteSection2);
        // Marks the screen as create mode for reporting; changeTitle switches it to "u" when edit
        // data is accepted.
        reportParam = "c";
        // 编辑时也复用该页面
        handleIntent();

    }

    @Override
    protected void initListener() {
        super.initListener();
        mNavBar.setOnLeftButtonClickListener(new NavLeftClickListener(CreateVoteActivity.this));
        addVote.setOnClickListener(v -> {
            // 限制选项个数 最多添加30个
            if (voteSectionLayout.getChildCount() >= 30){
                UiUtils.makeToast(CreateVoteActivity.this, "最多添加30个选项哦");
                return;
            }
            View addSection = LayoutInflater.from(this).inflate(R.layout.item_vote_section,null);
            setAddSectionStyle(addSection);
            voteSectionLayout.addView(addSection);
            // Posted rather than run inline so the focus work happens after this click handler
            // returns and the new row has been added to the layout.
            handler.post(new AddSectionFocusRunnable(this, addSection));
        });
        sectionNumLayout.setOnClickListener(v -> {
            closeImm();
            showNumSelectDialog(this);
        });
        voteTimeLayout.setOnClickListener(v -> {
            closeImm();
            showTimePickerDialog(this);
        });
        voteSubmit.setOnClickListener(v -> {
            // The report value is "c" for a new vote and "u" when voteID was set by edit data,
            // matching the two request kinds in createVote.
            if (TextUtils.isEmpty(voteID)){
                reportMta("click_postVote", "c");
            }else{
                reportMta("click_postVote", "u");
            }
            submitVote();
        });
    }

    /**
     * 处理intent
     */
    public void handleIntent(){
        Intent intent = getIntent();
        // Without an "editData" extra the screen stays in create mode with the default deadline
        // and empty fields.
        if (intent != null && intent.hasExtra("editData")){
            // 待编辑的投票数据
            HashMap<String,Object> data = (HashMap<String,Object>) intent.getSerializableExtra("editData");
            if (data != null){
                initEditUI(data);
            }
        }
    }

    /**
     * 编辑入口进入时，初始化各数据
     * "id": 投票id
     * "title": 标题
     * "desc": 描述 选填
     * "options": 选项列表，至少两项
     * "max_option": 最多可选择的选项
     * "deadline": 截止时间
     */
    public void initEditUI(HashMap<String,Object> data){
        // Any missing id, title, max_option or deadline, or fewer than two options, returns before
        // touching the UI, so voteID stays empty and the page behaves as a new vote.
        if (data == null){
            return ;
        }
        // This local shadows the field; the field is assigned only in the else branch once all
        // required values are present.
        String voteID = (String)data.get("id");
        String title = (String)data.get("title");
        String desc = (String)data.get("desc");
        List<String> options = null;
        if (data.get("options") != null){
            // Unchecked cast: the elements are later passed to setText, which accepts any
            // CharSequence, and are treated as option strings.
            options = (List)data.get("options");
        }
        String maxOption = (String)data.get("max_option");
        String deadline = (String)data.get("deadline");
        if (TextUtils.isEmpty(voteID) || TextUtils.isEmpty(title) ||
                options == null || options.size() < 2 || TextUtils.isEmpty(maxOption) || TextUtils.isEmpty(deadline)){
            return;
        }else{
            this.voteID = voteID;
        }
        // 设置值
        voteTitleEdit.setText(title);
        if (!TextUtils.isEmpty(desc)){
            voteDescEdit.setText(desc);
        }
        for (int i=0;i<options.size();i++){
            // Options 0 and 1 fill the two fixed rows; every further option inflates a deletable
            // row, so five options end with three added rows.
            if (i == 0){
                ((EditText)voteSection1.findViewById(R.id.voteContent)).setText(options.get(i));
            }else if (i == 1){
                ((EditText)voteSection2.findViewById(R.id.voteContent)).setText(options.get(i));
            }else{
                // 多于两个选项时需要动态添加
                View addSection = LayoutInflater.from(this).inflate(R.layout.item_vote_section,null);
                setAddSectionStyle(addSection);
                voteSectionLayout.addView(addSection);
                // 设置值
                ((EditText)addSection.findViewById(R.id.voteContent)).setText(options.get(i));
            }
        }
        // Appends the unit suffix so showNumSelectDialog and submitVote can strip the last
        // character; max_option "3" is shown as "3项".
        sectionNum.setText(new StringBuilder(maxOption+"项"));
        voteTime.setText(deadline);
        changeTitle();
    }

    // 编辑模式
    public void changeTitle(){
        // Changes only labels and the report flag; the request kind itself is chosen in createVote
        // from voteID.
        mNavBar.setText("编辑投票");
        voteSubmit.setText("提交");
        reportParam = "u";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing a still-showing popup here keeps its window from outliving the destroyed
        // activity.
        if (popWindow != null && popWindow.isShowing()){
            popWindow.close();
        }
        // Callbacks are removed and the handler dropped only when runnable is non-null.
        if (handler != null && runnable != null ) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
    }

    public void setTitleStyle(View titleView){
        // Kept in fields because submitVote recolors this hint and divider when the title is
        // empty.
        voteTitleEdit = (EditText) titleView.findViewById(R.id.voteContent);
        voteTitleDivide = (View) titleView.findViewById(R.id.voteDivide);

        // 标题
        voteTitleEdit.setTextSize(13);
        voteTitleEdit.setPadding(UiUtils.dp2px(this,19),UiUtils.dp2px(this,12),UiUtils.dp2px(this,18),UiUtils.dp2px(this,12));
        voteTitleEdit.setHint("投票标题（1-50字）");
        voteTitleEdit.setOnFocusChangeListener(new TitleFocusChangeListener(this));
    }

    public void setDescStyle(View descView){
        // 描述
        voteDescEdit = (EditText) descView.findViewById(R.id.voteContent);
        voteDescDivide = (View) descView.findViewById(R.id.voteDivide);
        voteDescEdit.setTextSize(12);
        voteDescEdit.setPadding(UiUtils.dp2px(this,19),UiUtils.dp2px(this,12),UiUtils.dp2px(this,18),UiUtils.dp2px(this,12));
        voteDescEdit.setHint("描述[选填]");
        // Replaces any existing input filters with one built with a limit of 200.
        voteDescEdit.setFilters(new InputFilter[]{new MaxLengthInputFilter(this,200)});
    }

    public void setSectionStyle(View sectionView){
        // The row's edit text and divider are handed to its focus listener rather than stored in
        // fields, since there can be several rows.
        EditText sectionEdit = (EditText) sectionView.findViewById(R.id.voteContent);
        View sectionDivide = (View) sectionView.findViewById(R.id.voteDivide);
        // 选项模块
        sectionEdit.setTextSize(12);
        sectionEdit.setPadding(UiUtils.dp2px(this,11),UiUtils.dp2px(this,12),UiUtils.dp2px(this,18),UiUtils.dp2px(this,12));
        sectionEdit.setHint("选项（1-50字）");
        sectionEdit.setOnFocusChangeListener(new SectionFocusChangeListener(this, sectionEdit, sectionDivide));
    }

    /**
     * Differs from setSectionStyle by a zero right padding, a visible delete icon wired to remove
     * this row, and a different focus listener class.
     */
    public void setAddSectionStyle(View sectionView){
        EditText sectionEdit = (EditText) sectionView.findViewById(R.id.voteContent);
        View sectionDivide = (View) sectionView.findViewById(R.id.voteDivide);
        // 选项模块
        sectionEdit.setTextSize(12);
        sectionEdit.setPadding(UiUtils.dp2px(this,11),UiUtils.dp2px(this,12),UiUtils.dp2px(this,0),UiUtils.dp2px(this,12));
        sectionEdit.setHint("选项（1-50字）");
        ImageView imageView = (ImageView) sectionView.findViewById(R.id.deleteIcon);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new DeleteSectionClickListener(this,sectionView));
        // Enlarges the delete icon's touch area by 10 on each side so the small icon is easier to
        // tap.
        UiUtils.expandTriggerArea(imageView,10,10,10,10);
        sectionEdit.setOnFocusChangeListener(new AddSectionFocusChangeListener(this, sectionEdit, sectionDivide));
    }

    public void setAddSectionRequestFocus(View sectionView){
        EditText sectionEdit = (EditText) sectionView.findViewById(R.id.voteContent);
        // Guards against a row whose layout lacks the voteContent view.
        if (sectionEdit != null){
            sectionEdit.requestFocus();
        }
    }

    public void showNumSelectDialog(Context mContext){
        List<String> list =  new ArrayList<>();
        // Builds "1" through "N", where N is the current child count of voteSectionLayout, so the
        // choice count can't be picked above the number of rows present when the dialog opens.
        for (int i=0;i<voteSectionLayout.getChildCount();i++){
            list.add(""+(i+1));
        }
        OptionsPickerView mOptionsPickerView = new OptionsPickerBuilder(mContext, new NumSelectListener(this,list)).setTitleSize(14)
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setCancelColor(getResources().getColor(R.color.text_dark_black_color))
                .setSubCalSize(13)
                .setBgColor(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.theme_color))
                .setDividerBgColor(getResources().getColor(R.color.theme_color_3))
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setContentTextSize(13)              //滚轮文字大小
                .setLineSpacingMultiplier(3)        //设置两横线之间的间距倍数
                .build();
        // 设置内容数据
        mOptionsPickerView.setPicker(list);
        // 根据已有的设置选中
        String selected = sectionNum.getText().toString();
        if (!TextUtils.isEmpty(selected)){
            // Strips the unit suffix before lookup: "2项" becomes "2", found at index 1 of the
            // list.
            String selected1 = selected.substring(0,selected.length()-1);
            mOptionsPickerView.setSelectOptions(list.indexOf(selected1));
        }
        mOptionsPickerView.show();
    }

    public void showTimePickerDialog(Context mContext){
        // 控件
        Calendar startDate = Calendar.getInstance();
        // Both calendars start at the current moment; the end is moved to the same calendar day
        // two years later.
        Calendar endDate = Calendar.getInstance();

        // 控制时间范围：当前时间至两年后
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH),startDate.get(Calendar.HOUR_OF_DAY),startDate.get(Calendar.MINUTE));
        // This three-field set leaves the hour and minute unchanged, so the end keeps the current
        // time of day.
        endDate.set(startDate.get(Calendar.YEAR)+2, startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));

        timePickerView = new TimePickerBuilder(mContext, new TimeSelectListener(this,startDate))
                .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年","月","日","","","")
                .setLayoutRes(R.layout.pickerview_time, new PickerLayoutListener(this))
                .setTimeSelectChangeListener(new TimeChangeListener(this))//滚动监听时，动态改变时间
                .build();
        // Must run after build, since both helpers act on the newly built timePickerView.
        setTimePickerTime();
        setTimePickerStyle();
        timePickerView.show();
    }

    public void setTimePickerTime(){
        String time = voteTime.getText().toString();
        // Moves the wheels to the deadline already shown; if the text does not parse, the picker
        // keeps its default position.
        if (!TextUtils.isEmpty(time)){
            Date date = TimeUtil.parseStringToDateMinute(time);
            if (date != null){
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                timePickerView.setDate(calendar);
            }
        }

    }

    public void setTimePickerStyle(){
        View linearDate = timePickerView.findViewById(R.id.hour);
        if (linearDate != null){
            LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams)linearDate.getLayoutParams();
            // setMargins takes pixels, so this 100 left margin on the hour wheel is not scaled by
            // screen density.
            layoutParams.setMargins(100,0,0,0);
            linearDate.setLayoutParams(layoutParams);
        }
    }

    /**
     * Validates every field before deciding, so all empty fields get marked in one pass instead of
     * stopping at the first.
     */
    public void submitVote(){
        List<String> sectionList = new ArrayList<>();
        boolean commitFlag = true;
        String title = voteTitleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)){
            // Clearing whitespace-only text lets the hint show again, now in the highlight color.
            voteTitleEdit.setText("");
            voteTitleEdit.setHintTextColor(getResources().getColor(R.color.theme_color));
            voteTitleDivide.setBackgroundColor(getResources().getColor(R.color.theme_color));
            if (voteTitleEdit.hasFocus()){
                voteTitleEdit.clearFocus();
            }
            commitFlag = false;
        }
        // The description is optional, so it is trimmed but never blocks submission.
        String desc = voteDescEdit.getText().toString().trim();
        // 校验各选项内容，空选项标红
        for (int i=0;i<voteSectionLayout.getChildCount();i++){
            if (voteSectionLayout.getChildAt(i) == null){
                continue;
            }
            EditText editText = (EditText) voteSectionLayout.getChildAt(i).findViewById(R.id.voteContent);
            View divide = voteSectionLayout.getChildAt(i).findViewById(R.id.voteDivide);
            if (editText == null || divide == null){
                continue;
            }
            String text = editText.getText().toString().trim();
            if (TextUtils.isEmpty(text)){
                editText.setText("");
                editText.setHintTextColor(getResources().getColor(R.color.theme_color));
                divide.setBackgroundColor(getResources().getColor(R.color.theme_color));
                commitFlag = false;
                if (editText.hasFocus()){
                    editText.clearFocus();
                }
            }else{
                // Only trimmed, non-empty texts are collected, in row order; any empty row sets
                // commitFlag false, so a partial list is never sent.
                sectionList.add(text);
            }
        }

        String maxOpt = sectionNum.getText().toString();
        // Drops the one-character unit suffix, turning "3项" into the "3" sent as max_option.
        maxOpt = maxOpt.substring(0,maxOpt.length()-1);

        String deadline = voteTime.getText().toString();

        // If any check failed, nothing is sent and no progress layer is shown.
        if (commitFlag){
            showProgressLayer("提交中..",false);
            createVote(title,desc,sectionList,maxOpt,deadline);
        }
    }

    /**
     * 提交投票发起到服务器
     * @param title
     * @param desc
     * @param sectionList
     * @param maxOpt
     * @param deadline
     */
    public void createVote(String title,String desc,List<String> sectionList,String maxOpt,String deadline){

        // 编辑时m参数需要修改 -- 携带投票的id参数
        ArrayList<ArrayList<String>> m = new ArrayList<>();
        // m names the request kind and d carries a single empty entry; both are encoded into URL
        // query parameters, while the vote fields travel in the JSON body.
        ArrayList<ArrayList<String>> d = new ArrayList<>();
        ArrayList<String> sector1 = new ArrayList<>(Arrays.asList("Vote", "NewVote"));
        ArrayList<String> sector2 = new ArrayList<>(Arrays.asList(""));
        HashMap<String,Object> dJson = new HashMap<>();
        // A non-empty voteID switches the request to EditVote and adds the id to the body;
        // otherwise it is NewVote without an id.
        if (!TextUtils.isEmpty(voteID)){
            sector1 = new ArrayList<>(Arrays.asList("Vote", "EditVote"));
            dJson.put("id",voteID);
        }
        m.add(sector1);
        d.add(sector2);
        // post请求params
        RequestParams params = new RequestParams();
        params.add("m", HttpHelper.toParams(m));
        params.add("d",HttpHelper.toParams(d));
        params.add("s1", HttpHelper.S1_DIVIDER);
        params.add("s2", HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        String paramsUrl = MyHttpHandler.getUrl(UrlConstants.BASE_URL,params);
        String json = "";

        // 截止时间去掉空格、横线和冒号后提交
        String deadlineParam;
        if (TextUtils.isEmpty(deadline)){
            deadlineParam = "";
        }else{
            // Removes spaces, hyphens and colons, so a yyyy-MM-dd HH:mm value becomes
            // yyyyMMddHHmm.
            deadlineParam =  deadline.replaceAll("[ \\-:]","");
        }
        dJson.put("title", title);
        dJson.put("desc",desc);
        dJson.put("options",sectionList);
        dJson.put("max_option",maxOpt);
        dJson.put("deadline",deadlineParam);
        json = JSON.toJSONString(dJson);
        // The response handler receives the body map and the original unstripped deadline text,
        // not the compacted form.
        MyHttpHandler.getInstance().jsonPost(paramsUrl, json, new CreateVoteResponseHandler(this,dJson,deadline));
    }

    /**
     * Hands the vote map back to the activity that started this one with RESULT_OK, then closes
     * this screen.
     */
    final void returnPublishActivity(HashMap<String,Object> voteValue){
        Intent intent = new Intent();
        intent.putExtra("voteValue",voteValue);
        setResult(Activity.RESULT_OK,intent);
        finish();

    }

    public void reportMta(String key, String loca){
        // Sends a single-entry map under a fixed event name, for example click_postVote mapped to
        // "c" or "u".
        Map<String, String> reportMap = new HashMap<String, String>();
        reportMap.put(key, loca);
        ReportHelper.reportToServer("投票相关点击",reportMap);
    }


}
