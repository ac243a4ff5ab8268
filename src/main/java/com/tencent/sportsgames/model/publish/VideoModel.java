/*
 * Describes a video by source type and id, and builds its play link from link prefixes held as
 * static fields of UrlHelper.
 */
package com.tencent.sportsgames.model.publish;

import android.text.TextUtils;

import com.tencent.sportsgames.helper.url.UrlHelper;

import java.io.Serializable;

public class VideoModel implements Serializable {
    public String type;
    public String vid;
    public String coverUrl;
    public static String TX_TYPE = "1";
    public static String BILIBILI_TYPE = "2";
    public String playUrl;
    public String bilibiliPicUrl;

    /**
     * Returns an empty string when vid or type is empty, when either UrlHelper prefix is unset, or
     * when no type or id-prefix case matches. In the unset case it also calls
     * UrlHelper.getVideoInfo, so a later call may find the prefixes filled.
     */
    public String getplayLink() {
        if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(type)) return "";
        if (TextUtils.isEmpty(UrlHelper.biliLink) ||
                TextUtils.isEmpty(UrlHelper.txLink) ||
                TextUtils.isEmpty(vid)) {
            UrlHelper.getVideoInfo("", null);
            return "";
        }

        if (type.equals(VideoModel.TX_TYPE)) {
            return UrlHelper.txLink + "vid=" + vid;
        } else if (type.equals(VideoModel.BILIBILI_TYPE)) {
            // The prefix check ignores case. For "av123" the stored vid stays "av123" and the link
            // uses aid=123. A "bv" id keeps its prefix and is sent as bvid.
            if (vid.toLowerCase().startsWith("av")) {
                String aid = vid.substring(2);
                // bilibiliPicUrl is set only on the two bilibili branches, so on other paths it
                // keeps whatever value it had before.
                bilibiliPicUrl = "https://api.bilibili.com/x/web-interface/view?aid=" + aid;
                return UrlHelper.biliLink + "aid=" + aid;
            } else if (vid.toLowerCase().startsWith("bv")) {
                bilibiliPicUrl = "https://api.bilibili.com/x/web-interface/view?bvid=" + vid;
                return UrlHelper.biliLink + "bvid=" + vid;
            }
        }
        return "";
    }


}
