/*
 * Plain holder for a share title, content, picture and share link.
 */
package com.tencent.sportsgames.model.immsg;

public class IMShareInfo {
    public String title;
    public String content;
    public String pic;
    public String share_url;
}
