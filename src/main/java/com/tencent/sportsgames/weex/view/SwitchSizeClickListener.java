/*
 * Click handler for the quality label and icon in MyNormalVideoPlayer. It does the same join point
 * logging and UiUtils.isDoubleClick filtering as the player's other click listeners. It then opens
 * the switch dialog only when something has played and no source switch is running.
 */
package com.tencent.sportsgames.weex.view;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SwitchSizeClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart clickJoinPoint;

    final MyNormalVideoPlayer gsyVideoPlayer;

    SwitchSizeClickListener(MyNormalVideoPlayer player) {
        this.gsyVideoPlayer = player;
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
            switch (view.getId()) {
                case R.id.switchSize:
                case R.id.switchSizeImg:
                    // isChanging blocks a new dialog while a source change is running.
                    // showSwitchDialog checks mHadPlay again itself.
                    if(gsyVideoPlayer.mHadPlay&&!gsyVideoPlayer.isChanging) {
                        gsyVideoPlayer.showSwitchDialog();
                    }
                // The quality cases continue into default, which only breaks.
                default:
                    break;
            }

        }
    }


    static {
        // Runs once at class load and builds the static join point shared by every onClick call.
        Factory factory=new Factory("MyNormalVideoPlayer.java",SwitchSizeClickListener.class);
        clickJoinPoint=factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick", "com.tencent.sportsgames.weex.view.MyNormalVideoPlayer$1", "android.view.View", "v", "", "void"),79);
    }
}
