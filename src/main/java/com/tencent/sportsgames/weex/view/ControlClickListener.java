/*
 * Routes clicks on the MyBaseVideoPlayer control views by view id. The pause, restart and error
 * images all go through clickStartIcon. The wifi image calls startPlayLogic, the share buttons
 * open a share surface, and the recommend view calls jumpTo. A click that UiUtils.isDoubleClick
 * flags is dropped before any routing.
 */
package com.tencent.sportsgames.weex.view;

import android.content.Context;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.share.ShareDialog;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ControlClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final MyBaseVideoPlayer videoPlayer;
    final Context context;

    static {
        Factory factory;
        ON_CLICK_PART = (factory = new Factory("MyBaseVideoPlayer.java", ControlClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.weex.view.MyBaseVideoPlayer$1",
                "android.view.View", "v", "", "void"), 181);
    }

    /**
     * context must be a BaseActivity, because the share_btn path casts it in order to show
     * ShareDialog.
     */
    ControlClickListener(MyBaseVideoPlayer player, Context context) {
        this.videoPlayer = player;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Click advice of RejectClickAspect: logs every click before the guarded body runs
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (UiUtils.isDoubleClick()) {
            return;
        }

        // An id not listed in this switch matches no case, so the click has no effect.
        switch (view.getId()) {
            // Reports the share, cancels the control dismiss timer and slides the bottom share
            // panel in. ShareShowListener runs the same three steps.
            case R.id.shareTop:
                videoPlayer.reportShare();
                videoPlayer.cancelDismissControlViewTimer();
                videoPlayer.showViewByAnimDownToTop(videoPlayer.mShareBottom);
                break;
            // puaseImg, restart_btn and errorImg all call clickStartIcon; only wifiImg calls
            // startPlayLogic directly.
            case R.id.puaseImg:
                videoPlayer.clickStartIcon();
                break;
            case R.id.wifiImg:
                videoPlayer.startPlayLogic();
                break;
            case R.id.restart_btn:
                videoPlayer.clickStartIcon();
                break;
            case R.id.errorImg:
                videoPlayer.clickStartIcon();
                break;
            case R.id.share_btn:
                // Out of full screen, the ShareDialog singleton is filled with shareFactory and
                // the channel list string, then shown. In full screen the in-player share panel is
                // used instead, and no share is reported.
                if (!videoPlayer.mIfCurrentIsFullscreen) {
                    ShareDialog.getInstance().setData(videoPlayer.shareFactory, "1,2,3,4");
                    ShareDialog.getInstance().show((BaseActivity) context);
                } else {
                    videoPlayer.cancelDismissControlViewTimer();
                    videoPlayer.showViewByAnimDownToTop(videoPlayer.mShareBottom);
                }
                break;
            case R.id.recommend://重播推荐
                videoPlayer.jumpTo();
                break;
        }

    }
}
