/*
 * Carries out BaseFeature's progress, loading and state-layout UI for one BaseActivity by finding
 * views in the activity's layout and caching them in fields. A progress dialog is replaced on each
 * show and dropped on close, while the loading view and its frame animation are looked up lazily
 * on first show. The state layout must be found by initStateLayout before showHideLayout can show
 * or hide it. Its button routes clicks through DebouncedClickListener back to the activity. Each
 * lookup copes with a layout that lacks the view by doing nothing.
 */
package com.tencent.sportsgames.base.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.StateLayoutInfo;
import com.tencent.sportsgames.widget.AppProgressDialog;

public class BaseActivityDelegate implements BaseFeature{
    BaseActivity mActivity;
    private AppProgressDialog mProgressDialog;

    private ImageView mStateIcon;
    private TextView mStateMainTv;
    private TextView mStateSecondTv;
    private TextView mStateBtn;
    private View mLoadingView;
    /**
     * Cached frame animation. It is non-null only while the loading view is shown with a running
     * animation, and closeLoadingLayer clears it so the next show restarts it.
     */
    private AnimationDrawable mAnimView;
    private View mStateLayout;

    public BaseActivityDelegate(BaseActivity activity){
        mActivity = activity;
    }

    @Override
    public void showProgressLayer(String hint) {
        // Closing first dismisses any dialog already shown, so the field never loses track of a
        // visible dialog.
        closeProgressLayer();
        // This overload always makes the dialog cancelable.
        mProgressDialog = new AppProgressDialog(mActivity, hint, true);
        mProgressDialog.show();
    }

    @Override
    public void showProgressLayer(String hint, boolean cancelable) {
        closeProgressLayer();
        mProgressDialog = new AppProgressDialog(mActivity, hint, cancelable);
        mProgressDialog.show();
    }

    /**
     * 关闭进度框
     */
    @Override
    public void closeProgressLayer() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     *   显示加载中界面
     */
    @Override
    public void showLoadingLayer() {
        // The view is cached after the first successful lookup. If the layout has no
        // global_loading view, the call does nothing.
        if (mLoadingView == null) {
            mLoadingView = mActivity.findViewById(R.id.global_loading);
            if (mLoadingView == null) {
                return;
            }
        }
        mLoadingView.setVisibility(View.VISIBLE);
        // The animation is fetched and started only when none is cached, so repeated shows don't
        // restart it. If progressBar is missing or its background is not an AnimationDrawable, the
        // view is shown without animation and the lookup is tried again on the next show.
        if (mAnimView == null) {
            View pView = mLoadingView.findViewById(R.id.progressBar);
            if (pView == null) {
                return;
            }
            Drawable pimg = pView.getBackground();
            if (pimg == null || !(pimg instanceof AnimationDrawable)) {
                return;
            }
            mAnimView = (AnimationDrawable) pimg;
            mAnimView.start();
        }
    }

    /**
     * 关闭加载中界面
     */
    @Override
    public void closeLoadingLayer() {
        // Stopping and clearing the cached drawable makes the next showLoadingLayer fetch and
        // start it again.
        if (mAnimView != null) {
            mAnimView.stop();
            mAnimView = null;
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    // states 1-3 show the state layout, state 4 hides it
    @Override
    public void showHideLayout(int state, StateLayoutInfo info) {
        // Nothing happens for any state until initStateLayout has found the layout, and states
        // other than 1-4 are ignored. For example, state 2 with info holding only mainTv makes the
        // layout visible, hides the icon and second line, makes the button invisible and tags it
        // with 2.
        switch (state) {
        case 1:
        case 2:
        case 3:
            if (mStateLayout != null) {
                mStateLayout.setVisibility(View.VISIBLE);
                setImgAndText(info,state);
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

    /**
     * Each view that exists is shown with its value, or hidden when the value is 0 or empty. A
     * null info leaves the previous content in place.
     */
    private void setImgAndText(StateLayoutInfo info, int state) {
        if (info == null) return;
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
        if (mStateBtn != null) {
            if (!TextUtils.isEmpty(info.btnTv)) {
                mStateBtn.setText(info.btnTv);
                mStateBtn.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space in the layout, unlike the
                // other three views.
                mStateBtn.setVisibility(View.INVISIBLE);
            }
            mStateBtn.setTag(state);//把状态设置到tag标签里面
        }
    }

    /**
     * Returns the cached layout once it has been found. Returns null while the activity's content
     * has no state_layout_id view, and a later call repeats the lookup. It must run after the
     * content view is set for showHideLayout to have any effect.
     */
    public View initStateLayout(){
        if(mStateLayout != null){
            return mStateLayout;
        }
        //如果没有初始化过的话 找view 是否有无数据布局，有则初始化
        mStateLayout = mActivity.findViewById(R.id.state_layout_id);
        if(mStateLayout != null){
            mStateIcon = mStateLayout.findViewById(R.id.state_img);
            mStateMainTv = mStateLayout.findViewById(R.id.state_main_content);
            mStateSecondTv = mStateLayout.findViewById(R.id.state_second_content);
            mStateBtn = mStateLayout.findViewById(R.id.state_btn);
            if(mStateBtn != null){
                // Clicks go through DebouncedClickListener, which forwards them to the activity's
                // doBtnClick.
                mStateBtn.setOnClickListener(new DebouncedClickListener(BaseActivityDelegate.this));
            }
            return mStateLayout;
        }
        return null;
    }


    @Override
    public boolean isStateLayoutShowing() {
        // False when the layout was never found.
        return mStateLayout != null && mStateLayout.getVisibility() == View.VISIBLE;
    }
}
