/*
 * Shared click handler for the player's control views. It dispatches on view id after the same
 * join point logging and double-click filter as the other click listeners. The quality views open
 * the switch dialog only once the player is prepared. The pause image starts playback, and the
 * restart, error and no-wifi views restart it. The no-wifi view first sets the static
 * DanmuSettingModel.isNoWifiPlay flag. The share button opens a dialog inline, but in fullscreen
 * it slides up the in-player share panel.
 */
package com.tencent.sportsgames.weex.view;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.share.ShareDialog;
import com.tencent.sportsgames.model.DanmuSettingModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayerControlClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart clickJoinPoint;

    final TVKBaseVideoPlayer player;

    PlayerControlClickListener(TVKBaseVideoPlayer player){
        this.player=player;
    }

    static {
        Factory factory=new Factory("TVKBaseVideoPlayer.java",PlayerControlClickListener.class);
        clickJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick", "com.tencent.sportsgames.weex.view.TVKBaseVideoPlayer$1", "android.view.View", "v", "", "void"),497);
    }

    @Override
    public void onClick(View view) {

        // 防重复点击切面织入的调用
        JoinPoint join=Factory.makeJP(clickJoinPoint,this,this,view);
        RejectClickAspect aspect=RejectClickAspect.aspectOf();
        ProceedingJoinPoint prjoin = (ProceedingJoinPoint) join;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");


        if (!UiUtils.isDoubleClick()) {
            final int id = view.getId();
            switch (id) {
                case R.id.switchSize:
                    if (player.isPrepared()) {
                        // Cancels the control auto-hide timer before opening the dialog.
                        player.cancelDismissControlViewTimer();
                        player.showSwitchDialog();
                    }
                    break;
                case R.id.switchSizeImg:
                    if (player.isPrepared()) {
                        player.cancelDismissControlViewTimer();
                        player.showSwitchDialog();
                    }
                    break;
                case R.id.puaseImg:
                    player.startPlay();
                    break;
                case R.id.share_btn:
                    if (!player.mIsFullScreen) {
                        // Inline, the share dialog gets the player's shareFactory and the fixed
                        // string "1,2,3,4", and is shown on mContext. mContext must be a
                        // BaseActivity, or the cast throws.
                        ShareDialog.getInstance().setData(player.shareFactory, "1,2,3,4");
                        ShareDialog.getInstance().show((BaseActivity) player.mContext);
                    } else {
                        player.cancelDismissControlViewTimer();
                        player.showViewByAnimDownToTop(player.mShareBottom);
                    }

                    break;
                // restart_btn and errorImg share the same branch.
                case R.id.restart_btn:
                case R.id.errorImg:
                    player.reStartPlay();
                    break;
                case R.id.wifiImg:
                    // The flag is static, so it outlasts this player instance.
                    DanmuSettingModel.isNoWifiPlay = true;
                    player.reStartPlay();
                    break;
                case R.id.recommend:
                    player.jumpTo();
                    break;
                // The top share button calls reportShare before showing the panel. share_btn makes
                // no such call.
                case R.id.shareTop:
                    player.reportShare();
                    player.cancelDismissControlViewTimer();
                    player.showViewByAnimDownToTop(player.mShareBottom);
                    break;
                default:
                    break;
            }
        }
    }
}
