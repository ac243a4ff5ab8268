/*
 * Sends share-related requests to the server and keeps a daily share counter on disk. Both request
 * methods wrap a command pair, a parameter list and the app name "tiyue" each in an outer list,
 * turn them into RequestParams with HttpHelper.buildRequestParams and issue a GET to
 * UrlConstants.BASE_URL. The counter is a string in CacheDiskUtils under SHARE_MESSAGE_KEY plus
 * today's yyyy-MM-dd date, passed through CacheHelper.getAccountCacheKey, so each new day starts
 * from zero.
 */
package com.tencent.sportsgames.helper.share;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareReportHelper {

    private static String SHARE_MESSAGE_KEY = "ShareMessageInfo";

    /**
     * Records a share of pageId with the ForumInter/shareArticle command; the response goes to
     * ShareTextResponseHandler.
     */
    public static void shareReport(String pageId) {

        ArrayList<List> method = new ArrayList<>();
        List<String> cmdList = new ArrayList<>(Arrays.asList("ForumInter", "shareArticle"));
        method.add(cmdList);

        ArrayList<List> paramsList = new ArrayList<>();
        List<String> cList = new ArrayList<>(Arrays.asList(pageId));
        paramsList.add(cList);

        ArrayList<List> appsList = new ArrayList<>();
        List<String> appList = new ArrayList<>(Arrays.asList("tiyue"));
        appsList.add(appList);

        RequestParams params = HttpHelper.buildRequestParams(method, paramsList, appsList);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new ShareTextResponseHandler());

    }

    /**
     * Reports an article with the ForumInter/ReportArticle command; type, articleId and reportId
     * are sent in that order as one parameter list, and ShareTextResponseHandlerAlt gets the
     * response.
     */
    public static void articleReport(String type, String articleId, String reportId) {

        ArrayList<List> method = new ArrayList<>();
        List<String> cmdList = new ArrayList<>(Arrays.asList("ForumInter", "ReportArticle"));
        method.add(cmdList);

        ArrayList<List> paramsList = new ArrayList<>();
        List<String> cList = new ArrayList<>(Arrays.asList(type, articleId, reportId));
        paramsList.add(cList);

        ArrayList<List> appsList = new ArrayList<>();
        List<String> appList = new ArrayList<>(Arrays.asList("tiyue"));
        appsList.add(appList);

        RequestParams params = HttpHelper.buildRequestParams(method, paramsList, appsList);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new ShareTextResponseHandlerAlt());

    }

    public static void addShareTime() {
        try {
            // A missing entry reads as null and the count starts at 0, so the first share of a day
            // stores "1" and the next "2"; a non-numeric value throws, is printed, and leaves the
            // entry unchanged.
            String data = CacheDiskUtils.getInstance().getString(CacheHelper.getAccountCacheKey(SHARE_MESSAGE_KEY + TimeUtil.getTodayDate("yyyy-MM-dd")));

            int count = 0;
            if (data != null) {
                count = Integer.parseInt(data);
            }

            CacheDiskUtils.getInstance().put(CacheHelper.getAccountCacheKey(SHARE_MESSAGE_KEY + TimeUtil.getTodayDate("yyyy-MM-dd")), count + 1 + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number stored for today by addShareTime.
     */
    public static int getTodayShareTime() {
        try {
            String data = CacheDiskUtils.getInstance().getString(CacheHelper.getAccountCacheKey(SHARE_MESSAGE_KEY + TimeUtil.getTodayDate("yyyy-MM-dd")));

            // Integer.parseInt throws on a missing (null) or non-numeric entry; the exception is
            // caught and 0 is returned instead.
            return Integer.parseInt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

}
