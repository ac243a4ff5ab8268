/*
 * Gives a dialog fragment the common page features of BaseFeature: a progress layer run by the
 * host activity, an animated loading layer, and a state layout for empty, network-error and
 * data-exception pages. Public calls first check hasDestroyed and then forward to a
 * BaseDialogFragmentDelegate that is built in onAttach, so none of them may run before onAttach.
 * The three StateLayoutInfo fields hold the image and texts for state types 1 to 3, and
 * showHideLayout(int) picks one of them by type.
 */
package com.tencent.sportsgames.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.activity.BaseFeature;
import com.tencent.sportsgames.model.StateLayoutInfo;

public class BaseDialogFragment extends DialogFragment implements BaseFeature {
    /**
     * Content for state types 1, 2 and 3. A null entry still makes the state layout visible, but
     * the delegate leaves its image and texts as they were.
     */
    protected StateLayoutInfo mEmptyInfo;
    protected StateLayoutInfo mNetErrorInfo;
    protected StateLayoutInfo mDataExceptionInfo;

    /**
     * Holds the view lookups and cached views; it stays null until onAttach, so any call made
     * before then throws.
     */
    private BaseDialogFragmentDelegate delegate;

    protected View rootView;
    protected View mStateView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The delegate reads getActivity() in its constructor, so it must be built after
        // super.onAttach has attached the activity.
        delegate = new BaseDialogFragmentDelegate(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Error texts are loaded here because getString needs an attached fragment; a subclass can
        // call initNetErrorData again later to replace these defaults.
        initNetErrorData();
    }

    @Override
    public void showProgressLayer(String message) {
        // Skips the call once the host activity is gone or reports itself destroyed, so no views
        // are touched after teardown.
        if (hasDestroyed()) {
            return;
        }
        delegate.showProgressLayer(message);
    }

    @Override
    public void showProgressLayer(String message, boolean isNeedBack) {
        if (hasDestroyed()) {
            return;
        }
        delegate.showProgressLayer(message, isNeedBack);
    }

    @Override
    public void closeProgressLayer() {
        if (hasDestroyed()) {
            return;
        }
        delegate.closeProgressLayer();
    }

    @Override
    public void showLoadingLayer() {
        if (hasDestroyed()) {
            return;
        }
        delegate.showLoadingLayer();
    }

    @Override
    public void closeLoadingLayer() {
        if (hasDestroyed()) {
            return;
        }
        delegate.closeLoadingLayer();
    }

    @Override
    public void showHideLayout(int layoutType, StateLayoutInfo info) {
        if (hasDestroyed()) {
            return;
        }
        // The state views are looked up lazily, before the first show or hide; mStateView is null
        // when the activity has no view with the state layout id.
        mStateView = delegate.initStateLayout();
        delegate.showHideLayout(layoutType, info);
    }

    // 1: empty, 2: net error, 3: data exception, others (e.g. 4: hide)
    public void showHideLayout(int layoutType) {
        // Example: showHideLayout(2) passes mNetErrorInfo; showHideLayout(4) passes null, and the
        // delegate hides the layout without reading any info.
        switch (layoutType) {
            case 1:
                showHideLayout(layoutType, mEmptyInfo);
                break;
            case 2:
                showHideLayout(layoutType, mNetErrorInfo);
                break;
            case 3:
                showHideLayout(layoutType, mDataExceptionInfo);
                break;
            default:
                showHideLayout(layoutType, null);
                break;
        }
    }

    public void initEmptyData(int imgId, int mainLabelId, int secondLabelId, int btnTvId) {
        // Reuses the existing object if there is one, so an image id of 0 keeps the previous
        // image.
        this.mEmptyInfo = setStateData(mEmptyInfo, imgId, mainLabelId, secondLabelId, btnTvId);
    }

    // 初始化网络异常界面显示数据
    // 可以在子类中重新调用该方法，对默认数据重新赋值
    public void initNetErrorData() {
        mNetErrorInfo = setStateData(mNetErrorInfo, R.drawable.ic_error_state, R.string.state_net_error_content_1,
                R.string.state_net_error_content_2, R.string.state_net_error_retry);
        // Passing 0 as the second label leaves secondTv empty, so the delegate hides that line for
        // data-exception pages.
        mDataExceptionInfo = setStateData(mDataExceptionInfo, R.drawable.ic_error_state,
                R.string.state_data_exception_content, 0, R.string.state_net_error_retry);
    }

    public StateLayoutInfo setStateData(StateLayoutInfo info, int imgId, int mainLabelId, int secondLabelId,
            int btnTvId) {

        // A null info gets a new object, so callers must keep the return value.
        if (info == null) {
            info = new StateLayoutInfo();
        }
        // An image id of 0 is not written, so the earlier image stays. A text id of 0 is written
        // as an empty string, which the delegate treats as a hidden view.
        if (imgId != 0) {
            info.imgId = imgId;
        }

        if (mainLabelId != 0) {
            info.mainTv = getString(mainLabelId);
        } else {
            info.mainTv = "";
        }

        if (secondLabelId != 0) {
            info.secondTv = getString(secondLabelId);
        } else {
            info.secondTv = "";
        }

        if (btnTvId != 0) {
            info.btnTv = getString(btnTvId);
        } else {
            info.btnTv = "";
        }
        return info;
    }

    @Override
    public boolean isStateLayoutShowing() {
        return delegate.isStateLayoutShowing();
    }

    public boolean hasDestroyed() {
        if (getActivity() == null) {
            return true;
        }
        // The host activity must be a BaseActivity, or this cast throws.
        return ((BaseActivity) getActivity()).hasDestroyed();
    }

    // 点击state-layout页面按钮（重试按钮或返回按钮）后，继续该操作
    public void doBtnClick(View v) {
        // Subclasses that override this to retry should still hide the state layout, which is what
        // type 4 does here.
        showHideLayout(4);
    }

}
