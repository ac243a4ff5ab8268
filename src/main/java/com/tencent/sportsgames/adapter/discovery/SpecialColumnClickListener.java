package com.tencent.sportsgames.adapter.discovery;

import android.net.Uri;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.model.discovery.DiscoverySpecialColumnModel;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SpecialColumnClickListener implements View.OnClickListener {

    private static final JoinPoint.StaticPart CLICK_JOIN_POINT;

    final DiscoverySpecialColumnAdapter adapter;
    final DiscoverySpecialColumnAdapter.PicViewHolder holder;

    static {
        Factory factory = new Factory("DiscoverySpecialColumnAdapter.java", SpecialColumnClickListener.class);
        CLICK_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.tencent.sportsgames.adapter.discovery.DiscoverySpecialColumnAdapter$1", "android.view.View", "v",
                "", "void"), 43);
    }

    SpecialColumnClickListener(DiscoverySpecialColumnAdapter adapter, DiscoverySpecialColumnAdapter.PicViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Woven RejectClickAspect advice: log the click and ignore double clicks
        JoinPoint joinPoint = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if (!UiUtils.isDoubleClick()) {
            // Resolved on each click, so items shifted since binding still map to the right model.
            int position = holder.getAdapterPosition();
            Object item = adapter.getItem(position);
            // instanceof is also false for a null item, so an empty or unknown slot does nothing.
            if (item instanceof DiscoverySpecialColumnModel) {
                DiscoverySpecialColumnModel model = (DiscoverySpecialColumnModel) item;
                HashMap<String, String> beaconMap = new HashMap<>();
                beaconMap.put("column_id", model.id);
                // enter_from is always "home" for clicks through this listener.
                beaconMap.put("enter_from", "home");
                // The report is sent before navigating, so it is already recorded even if opening
                // the page fails afterwards.
                BeaconHelper.reportUserAction("click_column_detail", beaconMap);
                // The id is appended raw, while the three text fields go through Uri.encode so
                // reserved characters stay inside their own parameter; for example a title of A&B
                // becomes A%26B instead of starting a new parameter.
                String weexUrl = "tencent-sportsgames://weex?weex_id=28&id=" + model.id + "&title=" + Uri.encode(model.title) + "&head_picture=" + Uri.encode(model.head_picture) + "&introduction=" + Uri.encode(model.introduction);
                // adapter.context must be a BaseActivity, or the cast throws ClassCastException.
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, weexUrl);
            }
        }
    }
}
