/*
 * Keeps one lazily built registry that maps string page ids to the class to open, a JavaScript
 * bundle file name and a built-in version number, and stores per-id version numbers and a download
 * URL in shared preferences. The private constructor fills the three maps once, and afterwards the
 * shown code only reads them; callers reach the registry through getInstance. Version reads fall
 * back in a chain: the target version defaults to the stored current version, which defaults to
 * the built-in version, and the built-in version is 0 for every id. Preference keys are built by
 * appending the id to a fixed prefix, so an id must keep its value for saved data to be found
 * again.
 */
package com.tencent.sportsgames.weex;

import com.tencent.sportsgames.cache.preference.SharedPreferencesUtil;
import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.weex.activity.ArticleLikeListActivity;
import com.tencent.sportsgames.weex.activity.CurcleManageActivity;
import com.tencent.sportsgames.weex.activity.FifaOL4PlayerFavorListActivity;
import com.tencent.sportsgames.weex.activity.FifaWorldPersonalRecord;
import com.tencent.sportsgames.weex.activity.FifaWorldPlayerFavorListActivity;
import com.tencent.sportsgames.weex.activity.FifaWorldPlayerInfoActivity;
import com.tencent.sportsgames.weex.activity.FifaWorldPlayerListActivity;
import com.tencent.sportsgames.weex.activity.FifaWorldPlayerSearchActivity;
import com.tencent.sportsgames.weex.activity.FifaWorldRecentMatch;
import com.tencent.sportsgames.weex.activity.Fifaol3PlayerInfoActivity;
import com.tencent.sportsgames.weex.activity.Fifaol3PlayerListActivity;
import com.tencent.sportsgames.weex.activity.Fifaol3PlayerSearchActivity;
import com.tencent.sportsgames.weex.activity.Fifaol3RecentMatch;
import com.tencent.sportsgames.weex.activity.Fifaol4PlayerInfoActivity;
import com.tencent.sportsgames.weex.activity.Fifaol4PlayerListActivity;
import com.tencent.sportsgames.weex.activity.Fifaol4PlayerSearchActivity;
import com.tencent.sportsgames.weex.activity.Fifaol4RecentMatch;
import com.tencent.sportsgames.weex.activity.Fifaol4TeamRecommendActivity;
import com.tencent.sportsgames.weex.activity.LiveDetailPageActivity;
import com.tencent.sportsgames.weex.activity.MyDynamicPageActivity;
import com.tencent.sportsgames.weex.activity.MyFavoriteActivity;
import com.tencent.sportsgames.weex.activity.MyInvitationActivity;
import com.tencent.sportsgames.weex.activity.MyTaskActivity;
import com.tencent.sportsgames.weex.activity.NewsArticleDetailActivity;
import com.tencent.sportsgames.weex.activity.NewsArticleDetailVideoActivity;
import com.tencent.sportsgames.weex.activity.NewsBecomeAuthorActivity;
import com.tencent.sportsgames.weex.activity.NfsolCarDataListActivity;
import com.tencent.sportsgames.weex.activity.NfsolCarFavorListActivity;
import com.tencent.sportsgames.weex.activity.NfsolCarInfoActivity;
import com.tencent.sportsgames.weex.activity.NfsolRecentMatchActivity;
import com.tencent.sportsgames.weex.activity.PersonalFansListActivity;
import com.tencent.sportsgames.weex.activity.PersonalFollowActivity;
import com.tencent.sportsgames.weex.activity.PersonalHomeActivity;
import com.tencent.sportsgames.weex.activity.PersonalIdentityActivity;
import com.tencent.sportsgames.weex.activity.PgcMyPageActivity;
import com.tencent.sportsgames.weex.activity.PrivacyPageActivity;
import com.tencent.sportsgames.weex.activity.SpecialColumnDetailActivity;
import com.tencent.sportsgames.weex.activity.SportsGameWxTopicForumPageActivity;
import com.tencent.sportsgames.weex.activity.ThemeDetailPageActivity;
import com.tencent.sportsgames.weex.activity.ThemeFollowPageActivity;
import com.tencent.sportsgames.weex.activity.ThemeHomeListPageActivity;
import com.tencent.sportsgames.weex.activity.ThemeHomePageActivity;
import com.tencent.sportsgames.weex.activity.ThemeSearchPageActivity;
import com.tencent.sportsgames.weex.activity.TopicFollowPostPageActivity;
import com.tencent.sportsgames.weex.activity.VideoHomePageActivity;
import com.tencent.sportsgames.weex.activity.YKArticleDetailActivity;
import com.tencent.sportsgames.weex.activity.YKTopicForumPageActivity;
import com.tencent.sportsgames.weex.activity.YKTopicPostPageActivity;
import com.tencent.sportsgames.weex.activity.YKFifaWorldPlayerInfoActivity;
import com.tencent.sportsgames.weex.activity.YKFifaWorldPlayerListActivity;
import com.tencent.sportsgames.weex.activity.YKFifaWorldPlayerSearchActivity;
import com.tencent.sportsgames.weex.activity.YKFifaOl4PlayerInfoActivity;
import com.tencent.sportsgames.weex.activity.YKFifaOl4PlayerListActivity;
import com.tencent.sportsgames.weex.activity.YKFifaOl4PlayerSearchActivity;
import com.tencent.sportsgames.weex.activity.ZqnbaPersonalRecordActivity;
import com.tencent.sportsgames.weex.base.WeexActivity;

import java.util.HashMap;
import java.util.Map;

public class WeexCenter {


    /**
     * Page ids are used as map keys and appended to preference key names, so each value must
     * differ from every other constant here. A duplicate would make a later put overwrite an
     * earlier entry, and changing a value strands any version, target or URL already saved under
     * the old key.
     */
    public static final String IVAN_TEST = "0";
    public static final String NEWS_ARTICLE_DETAIL = "1";
    public static final String NEWS_ARTICLE_DETAIL_VIDEO = "5";
    public static final String NEWS_BECOME_AUTHOR = "2";
    public static final String MY_DYNAMIC_PAGE = "6";
    public static final String PERSONAL_HOME = "3";
    public static final String PERSONAL_FOLLOW = "4";

    /**
     * "7" has its own class, ArticleLikeListActivity, and its own file, LikesList.js.
     */
    public static final String ARTICLE_LIKE_LIST = "7";

    /**
     * Ids "100" to "105" form a separate numeric range, and in initWeexToClsMap all six resolve to
     * the generic WeexActivity rather than a dedicated class.
     */
    public static final String DJCWX_FRONT_PAGE = "101";
    public static final String DJCWX_PERSONAL_INFO = "102";
    public static final String DJCWX_DEMO_F2 = "103";
    public static final String DJCWX_TEST = "104";
    public static final String DJCWX_DICKTEST = "105";
    public static final String DJCWX_BOOKING_GAME = "100";

    /**
     * "8" also resolves to the generic WeexActivity, but it has its own file, MyMessagePage.js.
     */
    public static final String MY_MESSAGE_PAGE = "8";
    public static final String SPROTSGAME_WX_TOPIC_POST_PAGE = "11";
    public static final String SPROTSGAME_WX_TOPIC_FORUM_PAGE = "12";
    public static final String FIFAWORLD_PLAYER_LIST = "13";
    public static final String FIFAWORLD_PLAYER_INFO = "14";
    public static final String MY_TASK = "15";
    public static final String MY_INVITATION = "16";
    public static final String MY_FAVORITE = "17";
    public static final String FIFAWORLD_PLAYER_SEARCH = "18";
    public static final String VIDEO_HOME_PAGE = "19";
    public static final String LIVE_DETAIL_PAGE = "20";
    public static final String FIFAWORLD_RECENT_MATCH = "21";
    public static final String FIFAWORLD_PERSONAL_RECORD = "22";
    public static final String FIFAOL3_RECENT_MATCH = "23";
    public static final String FIFAOL4_RECENT_MATCH = "24";
    public static final String FIFAOL4_PLAYER_LIST = "25";
    public static final String FIFAOL4_PLAYER_INFO = "26";
    public static final String FIFAOL4_PLAYER_SEARCH = "27";
    public static final String SPECIAL_COLUMN_DETAIL = "28";
    public static final String NFSOL_RECENT_MATCH = "29";
    public static final String ZQNBA_PERSONAL_RECORD = "30";
    public static final String PRIVACY_PAGE = "31";
    public static final String NFSOL_CARDATA_LIST = "32";
    public static final String NFSOL_CAR_INFO = "33";
    public static final String  PGC_MY_PAGE = "34";
    public static final String SPROTSGAME_WX_ATTENTION_TOPIC_PAGE = "35";
    public static final String Fans_LIST = "36";
    public static final String FIFAOL4_PLAYER_COLLECTION = "37";
    public static final String FIFAWORLD_PLAYER_COLLECTION = "38";
    public static final String NFSOL_CAR_COLLECTION = "39";
    public static final String FIFAOL4_TEAM_Recommend = "40";
    public static final String FIFAOL3_PLAYER_INFO = "41";
    public static final String FIFAOL3_PLAYER_LIST = "42";
    public static final String FIFAOL3_PLAYER_SEARCH = "43";
    public static final String Theme_Follow_Page = "44";
    public static final String Theme_Home_Page = "45";
    public static final String Theme_Detail_Page = "46";
    public static final String Theme_Search_Page = "47";
    public static final String Theme_HomeList_Page = "48";
    public static final String Circle_Manage = "49";
    public static final String PersonalIdentity = "50";
    /**
     * Ids "404" to "412" each map to a class and a file whose names share the same base name, for
     * example "404" to YKArticleDetailActivity and YKArticleDetail.js.
     */
    public static final String SPWX_YKArticleDetail= "404";
    public static final String SPWX_YKTopicForumPage= "405";
    public static final String SPWX_YKTopicPostPage= "406";
    public static final String SPWX_YKFifaWorldPlayerInfo= "407";
    public static final String SPWX_YKFifaWorldPlayerList= "408";
    public static final String SPWX_YKFifaWorldPlayerSearch= "409";
    public static final String SPWX_YKFifaOl4PlayerInfo= "410";
    public static final String SPWX_YKFifaOl4PlayerList= "411";
    public static final String SPWX_YKFifaOl4PlayerSearch= "412";



    /**
     * The field is volatile so the double-checked locking in getInstance is correct. Without it, a
     * thread could see a non-null reference before the constructor's writes to the maps were
     * visible, and it could read half-filled maps.
     */
    private volatile static WeexCenter instance;

    /**
     * Maps an id to a bundle file name, for example "13" to "FifaWorldPlayerList.js". Ids "105"
     * and "11" both map to "TopicPostPage.js".
     */
    private Map<String, String> mWeexToJsMap;
    /**
     * Maps an id to a raw Class, for example "13" to FifaWorldPlayerListActivity. Several ids,
     * among them "0", "8", "11" and "100" to "105", share WeexActivity.
     */
    private Map<String, Class> mWeexToClsMap;
    /**
     * Holds the built-in version for each id. Ids that have no entry here still read as 0, because
     * getInnerVersion falls back to 0.
     */
    private Map<String, Integer> mInnerVersionMap;

    /**
     * Being private, the constructor can be reached only through getInstance. The three init calls
     * write to separate maps, so their order does not change the result, but all three must finish
     * before the instance is published.
     */
    private WeexCenter() {
        mWeexToJsMap = new HashMap<String, String>();
        mWeexToClsMap = new HashMap<String, Class>();
        mInnerVersionMap = new HashMap<String, Integer>();

        initWeexToClsMap();
        initWeexToJsMap();
        initInnerVersionMap();
    }

    /**
     * Puts every id constant declared above, and initWeexToJsMap puts the same set of ids, so any
     * id that resolves to a class also resolves to a file name.
     */
    private void initWeexToClsMap()
    {

        // Ids "100" to "105" get no dedicated class and open the generic WeexActivity.
        mWeexToClsMap.put(DJCWX_BOOKING_GAME, WeexActivity.class);
        mWeexToClsMap.put(DJCWX_FRONT_PAGE, WeexActivity.class);
        mWeexToClsMap.put(DJCWX_PERSONAL_INFO, WeexActivity.class);
        mWeexToClsMap.put(DJCWX_DEMO_F2, WeexActivity.class);
        mWeexToClsMap.put(DJCWX_TEST, WeexActivity.class);
        mWeexToClsMap.put(DJCWX_DICKTEST, WeexActivity.class);

        // "0" also opens the generic WeexActivity, and its file is set in initWeexToJsMap.
        mWeexToClsMap.put(IVAN_TEST, WeexActivity.class);

        // From here the news and personal ids each get a dedicated class.
        mWeexToClsMap.put(NEWS_ARTICLE_DETAIL, NewsArticleDetailActivity.class);
        mWeexToClsMap.put(NEWS_BECOME_AUTHOR, NewsBecomeAuthorActivity.class);
        mWeexToClsMap.put(PERSONAL_HOME, PersonalHomeActivity.class);
        mWeexToClsMap.put(PERSONAL_FOLLOW, PersonalFollowActivity.class);
        mWeexToClsMap.put(NEWS_ARTICLE_DETAIL_VIDEO, NewsArticleDetailVideoActivity.class);
        mWeexToClsMap.put(MY_DYNAMIC_PAGE, MyDynamicPageActivity.class);
        mWeexToClsMap.put(ARTICLE_LIKE_LIST, ArticleLikeListActivity.class);

        mWeexToClsMap.put(MY_MESSAGE_PAGE, WeexActivity.class);
        mWeexToClsMap.put(SPROTSGAME_WX_TOPIC_FORUM_PAGE, SportsGameWxTopicForumPageActivity.class);
        // "11" opens the generic WeexActivity, while its neighbour "12" on the line above gets a
        // dedicated forum class.
        mWeexToClsMap.put(SPROTSGAME_WX_TOPIC_POST_PAGE, WeexActivity.class);
        mWeexToClsMap.put(FIFAWORLD_PLAYER_LIST, FifaWorldPlayerListActivity.class);
        mWeexToClsMap.put(FIFAWORLD_PLAYER_INFO, FifaWorldPlayerInfoActivity.class);
        mWeexToClsMap.put(MY_TASK, MyTaskActivity.class);
        mWeexToClsMap.put(MY_INVITATION, MyInvitationActivity.class);
        mWeexToClsMap.put(MY_FAVORITE, MyFavoriteActivity.class);
        mWeexToClsMap.put(FIFAWORLD_PLAYER_SEARCH, FifaWorldPlayerSearchActivity.class);
        mWeexToClsMap.put(VIDEO_HOME_PAGE, VideoHomePageActivity.class);
        mWeexToClsMap.put(LIVE_DETAIL_PAGE, LiveDetailPageActivity.class);
        mWeexToClsMap.put(FIFAWORLD_RECENT_MATCH, FifaWorldRecentMatch.class);
        mWeexToClsMap.put(FIFAWORLD_PERSONAL_RECORD, FifaWorldPersonalRecord.class);
        mWeexToClsMap.put(FIFAOL3_RECENT_MATCH, Fifaol3RecentMatch.class);
        mWeexToClsMap.put(FIFAOL4_RECENT_MATCH, Fifaol4RecentMatch.class);
        mWeexToClsMap.put(FIFAOL4_PLAYER_LIST, Fifaol4PlayerListActivity.class);
        mWeexToClsMap.put(FIFAOL4_PLAYER_INFO, Fifaol4PlayerInfoActivity.class);
        mWeexToClsMap.put(FIFAOL4_PLAYER_SEARCH, Fifaol4PlayerSearchActivity.class);
        mWeexToClsMap.put(SPECIAL_COLUMN_DETAIL, SpecialColumnDetailActivity.class);
        mWeexToClsMap.put(NFSOL_RECENT_MATCH, NfsolRecentMatchActivity.class);
        mWeexToClsMap.put(ZQNBA_PERSONAL_RECORD, ZqnbaPersonalRecordActivity.class);
        mWeexToClsMap.put(PRIVACY_PAGE, PrivacyPageActivity.class);
        mWeexToClsMap.put(NFSOL_CARDATA_LIST, NfsolCarDataListActivity.class);
        mWeexToClsMap.put(NFSOL_CAR_INFO,NfsolCarInfoActivity.class);
        mWeexToClsMap.put(PGC_MY_PAGE, PgcMyPageActivity.class);
        mWeexToClsMap.put(SPROTSGAME_WX_ATTENTION_TOPIC_PAGE, TopicFollowPostPageActivity.class);
        mWeexToClsMap.put(Fans_LIST, PersonalFansListActivity.class);
        mWeexToClsMap.put(FIFAOL4_PLAYER_COLLECTION, FifaOL4PlayerFavorListActivity.class);
        mWeexToClsMap.put(FIFAWORLD_PLAYER_COLLECTION, FifaWorldPlayerFavorListActivity.class);
        mWeexToClsMap.put(NFSOL_CAR_COLLECTION, NfsolCarFavorListActivity.class);
        // Puts the ids "404" to "412". This sits in the middle of the smaller ids, but HashMap
        // keeps no order, so where a put appears does not matter.
        mWeexToClsMap.put(SPWX_YKArticleDetail, YKArticleDetailActivity.class);
        mWeexToClsMap.put(SPWX_YKTopicForumPage, YKTopicForumPageActivity.class);
        mWeexToClsMap.put(SPWX_YKTopicPostPage, YKTopicPostPageActivity.class);
        mWeexToClsMap.put(SPWX_YKFifaWorldPlayerInfo, YKFifaWorldPlayerInfoActivity.class);
        mWeexToClsMap.put(SPWX_YKFifaWorldPlayerList, YKFifaWorldPlayerListActivity.class);
        mWeexToClsMap.put(SPWX_YKFifaWorldPlayerSearch, YKFifaWorldPlayerSearchActivity.class);
        mWeexToClsMap.put(SPWX_YKFifaOl4PlayerInfo, YKFifaOl4PlayerInfoActivity.class);
        mWeexToClsMap.put(SPWX_YKFifaOl4PlayerList, YKFifaOl4PlayerListActivity.class);
        mWeexToClsMap.put(SPWX_YKFifaOl4PlayerSearch, YKFifaOl4PlayerSearchActivity.class);
        // Ids "40" to "50" come after the 400-range ids. The order of puts has no effect on
        // lookups.
        mWeexToClsMap.put(FIFAOL4_TEAM_Recommend, Fifaol4TeamRecommendActivity.class);
        mWeexToClsMap.put(FIFAOL3_PLAYER_INFO, Fifaol3PlayerInfoActivity.class);
        mWeexToClsMap.put(FIFAOL3_PLAYER_LIST, Fifaol3PlayerListActivity.class);
        mWeexToClsMap.put(FIFAOL3_PLAYER_SEARCH, Fifaol3PlayerSearchActivity.class);
        mWeexToClsMap.put(Theme_Follow_Page, ThemeFollowPageActivity.class);
        mWeexToClsMap.put(Theme_Home_Page, ThemeHomePageActivity.class);
        mWeexToClsMap.put(Theme_Detail_Page, ThemeDetailPageActivity.class);
        mWeexToClsMap.put(Theme_Search_Page, ThemeSearchPageActivity.class);
        mWeexToClsMap.put(Theme_HomeList_Page, ThemeHomeListPageActivity.class);
        mWeexToClsMap.put(Circle_Manage, CurcleManageActivity.class);
        mWeexToClsMap.put(PersonalIdentity, PersonalIdentityActivity.class);

    }
    /**
     * Fills the id-to-file-name map. The stored value is only a file name and carries no path or
     * URL.
     */
    private void initWeexToJsMap()
    {
        mWeexToJsMap.put(DJCWX_BOOKING_GAME, "new_game_booking.js");
        mWeexToJsMap.put(DJCWX_FRONT_PAGE, "front_page_view.js");
        mWeexToJsMap.put(DJCWX_PERSONAL_INFO, "personal_info_view.js");
        mWeexToJsMap.put(DJCWX_DEMO_F2, "demo_f2.js");
        mWeexToJsMap.put(DJCWX_TEST, "test.js");
        // "105" and "11" name the same file, and both resolve to WeexActivity. They differ only in
        // the preference keys built from their ids.
        mWeexToJsMap.put(DJCWX_DICKTEST, "TopicPostPage.js");

        mWeexToJsMap.put(NEWS_ARTICLE_DETAIL, "ArticleDetailsPage.js");
        mWeexToJsMap.put(NEWS_ARTICLE_DETAIL_VIDEO, "ArticleDetailsPageVideo.js");
        mWeexToJsMap.put(NEWS_BECOME_AUTHOR, "BecomeAuthor.js");
        mWeexToJsMap.put(IVAN_TEST, "TestAlex.js");
        mWeexToJsMap.put(PERSONAL_HOME, "PersonalHome.js");
        mWeexToJsMap.put(PERSONAL_FOLLOW, "PersonalFollow.js");
        mWeexToJsMap.put(SPROTSGAME_WX_TOPIC_POST_PAGE, "TopicPostPage.js");
        mWeexToJsMap.put(SPROTSGAME_WX_TOPIC_FORUM_PAGE, "TopicForumPage.js");
        mWeexToJsMap.put(FIFAWORLD_PLAYER_LIST, "FifaWorldPlayerList.js");
        mWeexToJsMap.put(FIFAWORLD_PLAYER_INFO, "FifaWorldPlayerInfo.js");
        mWeexToJsMap.put(MY_TASK, "MyDataTask.js");
        mWeexToJsMap.put(MY_INVITATION, "MyInvitation.js");
        mWeexToJsMap.put(MY_FAVORITE, "MyFavorite.js");
        mWeexToJsMap.put(MY_DYNAMIC_PAGE, "MyDynamicPage.js");
        mWeexToJsMap.put(ARTICLE_LIKE_LIST, "LikesList.js");
        mWeexToJsMap.put(MY_MESSAGE_PAGE, "MyMessagePage.js");
        mWeexToJsMap.put(FIFAWORLD_PLAYER_SEARCH, "FifaWorldCheckPlayer.js");
        mWeexToJsMap.put(VIDEO_HOME_PAGE, "VideoPage.js");
        mWeexToJsMap.put(LIVE_DETAIL_PAGE, "LiveVideoDetail.js");
        mWeexToJsMap.put(FIFAWORLD_RECENT_MATCH, "FifaWorldRecentMatch.js");
        mWeexToJsMap.put(FIFAWORLD_PERSONAL_RECORD, "FifaWorldPersonalRecord.js");
        mWeexToJsMap.put(FIFAOL3_RECENT_MATCH, "FifaOL3RecentMatch.js");
        mWeexToJsMap.put(FIFAOL4_RECENT_MATCH, "FifaOL4RecentMatch.js");
        mWeexToJsMap.put(FIFAOL4_PLAYER_LIST, "FifaOL4PlayerList.js");
        mWeexToJsMap.put(FIFAOL4_PLAYER_INFO, "FifaOL4PlayerInfo.js");
        mWeexToJsMap.put(FIFAOL4_PLAYER_SEARCH, "FifaOL4PlayerSearch.js");
        mWeexToJsMap.put(SPECIAL_COLUMN_DETAIL, "SpecialColumn.js");
        mWeexToJsMap.put(NFSOL_RECENT_MATCH, "CarRencentMatch.js");
        mWeexToJsMap.put(ZQNBA_PERSONAL_RECORD, "ZqnbaPersonalRecord.js");
        mWeexToJsMap.put(PRIVACY_PAGE, "PrivacyPage.js");
        mWeexToJsMap.put(NFSOL_CARDATA_LIST, "CarDataList.js");
        mWeexToJsMap.put(NFSOL_CAR_INFO, "CarInfo.js");
        mWeexToJsMap.put(PGC_MY_PAGE, "PGCMyPage.js");
        mWeexToJsMap.put(SPROTSGAME_WX_ATTENTION_TOPIC_PAGE, "TopicFollowPostPage.js");
        mWeexToJsMap.put(Fans_LIST, "FansList.js");
        mWeexToJsMap.put(FIFAOL4_PLAYER_COLLECTION, "FifaOL4PlayerFavorList.js");
        mWeexToJsMap.put(FIFAWORLD_PLAYER_COLLECTION, "FifaWorldPlayerFavorList.js");
        mWeexToJsMap.put(NFSOL_CAR_COLLECTION, "CarFavorList.js");
        mWeexToJsMap.put(SPWX_YKArticleDetail, "YKArticleDetail.js");
        mWeexToJsMap.put(SPWX_YKTopicForumPage, "YKTopicForumPage.js");
        mWeexToJsMap.put(SPWX_YKTopicPostPage, "YKTopicPostPage.js");
        mWeexToJsMap.put(SPWX_YKFifaWorldPlayerInfo, "YKFifaWorldPlayerInfo.js");
        mWeexToJsMap.put(SPWX_YKFifaWorldPlayerList, "YKFifaWorldPlayerList.js");
        mWeexToJsMap.put(SPWX_YKFifaWorldPlayerSearch, "YKFifaWorldPlayerSearch.js");
        mWeexToJsMap.put(SPWX_YKFifaOl4PlayerInfo, "YKFifaOl4PlayerInfo.js");
        mWeexToJsMap.put(SPWX_YKFifaOl4PlayerList, "YKFifaOl4PlayerList.js");
        mWeexToJsMap.put(SPWX_YKFifaOl4PlayerSearch, "YKFifaOl4PlayerSearch.js");
        mWeexToJsMap.put(FIFAOL4_TEAM_Recommend, "TeamRecommend.js");
        mWeexToJsMap.put(FIFAOL3_PLAYER_INFO, "FifaOL3PlayerInfo.js");
        mWeexToJsMap.put(FIFAOL3_PLAYER_LIST, "FifaOL3PlayerList.js");
        mWeexToJsMap.put(FIFAOL3_PLAYER_SEARCH, "FifaOL3PlayerSearch.js");
        mWeexToJsMap.put(Theme_Home_Page, "ThemeHomePage.js");
        mWeexToJsMap.put(Theme_Follow_Page, "ThemeFollowPage.js");
        mWeexToJsMap.put(Theme_Detail_Page, "ThemeDetailPage.js");
        mWeexToJsMap.put(Theme_Search_Page, "ThemeSearch.js");
        mWeexToJsMap.put(Theme_HomeList_Page, "ThemeHomeList.js");
        mWeexToJsMap.put(Circle_Manage, "CircleManage.js");
        mWeexToJsMap.put(PersonalIdentity, "PersonalIdentity.js");
    }
    /**
     * Every value stored here is 0, so getInnerVersion returns 0 for any key, whether or not it is
     * listed.
     */
    private void initInnerVersionMap()
    {
        if(AppConstants.IS_DEBUG) {
            mInnerVersionMap.put(DJCWX_BOOKING_GAME, 0);
            mInnerVersionMap.put(DJCWX_FRONT_PAGE, 0);
            mInnerVersionMap.put(DJCWX_PERSONAL_INFO, 0);
        }else{
            mInnerVersionMap.put(DJCWX_BOOKING_GAME, 0);
            mInnerVersionMap.put(DJCWX_FRONT_PAGE, 0);
            mInnerVersionMap.put(DJCWX_PERSONAL_INFO, 0);
        }
        // Ids "11", "12", "14", "29", "30" and "35" get no entry in this method. For them,
        // getInnerVersion takes its null branch and returns 0, the same value listed ids get.
        mInnerVersionMap.put(DJCWX_DEMO_F2, 0);
        mInnerVersionMap.put(DJCWX_TEST, 0);
        mInnerVersionMap.put(DJCWX_DICKTEST, 0);

        mInnerVersionMap.put(NEWS_ARTICLE_DETAIL, 0);
        mInnerVersionMap.put(NEWS_BECOME_AUTHOR, 0);
        mInnerVersionMap.put(IVAN_TEST, 0);
        mInnerVersionMap.put(PERSONAL_HOME, 0);
        mInnerVersionMap.put(PERSONAL_FOLLOW, 0);
        mInnerVersionMap.put(NEWS_ARTICLE_DETAIL_VIDEO, 0);
        mInnerVersionMap.put(MY_TASK, 0);
        mInnerVersionMap.put(MY_INVITATION, 0);
        mInnerVersionMap.put(MY_FAVORITE, 0);
        mInnerVersionMap.put(MY_DYNAMIC_PAGE, 0);
        mInnerVersionMap.put(ARTICLE_LIKE_LIST, 0);
        mInnerVersionMap.put(MY_MESSAGE_PAGE, 0);
        mInnerVersionMap.put(FIFAWORLD_PLAYER_SEARCH, 0);
        mInnerVersionMap.put(VIDEO_HOME_PAGE, 0);
        mInnerVersionMap.put(LIVE_DETAIL_PAGE, 0);
        mInnerVersionMap.put(FIFAWORLD_RECENT_MATCH, 0);
        mInnerVersionMap.put(FIFAWORLD_PERSONAL_RECORD, 0);
        mInnerVersionMap.put(FIFAWORLD_PLAYER_LIST, 0);
        mInnerVersionMap.put(FIFAOL3_RECENT_MATCH, 0);
        mInnerVersionMap.put(FIFAOL4_RECENT_MATCH, 0);
        mInnerVersionMap.put(FIFAOL4_PLAYER_LIST, 0);
        mInnerVersionMap.put(FIFAOL4_PLAYER_INFO, 0);
        mInnerVersionMap.put(FIFAOL4_PLAYER_SEARCH, 0);
        mInnerVersionMap.put(SPECIAL_COLUMN_DETAIL, 0);
        mInnerVersionMap.put(PRIVACY_PAGE, 0);
        mInnerVersionMap.put(NFSOL_CARDATA_LIST, 0);
        mInnerVersionMap.put(NFSOL_CAR_INFO, 0);
        mInnerVersionMap.put(PGC_MY_PAGE, 0);
        mInnerVersionMap.put(Fans_LIST, 0);
        mInnerVersionMap.put(FIFAOL4_PLAYER_COLLECTION, 0);
        mInnerVersionMap.put(FIFAWORLD_PLAYER_COLLECTION, 0);
        mInnerVersionMap.put(NFSOL_CAR_COLLECTION, 0);
        mInnerVersionMap.put(SPWX_YKArticleDetail, 0);
        mInnerVersionMap.put(SPWX_YKTopicForumPage, 0);
        mInnerVersionMap.put(SPWX_YKTopicPostPage, 0);
        mInnerVersionMap.put(SPWX_YKFifaWorldPlayerInfo, 0);
        mInnerVersionMap.put(SPWX_YKFifaWorldPlayerList, 0);
        mInnerVersionMap.put(SPWX_YKFifaWorldPlayerSearch, 0);
        mInnerVersionMap.put(SPWX_YKFifaOl4PlayerInfo, 0);
        mInnerVersionMap.put(SPWX_YKFifaOl4PlayerList, 0);
        mInnerVersionMap.put(SPWX_YKFifaOl4PlayerSearch, 0);
        mInnerVersionMap.put(FIFAOL4_TEAM_Recommend, 0);
        mInnerVersionMap.put(FIFAOL3_PLAYER_INFO, 0);
        mInnerVersionMap.put(FIFAOL3_PLAYER_LIST, 0);
        mInnerVersionMap.put(FIFAOL3_PLAYER_SEARCH, 0);
        mInnerVersionMap.put(Theme_Follow_Page, 0);
        mInnerVersionMap.put(Theme_Home_Page, 0);
        mInnerVersionMap.put(Theme_Detail_Page, 0);
        mInnerVersionMap.put(Theme_Search_Page, 0);
        mInnerVersionMap.put(Theme_HomeList_Page, 0);
        mInnerVersionMap.put(Circle_Manage, 0);
        mInnerVersionMap.put(PersonalIdentity, 0);

    }

    /**
     * Returns the single shared registry and builds it on the first call. Any thread may call
     * this, and every call gets the same instance.
     */
    public static WeexCenter getInstance()
    {

        // This first check runs without taking the lock, so once the instance exists, later calls
        // pay no synchronization cost.
        if (instance == null)
        {
            synchronized (WeexCenter.class)
            {
                // A second check is needed because another thread may have built the instance
                // between the first check and acquiring the lock. Without it, the constructor
                // could run twice.
                if (instance == null)
                {
                    // The write to the volatile field comes only after the constructor has filled
                    // all three maps, so a thread that reads a non-null instance sees complete
                    // maps.
                    instance = new WeexCenter();
                }
            }
        }
        return instance;
    }



    /**
     * Returns null when the id is not registered, or when the key is null, since HashMap accepts a
     * null key. Callers must handle null before trying to open a class.
     */
    public Class getWeexCls(String key) {
        return mWeexToClsMap.get(key);
    }

    /**
     * Returns the bundle file name for the id, for example "45" gives "ThemeHomePage.js". It
     * returns null for an unknown id.
     */
    public String getWeexName(String key) {

        return mWeexToJsMap.get(key);
    }
    public int getInnerVersion(String key) {

        // The null check comes before unboxing, because unboxing a missing Integer would throw
        // NullPointerException. For example, "11" is not in the map, so the first get returns null
        // and the result is 0.
        return mInnerVersionMap.get(key) == null ? 0 : mInnerVersionMap.get(key);
    }

    /**
     * Reads the version saved under "weex_version_" plus the id, for example "weex_version_13" for
     * "13". Until setCurrentVersion saves a value, the result is the built-in version, which is 0.
     */
    public int getCurrentVersion(String key) {

        // String concatenation turns a null key into the literal text "null", so a null id still
        // reads and writes a real preference named "weex_version_null".
        return SharedPreferencesUtil.getInstance().getInt("weex_version_"+key, getInnerVersion(key));
    }
    /**
     * Overwrites the saved current version. It leaves mInnerVersionMap unchanged, and it changes
     * what getTargetVersion returns for ids that have no target saved yet.
     */
    public void setCurrentVersion(String key,int version) {

        SharedPreferencesUtil.getInstance().saveInt("weex_version_"+key, version);
    }

    /**
     * Reads "weex_force_version_" plus the id, with a default of 0. Unlike the other version
     * reads, this one does not fall back to the current or built-in version.
     */
    public int getForceVersion(String key) {

        return SharedPreferencesUtil.getInstance().getInt("weex_force_version_"+key, 0);
    }
    /**
     * Saves the force version under the same key that getForceVersion reads. Nothing else in this
     * class reads that key.
     */
    public void setForceVersion(String key,int version)
    {
        SharedPreferencesUtil.getInstance().saveInt("weex_force_version_"+key, version);
    }

    /**
     * No default value is passed here. What comes back for an id that has no saved URL depends on
     * SharedPreferencesUtil.getString.
     */
    public String getWeexDownLoadUrl(String key) {
        return SharedPreferencesUtil.getInstance().getString("weex_download_url_"+key);

    }
    /**
     * Saves the URL under "weex_download_url_" plus the id. A second call for the same id replaces
     * the earlier URL.
     */
    public void setWeexDownLoadUrl(String key,String url) {
        SharedPreferencesUtil.getInstance().saveString("weex_download_url_"+key, url);

    }

    public int getTargetVersion(String key)
    {
        // The current version is read first so it can serve as the fallback. For example, with
        // nothing saved for "13", the current version is 0 and so is the target. After
        // setCurrentVersion("13", 5), the target reads 5 until a target is saved.
        int defaultVer = getCurrentVersion(key);
        // A saved target version wins over the current version. Only when no target has been saved
        // does the fallback computed on the line above apply.
        return SharedPreferencesUtil.getInstance().getInt("weex_target_version_"+key, defaultVer);
    }

    /**
     * Once a target is saved for an id, getTargetVersion stops following later changes to the
     * current version for that id.
     */
    public void setTargetVersion(String key,int version)
    {
        SharedPreferencesUtil.getInstance().saveInt("weex_target_version_"+key, version);
    }

}
