/*
 * Holds the test-environment address set that UrlConstants picks from by AppConstants.ENVIRONMENT.
 * BASE_URL through WHITE_SIGN match UrlFormal's text exactly. The last three addresses go through
 * app_proxy2.php gateway scripts, each with its own __key query value.
 */
package com.tencent.sportsgames.constant;

public final class UrlTest {

    /**
     * Any change here that should reach both environments must also be made in UrlFormal, because
     * UrlConstants reads each class separately.
     */
    public static final String BASE_URL = "https://live.games-portal.example/sports/";

    public static final String SERVER_LIST = "https://gameact.games-portal.example/comm-htdocs/js/game_area/utf8verson/";

    public static final String QUERY_ROLE = "https://comm.aci.games-portal.example/main?sCloudApiName=ams.gameattr.role&callback=12323&format=json";

    public static final String PIC_UP = "https://apps7.games-portal.example/tiyue/a20190215picup/UploadPic.php";

    public static final String WHITE_SIGN = "https://static.games-cdn.example/images/ulink/ulinkweb/sportsgames/js/msgconfig.js";

    //中控
    public static final String CHKVERSION = "https://djcapp.games-portal.example/daoju/v3/api/app/gate/app_proxy2.php?__key=16"; //测试

    //补丁服务
    public static final String PATCH_SERVICE = "https://djcapp.games-portal.example/daoju/djcapp/v5/gate/app_proxy2.php?__key=166"; //测试

    //上报服务
    public static final String LOGIN_REPORT = "https://djcapp.games-portal.example/daoju/djcapp/v5/gate/app_proxy2.php?__key=34";
}
