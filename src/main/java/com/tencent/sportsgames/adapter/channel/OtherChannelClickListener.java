/*
 * Handles a tap on a channel the user has not chosen yet in ChannelAllAdapter, adding it while
 * edit mode is on. It builds the AspectJ join point and logs through RejectClickAspect's tag. It
 * then drops UiUtils double clicks, taps outside edit mode, and taps within 500 ms of the last
 * accepted tap on either own or other channels, since lastClickTime lives on the shared adapter.
 * The holder's current position indexes diffChannelData, and only ChannelModel entries are passed
 * to addData together with that position.
 */
package com.tencent.sportsgames.adapter.channel;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OtherChannelClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart staticPart;
    final ChannelAllAdapter adapter;
    final ChannelAllAdapter.OtherChannelViewHolder holder;

    static {
        Factory factory = new Factory("ChannelAllAdapter.java", OtherChannelClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.channel.ChannelAllAdapter$1", "android.view.View", "v", "", "void"), 91);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(staticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
        if (!UiUtils.isDoubleClick()) {
            if (adapter.isEdit) {

                long currentTime = System.currentTimeMillis();
                // For example, after an accepted removal at 2000 ms, an add at 2300 ms is ignored
                // and one at 2600 ms goes through.
                if (currentTime - adapter.lastClickTime > 500L) {
                    adapter.lastClickTime = currentTime;
                    int position = holder.getAdapterPosition();
                    // Rejects -1 (no position) and indexes past the end before get is called.
                    if (position < 0 || position > adapter.diffChannelData.size() - 1) {
                        return;
                    }

                    if (adapter.diffChannelData.get(position) instanceof ChannelModel) {
                        adapter.addData((ChannelModel) adapter.diffChannelData.get(position), position);
                    }

                }


            }

        }


    }

    OtherChannelClickListener(ChannelAllAdapter adapter, ChannelAllAdapter.OtherChannelViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
