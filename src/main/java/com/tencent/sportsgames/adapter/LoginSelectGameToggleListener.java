/*
 * Second tap handler on a game tile in the login game picker, with the same toggle. It marks or
 * unmarks the position in selectList, switches the icon between the tick and the white outline,
 * keeps the adapter's chosen channels in step, and sends the selected count to a hosting
 * SelectGameActivity. The RejectClickAspect guard is inlined at the start: each click is logged,
 * and a double click returns before any state changes. The static block builds the join point's
 * static description once, when the class loads.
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

class LoginSelectGameToggleListener implements View.OnClickListener
{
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
        // The holder's current adapter position is read now, so the toggle hits the tile where it
        // sits at tap time.
        int position = holder.getAdapterPosition();
        ChannelModel channelmodel = (ChannelModel)adapter.getItem(position);
        if(adapter.selectList.get(position))
        {
            // The key is removed instead of being set false, which keeps selectList.size() equal
            // to the number of chosen tiles.
            adapter.selectList.delete(position);
            holder.select.setImageResource(R.drawable.stroke_white);
            adapter.select.remove(channelmodel);
        } else
        {
            // Marking here and adding to select below together keep both collections describing
            // the same selection.
            adapter.selectList.put(position, true);
            holder.select.setImageResource(R.drawable.tick_23);
            adapter.select.add(channelmodel);
        }
        // Any other host context gets no count update; only the tile state changes.
        if(adapter.context instanceof SelectGameActivity)
        {
            ((SelectGameActivity)adapter.context).selectNumChange(adapter.selectList.size());
        }
    }

    static 
    {
        Factory factory = new Factory("LoginSelectGameAdapter.java", LoginSelectGameToggleListener.class);
        // This signature names the second handler type and its source line, which is what the
        // advice sees for this join point.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.LoginSelectGameAdapter$2", "android.view.View", "v", "", "void"), 76);
    }

    LoginSelectGameToggleListener(LoginSelectGameAdapter loginselectgameadapter, LoginSelectGameAdapter.GameViewHolder gameviewholder)
    {
        adapter = loginselectgameadapter;
        holder = gameviewholder;
    }


    final LoginSelectGameAdapter adapter;
    final LoginSelectGameAdapter.GameViewHolder holder;
    private static final JoinPoint.StaticPart clickJoinPoint;
}
