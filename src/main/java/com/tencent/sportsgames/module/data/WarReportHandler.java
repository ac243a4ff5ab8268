package com.tencent.sportsgames.module.data;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.tencent.sportsgames.base.network.RequestCallback;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.cache.CacheHelper;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The account's week and month war reports of a game, and what of them was read. Each report is
 * named by its dates, e.g. "[2018-0611,2018-0617]", so the newest name is the greatest. The data
 * tab's red point shows while the newest week or month report is newer than the one last read;
 * a report's own red point shows until that report was opened. All of it is kept on disk per
 * account.
 */
public class WarReportHandler {
    static final String WEEK = "Week";
    static final String MONTH = "Month";
    static final String LIST_KEY = "WarReportList";
    static final String READ_KEY = "WarReportRead";
    static final String ITEM_KEY = "WarReportItems";

    private static volatile WarReportHandler instance;

    public static WarReportHandler getInstance() {
        if (instance == null) {
            synchronized (WarReportHandler.class) {
                if (instance == null) {
                    instance = new WarReportHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Answers 0 when the game has week reports, 1 when it has none.
     */
    public void requestWeekReportList(String game, RequestCallback<Integer> callback) {
        requestReportList(WEEK, game, callback);
    }

    public void requestMonthReportList(String game, RequestCallback<Integer> callback) {
        requestReportList(MONTH, game, callback);
    }

    /**
     * WarReport.getWeekReportList or getMonthReportList with the game; the reply's WarListModel
     * lists the reports.
     */
    void requestReportList(String kind, String game, RequestCallback<Integer> callback) {
        List<List<String>> m = new ArrayList<>();
        m.add(new ArrayList<>(Arrays.asList("WarReport", "get" + kind + "ReportList")));
        List<List<String>> d = new ArrayList<>();
        d.add(new ArrayList<>(Arrays.asList(game)));
        RequestParams params = new RequestParams();
        params.add("m", HttpHelper.toParams(m));
        params.add("d", HttpHelper.toParams(d));
        params.add("s1", HttpHelper.S1_DIVIDER);
        params.add("s2", HttpHelper.S2_DIVIDER);
        params.add("game", game);
        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, params, new WarReportResponseHandler(this, kind, callback));
    }

    /** The reports of the last list request, week ("war_type_week") or month (any other type). */
    public List<String> getReportList(String warType) {
        List<String> list = (List<String>) CacheDiskUtils.getInstance().getSerializable(
                CacheHelper.getAccountCacheKey(LIST_KEY + ("war_type_week".equals(warType) ? WEEK : MONTH)));
        return list == null ? new ArrayList<String>() : list;
    }

    public void readWeekReport() {
        readReport(WEEK);
    }

    public void readMonthReport() {
        readReport(MONTH);
    }

    void readReport(String kind) {
        String newest = newest(kind);
        if (newest != null) {
            CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(READ_KEY + kind), newest);
        }
    }

    public boolean getIsShowRedPoint() {
        return isNew(WEEK) || isNew(MONTH);
    }

    boolean isNew(String kind) {
        String newest = newest(kind);
        String read = CacheDiskUtils.getInstance().getString(CacheHelper.getAccountCacheKey(READ_KEY + kind));
        return newest != null && (read == null || newest.compareTo(read) > 0);
    }

    public Boolean isShowWeekItemRedPoint(String item) {
        return !items(WEEK).contains(item);
    }

    public Boolean isShowMonthItemRedPoint(String item) {
        return !items(MONTH).contains(item);
    }

    public void setWeekItemCache(String item) {
        addItem(WEEK, item);
    }

    public void setMonthItemCache(String item) {
        addItem(MONTH, item);
    }

    void addItem(String kind, String item) {
        HashSet<String> items = items(kind);
        items.add(item);
        CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(ITEM_KEY + kind), items);
    }

    HashSet<String> items(String kind) {
        HashSet<String> items = (HashSet<String>) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(ITEM_KEY + kind));
        return items == null ? new HashSet<String>() : items;
    }

    void setList(String kind, ArrayList<String> list) {
        CacheHelper.putAccountCache(CacheHelper.getAccountCacheKey(LIST_KEY + kind), list);
    }

    String newest(String kind) {
        List<String> list = (List<String>) CacheDiskUtils.getInstance().getSerializable(CacheHelper.getAccountCacheKey(LIST_KEY + kind));
        String newest = null;
        if (list != null) {
            for (String report : list) {
                if (newest == null || report.compareTo(newest) > 0) newest = report;
            }
        }
        return newest;
    }
}
