/*
 * Handles a tap on a row's delete icon in DataChannelOwnAdapter by asking the activity to remove
 * that row's channel. After building an AspectJ join point and logging through RejectClickAspect's
 * tag, it drops taps that UiUtils counts as double clicks. It then applies its own 500 ms gap,
 * kept in the adapter's shared lastClickTime, so a quick tap on another row's delete icon is
 * dropped too. The position is checked against the data list before the lookup.
 */
package com.tencent.sportsgames.adapter.channel;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DataChannelOwnClickListener implements View.OnClickListener {
    private static final JoinPoint.StaticPart staticPart;
    final DataChannelOwnAdapter adapter;
    final DataChannelOwnAdapter.ViewHolder holder;

    static {
        Factory factory = new Factory("DataChannelOwnAdapter.java", DataChannelOwnClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.channel.DataChannelOwnAdapter$2", "android.view.View", "v", "", "void"), 59);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(staticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
        if (!UiUtils.isDoubleClick()) {
            long currentTime = System.currentTimeMillis();
            // For example, a tap at 1000 ms sets lastClickTime; a tap at 1400 ms (gap 400) is
            // ignored, and one at 1501 ms is accepted. The stamp is updated before the position
            // check, so a rejected position still starts a new window.
            if (currentTime - adapter.lastClickTime > 500L) {
                adapter.lastClickTime = currentTime;
                int position = holder.getAdapterPosition();
                // A holder that is being removed or not yet laid out reports -1, and any
                // out-of-range position returns quietly.
                if (position < 0 || position > adapter.data.size() - 1) {
                    return;
                }

                // The adapter's data is not changed here; only the activity is called.
                adapter.activity.removeMyChannel(adapter.getItem(position));
            }

        }


    }

    DataChannelOwnClickListener(DataChannelOwnAdapter adapter, DataChannelOwnAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
