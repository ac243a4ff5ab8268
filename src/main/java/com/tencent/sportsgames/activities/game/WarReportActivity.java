/*
 * Shows the weekly or monthly war-report list for one game, which initData reads from the
 * "war_type" and "channel" extras. Each onResume checks binding through ChannelRoleManager. An
 * unbound game gets a tappable prompt that leads to the bind screen, and a bound one has its list
 * requested from WarReportHandler, with the callback showing either the list or an empty message.
 * The three init* methods swap visibility between the list and a shared description area. A
 * missing or empty channel leaves the screen untouched.
 */
package com.tencent.sportsgames.activities.game;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.bind.BindManagerActivity;
import com.tencent.sportsgames.adapter.game.WarReportListAdapter;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.network.RequestCallback;
import com.tencent.sportsgames.helper.game.ChannelRoleManager;
import com.tencent.sportsgames.module.data.WarReportHandler;
import com.tencent.sportsgames.module.report.TyeReport;
import com.tencent.sportsgames.util.BroadcastUtil;
import com.tencent.sportsgames.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class WarReportActivity extends BaseActivity {
    private ListView lv_repost;
    private TextView tv_Desc;
    private RelativeLayout rl_Desc;
    private List<Object> mList = new ArrayList<>();
    WarReportListAdapter mAdapter;
    /**
     * "war_type_week" selects weekly reports, and any other non-null value selects monthly.
     */
    String sWarType;
    TextView lv_desc;
    /**
     * The game id used for the binding check, the list request and the bind screen. When it is
     * empty, loading is skipped.
     */
    private String game;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warreport;
    }

    @Override
    protected void initUI() {
        loadNavBar(R.id.warreport_bar);
        mNavBar.setText("我的战报");
        rl_Desc = (RelativeLayout) findViewById(R.id.wp_desc_rl);
        lv_repost = (ListView) findViewById(R.id.wp_list);
        tv_Desc = (TextView) findViewById(R.id.wp_desc);
        lv_desc = (TextView) findViewById(R.id.wp_list_desc);
        // The adapter is created here but only attached once initBindList runs.
        mAdapter = new WarReportListAdapter(this);
    }

    @Override
    protected void initData() {
        Intent mIntent = getIntent();
        Bundle bundle = mIntent.getExtras();
        // Without extras both fields stay null, and checkIfBind then returns at once.
        if (bundle != null) {
            sWarType = bundle.getString("war_type");
            game = bundle.getString("channel");
            Logger.log("Dana", "战报类型：" + sWarType);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the bind screen checks the binding again and can
        // show the list.
        checkIfBind();
    }

    private void getWarList() {
        if (TextUtils.isEmpty(game)) {
            return;
        }
        // sWarType must be non-null once game is set, because equals is called on it here.
        if (sWarType.equals("war_type_week")) {
            Logger.log("Dana", "查询周战报信息");
            WarReportHandler.getInstance().requestWeekReportList(game, new RequestCallback() {
                @Override
                public void onSuccess(Object object) {
                    // The callback gives an int state. 0 shows the list, while any other state or
                    // a failed request shows the empty message.
                    int state = (int) object;
                    Logger.log("Dana", "请求周战报结果" + state);
                    if (state == 0) {
                        initBindList();
                    } else {
                        initEmptyBind();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    initEmptyBind();
                }
            });
            // The report is marked read and the red-point broadcast sent right after the request
            // is issued, without waiting for its callback.
            WarReportHandler.getInstance().readWeekReport();
            BroadcastUtil.sendRefreshDataRedPoint(WarReportHandler.getInstance().getIsShowRedPoint());
        } else {
            Logger.log("Dana", "查询月战报信息");
            WarReportHandler.getInstance().requestMonthReportList(game, new RequestCallback() {
                @Override
                public void onSuccess(Object object) {
                    int state = (int) object;
                    Logger.log("Dana", "请求月战报结果" + state);
                    if (state == 0) {
                        initBindList();
                    } else {
                        initEmptyBind();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    initEmptyBind();
                }
            });
            WarReportHandler.getInstance().readMonthReport();
            BroadcastUtil.sendRefreshDataRedPoint(WarReportHandler.getInstance().getIsShowRedPoint());
        }
    }

    final void initBindList() {
        lv_repost.setVisibility(View.VISIBLE);
        lv_desc.setVisibility(View.VISIBLE);
        rl_Desc.setVisibility(View.GONE);
        Logger.log("Dana", "initBindList");
        // The adapter reads whatever list WarReportHandler holds for sWarType at the moment this
        // runs.
        mAdapter.setData(WarReportHandler.getInstance().getReportList(sWarType), sWarType);
        lv_repost.setAdapter(mAdapter);
    }

    final void initUnBind() {
        lv_repost.setVisibility(View.GONE);
        lv_desc.setVisibility(View.GONE);
        rl_Desc.setVisibility(View.VISIBLE);
        SpannableStringBuilder ss = new SpannableStringBuilder(getString(R.string.wp_desc_unbind));
        // Colours the last four characters of the unbound prompt, so the string resource must be
        // at least four characters long.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.wp_to_bind)), ss.length() - 4, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_Desc.setText(ss);
        Logger.log("Dana", "initUnBind");
        tv_Desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WarReportActivity.this, BindManagerActivity.class);
                // Opens binding for this game. onResume runs the binding check again on return.
                intent.putExtra("gameId", game);
                startActivity(intent);
            }
        });
    }

    final void initEmptyBind() {
        lv_repost.setVisibility(View.GONE);
        rl_Desc.setVisibility(View.VISIBLE);
        lv_desc.setVisibility(View.GONE);
        Logger.log("Dana", "initEmptyBind");
        // Uses the same description area as the unbound state but without a click target. Any
        // listener set earlier by initUnBind is cleared.
        tv_Desc.setText(R.string.wp_desc_empty);
        tv_Desc.setOnClickListener(null);
    }

    private void checkIfBind() {
        if (TextUtils.isEmpty(game)) {
            return;
        }
        // A null role for the game counts as unbound.
        if (ChannelRoleManager.getInstance().get(game) == null) {
            Logger.log("Dana", "未绑定-checkIfBind");
            initUnBind();
        } else {
            getWarList();
        }
    }

    public String getGame() {
        return game;
    }

    @Override
    public void reportActivityPV() {
        if (TextUtils.isEmpty(sWarType)) {
            return;
        }
        // The same "80" weekly and "81" other codes as the Flutter screen. No page view is sent
        // when the type is missing.
        if (sWarType.equals("war_type_week")) {
            TyeReport.addRegularReport("80", "");
        } else {
            TyeReport.addRegularReport("81", "");
        }
    }
}
