/*
 * Serializable holder for a share's URL, title, text, picture URL and source, so it can be passed
 * in Android extras.
 */
package com.tencent.sportsgames.helper.share;

import java.io.Serializable;

public class ShareObject implements Serializable {
    public String shareUrl;
    public String title;
    public String content;
    public String picUrl;

    public String source;
}
