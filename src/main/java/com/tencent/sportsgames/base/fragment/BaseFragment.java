/*
 * Base for the app's support fragments. It inflates getLayoutId once and keeps rootView across
 * view re-creation. It also tracks whether the page is really visible to the user and turns that
 * into onFragmentFirstVisible, onFragmentResume and onFragmentPause callbacks, even inside
 * ViewPagers and nested child fragments. BaseFeature calls are forwarded, after a hasDestroyed
 * check, to a BaseFragmentDelegate built in onAttach. It also holds the navigation bar, back
 * handling, state-layout content and the forwarding of permission results.
 */
package com.tencent.sportsgames.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.activity.BaseFeature;
import com.tencent.sportsgames.model.StateLayoutInfo;
import com.tencent.sportsgames.permissions.EasyPermissions;
import com.tencent.sportsgames.widget.NavigationBar;
import com.tencent.stat.StatService;

import java.util.List;

public abstract class BaseFragment extends Fragment implements BaseFeature, EasyPermissions.PermissionCallbacks {

    /**
     * The layout resource inflated into rootView the first time onCreateView runs.
     */
    protected abstract int getLayoutId();

    /**
     * Created in onAttach; BaseFeature calls made before that throw.
     */
    private BaseFragmentDelegate delegate;

    protected StateLayoutInfo mEmptyInfo;
    protected StateLayoutInfo mNetErrorInfo;
    protected StateLayoutInfo mDataExceptionInfo;

    // fragment 根布局
    protected View rootView;
    protected View mStateView;
    // 导航栏
    public NavigationBar mNavBar;
    /**
     * Gates setUserVisibleHint and onResume: visibility is not dispatched while no view exists.
     * Reset in onDestroyView.
     */
    public boolean isViewCreated = false;

    // 是否第一次显示
    public boolean mIsFirstVisible = true;
    /**
     * The last visibility that was dispatched; it blocks repeated resume or pause callbacks, and
     * child fragments read it through isSupportVisible.
     */
    public boolean currentVisibleState = false;
    public boolean isPageVisible = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate = new BaseFragmentDelegate(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView is kept after onDestroyView, so initUI, initListener and initData run once per
        // fragment instance, not once per view creation.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            initUI();
            initListener();
            initData();
        }
        // A kept rootView may still sit in the old container, and a view can have only one parent,
        // so it is detached before it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetErrorData();
        // After this point, setUserVisibleHint calls from a pager dispatch visibility.
        isViewCreated = true;
        getClass().getName();
    }

    protected void initUI() {};
    protected void initData() {}
    protected void initListener() {}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Pager hints that arrive before the view exists are ignored; onResume sends the first
        // visible dispatch later.
        if (isViewCreated) {
            // Only real changes are dispatched. Example: hint true while currentVisibleState is
            // already true does nothing, so onFragmentResume does not fire twice.
            if (isVisibleToUser && !currentVisibleState) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && currentVisibleState) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // For show and hide calls through a fragment transaction, this dispatches on every change
        // without checking currentVisibleState.
        if (hidden) {
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getClass().getName();

        if (isViewCreated) {
            // All three checks must pass. A page that is hidden, already marked visible, or not
            // the current pager page gets no resume callback here.
            if (!isHidden() && !currentVisibleState && getUserVisibleHint()) {
                dispatchUserVisibleHint(true);
            }
        }
        // Resume and pause are reported to StatService with the host activity, whatever the
        // visibility state.
        StatService.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a page that was dispatched as visible gets the matching pause.
        if (currentVisibleState && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
        StatService.onPause(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Resetting this makes onFragmentFirstVisible fire again when the view is created again,
        // even though initUI does not run again.
        mIsFirstVisible = true;
    }

    public void loadNavBar(int navBarId) {
        // Binds only once: it needs a nonzero id and an inflated rootView, so call it after
        // onCreateView. A missing bar leaves mNavBar null, and a later call may try again.
        if (mNavBar == null && navBarId != 0 && rootView != null) {
            mNavBar = (NavigationBar) rootView.findViewById(navBarId);
            if (mNavBar == null) {
                return;
            }
            mNavBar.setOnLeftButtonClickListener(new BackClickListener(this));
        }
    }

    // fragmengt中的按钮处理可能并不是直接调用processBack实现；可能需要进行判空后再调用；
    protected void processBack() {
        // The soft keyboard is hidden before back navigation starts.
        closeImm();
        if (getActivity() instanceof BaseActivity) {
            BaseActivity ac = (BaseActivity) getActivity();
            // The activity's handleBack gets the first chance; onBackPressed runs only when
            // handleBack returns false.
            if (!ac.handleBack()) {
                ac.onBackPressed();
            }
        } else {
            getActivity().onBackPressed();
        }
    }

    public void closeImm() {
        // Needs an attached activity; it does nothing when no view has focus.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showNavBar() {
        if (mNavBar != null) {
            mNavBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideNavBar() {
        if (mNavBar != null) {
            mNavBar.setVisibility(View.GONE);
        }
    }

    public void setNavBarText(String text) {
        if (mNavBar != null) {
            mNavBar.setText(text);
        }
    }

    @Override
    public void showProgressLayer(String message) {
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
        // Binds the state views lazily on the first show or hide; this reads rootView, so the view
        // must have been created by then.
        mStateView = delegate.initStateLayout();
        delegate.showHideLayout(layoutType, info);
    }

    // 1: empty, 2: net error, 3: data exception, others (e.g. 4: hide)
    public void showHideLayout(int layoutType) {
        // Example: 3 passes mDataExceptionInfo, 4 passes null and hides, and other values reach
        // the delegate and are ignored.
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
        this.mEmptyInfo = setStateData(mEmptyInfo, imgId, mainLabelId, secondLabelId, btnTvId);
    }

    // 初始化网络异常界面显示数据
    // 可以在子类中重新调用该方法，对默认数据重新赋值
    public void initNetErrorData() {
        mNetErrorInfo = setStateData(mNetErrorInfo, R.drawable.ic_new_error_state,
                R.string.state_net_error_content_1,
                R.string.state_net_error_content_2, R.string.state_net_error_retry);
        // The data-exception page is rebuilt on each view creation through initDataExceptionData,
        // so the default message replaces any custom one given earlier.
        initDataExceptionData(getString(R.string.state_data_exception_content));
    }

    public void initDataExceptionData(String dateException) {
        // Unlike setStateData, this always writes every field, takes a ready string instead of a
        // resource id, and clears the second line.
        if (mDataExceptionInfo == null) {
            mDataExceptionInfo = new StateLayoutInfo();
        }
        mDataExceptionInfo.imgId = R.drawable.ic_new_error_state;
        mDataExceptionInfo.mainTv = dateException;
        mDataExceptionInfo.secondTv = "";
        mDataExceptionInfo.btnTv = getString(R.string.state_net_error_retry);
    }

    public StateLayoutInfo setStateData(StateLayoutInfo info, int imgId, int mainLabelId,
            int secondLabelId,
            int btnTvId) {

        if (info == null) {
            info = new StateLayoutInfo();
        }
        // Image id 0 keeps the earlier image. Text ids of 0 become empty strings, which the
        // delegate hides.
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

    // 点击state-layout页面按钮（重试按钮或返回按钮）后，继续该操作
    public void doBtnClick(View v) {
        // Type 4 hides the state layout; an override that retries should do the same.
        showHideLayout(4);
    }

    public boolean hasDestroyed() {
        if (getActivity() == null) {
            return true;
        }
        // The host must be a BaseActivity, or this cast throws.
        return ((BaseActivity) getActivity()).hasDestroyed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions with this fragment as the PermissionCallbacks
        // object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 在fragment使用viewpage嵌套fragment场景下，用于分发用户可见状态
     *
     * 举例：FragmentA中使用viewpage嵌套FragmentB、FragmentC，除了检查ViewFragmentB、
     * ViewFragmentC的visible状态，还需要检查FragmentA的visible状态
     */
    public void dispatchUserVisibleHint(boolean visible) {

        // 如果当前 Ui 可见，但父 Fragment 不可见，直接 return
        if (visible && isParentInvisible()) {
            return;
        }

        // 当前 Fragment 是 show 状态 || 父 Fragment 可见
        // 修改当前可Ui可见的标志变量
        currentVisibleState = visible;

        // currentVisibleState is set before children are dispatched, so each child's
        // isParentInvisible sees this fragment as visible. Example: parent A becomes visible while
        // child B has hint true; B was skipped earlier and now receives onFragmentResume.
        if (visible) {
            // 第一次可见，回调 onFragmentFirstVisible 方法
            if (mIsFirstVisible) {
                // Cleared before the callback, so a nested dispatch cannot run
                // onFragmentFirstVisible twice.
                mIsFirstVisible = false;
                onFragmentFirstVisible();
            }
            // 将当前Ui可见的状态回调给用户
            onFragmentResume();
            // 子Fragment状态分发
            dispatchChildVisibleState(true);

        } else {
            // 不可见，回调用户方法
            onFragmentPause();
            // 子Fragment分发不可见状态
            dispatchChildVisibleState(false);
        }
    }
    protected void onFragmentFirstVisible() {
        // 用户重写
    }

    /**
     * Overrides that do not call super skip reportData.
     */
    protected void onFragmentResume() {
        // 用户重写
        reportData();
    }

    protected void onFragmentPause() {
        // 用户重写
    }

    public void reportData() {
        // 用户重写
    }

    private boolean isParentInvisible() {
        Fragment fragment = getParentFragment();
        // Having no parent, or a parent that is not a BaseFragment, counts as visible.
        if (fragment instanceof BaseFragment) {
            BaseFragment parentFragment = (BaseFragment) fragment;
            return !parentFragment.isSupportVisible();
        }
        return false;
    }

    private boolean isSupportVisible() {
        return currentVisibleState;
    }

    private void dispatchChildVisibleState(boolean visible) {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> childFragment = fragmentManager.getFragments();
        // Only children that are BaseFragments, not hidden, and marked user-visible are told.
        // Hidden children and other pager pages stay as they are.
        if (!childFragment.isEmpty()) {
            for (Fragment child : childFragment) {
                if (child instanceof BaseFragment && !child.isHidden() && child
                        .getUserVisibleHint()) {
                    ((BaseFragment) child).dispatchUserVisibleHint(visible);
                }
            }
        }
    }

    /**
     * Empty hooks; subclasses override the ones their permission requests need.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionCancelled(int requestCode) {

    }
}
