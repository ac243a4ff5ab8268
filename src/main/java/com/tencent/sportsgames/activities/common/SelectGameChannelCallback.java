/*
 * Receives the full channel list for SelectGameActivity, replaces channelList with it and gives
 * the adapter the grouped list from getChannelData. Clearing before addAll means a second
 * onSuccess replaces the channels instead of adding to them, while onFail and onFinish change
 * nothing.
 */
package com.tencent.sportsgames.activities.common;

import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.channel.ChannelHandler;

import java.util.List;

final class SelectGameChannelCallback implements ChannelHandler.CallBack {
	final SelectGameActivity activity;

	SelectGameChannelCallback(SelectGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(List<ChannelModel> list, boolean fromCache) {
		this.activity.channelList.clear();
		this.activity.channelList.addAll(list);
		this.activity.selectGameAdapter.setData(this.activity.getChannelData());
	}

	@Override
	public final void onFail() {
	}

	@Override
	public final void onFinish() {
	}
}
