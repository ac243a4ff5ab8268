/*
 * Binds a phone number: the user enters a number, requests an SMS code through getCode and submits
 * it through verifyCode. returnSettingActivity refreshes member info and finishes with RESULT_OK.
 * The resend countdown lives in static fields, so a screen reopened mid-countdown has initUI
 * restart the timer from the seconds left, while resetLeftTime makes the next initUI discard it
 * instead. returnType is read from the intent before super.onCreate, and on both success and back
 * press it decides whether the result intent targets PublishActivity.
 */
package com.tencent.sportsgames.activities.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.topic.PublishActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.util.ToastHelper;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.popwindow.SuccessPopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingPhoneActivity extends BaseActivity {
    EditText phoneNum;
    TextView codeNum;
    boolean isCheck = false;
    TextView getCode;
    TextView phoneConfirm;
    SuccessPopWindow popWindow;
    ImageView phoneCheckBox;
    private TextView phonePhonePromptTop;
    private TextView phonePhonePromptBottom2;
    private TextView phonePhonePromptBottom;
    private TextView phoneUserProtocol;
    private TextView phoneUserPolicy;
    private SpannableStringBuilder spannedString;
    private LinearLayout phoneCheck;
    /**
     * Static, so one countdown is shared by all instances and outlives a single activity.
     */
    private static CountDownTimer countDownTimer;
    /**
     * initUI resumes the timer only when this is neither 60 nor 0, the two values it treats as
     * idle.
     */
    static int leftTime = 60;
    /**
     * Set by resetLeftTime and consumed once by the next initUI, which cancels the timer and
     * restores leftTime to 60.
     */
    private static boolean isChange = false;
    /**
     * Stays empty unless the intent carries "returnType"; the value "1" makes both result paths
     * use a PublishActivity intent.
     */
    private String returnType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        handleIntent();
        super.onCreate(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initUI() {
        super.initUI();
        loadNavBar(R.id.navigation_bar);

        phoneNum = (EditText) findViewById(R.id.photo_num);
        codeNum = (TextView) findViewById(R.id.code_num);
        phonePhonePromptTop = (TextView)findViewById(R.id.phone_prompt);
        phonePhonePromptBottom = (TextView)findViewById(R.id.phone_prompt_bottom1);
        phonePhonePromptBottom2 = (TextView)findViewById(R.id.phone_prompt_bottom2);
        phoneUserProtocol = (TextView)findViewById(R.id.phone_user_protocal);
        phoneUserPolicy = (TextView)findViewById(R.id.phone_user_policy);
        // The prompt is prefixed with two spaces, and the icon span is applied with bounds 0 and
        // 1, which fall on that padding rather than on the prompt words.
        spannedString = new SpannableStringBuilder("  "+this.getResources().getString(R.string.phone_prompt));
        phonePhonePromptTop.setText(SpannableStringUtil.getDrawableSpan(spannedString,this,R.drawable.icon_phone_prompt,0,1));
        phonePhonePromptBottom.setText(R.string.phone_prompt_bottom);
        phonePhonePromptBottom2.setText(R.string.phone_split);
        spannedString = new SpannableStringBuilder(getResources().getString(R.string.phone_user_protocol));
        // Colours the "用户协议" substring in the theme colour, then applies an underline span with
        // bounds 1 and 5; the privacy text below repeats the same steps with "隐私政策".
        spannedString = SpannableStringUtil.getKeyColorSpan(spannedString,getResources().getColor(R.color.theme_color),"用户协议");
        spannedString = SpannableStringUtil.getUnderLineSpan(spannedString,1,5);
        phoneUserProtocol.setText(spannedString);
        spannedString = new SpannableStringBuilder(getResources().getString(R.string.phone_user_policy));
        spannedString = SpannableStringUtil.getKeyColorSpan(spannedString,getResources().getColor(R.color.theme_color),"隐私政策");
        spannedString = SpannableStringUtil.getUnderLineSpan(spannedString,1,5);
        phoneUserPolicy.setText(spannedString);

        UiUtils.expandTriggerArea(phoneUserProtocol, 10f, 10f, 10f, 10f);
        UiUtils.expandTriggerArea(phoneUserPolicy, 10f, 10f, 10f, 10f);

        phoneCheck = (LinearLayout)findViewById(R.id.phone_check);
        getCode = (TextView) findViewById(R.id.get_code);
        phoneConfirm = (TextView) findViewById(R.id.phone_confirm);
        phoneCheckBox = (ImageView)findViewById(R.id.phone_checkBox);
        if(!isCheck){
            phoneConfirm.setBackgroundColor(getResources().getColor(R.color.selectPhoneBg));
        }
        Map<String, String> pvidParams = new HashMap<>();
        pvidParams.put("click","1");
        // Reports a visit to the bind-phone screen with click set to "1" every time initUI runs.
        ReportHelper.reportToServer("绑定手机",pvidParams);
        // A pending reset from resetLeftTime wins over any running countdown: the shared timer is
        // cancelled and the count starts from 60 again.
        if (isChange) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            leftTime = 60;
            isChange = false;
        }
        // Resumes a countdown left by an earlier instance; for example, leftTime 42 restarts the
        // timer for 42000 ms.
        if (leftTime != 60 && leftTime != 0) {
            timeTick();
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        phoneUserProtocol.setOnClickListener(new PhoneAgreementClickListener(this));
        phoneUserPolicy.setOnClickListener(new PhonePrivacyClickListener(this));
        //发送验证码
        getCode.setOnClickListener(new SendCodeClickListener(this));
        //绑定
        phoneConfirm.setOnClickListener(new PhoneSubmitClickListener(this));
        //勾选
        phoneCheck.setOnClickListener(new PhoneCheckClickListener(this));

    }

    /**
     * Cancels the old shared timer before replacing it, so two timers never update the button at
     * once. The new timer runs for leftTime seconds with one-second ticks.
     */
    final void timeTick() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CodeCountDownTimer(this, leftTime * 1000, 1000);
        countDownTimer.start();
    }

    /**
     * Asks the server to send a binding SMS. The phone number is the sole entry of the middle
     * list, and SendCodeResponseHandler2 handles the reply.
     */
    final void getCode(String phone) {
        List<List<String>> paramsClass = new ArrayList<>();
        List<String> methods = new ArrayList<String>(Arrays.asList("Sms", "sendBindMsg"));
        paramsClass.add(methods);
        List<List<String>> paramsType = new ArrayList<>();
        List<String> types = new ArrayList<String>(Arrays.asList(phone));
        paramsType.add(types);
        List<List<String>> paramsValue = new ArrayList<>();
        List<String> values = new ArrayList<String>(Arrays.asList("tiyue"));
        paramsValue.add(values);
        RequestParams requestParams = HttpHelper.buildRequestParams(paramsClass, paramsType, paramsValue);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestParams, new SendCodeResponseHandler2(this));
    }

    /**
     * Submits the phone and the code as the two entries of the middle list; the code is also
     * handed to BindPhoneResponseHandler2 for use with the reply.
     */
    final void verifyCode(String phone, String code) {
        List<List<String>> paramsClass = new ArrayList<>();
        List<String> methods = new ArrayList<String>(Arrays.asList("Sms", "bindPhone"));
        paramsClass.add(methods);
        List<List<String>> paramsType = new ArrayList<>();
        List<String> types = new ArrayList<String>(Arrays.asList(phone, code));
        paramsType.add(types);
        List<List<String>> paramsValue = new ArrayList<>();
        List<String> values = new ArrayList<String>(Arrays.asList("tiyue"));
        paramsValue.add(values);
        RequestParams requestParams = HttpHelper.buildRequestParams(paramsClass, paramsType, paramsValue);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestParams, new BindPhoneResponseHandler2(this, code), this, "");
    }

    /**
     * Refreshes member info, then finishes with RESULT_OK. For returnType "1" the result intent is
     * an explicit PublishActivity intent; otherwise it is an empty intent.
     */
    final void returnSettingActivity(String name) {
        MemberHandler.getInstance().requestMemberInfo(null);
        Intent intent;
        if(returnType.equals("1")){
            intent = new Intent(this,PublishActivity.class);
        }else{
            intent = new Intent();
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if(intent.hasExtra("returnType")){
            returnType = intent.getStringExtra("returnType");
        }
    }


    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it; other return types keep the default cancelled result.
        if(returnType.equals("1")){
            Intent intent = new Intent(this,PublishActivity.class);
            setResult(RESULT_CANCELED, intent);
        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any toast still showing and closes the success popup so that neither outlives
        // the activity.
        ToastHelper.cancelToast();
        if(popWindow!=null)
            popWindow.close();
    }
    /**
     * Only raises the flag; the timer is stopped and leftTime restored to 60 when initUI next
     * runs.
     */
    public static void resetLeftTime() {
        isChange = true;
    }
}
