/*
 * Decides where PortalActivity goes after the channel list loads. A success with no channels sends
 * the user to SelectGameActivity. A success with channels, or a failed load, opens MainActivity
 * with the launch extras unless it is already running. Both outcomes then finish the portal, and
 * onFinish closes the portal's progress layer. Each result callback first returns if the portal
 * has been destroyed.
 */
package com.tencent.sportsgames.activities;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.sportsgames.activities.common.SelectGameActivity;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.util.AppUtils;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.List;

final class ChannelLoadCallback implements ChannelHandler.CallBack {

    /**
     * @param list 频道列表
     * @param flag 标志
     */
    @Override
    public final void onSuccess(List<ChannelModel> list, boolean flag) {
        Logger.log("11111", "读取成功");
        if (activity.hasDestroyed()) {
            return;
        }
        // Example: zero channels picks SelectGameActivity, and the launch extras are not forwarded
        // there.
        if (list.size() == 0) {
            Intent intent = new Intent(activity, SelectGameActivity.class);
            activity.startActivity(intent);
        } else {
            // MainActivity is started only when it is not already running, so an existing instance
            // is not started again.
            if (!AppUtils.isActivityRunning(activity, MainActivity.class)) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtras(extras);
                activity.startActivity(intent);
            }
        }

        // The portal finishes in both branches, once the next screen has been chosen.
        activity.finish();
    }

    /**
     * Purpose：请求获取数据失败时调用的函数
     */
    @Override
    public final void onFail() {
        Logger.log("11111", "读取失败");
        if (activity.hasDestroyed()) {
            return;
        }
        // On failure the user is warned of a network error but still continues to MainActivity.
        UiUtils.makeToast(activity, "您的网络异常，请检查网络再试！");
        if (!AppUtils.isActivityRunning(activity, MainActivity.class)) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtras(extras);
            activity.startActivity(intent);
        }

        activity.finish();
    }


    /**
     * Purpose：请求获取数据结束时调用的函数
     */
    @Override
    public final void onFinish() {
        Logger.log("11111", "读取结束");
        activity.closeProgressLayer();

    }

    final PortalActivity activity;
    final Bundle    extras;

    /**
     * @param activity 活动
     * @param extras   附加数据
     */
    ChannelLoadCallback(PortalActivity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }
}
