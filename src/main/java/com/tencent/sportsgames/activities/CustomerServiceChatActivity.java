/*
 * Runs a customer-service chat screen for one channel: the channel comes from the launching
 * intent, a welcome message is shown first, and typed questions go to CustomerServiceHandler for
 * answers. Chat items live both in the activity's own list and in the adapter, and addData is the
 * path for later items, slipping a time stamp in first when enough time has passed. initData
 * relies on the views and adapter created in initUI, and stops early when no channel could be
 * resolved. Each sent question is reported, and first use is reported once per instance.
 */
package com.tencent.sportsgames.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.customer_chat.CustomerServiceAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.model.customer_chat.AnswerModel;
import com.tencent.sportsgames.model.customer_chat.CustomerChannelModel;
import com.tencent.sportsgames.model.customer_chat.RecommendChannelModel;
import com.tencent.sportsgames.model.customer_chat.UserAskModel;
import com.tencent.sportsgames.module.customer_chat.CustomerChannelHandler;
import com.tencent.sportsgames.module.customer_chat.CustomerServiceHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.StringUtil;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceChatActivity extends BaseActivity {
    RecyclerView chatList;
    EditText input;
    TextView send;
    CustomerServiceAdapter adapter;
    GestureDetector detector;
    CustomerChannelModel channel;
    private boolean isNeedRecommend;
    private AnswerModel answerModel;
    /**
     * Milliseconds of the welcome message or of the last inserted time stamp; ordinary messages do
     * not move it, so checkIsNeedTime measures gaps from the last stamp.
     */
    private long lastMessageTime;

    private SwipeRefreshLayout refreshLayout;


    /**
     * Set after the first 1009 report so reportQuestionUsed sends it at most once per activity
     * instance.
     */
    private boolean isQuestionUseReported;

    /**
     * Mixed item types: String welcome text, RecommendChannelModel, UserAskModel, AnswerModel and
     * Long time stamps.
     */
    private List<Object> list = new ArrayList<>();

    @Override
    protected void initUI() {
        super.initUI();
        chatList = (RecyclerView) findViewById(R.id.list);
        input = (EditText) findViewById(R.id.input);
        send = (TextView) findViewById(R.id.send);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
        loadNavBar(R.id.navigation_bar);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomerServiceAdapter(this);
        chatList.setAdapter(adapter);
        refreshLayout.setEnabled(false);
        detector = new GestureDetector(this, new DoubleClick());
    }

    @Override
    protected void initListener() {
        super.initListener();
        chatList.setOnTouchListener(new ChatTouchListener(this));

        chatList.addOnLayoutChangeListener(new LayoutChangeListener(this));

        send.setOnClickListener(new SendClickListener(this));

        mNavBar.setOnTouchListener(new NavBarTouchListener(this));

        mNavBar.getText().setOnTouchListener(new NavTitleTouchListener(this));

        input.setOnEditorActionListener(new EditorActionListener(this));

    }

    @Override
    protected void initData() {
        getParam();
        // Without a channel the method returns before super.initData(), so the title, welcome
        // message and recommended problems are never loaded.
        if (channel == null) {
            Logger.log("CustomerServiceChatActivity", "------频道为空-------");
            return;
        }
        // Assigned before super.initData() so the channel id is already in place when the base
        // class's initData runs.
        reportParam = channel.getServiceId();
        super.initData();
        adapter.setChannel(channel.getServiceId());
        mNavBar.setText(CustomerChannelHandler.getInstance().getModelTitleById(channel.getServiceId()));
        getWelcomeData();
        Logger.log("CustomerServiceChatActivity", "------获取欢迎数据成功-------");
        getViewPagerData();
    }

    private void getParam() {
        try {
            if (getIntent() != null) {
                String title = getIntent().getStringExtra("channel");
                // A top channel is looked up under the id tiyue; a missing extra leaves title null
                // and it is passed on as is, and any exception is printed, leaving later fields
                // unset.
                if (!TextUtils.isEmpty(title) && title.equals("top")) {
                    title = "tiyue";
                }
                channel = CustomerChannelHandler.getInstance().getModelById(title);
                isNeedRecommend = getIntent().getBooleanExtra("isNeedRecommend", false);
                answerModel = (AnswerModel) getIntent().getSerializableExtra("hasProblem");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWelcomeData() {
        // Set before the resource lookup so the time-stamp window starts when the chat opens, even
        // if no welcome text exists.
        lastMessageTime = System.currentTimeMillis();
        // For service id tiyue this looks up the string resource tiyue_sign; an id of 0 skips the
        // welcome message.
        int textIndex = UiUtils.getIdByName(this, "string", channel.getServiceId() + "_sign");
        if (textIndex == 0) {
            return;
        }
        String textSign = "";
        // If reading the string fails, textSign stays empty and that empty text is still added.
        try {
            textSign = getResources().getString(textIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With recommendations on, the welcome becomes a RecommendChannelModel listing the other
        // channels, stamped with the open time.
        if (isNeedRecommend) {
            textSign += "\n\n如果需要跳转其他专区，请点击";
            List<CustomerChannelModel> customerChannelModels = CustomerChannelHandler.getInstance().getChanneExcludeById(channel.getServiceId());
            RecommendChannelModel channelModel = new RecommendChannelModel();
            channelModel.setTextSign(textSign);
            channelModel.setRecommedChannelList(customerChannelModels);
            channelModel.setFirstShowTime(lastMessageTime);
            list.add(channelModel);
        } else {
            list.add(textSign);
        }
        // a copy: the adapter keeps the list it is given, and addData adds to both lists
        adapter.setData(new ArrayList<>(list));
    }

    private void getViewPagerData() {
        CustomerServiceHandler.getInstance().getRecoomendProblem(channel.getServiceId(), new RecommendProblemCallback(this));
    }

    public void initRecommendAnswer() {
        // Without a pending answer the list scrolls to the top; otherwise the stored question and
        // its answer are added as a pair through addData.
        if (answerModel == null) {
            chatList.smoothScrollToPosition(0);
            return;
        }
        UserAskModel user = new UserAskModel();
        user.setAskContent(answerModel.userProblem);
        addData(user);
        addData(answerModel);
    }

    /**
     * Only a double tap acts, scrolling to the first item; onDown returns true so the detector's
     * onTouchEvent reports each down event as handled, and the other callbacks return false.
     */
    public class DoubleClick extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            chatList.smoothScrollToPosition(0);
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    }

    public void addData(Object object) {
        // The time check runs first so any time stamp lands above the new item.
        checkIsNeedTime();
        list.add(object);
        adapter.addData(object);
        chatList.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    public void checkIsNeedTime() {
        long currentTime = System.currentTimeMillis();
        // 3 * 60 * 1000 is 180000 ms. Example: last stamp at 0 and a message at 200000 exceeds it,
        // so a Long stamp is added and becomes the new base; at exactly 180000 nothing is added,
        // since the test is strict.
        if (currentTime - lastMessageTime > 3 * 60 * 1000) {
            list.add(currentTime);
            adapter.addData(currentTime);
            lastMessageTime = currentTime;
        }
    }


    public void sendMessage() {
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UiUtils.makeToast(this, "问题不能为空哦～");
            return;
        }
        // The request goes out before the user's bubble is added; the reply arrives later through
        // AnswerCallback.
        sendMessageToRemote(content);
        UserAskModel model = new UserAskModel();
        model.setAskContent(content);
        addData(model);
        input.setText("");
        // Report 1008 carries the channel id and the encoded question joined by a comma.
        TyeReport.addRegularReport("1008", getChannelId() + "," + StringUtil.encodeStr(content));
        reportQuestionUsed();
    }

    public void sendMessageToRemote(String content) {
        // With no channel nothing is requested, though sendMessage still shows the question.
        if (channel == null) return;
        CustomerServiceHandler.getInstance().getAnswer(content, channel.getServiceId(), new AnswerCallback(this));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service_chat;
    }

    public String getChannelId() {
        if (channel != null) {
            return channel.getServiceId();
        } else {
            // An empty string stands for a missing channel, so reports still get a value.
            return "";
        }
    }

    public void reportQuestionUsed() {
        if (!isQuestionUseReported) {
            TyeReport.addRegularReport("1009", getChannelId());
            isQuestionUseReported = true;
        }
    }


}
