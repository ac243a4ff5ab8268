/*
 * Fills the list of a SecondaryChannelActivity with tab entries and then calls initPts. On success
 * it keeps only the adverts whose url contains "secondary", in their original order. On failure
 * the list holds only the fixed "专栏" entry.
 */
package com.tencent.sportsgames.activities.discovery;

import com.tencent.sportsgames.model.discovery.DiscoveryAdvModel;
import com.tencent.sportsgames.module.secondary.SecondaryHandler;

import java.util.ArrayList;
import java.util.List;

final class SecondaryChannelCallback implements SecondaryHandler.CallBack {

    final SecondaryChannelActivity activity;

    SecondaryChannelCallback(SecondaryChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<DiscoveryAdvModel> list, boolean isCache) {
        // Creates the list if the activity has none yet, so the first success still has somewhere
        // to put entries.
        if(activity.list == null) {
            activity.list = new ArrayList<>();
        }
        activity.list.clear();
        for(int i=0;i<list.size();i++){
            DiscoveryAdvModel value = list.get(i);
            // For example, with adverts whose urls contain "secondary", "news" and "secondary",
            // the first and third are kept and the trailing entry is added, giving three entries.
            if(value.url.contains("secondary")){
                activity.list.add(list.get(i));
            }
        }
        // A String is added to the same list as the models, so the list holds mixed types and this
        // entry always comes last.
        activity.list.add("专栏");
        activity. initPts();
    }

    @Override
    public void onFail() {
        activity.list = new ArrayList<>();
        activity.list.add("专栏");
        activity. initPts();
    }

    @Override
    public void onFinish() {

    }

    /**
     * The two-list variant has an empty body, so results delivered through it change nothing.
     */
    @Override
    public void onSuccess(List<DiscoveryAdvModel> allFocusList, List<DiscoveryAdvModel> list, boolean b) {

    }
}
