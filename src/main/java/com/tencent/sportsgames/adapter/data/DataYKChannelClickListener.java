/*
 * Routes taps on data-channel entries to the page for the current game, guarded by click
 * throttling and driven by the adapter's game key and the tapped item's name. A static block
 * builds an AspectJ static join part describing an onClick method execution. onClick turns it into
 * a join point and uses RejectClickAspect only to get the tag it logs under. The click goes on
 * only if it is neither a double click nor a repeat rejected by ClickEffectUitl. The code then
 * switches on adapter.game and, inside that, on the tapped model's name to open a weex URL or show
 * a "not open yet" toast.
 */
package com.tencent.sportsgames.adapter.data;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.data.DataChannelModel;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToastHelper;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Built with the adapter and the holder it is attached to, so onClick can read the holder's
 * current adapter position at click time instead of a position captured at bind time.
 */
class DataYKChannelClickListener implements View.OnClickListener{
    /**
     * Join-point description created once in the static block and shared by every instance;
     * onClick passes it to Factory.makeJP.
     */
    private static final JoinPoint.StaticPart clickStaticPart;

    final DataYKChannelAdapter adapter;
    final DataYKChannelAdapter.ViewHolder holder;

    DataYKChannelClickListener(DataYKChannelAdapter adapter, DataYKChannelAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    static {
        Factory factory = new Factory("DataYKChannelAdapter.java", DataYKChannelClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.data.DataYKChannelAdapter$1", "android.view.View", "v", "", "void"), 42);
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(clickStaticPart, this, this, v);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) makeJP;
        DataChannelModel dataChannelModel = null;
        // Logs "OnClick" under the aspect's TAG field for every tap, before the throttling checks,
        // so rejected taps are logged too.
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
        // Both guards must pass before any item is looked up: isDoubleClick must be false and
        // isEffectiveClick(1000L) must be true; either failure returns without opening or
        // reporting anything.
        if (!UiUtils.isDoubleClick()) {
            if (ClickEffectUitl.getInstance().isEffectiveClick(1000L)) {
                // The item is read only after both guards pass, so dataChannelModel is non-null
                // past this block only as far as adapter.getItem returns one.
                dataChannelModel = adapter.getItem(holder.getAdapterPosition());
            } else {
                return;
            }
        } else {
            return;
        }
        String game = adapter.game;
        // Without a game key there is no route table to pick from, so the tap is ignored.
        if (game == null) {
            return;
        }
        // Only "fifaworld", "fifaol4" and "nfsol" are handled; any other game key falls through
        // the switch and the tap does nothing.
        switch (game){
            case "fifaworld":{
                // Collects the flag for the entry tapped; "player search" sets click_search and
                // "player database" sets click_database, each to "1".
                HashMap<String, String> hashMap = new HashMap<>();
                switch (dataChannelModel.name){
                    case "球员搜索":{
                        hashMap.put("click_search","1");
                        OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=409&from=1");
                    }break;
                    case "球员数据库":{
                        hashMap.put("click_database","1");
                        OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=408");
                    }break;
                    default:{
                        ToastHelper.makeToast(adapter.context,"暂未开放，请耐心等待哦~");
                    }
                }
                // Sent after every tap in this game, even from the default branch, where the map
                // is still empty.
                ReportHelper.reportToServer("FIFAM数据使用量",hashMap);
            }break;
            case "fifaol4":{
                HashMap<String, String> hashMap = new HashMap<>();
                // Same layout as the fifaworld branch, but it opens different weex ids and reports
                // under its own event name.
                switch (dataChannelModel.name){
                    case "球员搜索":{
                        hashMap.put("click_search","1");
                        OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=412&from=1");
                    }break;
                    case "球员数据库":{
                        hashMap.put("click_database","1");
                        OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=411");
                    }break;
                    default:{
                        ToastHelper.makeToast(adapter.context,"暂未开放，请耐心等待哦~");
                    }
                }
                ReportHelper.reportToServer("FIFAOL4数据使用量",hashMap);
            }break;
            case "nfsol":
                // This game has one routed entry, "vehicle database"; unlike the two FIFA branches
                // it sends no usage report.
                switch (dataChannelModel.name){
                   case "车辆数据库":{
                       OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=32");
                   }break;
                   default:{
                       ToastHelper.makeToast(adapter.context, "暂未开放，请耐心等待哦~");
                   }
                }
                break;
        }

    }
}
