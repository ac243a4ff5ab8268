/*
 * Opens the adapter's photo preview for one picture, starting at the index given at construction.
 * Each thumbnail gets its own instance carrying its URL and index, and a click passes both to
 * adapter.photoPreview after the double-click filter.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoPreviewClickListener implements View.OnClickListener {

    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    final DiscoveryAttentionAdapter adapter;
    final String photoUrl;
    /**
     * Start index for the preview; fixed when the listener is made, unlike listeners that read the
     * holder's position at click time.
     */
    final int position;

    static {
        Factory factory = new Factory("DiscoveryAttentionAdapter.java", PhotoPreviewClickListener.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoveryAttentionAdapter$56", "android.view.View", "v", "",
                "void"), 2101);
    }

    PhotoPreviewClickListener(DiscoveryAttentionAdapter adapter, String photoUrl, int position) {
        this.adapter = adapter;
        this.photoUrl = photoUrl;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: log the click and ignore double clicks
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // Double clicks are dropped here, so a fast second tap cannot open a second preview.
        if (!UiUtils.isDoubleClick()) {
            // Passes the adapter's own context, so the preview opens from the activity hosting the
            // list.
            adapter.photoPreview(adapter.context, photoUrl, position);
        }
    }
}
