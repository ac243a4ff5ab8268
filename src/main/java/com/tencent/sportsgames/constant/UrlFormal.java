/*
 * Holds the formal-environment address set that UrlConstants picks from by
 * AppConstants.ENVIRONMENT. Its first five addresses are identical to UrlTest's. CHKVERSION,
 * PATCH_SERVICE and LOGIN_REPORT point directly at their scripts instead of a gateway.
 */
package com.tencent.sportsgames.constant;

public final class UrlFormal {

    public static final String BASE_URL = "https://live.games-portal.example/sports/";

    public static final String SERVER_LIST = "https://gameact.games-portal.example/comm-htdocs/js/game_area/utf8verson/";

    public static final String QUERY_ROLE = "https://comm.aci.games-portal.example/main?sCloudApiName=ams.gameattr.role&callback=12323&format=json";

    public static final String PIC_UP = "https://apps7.games-portal.example/tiyue/a20190215picup/UploadPic.php";

    public static final String WHITE_SIGN = "https://static.games-cdn.example/images/ulink/ulinkweb/sportsgames/js/msgconfig.js";

    /**
     * Only UrlFormal declares USER_PROTOCOL and USER_POLICY, so UrlConstants offers no switched
     * counterpart for them.
     */
    public static final String USER_PROTOCOL = "https://www.games-portal.example/contract_software.shtml";

    public static final String USER_POLICY = "https://privacy.games-portal.example/";

    //中控
    public static final String CHKVERSION = "https://djcapp.games-portal.example/daoju/v3/api/app/chkVersion.php";//正式

    //补丁服务

    public static final String PATCH_SERVICE = "https://djcapp.games-portal.example/daoju/djcapp/v5/patches/CheckPatches.php";

    public static final String LOGIN_REPORT = "https://djcapp.games-portal.example/daoju/djcapp/v5/access/FirstLogin.php";
}
