/*
 * Handles a tap on one of the user's own channels in ChannelAllAdapter, removing it while edit
 * mode is on. After the AspectJ join point is built and the tap logged through RejectClickAspect's
 * tag, it drops UiUtils double clicks and taps outside edit mode. It also drops taps within 500 ms
 * of the last accepted one; that time is kept in the adapter's lastClickTime and shared with
 * OtherChannelClickListener. The row's position indexes diffChannelData, and the entry is checked
 * with instanceof, so only ChannelModel entries are removed.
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

class MyChannelClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart staticPart;
    final ChannelAllAdapter adapter;
    final ChannelAllAdapter.MyChannelViewHolder holder;

    static {
        Factory factory = new Factory("ChannelAllAdapter.java", MyChannelClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.channel.ChannelAllAdapter$3", "android.view.View", "v", "", "void"), 133);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(staticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
        if (!UiUtils.isDoubleClick()) {
            Logger.log("ChannelAdapter", "onClick---&&&&----");
            if (adapter.isEdit) {
                long currentTime = System.currentTimeMillis();
                // lastClickTime is updated before the position and type checks, so a tap that is
                // later rejected still blocks taps for the next 500 ms.
                if (currentTime - adapter.lastClickTime > 500L) {
                    adapter.lastClickTime = currentTime;
                    int position = holder.getAdapterPosition();
                    // A position of -1 or one past the end of diffChannelData stops here.
                    if (position < 0 || position > adapter.diffChannelData.size() - 1) {
                        return;
                    }

                    if (adapter.diffChannelData.get(position) instanceof ChannelModel) {
                        adapter.removeData((ChannelModel) adapter.diffChannelData.get(position), position);
                    }

                }

            }

        }


    }

    MyChannelClickListener(ChannelAllAdapter adapter, ChannelAllAdapter.MyChannelViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
