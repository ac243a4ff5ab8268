package com.tencent.sportsgames.adapter.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.sportsgames.activities.common.HTML5LinkActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.data.WarReportHandler;

/**
 * Click on one war report row: the report counts as read, the click is reported, and the report's
 * page opens with its dates, the account and the kind ("0" week, "1" month), as the Flutter war
 * report opens it.
 */
final class WarReportItemClickListener implements View.OnClickListener {
    final WarReportListAdapter adapter;
    final String[] timeArr;
    final String trans;

    WarReportItemClickListener(WarReportListAdapter adapter, String[] timeArr, String trans) {
        this.adapter = adapter;
        this.timeArr = timeArr;
        this.trans = trans;
    }

    @Override
    public void onClick(View v) {
        if ("0".equals(trans)) {
            WarReportHandler.getInstance().setWeekItemCache(timeArr[0]);
        } else {
            WarReportHandler.getInstance().setMonthItemCache(timeArr[0]);
        }
        adapter.reportTyeClick();
        // The dates come as "2018-0611": a dash goes between month and day.
        String href = UrlConstants.WARREPORT_LINK
                + "start=" + date(timeArr[0])
                + "&end=" + date(timeArr[timeArr.length - 1])
                + "&tiyueid=" + AccountHandler.getInstance().getMajorAccount()
                + "&type=" + trans;
        Bundle bundle = new Bundle();
        bundle.putString("url", href);
        Intent intent = new Intent(v.getContext(), HTML5LinkActivity.class);
        intent.putExtras(bundle);
        v.getContext().startActivity(intent);
    }

    private static String date(String str) {
        return str.substring(0, 7) + "-" + str.substring(7);
    }
}
