/*
 * Removes a picture from PublishPicAdapter when its delete control is clicked. onClick builds a
 * join point from the static part, logs "OnClick" under the RejectClickAspect tag, and delegates
 * to the private OnClick, which ignores repeated clicks and removes the entry at the holder's
 * current position.
 */
package com.tencent.sportsgames.adapter.topic;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PicRemoveClickListener implements View.OnClickListener {

    // Join point for the click-rejection aspect woven into onClick
    private static final JoinPoint.StaticPart joinPointStaticPart;

    /**
     * The holder is kept instead of a fixed index, so the position is read at click time and still
     * matches after earlier pictures were removed.
     */
    final PublishPicAdapter.PicListViewHolder holder;
    final PublishPicAdapter adapter;

    static {
        Factory factory = new Factory("PublishPicAdapter.java", PicRemoveClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.topic.PublishPicAdapter$3",
                "android.view.View", "v", "", "void"), 88);
    }

    PicRemoveClickListener(PublishPicAdapter adapter, PublishPicAdapter.PicListViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        OnClick();
    }

    private void OnClick(){
        if (UiUtils.isDoubleClick()){
            return;
        }
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is detached or
        // the adapter has pending changes, and removeData receives that value unchanged.
        adapter.removeData(holder.getAdapterPosition());
    }

}
