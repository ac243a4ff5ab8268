/*
 * Handles a tap on a game tile in the login game picker. It flips the tile's selected state, swaps
 * the tick icon, adds the tile's channel to or removes it from the adapter's chosen list, and
 * reports the new count to the hosting SelectGameActivity. Before any of this, the
 * RejectClickAspect click guard runs inline: it logs every click and drops one that UiUtils
 * reports as a double click. The static block builds the join-point description once, when the
 * class loads.
 */
package com.tencent.sportsgames.adapter;

import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.SelectGameActivity;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginSelectGameClickListener implements View.OnClickListener
{

    LoginSelectGameClickListener(LoginSelectGameAdapter loginselectgameadapter, LoginSelectGameAdapter.GameViewHolder gameviewholder)
    {
        adapter = loginselectgameadapter;
        holder = gameviewholder;
    }

    @Override
    public void onClick(View view)
    {
        // RejectClickAspect advice: log the click and ignore double clicks
        JoinPoint joinpoint = Factory.makeJP(clickJoinPoint, this, this, view);
        RejectClickAspect rejectclickaspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingjoinpoint = (ProceedingJoinPoint)joinpoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectclickaspect), "OnClick");
        if(UiUtils.isDoubleClick())
        {
            return;
        }
        // The position is read at click time, not bind time, so it matches the tile's current
        // place in the adapter.
        int position = holder.getAdapterPosition();
        ChannelModel channelmodel = (ChannelModel)adapter.getItem(position);
        // selectList and select are kept in step: marking a position adds its channel to select,
        // and unmarking it removes that channel.
        if(adapter.selectList.get(position))
        {
            // The entry is deleted rather than set to false, so selectList.size() below counts
            // only selected tiles.
            adapter.selectList.delete(position);
            holder.select.setImageResource(R.drawable.stroke_white);
            adapter.select.remove(channelmodel);
        } else
        {
            adapter.selectList.put(position, true);
            holder.select.setImageResource(R.drawable.tick_23);
            adapter.select.add(channelmodel);
        }
        // The adapter's context may be some other screen; only a SelectGameActivity receives the
        // count.
        if(adapter.context instanceof SelectGameActivity)
        {
            ((SelectGameActivity)adapter.context).selectNumChange(adapter.selectList.size());
        }
    }

    static 
    {
        Factory factory = new Factory("LoginSelectGameAdapter.java", LoginSelectGameClickListener.class);
        // The signature records the handler's declaring type, parameter and source line, for the
        // join point handed to the advice.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.LoginSelectGameAdapter$1", "android.view.View", "v", "", "void"), 52);
    }

    final LoginSelectGameAdapter adapter;
    final LoginSelectGameAdapter.GameViewHolder holder;
    private static final JoinPoint.StaticPart clickJoinPoint;
}
