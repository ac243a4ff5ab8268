/*
 * Handles a tap on one data-channel row. It logs under RejectClickAspect's tag, drops repeated
 * taps and sends a beacon report with the game and entry name. It then opens the page for that
 * entry of the adapter's current game. Routing is a chain of exact game checks, each with a switch
 * on the model's name that opens an in-app tencent-sportsgames URL, sets one usage flag and sends
 * one server report for that game. Any other game uses a last switch with no usage report. Two
 * fifaol4 entries instead request the app config and open their page later from PlayerRankCallback
 * or StrategyRecommendCallback.
 */
package com.tencent.sportsgames.adapter.data;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.data.DataChannelModel;
import com.tencent.sportsgames.module.data.GameDataHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.ToastHelper;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DataChannelClickListener implements View.OnClickListener {
    /**
     * Built once in the static block and shared by every click. Each onClick combines it with the
     * current listener and view to make a join point.
     */
    private static final JoinPoint.StaticPart clickJoinPoint;
    /**
     * The row's adapter supplies game, context and getItem. The holder supplies the position of
     * the tapped entry.
     */
    final DataChannelAdapter adapter;
    final DataChannelAdapter.ViewHolder viewHolder;

    DataChannelClickListener(DataChannelAdapter adapter, DataChannelAdapter.ViewHolder viewholder) {
        this.adapter = adapter;
        viewHolder = viewholder;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinpoint = Factory.makeJP(clickJoinPoint, this, this, view);
        RejectClickAspect rejectclickaspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingjoinpoint = (ProceedingJoinPoint)joinpoint;
        // Logs "OnClick" under the aspect's own TAG value, which is read through the aspect's
        // generated field accessor.
        Logger.log(com.tencent.sportsgames.aop.RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(rejectclickaspect), "OnClick");
        // Returns before any reporting or navigation if UiUtils flags a double click, or if
        // ClickEffectUitl does not count this tap as effective with a 1000 ms window.
        if (UiUtils.isDoubleClick() || !ClickEffectUitl.getInstance().isEffectiveClick(1000L)) {
            return;
        }
        // Reads the position at tap time, so the entry matches what the holder currently shows. A
        // holder no longer bound reports RecyclerView.NO_POSITION (-1).
        DataChannelModel model = adapter.getItem(viewHolder.getAdapterPosition());
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("game", adapter.game);
        hashmap.put("name", model.name);
        // Sent before routing, so every accepted tap is reported, even one that ends in the "not
        // open" toast.
        BeaconHelper.reportUserAction("click_data_entrance", hashmap);
        // The constant is on the left of equals, so a null game is simply false here and in every
        // later check, and ends in the final switch.
        if ("fifaworld".equals(adapter.game)) {
            HashMap<String, String> usageParams = new HashMap<>();
            // A Java switch on a String throws NullPointerException if model.name is null. Each
            // case matches the exact escaped text of an entry name.
            switch (model.name) {
            case "\u7403\u5458\u6570\u636E\u5E93":
                usageParams.put("click_database", "1");
                // The adapter's context must be a BaseActivity, or this cast throws
                // ClassCastException. The same holds for every navigation below.
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=13");
                break;

            case "\u7403\u5458\u641C\u7D22":
                usageParams.put("click_search", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=18&from=1");
                break;

            case "\u6210\u5C31\u6570\u636E":
                usageParams.put("click_data", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=22");
                break;

            case "\u6700\u8FD1\u6BD4\u8D5B":
                usageParams.put("click_recentGame", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=21");
                break;

            case "\u7403\u5458\u6536\u85CF":
                usageParams.put("click_collect", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=38");
                break;

            default:
                // Unknown names add no usage flag, so the report after the switch is sent with an
                // empty map.
                ToastHelper.makeToast(adapter.context, "\u6682\u672A\u5F00\u653E\uFF0C\u8BF7\u8010\u5FC3\u7B49\u5F85\u54E6~");
                break;
            }
            // One usage report per tap for this game, carrying at most one "1" flag.
            ReportHelper.reportToServer("FIFAM\u6570\u636E\u4F7F\u7528\u91CF", usageParams);
            return;
        }
        // This branch has the most entries, and it is the only one where two entries wait for the
        // app config instead of opening a fixed URL.
        if ("fifaol4".equals(adapter.game)) {
            HashMap<String, String> usageParams = new HashMap<>();
            switch (model.name) {
            case "\u7403\u5458\u6570\u636E\u5E93":
                usageParams.put("click_database", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=25");
                break;

            case "\u7403\u5458\u641C\u7D22":
                usageParams.put("click_search", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=27&from=1");
                break;

            case "\u4E2A\u4EBA\u6570\u636E":
                usageParams.put("click_data", "1");
                // Opens the mine tab with jumToData=yes, the same target the other games use for
                // this name, rather than a weex page.
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://main?id=mine&jumToData=yes");
                break;

            case "\u6700\u8FD1\u6BD4\u8D5B":
                usageParams.put("click_recentGame", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=24");
                break;

            case "\u7403\u5458\u6536\u85CF":
                usageParams.put("click_collect", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=37");
                break;

            case "\u9635\u5BB9\u63A8\u8350":
                usageParams.put("click_teamRecommend", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=40");
                break;

            case "\u7403\u5458\u6392\u884C\u699C":
                usageParams.put("click_playerRank", "1");
                // the page address comes from the app config
                GameDataHandler.getInstance().getAppConfig(new PlayerRankCallback(this));
                // An extra regular report that only this entry sends. It goes out right away,
                // before the config callback opens anything.
                TyeReport.addRegularReport("22", "");
                break;

            case "\u6218\u672F\u677F\u63A8\u8350":
                usageParams.put("click_strategyRecommend", "1");
                // Unlike the player-rank entry, this one sends no regular report. If the config
                // lacks the expected key, the tap does nothing visible.
                GameDataHandler.getInstance().getAppConfig(new StrategyRecommendCallback(this));
                break;

            default:
                ToastHelper.makeToast(adapter.context, "\u6682\u672A\u5F00\u653E\uFF0C\u8BF7\u8010\u5FC3\u7B49\u5F85\u54E6~");
                break;
            }
            ReportHelper.reportToServer("FIFAOL4\u6570\u636E\u4F7F\u7528\u91CF", usageParams);
            return;
        }
        // "fifa" is compared exactly, so "fifaol4" and "fifaworld" never reach this branch even
        // though they start with it.
        if ("fifa".equals(adapter.game)) {
            HashMap<String, String> usageParams = new HashMap<>();
            switch (model.name) {
            case "\u7403\u5458\u6570\u636E\u5E93":
                usageParams.put("click_database", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=42");
                break;

            case "\u7403\u5458\u641C\u7D22":
                usageParams.put("click_search", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=43&from=1");
                break;

            case "\u4E2A\u4EBA\u6570\u636E":
                // The same entry name sets click_data here but click_data in fifaol4 too for a
                // different name, so the keys are not shared across games by name.
                usageParams.put("click_dataPersonal", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://main?id=mine&jumToData=yes");
                break;

            case "\u6700\u8FD1\u6BD4\u8D5B":
                usageParams.put("click_recentGame", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=23");
                break;

            default:
                ToastHelper.makeToast(adapter.context, "\u6682\u672A\u5F00\u653E\uFF0C\u8BF7\u8010\u5FC3\u7B49\u5F85\u54E6~");
                break;
            }
            ReportHelper.reportToServer("FIFAOL3\u6570\u636E\u4F7F\u7528\u91CF", usageParams);
            return;
        }
        // This game offers only two entries and routes everything else to the toast.
        if ("zqnba".equals(adapter.game)) {
            HashMap<String, String> usageParams = new HashMap<>();
            switch (model.name) {
            case "\u4E2A\u4EBA\u6570\u636E":
                usageParams.put("click_dataPersonal", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://main?id=mine&jumToData=yes");
                break;

            case "\u6210\u5C31\u6570\u636E":
                usageParams.put("click_data", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=30");
                break;

            default:
                ToastHelper.makeToast(adapter.context, "\u6682\u672A\u5F00\u653E\uFF0C\u8BF7\u8010\u5FC3\u7B49\u5F85\u54E6~");
                break;
            }
            ReportHelper.reportToServer("\u6700\u5F3ANBA\u6570\u636E\u4F7F\u7528\u91CF", usageParams);
            return;
        }
        if ("nfsol".equals(adapter.game)) {
            HashMap<String, String> usageParams = new HashMap<>();
            switch (model.name) {
            // The entry names in this game differ from the football games, so their database and
            // collection entries have cases of their own.
            case "\u8F66\u8F86\u6570\u636E\u5E93":
                usageParams.put("click_database", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=32");
                break;

            case "\u4E2A\u4EBA\u6570\u636E":
                usageParams.put("click_dataPersonal", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://main?id=mine&jumToData=yes");
                break;

            case "\u6700\u8FD1\u6BD4\u8D5B":
                usageParams.put("click_recentGame", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=29");
                break;

            case "\u8F66\u8F86\u6536\u85CF":
                usageParams.put("click_collect", "1");
                OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://weex?weex_id=39");
                break;

            default:
                ToastHelper.makeToast(adapter.context, "\u6682\u672A\u5F00\u653E\uFF0C\u8BF7\u8010\u5FC3\u7B49\u5F85\u54E6~");
                break;
            }
            ReportHelper.reportToServer("\u6781\u54C1\u98DE\u8F66\u6570\u636E\u4F7F\u7528\u91CF", usageParams);
            return;
        }
        // Fallback for any game not checked above, including null. Only the personal-data entry
        // opens a page, and no usage report is sent.
        switch (model.name) {
        case "\u4E2A\u4EBA\u6570\u636E":
            OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, "tencent-sportsgames://main?id=mine&jumToData=yes");
            return;

        default:
            ToastHelper.makeToast(adapter.context, "\u6682\u672A\u5F00\u653E\uFF0C\u8BF7\u8010\u5FC3\u7B49\u5F85\u54E6~");
            return;
        }
    }

    // AspectJ join point used by the click-throttling advice
    static {
        Factory factory;
        factory = new Factory("DataChannelAdapter.java", DataChannelClickListener.class);
        // The static part records a method-execution of onClick(View v) returning void on
        // DataChannelAdapter$1, with modifier flag "1" and source file DataChannelAdapter.java.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.adapter.data.DataChannelAdapter$1", "android.view.View", "v", "", "void"), 48);
    }
}
