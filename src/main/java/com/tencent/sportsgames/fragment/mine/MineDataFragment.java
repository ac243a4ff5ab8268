/*
 * Lists channels together with the user's game roles, one row per role, with channels that have no
 * role placed last. getAllChannel passes a MineChannelCallback to ChannelHandler. loadData either
 * empties ChannelRoleManager or asks GameRoleHandler for role info, and loadRoleData turns the
 * channels field plus ChannelRoleManager entries into adapter rows. A role-selection receiver
 * lives from onCreate to onDestroy on the application context. bindClick wraps the bind action in
 * an AspectJ login check.
 */
package com.tencent.sportsgames.fragment.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.LoginActivity;
import com.tencent.sportsgames.activities.bind.BindManagerActivity;
import com.tencent.sportsgames.adapter.mine.MineGameListAdapter;
import com.tencent.sportsgames.aop.CheckLogin;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.fragment.BaseListFragment;
import com.tencent.sportsgames.helper.game.ChannelRoleManager;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.discovery.ChannelModel;
import com.tencent.sportsgames.model.game.ChannelRoleModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.channel.ChannelHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.module.role.GameRoleHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MineDataFragment
        extends BaseListFragment {
    // Static join point for the woven bindClick execution
    private static JoinPoint.StaticPart bindClickJoinPoint = null;
    MineGameListAdapter adapter;
    List<ChannelModel> channels = new ArrayList();
    /**
     * Registered in onCreate and unregistered in onDestroy. onDestroy then nulls the field, and
     * its null check skips a second unregister.
     */
    private BroadcastReceiver mReceiver = new RoleSelectReceiver(this);

    /**
     * Builds a join point for this call and hands it to bindClickAdvice, which runs bindClickBody
     * only when a user is logged in.
     */
    @CheckLogin
    public void bindClick(ChannelRoleModel model) {
        JoinPoint jp = Factory.makeJP(bindClickJoinPoint, this, this, model);
        bindClickAdvice(this, model, jp,
                RejectClickAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    /**
     * Reports the bind click with the channel id, then opens BindManagerActivity with the channel
     * model as an extra. channelRoleModel.channel must be non-null and the fragment must be
     * attached to an activity.
     */
    private static final void bindClickBody(MineDataFragment fragment, ChannelRoleModel channelRoleModel, JoinPoint jp) {
        HashMap<String, String> params = new HashMap();
        params.put("click_goToBindRoleFromMine", channelRoleModel.channel.id);
        ReportHelper.reportToServer("绑定角色相关", params);
        Intent intent = new Intent(fragment.getContext(), BindManagerActivity.class);
        intent.putExtra("channel", channelRoleModel.channel);
        fragment.getActivity().startActivity(intent);
    }

    /**
     * Stable partition that puts rows with a role first, each group keeping its order. For
     * example, [A(no role), B(role), C(no role)] becomes [B, A, C]. A new list is returned and the
     * input is left as it is.
     */
    public List<ChannelRoleModel> resortData(List<ChannelRoleModel> list) {
        ArrayList withRole = new ArrayList();
        ArrayList withoutRole = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).role != null) {
                withRole.add(list.get(i));
            } else {
                withoutRole.add(list.get(i));
            }
        }
        withRole.addAll(withoutRole);
        return withRole;
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Pull-to-refresh and load-more are both disabled here, and onFinish disables them again.
        this.refreshLayout.setEnabled(false);
        this.customXRecyclerView.setLoadingMoreEnabled(false);
        this.adapter = new MineGameListAdapter(getActivity());
        this.customXRecyclerView.setAdapter(this.adapter);
        this.adapter.setameClickListener(new MineGameClickListener(this));
        this.adapter.setBindClickListener(new MineBindClickListener(this));
    }

    @Override
    protected void onRefresh() {
        loadData(true);
    }

    @Override
    protected void initData() {
        // Only channels are requested here. onResume repeats the same request each time the
        // fragment resumes.
        getAllChannel();
    }

    final void getAllChannel() {
        ChannelHandler.getInstance().getAllChannel(new MineChannelCallback(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.sportsgames.intent.intent_broadcast_select_role");
        // Registered on the application context with the app's broadcast permission, so only
        // senders holding that permission reach the receiver. onDestroy unregisters it from the
        // same context.
        getActivity().getApplicationContext().registerReceiver(this.mReceiver, filter, "com.tencent.sportsgames.permission.BROADCAST", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        getAllChannel();
    }

    @Override
    public void onDestroy() {
        if (this.mReceiver != null) {
            // getActivity() must still return an activity here to reach the application context
            // the receiver was registered on.
            getActivity().getApplicationContext().unregisterReceiver(this.mReceiver);
        }
        this.mReceiver = null;
        super.onDestroy();
    }

    /**
     * isRefresh chooses GameRoleHandler.requestGameRoleInfo when true and getRoleInfo otherwise.
     * Each uses its own callback class.
     */
    public void loadData(boolean isRefresh) {

        // Logged out: all stored roles are removed, then the rows are rebuilt from the emptied
        // manager straight away.
        if (!AccountHandler.getInstance().isLogin()) {
            ChannelRoleManager.getInstance().removeAll();
            loadRoleData();
            return;
        }
        if (isRefresh) {
            GameRoleHandler.getInstance().requestGameRoleInfo(new MineRoleCallbackFirst(this));
            return;
        }
        GameRoleHandler.getInstance().getRoleInfo(new MineRoleCallbackSecond(this));

    }

    /**
     * Builds one role-less row for a channel with no stored entry, or one row per role, each
     * holding a single-role list. A stored entry with an empty role list produces no row at all.
     * For example, channel X (no entry) and Y (roles r1, r2) give X, Y/r1, Y/r2, which resortData
     * reorders to Y/r1, Y/r2, X.
     */
    public void loadRoleData() {
        List rows = new ArrayList();
        for (int i = 0; i < this.channels.size(); i++) {
            ChannelRoleModel channelRole = ChannelRoleManager.getInstance().get(this.channels.get(i).id);
            if (channelRole == null) {
                rows.add(new ChannelRoleModel(this.channels.get(i), null));
            } else {
                // One entry per bound role of the channel
                for (int j = 0; j < channelRole.role.size(); j++) {
                    List roleList = new ArrayList();
                    roleList.add(channelRole.role.get(j));
                    rows.add(new ChannelRoleModel(this.channels.get(i), null, roleList));
                }
            }
        }
        // The adapter exists only after initUI, so earlier calls skip the update. clearExtend runs
        // before the new rows are set.
        if (this.adapter != null) {
            this.adapter.clearExtend();
            this.adapter.setData(resortData(rows));
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Keeps refresh and load-more disabled after the base class's finish handling.
        this.refreshLayout.setEnabled(false);
        this.customXRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    public void reportData() {
        super.reportData();
        // Adds this fragment's class name to TyeReport's regular reports, on top of the base
        // reporting.
        TyeReport.addRegularReport(getClass().getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_data;
    }

    @Override
    protected void onLoadMore() {
    }

    static {
        // Prepares the static join point before any bindClick call can use it.
        initBindClickJoinPoint();
    }

    private static void initBindClickJoinPoint() {
        Factory factory = new Factory("MineDataFragment.java", MineDataFragment.class);
        bindClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "bindClick", "com.tencent.sportsgames.fragment.mine.MineDataFragment", "com.tencent.sportsgames.model.game.ChannelRoleModel", "model", "", "void"), 223);
    }

    // Login check advice: runs the body when logged in, otherwise opens the login screen
    private static final void bindClickAdvice(MineDataFragment fragment, ChannelRoleModel model, JoinPoint jp,
                                              RejectClickAspect rejectClickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        Logger.log("LOGLOG","checkLogin");
        if (!AccountHandler.getInstance().isLogin()) {
            // The context is resolved from the join point's target and must be a BaseActivity for
            // the transition call. If it is null, nothing opens and the click is dropped.
            Context context = UiUtils.getContext(proceedingJoinPoint.getThis());
            if (context != null) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                ((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
            }
            return;
        } else {
            bindClickBody(fragment, model, proceedingJoinPoint);
        }
    }
}
