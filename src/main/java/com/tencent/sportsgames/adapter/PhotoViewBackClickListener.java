/*
 * Closes the photo viewer when its back control is clicked, by finishing the Activity held in the
 * adapter's mContext. The RejectClickAspect click guard runs inline first: it logs each click and
 * drops one that UiUtils treats as a double click. The static block builds the join-point
 * description once per class load.
 */
package com.tencent.sportsgames.adapter;

import android.app.Activity;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoViewBackClickListener implements View.OnClickListener
{

    PhotoViewBackClickListener(PhotoViewAdapter photoviewadapter)
    {
        adapter = photoviewadapter;
    }

    @Override
    public void onClick(View view)
    {
        // RejectClickAspect advice: log the click and ignore double clicks
        JoinPoint joinpoint = Factory.makeJP(clickJoinPoint, this, this, view);
        RejectClickAspect rejectclickaspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingjoinpoint = (ProceedingJoinPoint)joinpoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectclickaspect), "OnClick");
        // A double click is ignored, so one quick double tap cannot run finish twice.
        if(!UiUtils.isDoubleClick())
        {
            ((Activity)adapter.mContext).finish();
        }
    }

    static 
    {
        Factory factory = new Factory("PhotoViewAdapter.java", PhotoViewBackClickListener.class);
        // The signature ties this join point to the adapter's back handler and its source line.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.PhotoViewAdapter$2", "android.view.View", "v", "", "void"), 78);
    }

    final PhotoViewAdapter adapter;
    private static final JoinPoint.StaticPart clickJoinPoint;
}
