/*
 * Reports a loaded web page to the statistics server with signs of in-transit page alteration. The
 * page URL, its length, a flag for two carrier-plan keywords and the network type are joined by
 * "|". Empty URL or document sends nothing.
 */
package com.tencent.sportsgames.helper.webpage;

import android.text.TextUtils;

import com.tencent.sportsgames.SportsGamesApplicationLike;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.util.NetworkUtils;

public class HtmlHelper {

    public static void detectHttpHijack(String url, String htmlDoc) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(htmlDoc)) {
            return;
        }

        int netType = NetworkUtils.getNetType(SportsGamesApplicationLike.getMyApplicationContext());
        String netTypeDesc;
        // NetworkUtils code 1 means Wi-Fi and -1 no connection; every other code counts as
        // cellular.
        switch (netType) {
            case 1:
                netTypeDesc = "wifi";
                break;
            case -1:
                netTypeDesc = "NoConnect";
                break;
            default:
                netTypeDesc = "Cellular";
        }

        // For example, a 5120-character page without both keywords on mobile data yields
        // "url|5120|0|Cellular".
        String extraDesc = url + "|" + htmlDoc.length();
        // The flag is 1 only when both keywords appear.
        if (htmlDoc.contains("流量") && htmlDoc.contains("套餐")) {
            extraDesc += "|1";
        } else {
            extraDesc += "|0";
        }
        extraDesc += "|";
        extraDesc += netTypeDesc;

        ReportHelper.reportToServerWithEventID("劫持", "info", extraDesc);
    }
}
