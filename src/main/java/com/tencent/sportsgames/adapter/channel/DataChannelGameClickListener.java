/*
 * Handles a tap on a game cell of DataChannelGameAdapter by adding that game to the activity's own
 * channel list or removing it. The listener holds one adapter and one holder. After the join point
 * is built and the tap logged through RejectClickAspect's tag, it ignores double clicks reported
 * by UiUtils and taps outside the adapter's edit mode. A hidden select image leads to showing it,
 * hiding the add image, replaying the animation and calling addMyChannel. A visible select image
 * leads to removeMyChannel.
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

class DataChannelGameClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart staticPart;
    final DataChannelGameAdapter adapter;
    final DataChannelGameAdapter.ViewHolder holder;

    static {
        Factory factory = new Factory("DataChannelGameAdapter.java", DataChannelGameClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.channel.DataChannelGameAdapter$1", "android.view.View", "v", "", "void"), 40);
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
                    AnimationDrawable anim = (AnimationDrawable) holder.select.getDrawable();
                    anim.stop();
                    anim.start();
                    // The position is read at click time, not captured at bind time, so it
                    // reflects the holder's current place in the adapter.
                    adapter.activity.addMyChannel(adapter.getItem(holder.getAdapterPosition()));
                } else {
                    // This branch leaves the select and add images as they are; only the activity
                    // is told to remove the channel.
                    adapter.activity.removeMyChannel(adapter.getItem(holder.getAdapterPosition()));
                }

            }

        }


    }

    DataChannelGameClickListener(DataChannelGameAdapter adapter, DataChannelGameAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
