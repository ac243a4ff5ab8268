/*
 * Resolves the app's server addresses and request parameter names from two address sets, UrlTest
 * and UrlFormal, chosen by AppConstants.ENVIRONMENT. BASE_URL, SERVER_LIST, QUERY_ROLE, PIC_UP and
 * WHITE_SIGN take UrlTest's value when ENVIRONMENT is 0 and UrlFormal's otherwise. CHKVERSION,
 * PATCH_SERVICE and LOGIN_REPORT take UrlFormal's value when ENVIRONMENT is 0 and UrlTest's
 * otherwise. The remaining fields are fixed addresses or parameter key names that no environment
 * changes.
 */
package com.tencent.sportsgames.constant;

public class UrlConstants {
    /**
     * Because these fields are static final, each address is fixed once at class initialization
     * from ENVIRONMENT's value at that moment. UrlTest and UrlFormal hold identical text for these
     * first five fields, so both environments resolve them to the same address.
     */
    public static final String BASE_URL = AppConstants.ENVIRONMENT==0 ?
            UrlTest.BASE_URL:UrlFormal.BASE_URL;

    public static final String SERVER_LIST =  AppConstants.ENVIRONMENT==0 ?
            UrlTest.SERVER_LIST:UrlFormal.SERVER_LIST;

    public static final String QUERY_ROLE = AppConstants.ENVIRONMENT==0 ?
            UrlTest.QUERY_ROLE:UrlFormal.QUERY_ROLE;

    public static final String PIC_UP = AppConstants.ENVIRONMENT==0 ?
            UrlTest.PIC_UP:UrlFormal.PIC_UP;

    public static final String WHITE_SIGN = AppConstants.ENVIRONMENT==0 ?
            UrlTest.WHITE_SIGN:UrlFormal.WHITE_SIGN;

    /**
     * This field is neither final nor switched by ENVIRONMENT, and its query sets each of
     * isNoLandscape, isNeedLogin and isNoNeedLoading to 1.
     */
    public static String FULI_LINK = "https://tiyue.games-portal.example/act/1674/a20191014fuli/index.html?isNoLandscape=1&isNeedLogin=1&isNoNeedLoading=1";

    //中控
    public static final String CHKVERSION =  AppConstants.ENVIRONMENT==0 ?
            UrlFormal.CHKVERSION:UrlTest.CHKVERSION;

    /**
     * These are parameter names, not addresses, and are grouped beside the version-check address
     * CHKVERSION.
     */
    public static final String CHK_APPVERSION = "appVersion";
    public static final String CHK_APPSOURCE = "appSource";
    public static final String PUBVERSION = "pubVersion";


    public static final String COMMON_VERSIONNAME = "sVersionName";//版本名
    //补丁
    public static final String PATCH_SERVICE =  AppConstants.ENVIRONMENT==0 ?
            UrlFormal.PATCH_SERVICE:UrlTest.PATCH_SERVICE;

    //上报服务
    public static final String LOGIN_REPORT =  AppConstants.ENVIRONMENT==0 ?
            UrlFormal.LOGIN_REPORT:UrlTest.LOGIN_REPORT;

    //签到地址
    public static final String ULINK_SIGN = "https://ulink.games-portal.example/app/1552/1757734c125523c0/index.php?" +
            "game=tiyue&iActId=1674&route=Receive/userDaySign&";

    /**
     * These are query parameter key names grouped for the role lookup, and each constant holds the
     * key, not a value.
     */
    public static final String QUERY_ROLE_OPENID = "openid";
    public static final String QUERY_ROLE_APPID = "appid";
    public static final String QUERY_ROLE_ACCESS_TOKEN = "access_token";
    public static final String QUERY_ROLE_ACCTYPE = "acctype";
    public static final String QUERY_ROLE_GAME = "game";
    public static final String QUERY_ROLE_AREA = "area";
    public static final String QUERY_ROLE_PLATID = "platid";
    public static final String QUERY_ROLE_PARTITION = "partition";
    public static final String QUERY_ROLE_LG_SOURCE = "lg_source";

    /**
     * This is WeChat's public user-info endpoint, which is the same in every environment.
     */
    public static final String GET_WX_USERINFO = "https://api.weixin.qq.com/sns/userinfo";

    public static final String GAC_T = "_t";
    public static final String COMMON_PTK = "p_tk";
    /**
     * The name __key is the same query parameter that UrlTest's gateway addresses carry.
     */
    public static final String COMMON_CURL_KEY = "__key";

    /**
     * This is a fixed address outside the ENVIRONMENT switch, with the same sCloudApiName,
     * callback and format parameters as QUERY_ROLE.
     */
    public static final String QUERY_ROLE_URL = "http://comm.aci.games-portal.example/main?sCloudApiName=ams.gameattr.role&callback=12323&format=json";

    //qq用户注册会员
    public static final String QQ_REGISTER_DJC_MEMBER = "http://apps.games-portal.example/daoju/v3/api/we/member/Member.php?optype=register_qq&appid=1001&output_format=json";

    public static final String TYE_REPORT = "";

    /**
     * Holds the same text as COMMON_PTK.
     */
    public static final String PTK = "p_tk";

    // Growth centre (MyGrowActivity): the sign-in page and what its share shows
    public static final String GROWTH_LINK_36 = "https://ulink.games-portal.example/app/1552/growth/index.php?game=tiyue&iActId=36";
    public static final String HTML5_SIGN_PIC = "https://static.games-cdn.example/images/ulink/ulinkweb/sportsgames/images/sign_share.png";
    public static final String HTML5_SIGN_SHARE_NAME = "tiyue_sign";

    // War report page (FlutterMainActivity); start, end, tiyueid and type are appended
    public static final String WARREPORT_LINK = "https://ulink.games-portal.example/app/1552/warreport/index.html?";

}
