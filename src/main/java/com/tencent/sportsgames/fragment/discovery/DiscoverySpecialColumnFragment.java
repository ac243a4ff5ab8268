/*
 * Shows one special column page. The ChannelModel passed to newInstance is read back from the
 * arguments in onCreateView, and one child list fragment tagged SPECIAL_COLUMN_HOT is placed into
 * the fragment container. The hot and new labels get click listeners, and refreshData switches
 * that same child list to a new sort type and reloads it. reportData records the column id with
 * TyeReport.
 */
package com.tencent.sportsgames.fragment.discovery;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.util.UiUtils;

/**
 * 专栏页面
 */
public class DiscoverySpecialColumnFragment extends BaseFragment{

    /**
     * The channel is stored as a Serializable argument so it survives fragment recreation;
     * onCreateView reads it back under the same "channel" key.
     */
    public static DiscoverySpecialColumnFragment newInstance(ChannelModel channel){
        DiscoverySpecialColumnFragment fragment = new DiscoverySpecialColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channel);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.special_column_page;
    }
    public ChannelModel channel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // channel stays null when there are no arguments; the child list is still added, but its
        // initData then sends no request.
        channel = getArguments() == null ? null:(ChannelModel)getArguments().getSerializable("channel");
        addHotListFragment();
        return view;
    }

    TextView mostHot;
    TextView mostNew;
    @Override
    protected void initUI() {
        super.initUI();

       mostHot = (TextView) rootView.findViewById(R.id.most_hot);
       mostNew = (TextView) rootView.findViewById(R.id.most_new);



    }

    @Override
    protected void initListener() {
        super.initListener();
        mostHot.setOnClickListener(new HotTabClickListener(this));
        mostNew.setOnClickListener(new NewTabClickListener(this));
        // Grows each label's touch area by 10 on all four sides.
        UiUtils.expandTriggerArea(mostHot,10f,10f,10f,10f);
        UiUtils.expandTriggerArea(mostNew,10f,10f,10f,10f);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }



    /**
     * This tag is used both to add the child list and to find it again in refreshData.
     */
    public final static String SPECIAL_COLUMN_HOT = "special_column_hot";
    public final static String SPECIAL_COLUMN_New = "special_column_new";


    /**
     * Reuses a child already registered under SPECIAL_COLUMN_HOT, as after recreation, and builds
     * a new list with type "new" only when none exists; replace keeps a single child in the
     * container. commitAllowingStateLoss does not throw when called after state is saved, but the
     * commit may then be lost on restore.
     */
    public void addHotListFragment(){
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment hotListFragment = getChildFragmentManager().findFragmentByTag(SPECIAL_COLUMN_HOT);
        hotListFragment = hotListFragment == null ? DiscoverySpecialColumnListFragment
                .newInstance(channel, "new")
                : hotListFragment;
        fragmentTransaction.replace(R.id.fragment_container,hotListFragment,SPECIAL_COLUMN_HOT);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Does nothing until the child list exists. The type is set before onRefresh, so the page-1
     * request that onRefresh sends carries the new type.
     */
    public void refreshData(@NonNull String type){
        Fragment listFragment = getChildFragmentManager().findFragmentByTag(SPECIAL_COLUMN_HOT);
        if(listFragment == null) return;
        DiscoverySpecialColumnListFragment subListFragment = (DiscoverySpecialColumnListFragment) listFragment;
        subListFragment.setType(type);
        subListFragment.onRefresh();
    }

    @Override
    public void reportData() {
        super.reportData();

        // Uses the column id, or the literal "null" when there is no channel, with ",sp" appended;
        // for id "12" the report string is "12,sp".
        String spec_id = channel != null ? channel.id: "null";
        TyeReport.addRegularReport(getClass().getName(),spec_id+",sp");
    }
}
