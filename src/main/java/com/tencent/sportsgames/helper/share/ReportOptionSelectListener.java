/*
 * Handles the choice made in the report option picker: it logs logMessage under "report", sends an
 * article report through ShareReportHelper when articleKey has the expected shape, and then toasts
 * success whether or not a report was sent.
 */
package com.tencent.sportsgames.helper.share;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;

import java.util.List;

/**
 * @desc 举报选项
 */
final class ReportOptionSelectListener implements OnOptionsSelectListener {
    final ShareDialog shareDialog;
    final List items;
    final String logMessage;
    final String articleKey;
    final Context context;

    ReportOptionSelectListener(ShareDialog shareDialog, List items, String logMessage, String articleKey, Context context) {
        this.shareDialog = shareDialog;
        this.items = items;
        this.logMessage = logMessage;
        this.articleKey = articleKey;
        this.context = context;
    }

    @Override
    public final void onOptionsSelect(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        items.get(options1);
        Logger.log("report", logMessage);


        // articleKey needs more than two underscore-separated parts; for example "1_123_x" sends
        // type "1" and article ID "123", and a picked index options1 of 2 becomes report ID "2".
        // Keys with fewer parts send nothing.
        String[] sts = articleKey.split("_");
        if (sts.length > 2) {
            ShareReportHelper.articleReport(sts[0], sts[1], options1 + "");
        }

        UiUtils.makeToast(context, "举报成功！");
    }
}
