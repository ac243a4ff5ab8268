/*
 * Describes the latest app version from an update check and decides whether it is newer than the
 * installed one and whether installing it is forced.
 */
package com.tencent.sportsgames.model;

import com.tencent.sportsgames.helper.VersionHelper;

import java.io.Serializable;

public class VersionModel implements Serializable {

    public int version;                            //最新版本号
    public String version_name;
    public String url;                            //url
    public String desc;                            //描述
    public int force_update;                    //强制更新标志

    public boolean isVersionNew() {
        // This is true only when version exceeds VersionHelper.getVersionCode() and url is
        // non-null, non-empty and contains a slash; for example, version 12 over installed 11 with
        // url "a/b.apk" passes, while url "abc" fails.
        return version > VersionHelper.getVersionCode() && url != null && !"".equals(url) && url.contains("/");
    }


    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForceUpdate() {
        // Only the exact value 1 means forced; 0, 2 or any other value counts as optional.
        return force_update == 1;
    }

    public String getDesc() {
        return desc;
    }
}
