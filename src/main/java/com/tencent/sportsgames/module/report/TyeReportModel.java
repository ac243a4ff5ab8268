/*
 * Serializable holder for the four fields of one page-visit record, all kept as strings.
 */
package com.tencent.sportsgames.module.report;

import java.io.Serializable;

public class TyeReportModel  implements Serializable{
    public String pageID;
    public String openid;
    public String Timestamp;
    public String param;
}
