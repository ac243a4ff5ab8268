/*
 * Finishes the fifaol4 player-rank tap. When GameDataHandler delivers the app config map, it opens
 * the URL stored under the player_rank key in the clicked row adapter's activity, with two query
 * flags appended.
 */
package com.tencent.sportsgames.adapter.data;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.helper.OpenUrlHelper;

import java.util.HashMap;

final class PlayerRankCallback
    implements com.tencent.sportsgames.module.data.GameDataHandler.CallBack
{

    final DataChannelClickListener owner;

    PlayerRankCallback(DataChannelClickListener datachannelclicklistener)
    {
        owner = datachannelclicklistener;
    }

    /**
     * Failure and finish are both ignored, so a failed config load leaves the tap with no visible
     * result.
     */
    @Override
    public final void onFail()
    {
    }

    @Override
    public final void onFinish()
    {
    }

    @Override
    public final void onSuccess(HashMap<String, String> hashmap, boolean flag)
    {
        // A config without this key opens nothing. The flag argument is not read.
        if (hashmap.containsKey("data.fifaol4.player_rank.url"))
        {
            // The flags are joined with "?", so a configured value U opens as
            // U?isNoLandscape=1&isNoNeedLoading=1.
            OpenUrlHelper.openActivityByUrl((BaseActivity)owner.adapter.context, hashmap.get("data.fifaol4.player_rank.url") + "?isNoLandscape=1&isNoNeedLoading=1");
        }
    }
}
