/*
 * Shows the user agreement screen and wires its links and buttons to separate click listeners,
 * each given this activity. initUI binds the views and sets the title typeface. initListener
 * attaches the listeners to those fields, so it relies on initUI having run first. The back key is
 * swallowed, so the screen can only be left through the agree or disagree controls. reportClick
 * sends a server event for the accept button.
 */
package com.tencent.sportsgames.activities;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.helper.mta.ReportHelper;

import java.util.HashMap;
import java.util.Map;

public class AgreementActivity extends BaseActivity {

    public ImageView agreeAgreemnet;
    public TextView protocalSign;
    public TextView privacySign;
    public TextView disAgreemnet;
    public TextView portalTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initUI() {
        super.initUI();
        protocalSign = (TextView) findViewById(R.id.protocal_Sign);
        privacySign = (TextView) findViewById(R.id.privacy_Sign);
        disAgreemnet = (TextView) findViewById(R.id.disagree);
        agreeAgreemnet = (ImageView) findViewById(R.id.agreement_btn);

        portalTitle = (TextView) findViewById(R.id.portal_title);
        portalTitle.setTypeface(Global.TTTGB, Typeface.NORMAL);

    }

    @Override
    protected void initListener() {
        super.initListener();
        privacySign.setOnClickListener(new AgreementPrivacyClickListener(this));

        protocalSign.setOnClickListener(new AgreementContractClickListener(this));

        agreeAgreemnet.setOnClickListener(new AgreeClickListener(this));

        disAgreemnet.setOnClickListener(new RejectClickListener(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so super never sees it and the activity is not
        // closed.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void reportClick() {
        Map<String, String> map = new HashMap<>();
        // Each call reports a single click.
        map.put("click_times", "" + 1);//点击接受按钮
        ReportHelper.reportToServer("点击接受授权按钮", map);
    }

}
