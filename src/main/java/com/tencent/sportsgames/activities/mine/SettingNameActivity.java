/*
 * Lets the user edit a nickname: the field is prefilled from the launching intent, and a clear
 * button, a text watcher and a save button are attached. postNickToRemote puts the
 * AppUser/setUserAppInfo selector lists into the URL query and sends the nickname plus the current
 * avatar in a JSON body. NameUpdateResponseHandler receives the reply. stringFilter is a static
 * helper that strips characters other than letters, digits and common CJK ideographs.
 */
package com.tencent.sportsgames.activities.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.member.MemberModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SettingNameActivity extends BaseActivity {
    EditText editName;
    TextView wordLimit;
    private ImageView delete;
    /**
     * Set from the intent's "model" extra; it stays null when the activity starts without extras,
     * and then no avatar is sent with the nickname.
     */
    private MemberModel memberModel = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_name;
    }

    @Override
    protected void initUI() {
        super.initUI();
        loadNavBar(R.id.navigation_bar);
        mNavBar.setRightText("保存");

        editName = (EditText) findViewById(R.id.input_name);
        wordLimit = (TextView) findViewById(R.id.word_limit);
        delete = (ImageView) findViewById(R.id.delete);

    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            memberModel = (MemberModel) bundle.getSerializable("model");
            // getString returns null when "name" is absent, and setText with null leaves the field
            // empty.
            editName.setText(bundle.getString("name"));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        //删除名字
        delete.setOnClickListener(new ClearNameClickListener(this));
        //字数检测
        editName.addTextChangedListener(new NameTextWatcher(this));
        //保存
        mNavBar.setOnRightButtonClickListener(new NameSaveClickListener(this));

    }
    public static String stringFilter(String str)throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }
    final void postNickToRemote(String name) {
        List<List<String>> paramsClass = new ArrayList<>();
        List<String> methods = new ArrayList<String>(Arrays.asList("AppUser", "setUserAppInfo"));
        paramsClass.add(methods);
        List<List<String>> paramsType = new ArrayList<>();
        List<String> types = new ArrayList<String>(Arrays.asList(""));
        paramsType.add(types);
        List<List<String>> paramsValue = new ArrayList<>();
        List<String> values = new ArrayList<String>(Arrays.asList("tiyue"));
        paramsValue.add(values);
        // The three lists hold the "AppUser"/"setUserAppInfo" pair, a single empty-string entry
        // and "tiyue". The result only goes into the URL; the nickname travels in the separate
        // body params built next.
        RequestParams requestParams = HttpHelper.buildRequestParams(paramsClass, paramsType, paramsValue);
        RequestParams params = new RequestParams();
        params.add("appNickName", name);
        if (memberModel != null) {
            String platHeadPic = memberModel.appHeadPic;
            // The local platHeadPic holds appHeadPic, so the avatar sent is appHeadPic unless that
            // is null or empty, and platHeadPic otherwise; for example, appHeadPic "" with
            // platHeadPic "p.jpg" sends "p.jpg".
            params.add("appHeadPic", TextUtils.isEmpty(memberModel.appHeadPic) ? memberModel.platHeadPic : platHeadPic);
        }

        MyHttpHandler.getInstance().jsonPost(MyHttpHandler.getUrl(UrlConstants.BASE_URL, requestParams), params, new NameUpdateResponseHandler(this), this, "");
    }

}
