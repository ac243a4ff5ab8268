// Stand-in for the video player SDK's download proxy (not served; a native P2P downloader): it runs
// in-process, has no P2P core and can start no download (every start returns -1, no play id), and
// it has no decryption for encrypted files.
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * getPlayManager and getEncryptFileIO each return one shared instance built when the class loads.
 * The play manager keeps only user data, and only under its lock: setUserData merges a non-null
 * map, and setIsVip, setCookie, setUpc and setOpenApi each store one key, with setOpenApi storing
 * just the open id. Every other method has an empty body or returns a fixed value such as 0,
 * false, "" or an empty array, and getIsUseService is always false.
 */
public class TVKFactoryManager {

    public interface EncryptFileIO {
        long decryptIOOpen(String filePath);

        long decryptIORead(String filePath, byte[] data, int size, long offset);

        long decryptIOClose(String filePath);
    }

    private static final ITVKPlayManager PLAY_MANAGER = new ITVKPlayManager() {
        private final Map<String, Object> userData = new HashMap<>();

        @Override
        public synchronized void setUserData(Map<String, Object> data) {
            if (data != null) {
                userData.putAll(data);
            }
        }

        @Override
        public boolean isExistP2P() {
            return false;
        }

        @Override
        public String getCurrentVersion() {
            return "";
        }

        @Override
        public int startOnlineOrOfflinePlay(Context context, int dlType, String cid, String vid, String format,
                                            boolean isCharge, boolean isXLiveEnable, int flag, ITVKPlayListener listener,
                                            Map<String, String> proxyExtraMap, Map<String, String> extraRequestParamsMap) {
            return -1;
        }

        @Override
        public int startDownloadUrlByProxy(Context context, int dlType, int platformType, int userDefinition,
                                           String fileFormat, String dwUrl, ITVKPlayListener listener,
                                           Map<String, String> extraRequestParamsMap) {
            return -1;
        }

        @Override
        public void stopPlay(int playId) {
        }

        @Override
        public void setPlayListener(ITVKPlayListener listener) {
        }

        @Override
        public void setPlayingState(int playId, int state) {
        }

        @Override
        public void pauseDownloadOn3G() {
        }

        @Override
        public void resumeDownloadOn3G() {
        }

        @Override
        public int GetDownloadSpeed(int playId, int type) {
            return 0;
        }

        @Override
        public int getDWType() {
            return 0;
        }

        @Override
        public long getCurrentOffset(int playId) {
            return 0;
        }

        @Override
        public long getTotalOffset(int playId) {
            return 0;
        }

        @Override
        public String buildPlayURLMP4(int playId, boolean isRetry) {
            return "";
        }

        @Override
        public String buildCaptureImageURLMP4(int playId, boolean isRetry) {
            return "";
        }

        @Override
        public String[] buildPlayURLMP4Back(int playId) {
            return new String[0];
        }

        @Override
        public void prepareMP4(int playId) {
        }

        @Override
        public String getCurrentPlayCDNURL(int playId) {
            return "";
        }

        @Override
        public String getPlayErrorCodeStr(int playId) {
            return "";
        }

        @Override
        public void setRemainTime(int playId, int remainTime) {
        }

        @Override
        public boolean isPermitForceOnline(int playId) {
            return false;
        }

        @Override
        public int getPlayPropertyInfo(int playId, int type) {
            return 0;
        }

        @Override
        public void setPlayInfo(int playId, String key, String value) {
        }

        @Override
        public String getPlayInfo(int playId, String type) {
            return "";
        }

        @Override
        public boolean isLocalVideo(int playId) {
            return false;
        }

        @Override
        public int getAppCurrentSpeed() {
            return 0;
        }

        @Override
        public synchronized void setIsVip(boolean isVip) {
            userData.put("vip", isVip);
        }

        @Override
        public synchronized void setCookie(String cookie) {
            userData.put("cookie", cookie);
        }

        @Override
        public synchronized void setUpc(String upc) {
            userData.put("upc", upc);
        }

        @Override
        public synchronized void setOpenApi(String openId, String accessToken, String oauthConsumerKey, String pf) {
            userData.put("openid", openId);
        }

        @Override
        public void pushEvent(int event) {
        }
    };

    private static final EncryptFileIO ENCRYPT_FILE_IO = new EncryptFileIO() {
        @Override
        public long decryptIOOpen(String filePath) {
            return -1;
        }

        @Override
        public long decryptIORead(String filePath, byte[] data, int size, long offset) {
            return -1;
        }

        @Override
        public long decryptIOClose(String filePath) {
            return -1;
        }
    };

    public static boolean getIsUseService() {
        return false;
    }

    public static ITVKPlayManager getPlayManager() {
        return PLAY_MANAGER;
    }

    public static EncryptFileIO getEncryptFileIO() {
        return ENCRYPT_FILE_IO;
    }
}
