/*
 * Handles taps on rows of `GameTagListAdapter`. Each click is logged with `RejectClickAspect`'s
 * tag, and repeated taps are ignored. The holder's current adapter position is then shifted down
 * by one when above zero and handed to the adapter's `onItemClickListener`, if one is set.
 */
package com.tencent.sportsgames.adapter.game;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameTagListItemClickListener implements View.OnClickListener {

    /**
     * Created once per class in the static block and combined with `this` and the clicked view at
     * each click.
     */
    private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

    final GameTagListAdapter adapter;
    /**
     * Kept so the position is read when the click happens rather than when the listener was made.
     */
    final GameTagListAdapter.ViewHolder holder;

    static {
        Factory factory = new Factory("GameTagListAdapter.java", GameTagListItemClickListener.class);
        ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.game.GameTagListAdapter$1",
                        "android.view.View", "v", "", "void"), 43);
    }

    GameTagListItemClickListener(GameTagListAdapter adapter, GameTagListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: logs the click before the handler body runs
        JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");

        if (UiUtils.isDoubleClick()) {
            return;
        }
        // Position 3 becomes 2; 0 stays 0, so positions 0 and 1 both report 0. A `NO_POSITION`
        // value of -1 also passes through unchanged.
        int viewPosition = holder.getAdapterPosition();
        if (viewPosition > 0) {
            viewPosition--;
        }
        // The item listener is optional; without one, a click is only logged.
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(holder, viewPosition);
        }
    }
}
