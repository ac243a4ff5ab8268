/*
 * Backs BaseDialogFragment's BaseFeature calls. Progress calls go straight to the host
 * BaseActivity. The loading layer is found under the fragment's rootView, and its animated
 * background is started and stopped. The state layout is looked up once in the activity's window,
 * and its icon, two texts and button are filled from a StateLayoutInfo. Found views are cached in
 * fields, so each lookup that succeeds happens once per delegate.
 */
package com.tencent.sportsgames.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.activity.BaseFeature;
import com.tencent.sportsgames.model.StateLayoutInfo;

public class BaseDialogFragmentDelegate implements BaseFeature {

    BaseDialogFragment mDialogFragment;
    private BaseActivity mActivity;
    private View mLoadingView;
    private AnimationDrawable mAnimView;
    /**
     * Null until initStateLayout finds the layout; showHideLayout and isStateLayoutShowing do
     * nothing or report false while it is null.
     */
    private View mStateLayout;
    private ImageView mStateIcon;
    private TextView mStateMainTv;
    private TextView mStateSecondTv;
    private TextView mStateBtn;

    public BaseDialogFragmentDelegate(DialogFragment dialogFragment) {
        // The fragment must be a BaseDialogFragment and its activity a BaseActivity, or these
        // casts throw; the activity is captured once, at construction.
        this.mDialogFragment = (BaseDialogFragment) dialogFragment;
        this.mActivity = (BaseActivity) dialogFragment.getActivity();
    }

    @Override
    public void showProgressLayer(String message) {
        mActivity.showProgressLayer(message);
    }

    @Override
    public void showProgressLayer(String message, boolean isNeedBack) {
        mActivity.showProgressLayer(message, isNeedBack);
    }

    @Override
    public void closeProgressLayer() {
        mActivity.closeProgressLayer();
    }

    @Override
    public void showLoadingLayer() {

        // Needs rootView to be set; if it is null, or it holds no global_loading view, the call
        // returns and shows nothing.
        if (mLoadingView == null && mDialogFragment.rootView != null) {
            mLoadingView = mDialogFragment.rootView.findViewById(R.id.global_loading);
        }
        if (mLoadingView == null) {
            return;
        }

        mLoadingView.setVisibility(View.VISIBLE);
        // The animation is started only while none is cached. Repeated calls just make the view
        // visible again. If the progress bar is missing or has no AnimationDrawable background,
        // the view is shown without animation and the lookup runs again on the next call.
        if (mAnimView == null) {
            View animView = mLoadingView.findViewById(R.id.progressBar);
            if (animView == null) {
                return;
            }

            Drawable bkd = animView.getBackground();
            if (bkd == null || !(bkd instanceof AnimationDrawable)) {
                return;
            }
            mAnimView = (AnimationDrawable) bkd;
            mAnimView.start();
        }
    }

    @Override
    public void closeLoadingLayer() {
        // Clearing the cached drawable lets the next showLoadingLayer start the animation again.
        if (mAnimView != null) {
            mAnimView.stop();
            mAnimView = null;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHideLayout(int layoutType, StateLayoutInfo info) {
        // Types 1 to 3 show the layout and fill it, 4 hides it, and any other value does nothing.
        // Nothing happens if initStateLayout has not found the layout.
        switch (layoutType) {
            case 1:
            case 2:
            case 3:
                if (mStateLayout != null) {
                    mStateLayout.setVisibility(View.VISIBLE);
                    setImgAndText(info, layoutType);
                }
                break;

            case 4:

                if (mStateLayout != null) {
                    mStateLayout.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    private void setImgAndText(StateLayoutInfo info, int layoutType) {
        // With null info the layout stays visible with whatever it showed before.
        if (info == null) {
            return;
        }

        // An image id of 0 leaves the icon as it is and does not hide it.
        if (mStateIcon != null && info.imgId != 0) {
            mStateIcon.setImageResource(info.imgId);
        }
        if (mStateMainTv != null) {
            if (!TextUtils.isEmpty(info.mainTv)) {
                mStateMainTv.setText(info.mainTv);
                mStateMainTv.setVisibility(View.VISIBLE);
            } else {
                mStateMainTv.setVisibility(View.GONE);
            }
        }

        if (mStateSecondTv != null) {
            if (!TextUtils.isEmpty(info.secondTv)) {
                mStateSecondTv.setText(info.secondTv);
                mStateSecondTv.setVisibility(View.VISIBLE);
            } else {
                mStateSecondTv.setVisibility(View.GONE);
            }
        }

        if (mStateBtn != null) {
            if (!TextUtils.isEmpty(info.btnTv)) {
                mStateBtn.setText(info.btnTv);
                mStateBtn.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the texts
                // above it do not shift.
                mStateBtn.setVisibility(View.INVISIBLE);
            }
            // 存入 state-layout 类型信息
            mStateBtn.setTag(Integer.valueOf(layoutType));
        }
    }

    public View initStateLayout() {

        // Returns the cached layout at once, so the child views are bound and the click listener
        // is set only once.
        if (mStateLayout != null) {
            return mStateLayout;
        }

        // Searches the host activity's window, not the dialog's rootView; if nothing is found the
        // field stays null and the next call searches again.
        mStateLayout = mActivity.findViewById(R.id.state_layout_id);
        if (mStateLayout != null) {
            mStateIcon = (ImageView) mStateLayout.findViewById(R.id.state_img);
            mStateMainTv = (TextView) mStateLayout.findViewById(R.id.state_main_content);
            mStateSecondTv = (TextView) mStateLayout.findViewById(R.id.state_second_content);
            mStateBtn = (TextView) mStateLayout.findViewById(R.id.state_btn);

            // 点击 state-layout 中的按钮事件
            if (mStateBtn != null) {
                // The button's tag, set in setImgAndText, carries the state type that was shown
                // when the button is clicked.
                mStateBtn.setOnClickListener(new DialogClickListener(this));
            }

            return mStateLayout;
        }
        return mStateLayout;
    }

    @Override
    public boolean isStateLayoutShowing() {
        // False both when the layout was never found and when it is hidden or gone.
        return mStateLayout != null && mStateLayout.getVisibility() == View.VISIBLE;
    }
}
