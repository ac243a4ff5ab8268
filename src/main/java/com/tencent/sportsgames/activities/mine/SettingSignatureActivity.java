/*
 * Edits the user's signature. The field is prefilled from the intent's "signature" extra, a text
 * watcher is attached, and the save button is given its own listener. postSignToRemote posts the
 * text as appSign, with the AppUser/setUserAppInfo selector lists in the URL and the value in a
 * JSON body. SaveSignatureResponseHandler receives the reply.
 */
package com.tencent.sportsgames.activities.mine;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingSignatureActivity extends BaseActivity {
    EditText signature;
    TextView textLimit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_signature;
    }

    @Override
    protected void initUI() {
        super.initUI();
        loadNavBar(R.id.navigation_bar);
        mNavBar.setRightText("保存");
        signature = (EditText) findViewById(R.id.input_signature);
        textLimit = (TextView) findViewById(R.id.signature_limit);

    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when the key is missing, and that leaves the field empty.
            signature.setText(bundle.getString("signature"));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mNavBar.setOnRightButtonClickListener(new SaveSignatureClickListener(this));
        signature.addTextChangedListener(new SignatureTextWatcher(this));
    }

    final void postSignToRemote(String sign) {
        List<List<String>> paramsClass = new ArrayList<>();
        List<String> methods = new ArrayList<String>(Arrays.asList("AppUser", "setUserAppInfo"));
        paramsClass.add(methods);
        List<List<String>> paramsType = new ArrayList<>();
        List<String> types = new ArrayList<String>(Arrays.asList(""));
        paramsType.add(types);
        List<List<String>> paramsValue = new ArrayList<>();
        List<String> values = new ArrayList<String>(Arrays.asList("tiyue"));
        paramsValue.add(values);
        RequestParams requestParams = HttpHelper.buildRequestParams(paramsClass, paramsType, paramsValue);
        RequestParams params = new RequestParams();
        params.add("appSign", sign);
        // Uses the shorter jsonPost overload, without the activity and empty-string arguments that
        // the name and sex screens pass.
        MyHttpHandler.getInstance().jsonPost(MyHttpHandler.getUrl(UrlConstants.BASE_URL, requestParams), params, new SaveSignatureResponseHandler(this));
    }
}
