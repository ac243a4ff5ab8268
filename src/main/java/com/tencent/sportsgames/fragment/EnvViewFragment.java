/*
 * Lets the user pick the formal or the test environment, then continues startup in PortalActivity.
 * Each button sets AppConstants.IS_TEST to 1 for formal or -1 for test, sets IS_DEBUG to match,
 * and saves IS_TEST in preferences under "is_set_envment". It then restyles both buttons so the
 * chosen one is filled and calls handleIntent. AppConstants.ENVIRONMENT, the value UrlConstants
 * reads, is not touched.
 */
package com.tencent.sportsgames.fragment;

import android.view.View;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.PortalActivity;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.util.ClickEffectUitl;

public class EnvViewFragment extends BaseFragment implements View.OnClickListener {
    private TextView mFormalBtn;
    private TextView mTestBtn;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.formal_env:
                // A tap that ClickEffectUitl does not count as effective returns before anything
                // is changed, saved or restyled.
                if (!ClickEffectUitl.getInstance().isEffectiveClick(500)) {
                    return;
                }
                // The formal choice is 1, set before saving so the stored value matches the
                // in-memory one.
                AppConstants.IS_TEST = 1;
                AppConstants.IS_DEBUG = false;
                // Only IS_TEST is persisted, while IS_DEBUG lives in memory alone.
                SharedPreferencesUtil.getInstance().saveInt("is_set_envment", AppConstants.IS_TEST);
                // The chosen button gets a filled theme-colour background with white text, and the
                // other gets a bordered background with theme-coloured text.
                mFormalBtn.setBackground(getActivity().getResources().getDrawable(R.color.theme_color));
                mFormalBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
                mTestBtn.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_theme_red_border_normal));
                mTestBtn.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                // handleIntent runs only when the host is a PortalActivity, so in any other host
                // the choice is saved and shown but startup does not continue from here.
                if (getActivity() instanceof PortalActivity) {
                    PortalActivity activity = (PortalActivity) getActivity();
                    if (activity != null) {
                        activity.handleIntent();
                    }
                }
                break;
            case R.id.test_env:
                if (!ClickEffectUitl.getInstance().isEffectiveClick(500)) {
                    return;
                }
                // The test choice is -1, with IS_DEBUG set to true.
                AppConstants.IS_TEST = -1;
                AppConstants.IS_DEBUG = true;
                SharedPreferencesUtil.getInstance().saveInt("is_set_envment", AppConstants.IS_TEST);
                mTestBtn.setBackground(getActivity().getResources().getDrawable(R.color.theme_color));
                mTestBtn.setTextColor(getActivity().getResources().getColor(R.color.white));
                mFormalBtn.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_theme_red_border_normal));
                mFormalBtn.setTextColor(getActivity().getResources().getColor(R.color.theme_color));
                if (getActivity() instanceof PortalActivity) {
                    PortalActivity activity = (PortalActivity) getActivity();
                    if (activity != null) {
                        activity.handleIntent();
                    }
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_env_view;
    }

    @Override
    protected void initUI() {
        // These views must be found here before initListener attaches this fragment as their click
        // listener.
        mFormalBtn = (TextView) rootView.findViewById(R.id.formal_env);
        mTestBtn = (TextView) rootView.findViewById(R.id.test_env);
    }

    @Override
    protected void initListener() {
        mFormalBtn.setOnClickListener(this);
        mTestBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }
}
