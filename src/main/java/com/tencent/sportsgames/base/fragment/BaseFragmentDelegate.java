/*
 * Backs BaseFragment's BaseFeature calls. Progress calls go to the host BaseActivity. The loading
 * layer and state layout are both found under the fragment's rootView, and the found views are
 * cached in fields. State content comes from a StateLayoutInfo, and the button's tag records which
 * state type is showing.
 */
package com.tencent.sportsgames.base.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.activity.BaseFeature;
import com.tencent.sportsgames.model.StateLayoutInfo;

public class BaseFragmentDelegate implements BaseFeature {

    /**
     * Must be a BaseFragment; the constructor's cast throws otherwise.
     */
    BaseFragment mFragment;
    private BaseActivity mActivity;
    private View mLoadingView;
    private AnimationDrawable mAnimView;
    private View mStateLayout;
    private ImageView mStateIcon;
    private TextView mStateMainTv;
    private TextView mStateSecondTv;
    private TextView mStateBtn;

    public BaseFragmentDelegate(Fragment fragment) {
        this.mFragment = (BaseFragment) fragment;
        // The activity is captured once; the fragment must be attached and hosted by a
        // BaseActivity.
        this.mActivity = (BaseActivity) fragment.getActivity();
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

        // Does nothing until rootView exists and contains global_loading.
        if (mLoadingView == null && mFragment.rootView != null) {
            mLoadingView = mFragment.rootView.findViewById(R.id.global_loading);
        }
        if (mLoadingView == null) {
            return;
        }

        mLoadingView.setVisibility(View.VISIBLE);
        // Started once and then cached. A missing progress bar or a background that is not an
        // AnimationDrawable leaves the view visible without animation, and the lookup runs again
        // on the next call.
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
        // Dropping the cached drawable lets the next show start the animation again.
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
        // Types 1 to 3 show and fill the layout, 4 hides it, and any other value is ignored.
        // Nothing happens before initStateLayout has found the layout.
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
        // Null info leaves the layout visible with its previous content.
        if (info == null) {
            return;
        }

        // Unlike the image handling in the dialog delegate, an image id of 0 hides the icon.
        if (mStateIcon != null) {
            if (info.imgId != 0) {
                mStateIcon.setImageResource(info.imgId);
                mStateIcon.setVisibility(View.VISIBLE);
            } else {
                mStateIcon.setVisibility(View.GONE);
            }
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

        // An empty button text makes it INVISIBLE, so it keeps its space.
        if (mStateBtn != null) {
            if (!TextUtils.isEmpty(info.btnTv)) {
                mStateBtn.setText(info.btnTv);
                mStateBtn.setVisibility(View.VISIBLE);
            } else {
                mStateBtn.setVisibility(View.INVISIBLE);
            }
            // 存入 state-layout 类型信息
            mStateBtn.setTag(Integer.valueOf(layoutType));
        }
    }

    /**
     * Cached after the first success, so the views are bound and the listener is attached once.
     * rootView must be non-null here.
     */
    public View initStateLayout() {

        if (mStateLayout != null) {
            return mStateLayout;
        }

        // Searches the fragment's own rootView; if nothing is found, null is returned and the next
        // call searches again.
        mStateLayout = mFragment.rootView.findViewById(R.id.state_layout_id);
        if (mStateLayout != null) {
            mStateIcon = (ImageView) mStateLayout.findViewById(R.id.state_img);
            mStateMainTv = (TextView) mStateLayout.findViewById(R.id.state_main_content);
            mStateSecondTv = (TextView) mStateLayout.findViewById(R.id.state_second_content);
            mStateBtn = (TextView) mStateLayout.findViewById(R.id.state_btn);

            // 点击 state-layout 中的按钮事件
            if (mStateBtn != null) {
                mStateBtn.setOnClickListener(new FragmentClickListener(this));
            }

            return mStateLayout;
        }
        return null;
    }

    @Override
    public boolean isStateLayoutShowing() {
        // False when the layout was never found or is not visible.
        return mStateLayout != null && mStateLayout.getVisibility() == View.VISIBLE;
    }
}
