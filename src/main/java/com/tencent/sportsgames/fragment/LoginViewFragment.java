/*
 * Handles the login choice screen's three buttons and styles them. The QQ and WeChat taps pass a
 * ClickEffectUitl check and then call the matching start method only when the host is a
 * LoginActivity. The WeChat button is hidden when WXLoginHandler reports WeChat as not installed.
 * Both login buttons use the Global.TTTGB typeface in bold with a slight slant.
 */
package com.tencent.sportsgames.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.module.account.WXLoginHandler;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.UiUtils;

/**
 * Login choice screen. Button taps are forwarded to LoginActivity, which performs the QQ or WeChat
 * login; the visitor button closes the screen without one.
 */
public class LoginViewFragment extends BaseFragment implements View.OnClickListener {

    private TextView mQQLoginBtn;
    private TextView mWxLoginBtn;
    private TextView mVisitorLoginBtn;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_qq_login:
                // A tap that ClickEffectUitl does not count as effective returns before any login
                // starts.
                if (!ClickEffectUitl.getInstance().isEffectiveClick(500)) {
                    return;
                }

                // In a host that is not a LoginActivity, the tap does nothing.
                if (getActivity() instanceof LoginActivity) {
                    LoginActivity activity = (LoginActivity) getActivity();
                    if (activity != null) {
                        activity.startQQLogin();
                    }
                }
                break;
            case R.id.ll_weixin_login:
                if (!ClickEffectUitl.getInstance().isEffectiveClick(500)) {
                    return;
                }

                if (getActivity() instanceof LoginActivity) {
                    LoginActivity activity = (LoginActivity) getActivity();
                    if (activity != null) {
                        activity.startWXLogin();
                    }
                }
                break;
            case R.id.ll_visitor:
                // A visitor is a user who is not logged in, so the screen just closes.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_loginview;
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void initUI() {
        mQQLoginBtn = (TextView) rootView.findViewById(R.id.ll_qq_login);
        mWxLoginBtn = (TextView) rootView.findViewById(R.id.ll_weixin_login);
        mVisitorLoginBtn = (TextView) rootView.findViewById(R.id.ll_visitor);

        // The negative skew leans the glyphs slightly to the right, like a light italic.
        mQQLoginBtn.setTypeface(Global.TTTGB, Typeface.BOLD);
        mQQLoginBtn.getPaint().setTextSkewX(-0.05f);
        mWxLoginBtn.setTypeface(Global.TTTGB, Typeface.BOLD);
        mWxLoginBtn.getPaint().setTextSkewX(-0.05f);

        if (!WXLoginHandler.getInstance().isWxInstalled()) {
            // GONE removes the button from layout so it takes no space, and its listener is still
            // attached in initListener.
            mWxLoginBtn.setVisibility(View.GONE);
        }

    }


    @Override
    protected void initListener() {
        mQQLoginBtn.setOnClickListener(this);
        mWxLoginBtn.setOnClickListener(this);
        mVisitorLoginBtn.setOnClickListener(this);
        // Enlarges the visitor button's touch area by the same 10f on all four sides, so the small
        // text is easier to hit.
        UiUtils.expandTriggerArea(mVisitorLoginBtn,10f,10f,10f,10f);
    }
}
