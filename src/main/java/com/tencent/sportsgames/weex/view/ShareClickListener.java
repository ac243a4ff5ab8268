/*
 * Handles the buttons of the in-player share panel mShareBottom. Each channel button builds share
 * info and an app share for its ShareType from the player's shareFactory and stores both on the
 * player. It then starts the share with onShareCallBack and slides the panel away. hideShare only
 * slides the panel away. ShareShowListener and ControlClickListener are what slide the panel in.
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

class ShareClickListener implements View.OnClickListener {
    /**
     * Join-point descriptor created once per class load through AspectJ's Factory, and combined
     * with each click in makeJP.
     */
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final TVKBaseVideoPlayer player;

    static {
        Factory factory;
        ON_CLICK_PART = (factory = new Factory("TVKBaseVideoPlayer.java", ShareClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.view.TVKBaseVideoPlayer$3",
                "android.view.View", "v", "", "void"), 622);
    }

    ShareClickListener(TVKBaseVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Click advice of RejectClickAspect: logs every click before the guarded body runs
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (UiUtils.isDoubleClick()) {
            return;
        }

        // An id other than the five handled below leaves the panel as it is.
        switch (v.getId()) {
            case com.tencent.sportsgames.R.id.qq://qq好友
                // With no shareFactory, a channel click does nothing and the panel stays open,
                // because the hide call also sits inside this check.
                if (player.shareFactory != null) {
                    player.mShareInfo = player.shareFactory.createShareInfo(ShareType.QQShare);
                    player.mAppShare = player.shareFactory.createAppShare(ShareType.QQShare);
                    // mContext must be an Activity, or the cast throws. The player's
                    // onShareCallBack is handed to the share, and the panel is hidden as soon as
                    // the share call returns.
                    player.mAppShare.share((Activity) player.mContext, player.mShareInfo, player.onShareCallBack);
                    player.hideViewByAnimDownToTop(player.mShareBottom);
                }
                break;
            case com.tencent.sportsgames.R.id.qqzone://QQ空间
                if (player.shareFactory != null) {
                    // Same steps as the QQ case, with ShareType.QQZoneShare; only the type passed
                    // to both factory calls differs.
                    player.mShareInfo = player.shareFactory.createShareInfo(ShareType.QQZoneShare);
                    player.mAppShare = player.shareFactory.createAppShare(ShareType.QQZoneShare);
                    player.mAppShare.share((Activity) player.mContext,player.mShareInfo, player.onShareCallBack);
                    player.hideViewByAnimDownToTop(player.mShareBottom);
                }

                break;
            case com.tencent.sportsgames.R.id.wxfriend://微信好友
                if (player.shareFactory != null) {
                    // Same steps again, with ShareType.WeiXinShare.
                    player.mShareInfo = player.shareFactory.createShareInfo(ShareType.WeiXinShare);
                    player.mAppShare = player.shareFactory.createAppShare(ShareType.WeiXinShare);
                    player.mAppShare.share((Activity) player.mContext, player.mShareInfo, player.onShareCallBack);
                    player.hideViewByAnimDownToTop(player.mShareBottom);
                }
                break;
            case com.tencent.sportsgames.R.id.wxzone://微信朋友圈
                if (player.shareFactory != null) {
                    // Same steps again, with ShareType.MomentShare.
                    player.mShareInfo = player.shareFactory.createShareInfo(ShareType.MomentShare);
                    player.mAppShare = player.shareFactory.createAppShare(ShareType.MomentShare);
                    player.mAppShare.share((Activity) player.mContext, player.mShareInfo, player.onShareCallBack);
                    player.hideViewByAnimDownToTop(player.mShareBottom);
                }
                break;
            case com.tencent.sportsgames.R.id.hideShare://隐藏
                // Closes the panel without sharing and without checking shareFactory.
                player.hideViewByAnimDownToTop(player.mShareBottom);
                break;
        }
    }
}
