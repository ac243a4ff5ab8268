/*
 * Request body for a page-visit upload, serialized to JSON by TyeReport.doReport.
 */
package com.tencent.sportsgames.module.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TyeReportInfo implements Serializable{
    public TyeCommonInfo common_data;
    /**
     * Column names for each puv_data row, in the order addRegularReport fills it.
     */
    public List<String> puv_key = new ArrayList<>(Arrays.asList("PageID", "Openid", "Timestamp", "Param"));
    public List<List<String>> puv_data;

    public TyeReportInfo(){}
}
