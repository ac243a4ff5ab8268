/*
 * Plain holder for a special column's title, introduction, pictures and top marker, all kept as
 * strings.
 */
package com.tencent.sportsgames.model.discovery;

public class DiscoverySpecialColumnModel {
    public String id;
    public String title;
    public String introduction;
    public String head_picture;
    public String cover_picture;
    public String is_top;
}
