/*
 * Shows the same flexbox list of ChannelModel entries as ChannelFragment, but bound to a
 * DataChannelGameAdapter and hosted by DataChannelActivity. The list travels through the arguments
 * bundle under "channel", initUI creates the adapter, and initData hands the list over. Unlike
 * ChannelFragment, initData skips the hand-off when the adapter does not exist yet. editChange and
 * dataChange forward to the adapter once it exists.
 */
package com.tencent.sportsgames.fragment.channel;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.discovery.DataChannelActivity;
import com.tencent.sportsgames.adapter.channel.DataChannelGameAdapter;
import com.tencent.sportsgames.adapter.channel.EditChangeListener;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.model.discovery.ChannelModel;

import java.util.ArrayList;
import java.util.List;

public class DataChannelFragment extends BaseFragment implements EditChangeListener {

    private RecyclerView recyclerView;
    private List<ChannelModel> list = new ArrayList<>();
    private DataChannelGameAdapter gameAdapter;

    public static DataChannelFragment newInstance(ArrayList<ChannelModel> list) {
        DataChannelFragment channelFragment = new DataChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", list);
        channelFragment.setArguments(bundle);
        return channelFragment;
    }

    @Override
    protected void initUI() {
        super.initUI();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_list);
        // The cast requires the host to be a DataChannelActivity; any other host throws
        // ClassCastException here.
        gameAdapter = new DataChannelGameAdapter((DataChannelActivity) getActivity());
        recyclerView.setAdapter(gameAdapter);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // This is an unchecked cast: the value is the ArrayList that newInstance stored, or null
        // if the fragment was created without one.
        list = (List<ChannelModel>) getArguments().getSerializable("channel");
        if (gameAdapter == null) {
            return;
        }
        gameAdapter.setData(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void editChange(boolean visible) {
        if (gameAdapter == null)
            return;
        gameAdapter.editChange(visible);
    }

    public void dataChange(ChannelModel model) {
        if (gameAdapter == null)
            return;
        // indexOf yields -1 when the model is not in the adapter's data. The "change" payload asks
        // for a partial rebind of that row.
        gameAdapter.notifyItemChanged(gameAdapter.getData().indexOf(model), "change");
    }
}
