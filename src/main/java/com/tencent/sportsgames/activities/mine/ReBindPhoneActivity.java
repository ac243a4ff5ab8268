/*
 * Screen for removing the phone number bound to the member's account. It shows the current number
 * read-only, along with a code field, a get-code button and a confirm button. The get-code
 * listener leads to getCode, which asks the server to send an SMS code. The confirm listener leads
 * to verifyCode, which submits the entered code to unbind the number. The countdown state is
 * static, so a countdown outlives the activity and is resumed, or reset after resetLeftTime, the
 * next time initUI runs.
 */
package com.tencent.sportsgames.activities.mine;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReBindPhoneActivity extends BaseActivity{
    private static final int SETTING_PHONE = 1003;
    /**
     * Seconds left on the resend countdown; initUI treats both 60 and 0 as "no countdown running".
     */
    static int leftTime = 60;
    /**
     * Static so that a later instance of the screen can cancel a timer started by an earlier one.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Set by resetLeftTime, then read and cleared in initUI.
     */
    private static boolean isChange = false;
    private LinearLayout phoneCheck;
    private TextView phonePhonePromptTop;
    private TextView phonePhonePromptBottom;
    private TextView phoneConfirm;
    private ImageView phoneCheckBox;
    private boolean isCheck = false;
    @Override
    protected void initUI() {
        super.initUI();
        loadNavBar(R.id.navigation_bar);
        mNavBar.setText("解除手机绑定");
        phoneNum = findViewById(R.id.photo_num);
        phoneNum.setEnabled(false);
        phoneNum.setText(MemberHandler.getInstance().getMemberInfo().phone);
        codeNum = findViewById(R.id.code_num);
        phonePhonePromptTop = findViewById(R.id.phone_prompt);
        phonePhonePromptTop.setVisibility(View.GONE);
        phonePhonePromptBottom = findViewById(R.id.phone_prompt_bottom1);
        phoneCheck = (LinearLayout) findViewById(R.id.phone_check);
        phoneCheck.setVisibility(View.GONE);
        getCode = findViewById(R.id.get_code);
        phoneConfirm = findViewById(R.id.phone_confirm);
        phoneCheckBox = findViewById(R.id.phone_checkBox);

        phoneConfirm.setText("解绑");
        // A pending reset runs before the resume check below, so leftTime is back to 60 and no old
        // countdown restarts.
        if(isChange) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            leftTime = 60;
            isChange = false;
        }
        // Resumes a countdown left running when the screen was closed; for example, leftTime 42
        // starts a 42000 ms timer.
        if(leftTime!=60&&leftTime!=0)
            timeTick();
    }

    @Override
    protected void initListener() {
        super.initListener();
        getCode.setOnClickListener(new ReBindGetCodeClickListener(this));
        phoneConfirm.setOnClickListener(new ReBindVerifyClickListener(this));
    }

    /**
     * Cancels any running timer first so only one ticks, then starts a timer for leftTime seconds
     * that ticks every 1000 ms; leftTime 60 gives 60000 ms.
     */
    final void timeTick(){
        if(countDownTimer!=null)
            countDownTimer.cancel();
        countDownTimer = new ReBindCountDownTimer(this,leftTime * 1000, 1000).start();
    }

    EditText phoneNum;
    TextView codeNum;
    TextView getCode;

    SuccessPopWindow popWindow;
    /**
     * Only raises a flag; the cancel and reset take effect at the next initUI.
     */
    public static void resetLeftTime(){
        isChange = true;
    }
    /**
     * Builds the server function pair, a single empty parameter and the "tiyue" list with
     * HttpHelper, then sends a GET to BASE_URL; SendCodeResponseHandler receives the result.
     */
    final void getCode(){
        ArrayList<List<String>> funId = new ArrayList<>();
        funId.add(new ArrayList<>(Arrays.asList("Sms", "sendUnBindMsg")));
        ArrayList<List<String>> params = new ArrayList<>();
        params.add(new ArrayList<>(Arrays.asList("")));
        ArrayList<List<String>> sj = new ArrayList<>();
        sj.add(new ArrayList<>(Arrays.asList("tiyue")));
        com.tencent.sportsgames.network.RequestParams requestParams = HttpHelper.buildRequestParams(funId, params, sj);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL,
                requestParams, new SendCodeResponseHandler(this), this, "");
    }

    /**
     * Same request shape as getCode, but it calls the unbind function with the entered code as its
     * only parameter; BindPhoneResponseHandler handles the reply.
     */
    final void verifyCode(String code){
        ArrayList<List<String>> funId = new ArrayList<>();
        funId.add(new ArrayList<>(Arrays.asList("Sms", "unBindPhone")));
        ArrayList<List<String>> params = new ArrayList<>();
        params.add(new ArrayList<>(Arrays.asList(code)));
        ArrayList<List<String>> sj = new ArrayList<>();
        sj.add(new ArrayList<>(Arrays.asList("tiyue")));
        com.tencent.sportsgames.network.RequestParams requestParams = HttpHelper.buildRequestParams(funId, params, sj);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL,
                requestParams, new BindPhoneResponseHandler(this), this, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pop-up may never have been created, so it is closed only when set.
        if (popWindow != null) {
            popWindow.close();
        }
    }
}
