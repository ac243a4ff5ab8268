/*
 * Forwards a save choice from an AddImgPopWindow to its menu listener and then closes the window.
 * After the logging and double-click guard, the optional onMenuClickListener is told through
 * onTakeSaveClicked, and dismiss runs whether or not a listener is set.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddImgSaveClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart ON_CLICK_PART;
    /**
     * Owning window whose listener field is read on each click, so a listener set after
     * construction still applies.
     */
    final AddImgPopWindow popWindow;

    static {
        Factory factory = new Factory("AddImgPopWindow.java", AddImgSaveClickListener.class);
        ON_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.popwindow.AddImgPopWindow$2",
                        "android.view.View", "v", "", "void"), 62);
    }

    AddImgSaveClickListener(AddImgPopWindow popWindow) {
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
        // A null listener is allowed; the click then only closes the window.
        if (popWindow.onMenuClickListener != null) {
            popWindow.onMenuClickListener.onTakeSaveClicked();
        }
        // Dismiss comes after the callback, so the listener runs while the window is still
        // showing.
        popWindow.dismiss();
    }
}
