/*
 * Shows whether storage, camera and notification permissions are on, with each row opening its own
 * settings action and two tappable links to the usage rules for storage and camera. initUI finds
 * the views and colours the link text, initListener wires the rows, links and back button, and
 * onResume refreshes the status labels. Because the labels are refreshed on every resume,
 * returning from system settings shows the current state.
 */
package com.tencent.sportsgames.activities;

import android.Manifest;
import android.text.SpannableStringBuilder;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.permissions.EasyPermissions;
import com.tencent.sportsgames.util.DeviceUtil;
import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.widget.NavigationBar;

public class PrivacySettingActivity extends BaseActivity {
    private RelativeLayout savePrivacyRe;
    private RelativeLayout cameraPrivacyRe;
    private RelativeLayout notifyRe;
    private TextView saveTv;
    private TextView cameraTv;
    String privacyUrl = "tencent-sportsgames://weex?weex_id=31&id=";

    /**
     * Status labels that onResume sets to "已开启" when the permission is on or "去设置" when it is off.
     */
    TextView saveOperationTv;
    TextView cameraOperationTv;
    TextView notifyOperationTv;


    @Override
    protected void initUI() {
        super.initUI();
        savePrivacyRe = (RelativeLayout) findViewById(R.id.setting_save);
        cameraPrivacyRe = (RelativeLayout) findViewById(R.id.setting_camera);
        notifyRe = (RelativeLayout) findViewById(R.id.setting_notify);
        saveTv = (TextView) findViewById(R.id.setting_save_info);
        cameraTv = (TextView) findViewById(R.id.setting_camera_info);

        saveOperationTv = (TextView) findViewById(R.id.operation1);
        cameraOperationTv = (TextView) findViewById(R.id.operation2);
        notifyOperationTv = (TextView) findViewById(R.id.operation3);

        // mNavBar is a BaseActivity field; initListener uses it, so it must be assigned here
        // first.
        mNavBar = (NavigationBar) findViewById(R.id.navigation_bar);


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("查看详细 文件存储和访问权限使用规则");
        int color = getResources().getColor(R.color.theme_color);
        // Offset 5 skips "查看详细" plus the space, so only the rules title is coloured; the title has
        // 13 characters, giving a span from 5 to 18.
        spannableStringBuilder = SpannableStringUtil.getColorSpan(spannableStringBuilder, color, 5, spannableStringBuilder.length());
        saveTv.setText(spannableStringBuilder);

        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder("查看详细 访问相机权限使用规则");
        // Same offset for the camera text; its 10-character title gives a span from 5 to 15.
        spannableStringBuilder2 = SpannableStringUtil.getColorSpan(spannableStringBuilder2, color, 5, spannableStringBuilder2.length());
        cameraTv.setText(spannableStringBuilder2);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume; an exception is logged and leaves any labels already set
        // unchanged.
        try {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveOperationTv.setText("已开启");
            } else {
                saveOperationTv.setText("去设置");
            }

            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                cameraOperationTv.setText("已开启");
            } else {
                cameraOperationTv.setText("去设置");
            }

            // Notification state is read through the application context and is reported
            // separately from runtime permissions.
            if (!DeviceUtil.areNotificationsEnabled(getApplicationContext())) {
                notifyOperationTv.setText("去设置");
            } else {
                notifyOperationTv.setText("已开启");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListener() {
        super.initListener();
        // These views come from initUI, which must have run before listeners are attached.
        cameraTv.setOnClickListener(new PrivacyPolicyClickListener(this));
        saveTv.setOnClickListener(new PrivacyThirdPartyClickListener(this));

        savePrivacyRe.setOnClickListener(new SaveSettingsClickListener(this));
        cameraPrivacyRe.setOnClickListener(new CameraSettingsClickListener(this));
        notifyRe.setOnClickListener(new NotifySettingsClickListener(this));

        mNavBar.setOnLeftButtonClickListener(new PrivacySettingBackClickListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_privacy;
    }

}
