/*
 * Opens the detail page for a tapped row of DiscoverySpecialColumnListFragment. It looks up the
 * row's model in the fragment's data, redraws that row, and builds an app-scheme URL that carries
 * the item's id, title, head picture and introduction.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.model.discovery.DiscoverySpecialColumnModel;

final class SpecialColumnItemClickListener implements BaseRecyclerAdapter.OnItemClickListener {
    final DiscoverySpecialColumnListFragment specialColumnListFragment;

    SpecialColumnItemClickListener(DiscoverySpecialColumnListFragment discoverySpecialColumnListFragment) {
        this.specialColumnListFragment = discoverySpecialColumnListFragment;
    }

    @Override
    public final void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // A position outside the data list does nothing; for example, -1 or a position equal to
        // data.size() is ignored.
        if (position < 0 || position >= this.specialColumnListFragment.data.size()) {
        } else {
            DiscoverySpecialColumnModel item = this.specialColumnListFragment.data.get(position);
            // The row is redrawn before the page opens.
            this.specialColumnListFragment.customXRecyclerView.notifyItemChanged(position);
            // Title, head_picture and introduction are escaped with Uri.encode, so characters such
            // as & or = in them cannot split the query. The id is appended as it is.
            OpenUrlHelper.openActivityByUrl((BaseActivity) this.specialColumnListFragment.getActivity(), "tencent-sportsgames://weex?weex_id=28&id=" + item.id + "&title=" + Uri.encode(item.title) + "&head_picture=" + Uri.encode(item.head_picture) + "&introduction=" + Uri.encode(item.introduction));
        }
    }
}
