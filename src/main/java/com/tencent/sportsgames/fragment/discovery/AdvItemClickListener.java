/*
 * Handles taps on items of the horizontal channel list in the discovery header. Each tap reports a
 * beacon with the item title, then opens the item's url, appending the current channel id when the
 * url matches certain substrings.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.beacon.BeaconHelper;
import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;

import java.util.HashMap;
import java.util.List;

final class AdvItemClickListener
        implements BaseRecyclerAdapter.OnItemClickListener
{
    final DiscoveryTopCallBack outer;
    final List list;

    AdvItemClickListener(DiscoveryTopCallBack outer, List list)
    {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position)
    {
        DiscoveryAdvModel model = (DiscoveryAdvModel)list.get(position);
        // A null entry is ignored without any beacon report.
        if (model == null)
            return;
        HashMap<String, String> params = new HashMap<>();
        params.put( "name", model.title);
        BeaconHelper.reportUserAction("click_advertise_small", params);
        // The url is built in a local copy, so every click on the same model starts from the
        // original model.url.
        String url = model.url;
        if (url.contains("secondary"))
            url = (url + "&channel=" + outer.fragment.channel.id);
        // A "data" url is cut at its first "&" and then gets the channel. For example,
        // "x?data=1&a=2" with channel "top" becomes "x?data=1&channel=top". If the url also
        // contains "secondary", the channel appended above is cut off here, so it appears only
        // once.
        if (url.contains("data"))
        {
            url = url.split("&")[0];
            url = (url + "&channel=" + outer.fragment.channel.id);
        }
        OpenUrlHelper.openActivityByUrl((BaseActivity)outer.fragment.getActivity(), url);
    }
}
