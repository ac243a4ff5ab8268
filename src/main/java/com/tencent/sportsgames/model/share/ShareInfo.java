/*
 * Plain data holder for share content: title, note, body text, picture and target URL.
 */
package com.tencent.sportsgames.model.share;

public class ShareInfo {
    public String title;
    public String note;
    public String content;
    public String pic;
    public String share_url;
}
