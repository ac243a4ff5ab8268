/*
 * Lets the user pick male or female, plays the chosen mark's animation, and saves the choice as
 * appSex in a JSON body posted to the server. sexType holds the current choice as 1 for male and 2
 * for female. setMaleClick and setFemaleClick update both sexType and the marks, and onStart
 * applies the value passed in the intent.
 */
package com.tencent.sportsgames.activities.mine;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingSexActivity extends BaseActivity {
    private RelativeLayout maleRe;
    private RelativeLayout femaleRe;
    private ImageView maleSelect;
    private ImageView femaleSelect;
    /**
     * Taken straight from the intent's "sex" extra in onStart, so a number other than 1 or 2 is
     * kept as is and the marks are left unchanged.
     */
    int sexType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_sex;
    }

    @Override
    protected void initUI() {
        super.initUI();
        loadNavBar(R.id.navigation_bar);
        mNavBar.setRightText("保存");
        maleRe = (RelativeLayout) findViewById(R.id.male);
        femaleRe = (RelativeLayout) findViewById(R.id.female);
        maleSelect = (ImageView) findViewById(R.id.male_select);
        femaleSelect = (ImageView) findViewById(R.id.female_select);
        initChoose();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mNavBar.setOnRightButtonClickListener(new SaveSexClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the activity becomes visible again, so the intent's value is
        // reapplied each time.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sexType = bundle.getInt("sex");
            // A missing "sex" key reads as 0 and matches neither case.
            switch (bundle.getInt("sex")) {
                case 1:
                    setMaleClick();
                    break;
                case 2:
                    setFemaleClick();

                    break;
            }
        } else {

            // With no extras the male row's click listener is triggered, and then sexType is set
            // to 1 explicitly.
            maleRe.performClick();
            sexType = 1;
        }
    }

    public void initChoose() {
        maleRe.setOnClickListener(new MaleClickListener(this));
        femaleRe.setOnClickListener(new FemaleClickListener(this));

    }

    /**
     * Deselects both marks and rewinds both animations to their first frame without playing them;
     * calling setVisible with restart true after stop does the rewind.
     */
    private void resetSelect() {
        maleSelect.setSelected(false);
        femaleSelect.setSelected(false);
        // Both drawables must be AnimationDrawable instances, or these casts throw
        // ClassCastException.
        AnimationDrawable male = (AnimationDrawable) maleSelect.getDrawable();
        AnimationDrawable female = (AnimationDrawable) femaleSelect.getDrawable();
        male.stop();
        male.setVisible(true, true);
        female.stop();
        female.setVisible(true, true);

    }

    final void setMaleClick() {
        resetSelect();
        sexType = 1;
        maleSelect.setSelected(true);
        AnimationDrawable animationDrawable = (AnimationDrawable) maleSelect.getDrawable();
        // AnimationDrawable.start does nothing while the animation is running, so stopping it
        // first makes the animation replay from the beginning.
        animationDrawable.stop();
        animationDrawable.start();
    }

    final void setFemaleClick() {
        resetSelect();
        sexType = 2;
        femaleSelect.setSelected(true);
        AnimationDrawable female = (AnimationDrawable) femaleSelect.getDrawable();
        female.stop();
        female.start();
    }

    /**
     * Posts the chosen sex as appSex, with the AppUser/setUserAppInfo selector lists in the URL;
     * SaveSexResponseHandler also receives the same value.
     */
    final void postSexToRemote(int sex) {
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
        params.add("appSex", sex);
        MyHttpHandler.getInstance().jsonPost(MyHttpHandler.getUrl(UrlConstants.BASE_URL, requestParams), params, new SaveSexResponseHandler(this, sex),this,"");
    }
}
