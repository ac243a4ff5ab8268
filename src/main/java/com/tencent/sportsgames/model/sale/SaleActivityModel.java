/*
 * Plain data holder for a sale activity whose fields match the JSON keys listed below; join_num is
 * the only numeric field, and the times stay strings.
 */
package com.tencent.sportsgames.model.sale;

//"activity_id":”活动ID”,
//"image":”约拍活动图片地址“,
//"name":”活动名称”,
//"start_time":"活动开始时间",
//"end_time":"活动结束时间"
//"join_num":"参加人数"
//"join_url":"参与活动URL地址"
public class SaleActivityModel {
    public String activity_id;
    public String image;
    public String name;
    public String start_time;
    public String end_time;
    public int    join_num;
    public String join_url;
}
