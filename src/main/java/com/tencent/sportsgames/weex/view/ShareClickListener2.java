/*
 * Click handler for the share panel, with RejectClickAspect advice woven in by hand, so every
 * click is logged and double clicks are ignored. The hide button only closes the panel. Each share
 * button asks the player's shareFactory for share info and a share action of its own type. It then
 * runs the share with the player's context as an Activity and with the player's callback, and
 * closes the panel.
 */
package com.tencent.sportsgames.weex.view;

import android.app.Activity;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.helper.share.ShareType;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShareClickListener2 implements View.OnClickListener {
    /**
     * Join-point metadata is built once and reused for every click.
     */
    private static final JoinPoint.StaticPart shareClickJoinPoint;

    static {
        Factory factory = new Factory("MyBaseVideoPlayer.java", ShareClickListener2.class);
        shareClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.view.MyBaseVideoPlayer$2", "android.view.View", "v", "", "void"), 283);
    }

    final MyBaseVideoPlayer player;

    ShareClickListener2(MyBaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is made for each click, carrying this listener and the clicked view.
        JoinPoint makeJP = Factory.makeJP(shareClickJoinPoint, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) makeJP;
        // Woven RejectClickAspect advice: log the click and ignore double clicks
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
        // UiUtils.isDoubleClick decides whether the click counts; a rejected click does nothing
        // beyond the log line.
        if (!UiUtils.isDoubleClick()) {
            switch (v.getId()) {
                // Only hides the panel; nothing is shared.
                case R.id.hideShare:
                    player.hideViewByAnimDownToTop(player.mShareBottom);
                    return;
                case R.id.qq:
                    // Without a shareFactory the tap is ignored and the panel stays open.
                    if (player.shareFactory != null) {
                        player.mShareInfo = player.shareFactory.createShareInfo(ShareType.QQShare);
                        player.mAppShare = player.shareFactory.createAppShare(ShareType.QQShare);
                        // The cast requires mContext to be an Activity. The share result arrives
                        // through onShareCallBack.
                        player.mAppShare.share((Activity) player.mContext, player.mShareInfo, player.onShareCallBack);
                        player.hideViewByAnimDownToTop(player.mShareBottom);
                        return;
                    }
                    return;
                // Same steps as the QQ case, using the QQZoneShare type.
                case R.id.qqzone:
                    if (player.shareFactory != null) {
                        player.mShareInfo = player.shareFactory.createShareInfo(ShareType.QQZoneShare);
                        player.mAppShare = player.shareFactory.createAppShare(ShareType.QQZoneShare);
                        player.mAppShare.share((Activity) player.mContext, player.mShareInfo, player.onShareCallBack);
                        player.hideViewByAnimDownToTop(player.mShareBottom);
                        return;
                    }
                    return;
                // Same steps as the QQ case, using the WeiXinShare type.
                case R.id.wxfriend:
                    if (player.shareFactory != null) {
                        player.mShareInfo = player.shareFactory.createShareInfo(ShareType.WeiXinShare);
                        player.mAppShare = player.shareFactory.createAppShare(ShareType.WeiXinShare);
                        player.mAppShare.share((Activity) player.mContext, player.mShareInfo, player.onShareCallBack);
                        player.hideViewByAnimDownToTop(player.mShareBottom);
                        return;
                    }
                    return;
                // Same steps as the QQ case, using the MomentShare type.
                case R.id.wxzone:
                    if (player.shareFactory != null) {
                        player.mShareInfo = player.shareFactory.createShareInfo(ShareType.MomentShare);
                        player.mAppShare = player.shareFactory.createAppShare(ShareType.MomentShare);
                        player.mAppShare.share((Activity) player.mContext, player.mShareInfo, player.onShareCallBack);
                        player.hideViewByAnimDownToTop(player.mShareBottom);
                        return;
                    }
                    return;
                // Any other view id is ignored.
                default:
                    return;
            }
        }
    }
}
