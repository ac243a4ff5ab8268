/*
 * Submits the channels ticked in SelectGameActivity. After the join-point build and "OnClick" log,
 * a click that is not a double click splits the adapter's selection through ChannelHandler into
 * game channels and other channels. It goes no further unless at least one game channel is chosen,
 * and otherwise passes the games followed by the others to dealSubmit.
 */
package com.tencent.sportsgames.activities.common;

import android.view.View;
import android.widget.Toast;

import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectGameSubmitClickListener implements View.OnClickListener {
	// Join point used by the click-throttling aspect
	private static final JoinPoint.StaticPart JOIN_POINT_STATIC_PART;
	final SelectGameActivity activity;

	static {
		Factory factory = new Factory("SelectGameActivity.java", SelectGameSubmitClickListener.class);
		JOIN_POINT_STATIC_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.common.SelectGameActivity$1",
				"android.view.View", "v", "", "void"), 123);
	}

	SelectGameSubmitClickListener(SelectGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(JOIN_POINT_STATIC_PART, this, this, v);
		RejectClickAspect aspect = RejectClickAspect.aspectOf();
		ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
		Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
				"OnClick");
		if(!UiUtils.isDoubleClick()) {
			List<ChannelModel> model = activity.selectGameAdapter.getSelectChannel();
			List<ChannelModel> gameChannelList = ChannelHandler.getInstance().getGameChannel(model);
			List<ChannelModel> otherChannelList = ChannelHandler.getInstance().getOtherChannel(model);
			// With no game channel, a short toast asks for at least one game and nothing is
			// submitted, even if other channels are ticked.
			if (gameChannelList.isEmpty()) {
				Toast.makeText(activity, "请至少选择一个游戏", Toast.LENGTH_SHORT).show();
				return;
			}
			// The selection list is refilled so that games come first: a pick of [other A, game B]
			// is submitted as [game B, other A].
			model.clear();
			model.addAll(gameChannelList);
			model.addAll(otherChannelList);
			activity.dealSubmit(model);
		}
	}
}
