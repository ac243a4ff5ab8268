/*
 * Declares the overlay operations an activity exposes: a progress dialog, a loading view, and a
 * state layout switched by an integer state with content taken from StateLayoutInfo.
 */
package com.tencent.sportsgames.base.activity;

import com.tencent.sportsgames.model.StateLayoutInfo;

public interface BaseFeature {

    /**
     * 显示进度框
     * @param hint
     */
    void showProgressLayer(String hint);

    void showProgressLayer(String hint, boolean cancelable);

    /**
     * 关闭进度
     */
    void closeProgressLayer();


    void showLoadingLayer();

    /**
     * 关闭加载中
     */
    void closeLoadingLayer();

    void showHideLayout(int state, StateLayoutInfo info);


    boolean isStateLayoutShowing();



}
