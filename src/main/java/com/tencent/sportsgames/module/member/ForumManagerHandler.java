/*
 * Fetches and caches the current account's forum moderator records, each a string map, in a
 * singleton list that ForumManagerResponseHandler refills in place when the server replies.
 * Callers either read the list directly, which starts a fetch while it is empty, or pass a
 * CallBack to get it from memory or the network. getUserIdentify reduces the records to one role
 * string, so it returns an empty string until a reply has filled the list.
 */
package com.tencent.sportsgames.module.member;

import android.text.TextUtils;

import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ForumManagerHandler {


    public static final String sPgcM    = "pgcM";
    public static final String sUgcAllM   = "ugcAllM";
    public static final String sUgcBigM   = "ugcBigM";
    public static final String sUgcMiniM  = "ugcMiniM";

    /**
     * Shared with ForumManagerResponseHandler, which clears and fills it; an empty list counts as
     * not loaded.
     */
    List<Map<String, String>> forumManager = new ArrayList<>();
    private static volatile ForumManagerHandler instance;

    // 获取实例
    public static ForumManagerHandler getInstance() {
        if (instance == null) {
            synchronized (ForumManagerHandler.class) {
                if (instance == null) {
                    instance = new ForumManagerHandler();
                }
            }
        }
        return instance;
    }

    public void Clear(){
        // Swaps in a new list rather than clearing the old one, so lists handed out earlier keep
        // their old records.
        forumManager = new ArrayList<>();
    }

    private ForumManagerHandler(){

    }

    public List<Map<String, String>> getForumManagerInfo(){
        // Returns at once without waiting: the first caller gets the empty list, which the reply
        // fills later unless Clear has replaced it in the meantime.
        if(forumManager == null || forumManager.isEmpty()){
            requestForumManagerInfo(null);
        }
        return forumManager;
    }

    public interface CallBack {
        void onSuccess(List<Map<String, String>> result, boolean cache);

        void onFail();

        void onFinish();
    }

    public void getForumManagerInfoCallBack(CallBack callBack){
        if(forumManager == null || forumManager.isEmpty()){
            requestForumManagerInfo(callBack);
        }else{
            // A hit calls onSuccess with cache true but does not call onFinish.
            if(null != callBack){
                callBack.onSuccess(forumManager,true);
            }
        }
    }

    public String getUserIdentify(){

        int PgcIdentify = 0;
        int UgcAllId = 0;
        int UgcBigId = 0;
        int UgcMiniId = 0;

        String result = "";

        if(null == forumManager || forumManager.isEmpty() ){ return result; }

        try {
            for(int i = 0;i<forumManager.size();i++){
                // Entries with no tagId are skipped. A non-numeric tagId or a missing iStatus or
                // iLevel throws, and the catch below then returns an empty string whatever earlier
                // entries matched.
                if(TextUtils.isEmpty(forumManager.get(i).get("tagId"))){continue;}

                if( forumManager.get(i).get("tagId").equals("-3")
                        &&  forumManager.get(i).get("iStatus").equals("1") ){
                    PgcIdentify = 1;
                }

                if( forumManager.get(i).get("tagId").equals("-2")
                        &&  forumManager.get(i).get("iStatus").equals("1")){
                    UgcAllId = 1;
                }

                // Positive tag ids are per-forum records; iLevel 2 sets the big flag and iLevel 1
                // the mini flag. Negative ids stop at the comparison, so iLevel is never read for
                // them.
                if( Integer.parseInt(forumManager.get(i).get("tagId")) > 0
                        &&  forumManager.get(i).get("iStatus").equals("1")
                        && forumManager.get(i).get("iLevel").equals("2")){
                    UgcBigId = 1;
                }

                if( Integer.parseInt(forumManager.get(i).get("tagId")) > 0
                        &&  forumManager.get(i).get("iStatus").equals("1")
                        && forumManager.get(i).get("iLevel").equals("1")){
                    UgcMiniId = 1;
                }
            }

            // Priority is ugcAll, then ugcBig, then ugcMini, then pgc. Example: a record with
            // tagId -3 and status 1 plus one with tagId 12, status 1 and level 1 set the pgc and
            // mini flags, giving ugcMiniM.
            if(UgcAllId != 0){
                result = sUgcAllM;
            }else if(UgcBigId != 0){
                result = sUgcBigM;
            }else if(UgcMiniId != 0){
                result = sUgcMiniM;
            }else if(PgcIdentify != 0){
                result = sPgcM;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    public void requestForumManagerInfo(CallBack callBack) {
        // Without a major account nothing is sent and the callback gets no event at all.
        if(TextUtils.isEmpty(AccountHandler.getInstance().getMajorAccount())){
            return;
        }

        final List<List<String>> mList = new ArrayList<>();
        List<String> ml0 = new ArrayList<>(Arrays.asList("ForumUser","getUserModeratorStatus"));
        mList.add(ml0);

        final List<List<String>> dList = new ArrayList<>();
        List<String> dl0 = new ArrayList<>(Arrays.asList(AccountHandler.getInstance().getMajorAccount()));
        dList.add(dl0);

        final RequestParams params = new RequestParams();
        // HttpHelper.toParams packs the name pair and the account argument, which are sent with
        // the two divider strings.
        params.add("m",HttpHelper.toParams(mList));
        params.add("d",HttpHelper.toParams(dList));
        params.add("s1",HttpHelper.S1_DIVIDER);
        params.add("s2",HttpHelper.S2_DIVIDER);
        params.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL,
                params,
                new ForumManagerResponseHandler(this, callBack));

    }
}
