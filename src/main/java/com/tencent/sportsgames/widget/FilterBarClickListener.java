/*
 * Handles taps on the FilterBar's scroll arrow by paging its scrollViewEx one screen to the right.
 * Each click first logs "OnClick" under RejectClickAspect's TAG and then asks UiUtils whether it
 * is a double click. Only a click that UiUtils does not flag moves the view. The constructor keeps
 * the owning FilterBar, whose scrollViewEx field is read on every click.
 */
package com.tencent.sportsgames.widget;

import android.view.View;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FilterBarClickListener implements android.view.View.OnClickListener {

    final FilterBar filterBar;

    FilterBarClickListener(FilterBar filterbarv) {
        super();
        filterBar = filterbarv;
    }

    @Override
    public void onClick(View view) {
        // Woven RejectClickAspect advice: log the click and ignore double clicks
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // The step is SportsGamesApplicationLike.screenWidth on x and 0 on y. A flagged double
        // click leaves the scroll position unchanged.
        if (!UiUtils.isDoubleClick())
            filterBar.scrollViewEx.scrollBy(SportsGamesApplicationLike.screenWidth, 0);
    }

    private static final JoinPoint.StaticPart onClickStaticPart;

    static {
        // The StaticPart is built once from the FilterBar source name and the FilterBar$1 onClick
        // signature, and every click reuses it.
        Factory factory = new Factory("FilterBar.java", FilterBarClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.FilterBar$1",
                        "android.view.View", "v", "", "void"), 71);
    }
}
