/*
 * Opens the ShareDialog from an OptionsPopWindow and then closes that window. A click is logged
 * and checked for a double click. An accepted click builds a CommonShareFactory from fixed
 * arguments and hands it to ShareDialog.getInstance() with a fixed string. It then shows the
 * dialog on the window's context and dismisses the pop window.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.share.ShareDialog;
import com.tencent.sportsgames.helper.share.factory.CommonShareFactory;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OptionsShareClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    final OptionsPopWindow popWindow;

    static {
        Factory factory = new Factory("OptionsPopWindow.java", OptionsShareClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.OptionsPopWindow$1",
                        "android.view.View", "v", "", "void"), 49);
    }

    OptionsShareClickListener(OptionsPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public void onClick(View v) {
        // Woven click guard: log the click, then ignore double clicks.
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_PART, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (UiUtils.isDoubleClick()) return;
        CommonShareFactory shareFactory = new CommonShareFactory("1", "2", "https://www.baidu.com", "http://huaban.com/pins/323788195/?md=hao123picmeinv");
        // setData precedes show, so the share content is in place when the dialog opens.
        ShareDialog.getInstance().setData(shareFactory, "1,2,3,4");
        // The cast requires mContext to be a BaseActivity; any other Context throws
        // ClassCastException here, before the pop window is dismissed.
        ShareDialog.getInstance().show((BaseActivity) popWindow.mContext);
        // Dismissed only after the dialog is shown.
        popWindow.dismiss();
    }
}
