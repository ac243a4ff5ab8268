/*
 * Handles a tap on a large advertisement page in the discovery top carousel. Each tap first builds
 * an AspectJ join point for RejectClickAspect and logs "OnClick" under that aspect's tag. The rest
 * runs only if the tap passes two click filters. It then sends a beacon event and a server report,
 * and opens the advert's url. The owning fragment is reached through the DiscoveryTopCallBack
 * reference, and its channel and activity are read at click time, not when the listener is built.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AdvClickListener
        implements View.OnClickListener
{
    private static final JoinPoint.StaticPart onClickPart;
    final DiscoveryTopCallBack outer;
    final DiscoveryAdvModel model;
    /**
     * The advert list that holds this model; it is read only to work out the model's position for
     * the report.
     */
    final List list;

    // Join point used by RejectClickAspect's click filter
    static
    {
        Factory factory = new Factory("DiscoveryTopFragment.java", AdvClickListener.class);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.fragment.discovery.DiscoveryTopFragment$6$3", "android.view.View", "v", "", "void"), 615);
    }

    AdvClickListener(DiscoveryTopCallBack outer, DiscoveryAdvModel model, List list)
    {
        this.outer = outer;
        this.model = model;
        this.list = list;
    }

    @Override
    public void onClick(View view)
    {
        JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        // If either UiUtils.isDoubleClick or ClickEffectUitl.isEffectiveClick(1000L) rejects the
        // tap, nothing is reported and nothing is opened.
        if (!UiUtils.isDoubleClick() && ClickEffectUitl.getInstance().isEffectiveClick(1000L))
        {
            outer.fragment.reportBeacon("click_advertise_big");
            Map<String, String> params = new HashMap<>();
            Map urlParams = MyHttpHandler.getUrlParams(model.url);
            // A url with no "id" query parameter is reported with an empty docidgicp value rather
            // than leaving the key out.
            String docId = urlParams.containsKey("id") ? urlParams.get("id").toString() : "";
            params.put("channelid", outer.fragment.channel.id);
            params.put("docidgicp", docId);
            params.put("gametype", outer.fragment.channel.name);
            params.put("openid", "");
            params.put("serverid", "");
            params.put("type", String.valueOf(model.type));
            params.put("banner", "1");
            params.put("top", "0");
            // indexOf compares with equals and returns the first match, so the third advert
            // reports "2", a duplicate reports its first occurrence, and a model not in the list
            // reports "-1".
            params.put("pos", String.valueOf(list.indexOf(model)));
            ReportHelper.reportToServer("\u70b9\u51fb\u8d44\u8baf\u8be6\u60c5", params);
            // Navigation comes after both reports. The cast requires the fragment's host activity
            // to be a BaseActivity.
            OpenUrlHelper.openActivityByUrl((BaseActivity) outer.fragment.getActivity(), model.url);
        }
    }
}
