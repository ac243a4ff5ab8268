/*
 * Handles a tap on a top-list advertisement. After logging and two click gates, it sends a Beacon
 * user action and a ReportHelper event, then opens the ad's URL. Both reports carry the channel
 * id, or "top" when the adapter has no channel. The reports go out before navigation, so they are
 * already sent if the BaseActivity cast or the open call throws.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;
import com.tencent.sportsgames.util.ClickEffectUitl;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DiscoveryTopListClickListener implements View.OnClickListener{
	private static final JoinPoint.StaticPart CLICK_JOIN_POINT;
	final DiscoveryTopListAdapter adapter;
	final DiscoveryTopListAdapter.ViewHolder holder;

	static {
		Factory factory = new Factory("DiscoveryTopListAdapter.java", DiscoveryTopListClickListener.class);
		CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"com.tencent.sportsgames.adapter.discovery.DiscoveryTopListAdapter$1", "android.view.View", "v", "",
						"void"), 44);
	}

	DiscoveryTopListClickListener(DiscoveryTopListAdapter adapter, DiscoveryTopListAdapter.ViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// RejectClickAspect: log the click and ignore double clicks
		JoinPoint point = Factory.makeJP(CLICK_JOIN_POINT, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint) point;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");
		if (UiUtils.isDoubleClick()) {
			return;
		}
		// A second gate after isDoubleClick: ClickEffectUitl's shared instance is given 1000L, and
		// a false result drops the tap before any report is sent.
		if(!ClickEffectUitl.getInstance().isEffectiveClick(1000L)){
			return;
		}
		HashMap<String, String> map = new HashMap<>();
		// A null channel is reported as "top" here and in channelid below, while gametype below
		// falls back to "".
		map.put("name", adapter.channel == null ? "top" : adapter.channel.id);
		BeaconHelper.reportUserAction("click_advertise_big", map);
		// Unlike the top item listener, no header count is subtracted; the position must index a
		// real item for getItem, and NO_POSITION (-1) from an unbound holder is passed straight
		// in.
		int position= holder.getAdapterPosition();
		DiscoveryAdvModel advModel= adapter.getItem(position);
		HashMap<String,String> mtamap = new HashMap<>();
		mtamap.put("channelid",adapter.channel == null ? "top" : adapter.channel.id);
		mtamap.put("docidgicp",advModel.id);
		mtamap.put("gametype",adapter.channel == null ? "" : adapter.channel.name);
		// openid and serverid are always sent as empty strings, and banner and top as the fixed
		// values "1" and "0".
		mtamap.put("openid","");
		mtamap.put("serverid","");
		mtamap.put("type",String.valueOf(advModel.type));
		mtamap.put("banner","1");
		mtamap.put("top","0");
		mtamap.put("pos",String.valueOf(position));
		ReportHelper.reportToServer("点击资讯详情",mtamap);
		// advModel.url is passed through unchanged, with the adapter context cast to BaseActivity.
		OpenUrlHelper.openActivityByUrl((BaseActivity) adapter.context, advModel.url);
	}
}
