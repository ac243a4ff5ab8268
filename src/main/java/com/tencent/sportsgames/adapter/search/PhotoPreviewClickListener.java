/*
 * Opens a photo preview from an image in the combined search results. A tap builds a join point
 * from the class's static part and logs under the click aspect's tag. If UiUtils does not report a
 * double click, a static helper hands the host activity the whole photo list and the tapped index.
 * Failures in that hand-off are printed instead of thrown.
 */
package com.tencent.sportsgames.adapter.search;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhotoPreviewClickListener implements View.OnClickListener {
    // Join point used by RejectClickAspect for the woven onClick
    private static final JoinPoint.StaticPart JOIN_POINT;
    final List photos;
    /**
     * Index of the tapped image within photos, passed unchanged to photoPreview.
     */
    final int position;
    final SearchResultAllAdapter adapter;

    static {
        // Prepared once when the class loads and shared by every click on every instance.
        Factory factory = new Factory("SearchResultAllAdapter.java", PhotoPreviewClickListener.class);
        JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.search.SearchResultAllAdapter$9",
                        "android.view.View", "v", "", "void"), 453);
    }

    PhotoPreviewClickListener(SearchResultAllAdapter adapter, List photos, int position) {
        this.adapter = adapter;
        this.photos = photos;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(JOIN_POINT, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // A tap that isDoubleClick flags never reaches the preview.
        if (!UiUtils.isDoubleClick()) {
            previewPhotos(this);
        }
    }

    /**
     * Static, so it takes the listener explicitly and reads the adapter context, photo list and
     * position from it.
     */
    private static final void previewPhotos(PhotoPreviewClickListener listener) {
        // The cast to BaseActivity and the preview call share one try block. A host context of
        // another type, or any exception from photoPreview, is printed and the tap shows nothing
        // instead of escaping the click handler.
        try {
            ((BaseActivity) listener.adapter.context)
                    .photoPreview(listener.adapter.context, listener.photos, listener.position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
