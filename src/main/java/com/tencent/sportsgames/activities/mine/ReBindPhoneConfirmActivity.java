/*
 * Confirmation screen that shows the member's current phone number with a button handled by
 * ReBindConfirmClickListener. initUI finds the views, and initData fills the number from
 * MemberHandler. Because initData writes into phoneNum, it needs initUI to have run first.
 */
package com.tencent.sportsgames.activities.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.module.member.MemberHandler;

public class ReBindPhoneConfirmActivity extends BaseActivity {
    private static final int SETTING_PHONE = 1003;
    private TextView phoneNum;
    private TextView reBindBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initUI(){
        super.initUI();
        loadNavBar(R.id.navigation_bar);
        phoneNum = findViewById(R.id.phone_num);
        reBindBtn = findViewById(R.id.rebind_btn);
    }

    protected void initData(){
        super.initData();
        phoneNum.setText(MemberHandler.getInstance().getMemberInfo().phone);
    }

    protected void initListener(){
        super.initListener();
        reBindBtn.setOnClickListener(new ReBindConfirmClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rebind_confirm;
    }
}
