// Stand-in for the video player SDK's download proxy (not served): the play manager's interface,
// called members only.
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import java.util.Map;

public interface ITVKPlayManager {
    void setUserData(Map<String, Object> data);

    boolean isExistP2P();

    String getCurrentVersion();
}
