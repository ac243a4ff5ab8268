/*
 * Handles the combined search that SearchHandler.getAllData sends for four sources in one request.
 * The reply is a wrapper of exactly four JSON strings, and each string is parsed again on its own:
 * users, topics, PGC articles and UGC articles, by index. The handler rebuilds the four caches in
 * SearchHandler that the tab getters serve for page 1. It also builds one mixed list for the "all"
 * result, capping each section and putting a header string before it. It sets responseRet and
 * responseMsg on SearchHandler for the tabs to read later.
 */
package com.tencent.sportsgames.module.search;

import com.tencent.sportsgames.fragment.search.SearchResultAllFragment;
import com.tencent.sportsgames.helper.fastjson.Fast;
import com.tencent.sportsgames.helper.mta.ReportHelper;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.base.BaseArray;
import com.tencent.sportsgames.model.search.SearchUserModel;
import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.module.records.UserSearchRecordHandler;
import com.tencent.sportsgames.network.MyTextHttpResponseHandler;
import com.tencent.sportsgames.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

final class SearchAllHandler extends MyTextHttpResponseHandler {
    final SearchHandler searchHandler;
    final SearchHandler.SearchCallBack callBack;
    final String keyword;
    /**
     * Gets getDataFinish from onFinish whether the request succeeded or failed.
     */
    final SearchResultAllFragment.GetDataCallBack dataCallBack;

    SearchAllHandler(SearchHandler searchHandler, SearchHandler.SearchCallBack callBack, String keyword, SearchResultAllFragment.GetDataCallBack dataCallBack) {
        this.searchHandler = searchHandler;
        this.callBack = callBack;
        this.keyword = keyword;
        this.dataCallBack = dataCallBack;
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers, final String responseString) {
        super.onSuccess(statusCode, headers, responseString);
        BaseArray<String> all = Fast.parseObject(responseString, new SearchAllStringTypeToken(this));
        // A missing wrapper, a non-zero ret or any count other than four goes to the failure
        // branch, because the parsing below reads the strings by fixed index.
        if(all!=null && all.ret == 0 && all.data!=null && all.data.size()==4 ){
            searchHandler.responseRet = 0;
            List<String> allString = all.data;
            // Indexes follow the order of the m rows in getAllData: 0 is users, 1 topics, 2 PGC, 3
            // UGC.
            BaseArray<SearchUserModel> user = Fast.parseObject(allString.get(0), new SearchUserTypeToken(this));
            BaseArray<SubjectModel> topic = Fast.parseObject(allString.get(1),new SearchSubjectTypeToken(this));
            BaseArray<AttentionArticleModel> pgcArticle = Fast.parseObject(allString.get(2),new PgcArticleTypeToken(this));
            BaseArray<AttentionArticleModel> ugcArticle = Fast.parseObject(allString.get(3),new UgcArticleTypeToken(this));
            // The caches are emptied before filling, so nothing from an earlier keyword survives
            // in a section that comes back empty this time.
            searchHandler.userData.clear();
            searchHandler.topicData.clear();
            searchHandler.informData.clear();
            searchHandler.forumData.clear();
            // A PGC ret of 1001 is handled before anything is assembled. The callback gets
            // onNoData with that message, the decoded keyword is removed from the user's search
            // records and a report is sent. No section is shown, even if the others had data.
            if(pgcArticle!=null && pgcArticle.ret == 1001){
                if (callBack != null) {
                    callBack.onNoData(pgcArticle.msg);
                    searchHandler.responseMsg = pgcArticle.msg;
                }
                String decodedKeyword = StringUtil.decodeStr(keyword);
                UserSearchRecordHandler.getInstance().removeUserSearchList(decodedKeyword);
                HashMap<String,String> params = new HashMap<>();
                params.put("keyword",decodedKeyword);
                ReportHelper.reportToServer("搜索结果非法",params);
                return;
            }
            //合成一个集合
            List<Object> data = new ArrayList<>();
            if(user==null || user.ret!=0 || user.data == null || user.data.isEmpty()){
                // Each failed or empty section overwrites responseMsg, so the last such section in
                // the order user, topic, UGC, PGC sets the message. A section with ret 0 but no
                // data writes "".
                searchHandler.responseMsg = user==null||user.ret==0?"":user.msg;
            }else {
                // Users go into data as one element holding a sub-list, not spread out. Example:
                // with 8 users and maxUser 5, data gets one entry holding users 0 to 4, while
                // userData keeps all 8.
                if(user.data.size()>searchHandler.maxUser){
                    data.add(user.data.subList(0,searchHandler.maxUser));
                }else {
                    data.add(user.data);
                }
                //将用户数据保存
                searchHandler.userData.addAll(user.data);
            }
            if(topic==null || topic.ret!=0 || topic.data == null || topic.data.isEmpty()){
                searchHandler.responseMsg = topic==null||topic.ret==0?"":topic.msg;
            }else {
                // Topics, posts and articles are spread into data after their header string, so
                // the list reads header, then items.
                data.add("相关话题");
                // Example: with 7 topics and maxTopic 3, data gets the header plus 3 topics, while
                // topicData keeps all 7.
                if(topic.data.size()>searchHandler.maxTopic){
                    data.addAll(topic.data.subList(0,searchHandler.maxTopic));
                }else {
                    data.addAll(topic.data);
                }
                //保存话题数据
                searchHandler.topicData.addAll(topic.data);
            }
            if(ugcArticle==null  || ugcArticle.ret!=0 || ugcArticle.data ==null || ugcArticle.data.isEmpty()){
                searchHandler.responseMsg = ugcArticle==null||ugcArticle.ret==0?"":ugcArticle.msg;
            }else {
                // Nulls are filtered from the UGC list only. If nothing is left, this section adds
                // no header and forumData stays empty.
                ugcArticle.data = searchHandler.removeNullValue(ugcArticle.data);//过滤掉null值
                if(!ugcArticle.data.isEmpty()){
                    data.add("相关帖子");
                    if(ugcArticle.data.size()>searchHandler.maxUGC){
                        data.addAll(ugcArticle.data.subList(0,searchHandler.maxUGC));
                    }else {
                        data.addAll(ugcArticle.data);
                    }
                    //保存帖子数据
                    searchHandler.forumData.addAll(ugcArticle.data);
                }
            }
            // PGC is appended last in the mixed list, although it is index 2 in the reply.
            if(pgcArticle==null  || pgcArticle.ret!=0 || pgcArticle.data ==null || pgcArticle.data.isEmpty()){
                searchHandler.responseMsg = pgcArticle==null||pgcArticle.ret==0?"":pgcArticle.msg;
            }else {
                data.add("相关资讯");
                if(pgcArticle.data.size()>searchHandler.maxPGC){
                    data.addAll(pgcArticle.data.subList(0, searchHandler.maxPGC));
                }else {
                    data.addAll(pgcArticle.data);
                }
                //保存资讯数据
                searchHandler.informData.addAll(pgcArticle.data);
            }
            // data is empty only when all four sections failed or were empty. That case is
            // reported together with the decoded keyword.
            if(data.isEmpty()){
                if (callBack != null) callBack.onNoData("");
                HashMap<String,String> params = new HashMap<>();
                params.put("keyword", StringUtil.decodeStr(keyword));
                ReportHelper.reportToServer("搜索结果为空",params);
            }else {
                if (callBack != null)
                    callBack.onSuccess(data);
            }
        }else {
            if (callBack != null) {
                callBack.onFail(all==null?"":all.msg);
                searchHandler.responseRet = -1;
            }
            // The caches are emptied on a bad reply too, so the tab getters cannot serve results
            // from an earlier search.
            searchHandler.userData.clear();
            searchHandler.topicData.clear();
            searchHandler.informData.clear();
            searchHandler.forumData.clear();
        }
    }

    @Override
    public final void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // A network failure is treated like a bad reply. responseRet -1 makes each tab's page-1
        // getter call onFail.
        if (callBack != null) {
            callBack.onFail("");
            searchHandler.userData.clear();
            searchHandler.topicData.clear();
            searchHandler.informData.clear();
            searchHandler.forumData.clear();
            searchHandler.responseRet = -1;
        }
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        if(dataCallBack !=null){
            dataCallBack.getDataFinish();
        }
    }
}
