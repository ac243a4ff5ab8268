/*
 * Click handler for one tab of a PagerSlidingTabStrip, holding that tab's index. Each click is
 * logged under RejectClickAspect's tag. A click that UiUtils reports as a double click is dropped.
 * Any other click goes to the strip's tab click listener and then moves the strip's pager to the
 * same index.
 */
package com.tencent.sportsgames.widget;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PagerSlidingTabStripClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;

    PagerSlidingTabStripClickListener(final PagerSlidingTabStrip strip, final int position) {
        this.strip = strip;
        this.position = position;
    }

    static {
        final Factory factory;
        // Built once when the class loads. It describes the onClick execution, and each click
        // creates its join point from it.
        clickJoinPoint = (factory = new Factory("PagerSlidingTabStrip.java", (PagerSlidingTabStripClickListener.class))).makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.widget.PagerSlidingTabStrip$2", "android.view.View", "v", "", "void"), 349);
    }

    @Override
    public void onClick(final View view) {
        // The aspect's advice runs inline here: log the click, then tell the tab click listener and
        // change page unless it is a double click.
        final JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, (Object)this, (Object)this, (Object)view);
        final RejectClickAspect aspect = RejectClickAspect.aspectOf();
        final ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint)joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
        if (!UiUtils.isDoubleClick()) {
            if (this.strip.onTabClickListener != null) {
                // The listener is called before setCurrentItem, so it sees the tap before the page
                // changes.
                this.strip.onTabClickListener.onTabClick(this.position);
            }
            this.strip.pager.setCurrentItem(this.position);
        }
    }

    private static final JoinPoint.StaticPart clickJoinPoint;
}
