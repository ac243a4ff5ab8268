/*
 * Handles a tap on a game cell of ChannelGameAdapter. One listener is bound to one adapter and one
 * ViewHolder, so it reads the adapter's shared isEdit flag but changes only its own holder's
 * views. Each click first builds an AspectJ join point and logs through RejectClickAspect's tag.
 * It then ignores the tap when UiUtils reports a double click. Outside edit mode, or when the
 * select image is already visible, the tap changes nothing.
 */
package com.tencent.sportsgames.adapter.channel;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChannelGameClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart staticPart;
    final ChannelGameAdapter adapter;
    final ChannelGameAdapter.ViewHolder holder;

    static {
        Factory factory = new Factory("ChannelGameAdapter.java", ChannelGameClickListener.class);
        // Built once for the class; every click reuses this static part when it makes its join
        // point.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.channel.ChannelGameAdapter$1", "android.view.View", "v", "", "void"), 42);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(staticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
        if (!UiUtils.isDoubleClick()) {
            if (adapter.isEdit) {
                if (holder.select.getVisibility() != View.VISIBLE) {
                    holder.add.setVisibility(View.INVISIBLE);
                    holder.select.setVisibility(View.VISIBLE);
                    // The select image's drawable must be an AnimationDrawable or this cast
                    // throws. Stopping before starting restarts the animation from its first
                    // frame, since start alone does nothing on a running AnimationDrawable.
                    AnimationDrawable anim = (AnimationDrawable) holder.select.getDrawable();
                    anim.stop();
                    anim.start();
                }

            }

        }


    }

    ChannelGameClickListener(ChannelGameAdapter adapter, ChannelGameAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
