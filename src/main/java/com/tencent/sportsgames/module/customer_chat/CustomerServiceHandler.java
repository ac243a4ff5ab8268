/*
 * Singleton client for the customer-service backend. Each method encodes a [module, method] pair
 * as "m" and its arguments as "d" with HttpHelper.toParams, adds the two divider strings and game
 * "tiyue", and targets UrlConstants.BASE_URL. Tag, question and answer lookups use GET and read
 * the "data" array of the JSON reply. Feedback and chat put the same routing parameters into the
 * URL and send their fields as a JSON POST body. Results reach the caller through one of four
 * callback interfaces.
 */
package com.tencent.sportsgames.module.customer_chat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.http.HttpHelper;
import com.tencent.sportsgames.model.customer_chat.AnswerModel;
import com.tencent.sportsgames.model.customer_chat.ChatModel;
import com.tencent.sportsgames.model.customer_chat.ProblemModel;
import com.tencent.sportsgames.model.customer_chat.ProblemViewPagerModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.member.MemberHandler;
import com.tencent.sportsgames.network.CustomJsonCallBacks;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomerServiceHandler {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static CustomerServiceHandler instance=null;
    public static CustomerServiceHandler getInstance() {
        if (instance == null) {
            synchronized (CustomerServiceHandler.class) {
                if (instance == null) {
                    instance = new CustomerServiceHandler();
                }
            }
        }
        return instance;
    }
    /**
     * Every onSuccess call made in this class passes false for isFromCache, whatever the network
     * layer reported.
     */
    public  interface  CallBack{
        void onSuccess(List<ProblemViewPagerModel> resultList, boolean isFromCache);
        void onFail(String message);
        void onFinish();
    }
    public  interface GetTagCallBack{
        void onSuccess(List<ProblemModel> resultList, boolean isFromCache);
        void onFail(String message);
        void onFinish();
    }

    public  interface GetAnswerCallBack{
        void onSuccess(AnswerModel resultList, boolean isFromCache);
        void onFail(String message);
        void onFinish();
    }

    public  interface GetChatAnswerCallBack{
        void onSuccess(ChatModel resultList, boolean isFromCache);
        void onFail(String message);
        void onFinish();
    }

    //推荐问题，根据游戏ID
    public void getRecoomendProblem(String gameid,CallBack callBack){
        // m and d are lists of lists. Here m is [["Question","GetTagByGame"]] and d is [[gameid]],
        // which names one server call with one argument. HttpHelper.toParams turns each into the
        // string sent in the query.
        List<List<String>> m=new ArrayList<>();
        List<String> methodList=new ArrayList<>(Arrays.asList("Question","GetTagByGame"));
        m.add(methodList);

        List<List<String>> d = new ArrayList<>();
        List<String> dList = new ArrayList<>(Arrays.asList(gameid));
        d.add(dList);

        RequestParams requestParams = new RequestParams();
        requestParams.add("m", HttpHelper.toParams(m));
        requestParams.add("d", HttpHelper.toParams(d));
        requestParams.add("s1", HttpHelper.S1_DIVIDER);
        requestParams.add("s2", HttpHelper.S2_DIVIDER);
        // game is always "tiyue" here. The game being asked about travels only in d.
        requestParams.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestParams, new CustomJsonCallBacks() {
            @Override
            public void onSuccess(Object response, boolean isFromCache) {
             // A reply that is not a JSONObject, or that has no "data" key, goes to
             // callBack.onFail with a fixed message instead of the server's text.
             if(response!=null&&response instanceof  JSONObject)
             {
                 JSONObject objects=(JSONObject)response;
                 if(objects.containsKey("data")){
                     // The data array is serialized again and reparsed so that fastjson binds each
                     // element to ProblemViewPagerModel.
                     List<ProblemViewPagerModel> list=JSON.parseArray(objects.getJSONArray("data").toJSONString(),ProblemViewPagerModel.class);
                     callBack.onSuccess(list,false);
                 }else{
                     callBack.onFail("获取推荐问题失败");
                 }
             }
             else {
                 callBack.onFail("获取推荐问题失败");
             }
            }

            // The superclass handler runs first, and then the event is forwarded, so the caller's
            // onFinish follows the network layer's own finish handling.
            @Override
            public void onFinish() {
                super.onFinish();
                callBack.onFinish();
            }

            @Override
            public void onFail(int errorCode, String message, JSONObject jsonObject) {
                // Network-level failures pass the server or library message through unchanged,
                // unlike the fixed messages used for a bad reply shape.
                super.onFail(errorCode, message, jsonObject);
                callBack.onFail(message);
            }
        });
    }

    /**
     * Same request shape as getRecoomendProblem, with method GetQuestionByTag and the tag id as
     * the argument. The data array is bound to ProblemModel, and its failure text reuses the
     * recommended-question message.
     */
    public void getTagProblem(String tagId,GetTagCallBack callBack){
        List<List<String>> m=new ArrayList<>();
        List<String> methodList=new ArrayList<>(Arrays.asList("Question","GetQuestionByTag"));
        m.add(methodList);

        List<List<String>> d = new ArrayList<>();
        List<String> dList = new ArrayList<>(Arrays.asList(tagId));
        d.add(dList);

        RequestParams requestParams = new RequestParams();
        requestParams.add("m", HttpHelper.toParams(m));
        requestParams.add("d", HttpHelper.toParams(d));
        requestParams.add("s1", HttpHelper.S1_DIVIDER);
        requestParams.add("s2", HttpHelper.S2_DIVIDER);
        requestParams.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestParams, new CustomJsonCallBacks() {
            @Override
            public void onSuccess(Object response, boolean isFromCache) {
                if(response!=null&&response instanceof  JSONObject)
                {
                    JSONObject objects=(JSONObject)response;
                    if(objects.containsKey("data")){
                        List<ProblemModel> list=JSON.parseArray(objects.getJSONArray("data").toJSONString(),ProblemModel.class);
                        callBack.onSuccess(list,false);
                    }else{
                        callBack.onFail("获取推荐问题失败");
                    }
                }
                else {
                    callBack.onFail("获取推荐问题失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callBack.onFinish();
            }

            @Override
            public void onFail(int errorCode, String message, JSONObject jsonObject) {
                super.onFail(errorCode, message, jsonObject);
                callBack.onFail(message);
            }
        });
    }


    /**
     * Asks GetAnswer about one question id. Although the reply holds an array, only its first
     * element is passed to the callback.
     */
    public void getProblem(String questionId,GetAnswerCallBack callBack){
        List<List<String>> m=new ArrayList<>();
        List<String> methodList=new ArrayList<>(Arrays.asList("Question","GetAnswer"));
        m.add(methodList);

        List<List<String>> d = new ArrayList<>();
        List<String> dList = new ArrayList<>(Arrays.asList(questionId));
        d.add(dList);

        RequestParams requestParams = new RequestParams();
        requestParams.add("m", HttpHelper.toParams(m));
        requestParams.add("d", HttpHelper.toParams(d));
        requestParams.add("s1", HttpHelper.S1_DIVIDER);
        requestParams.add("s2", HttpHelper.S2_DIVIDER);
        requestParams.add("game", "tiyue");

        MyHttpHandler.getInstance().get(UrlConstants.BASE_URL, requestParams, new CustomJsonCallBacks() {
            @Override
            public void onSuccess(Object response, boolean isFromCache) {
                if(response!=null&&response instanceof  JSONObject)
                {
                    JSONObject objects=(JSONObject)response;
                    if(objects.containsKey("data")){
                        callBack.onSuccess(JSON.parseArray(objects.getJSONArray("data").toJSONString(),AnswerModel.class).get(0),false);
                    }else{
                        callBack.onFail("获取答案失败");
                    }
                }
                else {
                    callBack.onFail("获取答案失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callBack.onFinish();
            }

            @Override
            public void onFail(int errorCode, String message, JSONObject jsonObject) {
                super.onFail(errorCode, message, jsonObject);
                callBack.onFail(message);
            }
        });
    }
    //提问反馈


    public void feedbackProblem(String qid,String rawQ,String uQ,String aid,String status){
        // d carries a single empty-string argument. The feedback fields travel in the JSON body
        // built below instead.
        List<List<String>> m=new ArrayList<>();
        List<String> methodList=new ArrayList<>(Arrays.asList("Question","Feedback"));
        m.add(methodList);

        List<List<String>> d = new ArrayList<>();
        List<String> dList = new ArrayList<>(Arrays.asList(""));
        d.add(dList);

        RequestParams requestParams = new RequestParams();
        requestParams.add("m", HttpHelper.toParams(m));
        requestParams.add("d", HttpHelper.toParams(d));
        requestParams.add("s1", HttpHelper.S1_DIVIDER);
        requestParams.add("s2", HttpHelper.S2_DIVIDER);
        requestParams.add("game", "tiyue");

        // The parameters map to body keys as follows: rawQ to question, qid to question_id, uQ to
        // user_question, aid to answer_id and status to solved.
        RequestParams jsonparams = new RequestParams();
        jsonparams.add("question", rawQ);
        jsonparams.add("question_id", qid);
        jsonparams.add("user_question", uQ);
        jsonparams.add("answer_id", aid);
        jsonparams.add("solved", status);

        // MyHttpHandler.getUrl combines the routing parameters with BASE_URL, so the POST carries
        // them in the URL while the body holds the fields. No callback is taken, so the caller
        // learns nothing of the outcome.
        MyHttpHandler.getInstance().jsonPost(MyHttpHandler.getUrl(UrlConstants.BASE_URL, requestParams), jsonparams, new CustomJsonCallBacks() {
            @Override
            public void onSuccess(Object response, boolean isFromCache) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFail(int errorCode, String message, JSONObject jsonObject) {
                super.onFail(errorCode, message, jsonObject);
            }
        });
    }

    /**
     * Sends the user's question to Assistant chat as a JSON POST. It hands back the reply's data
     * as a single ChatModel, where the lookups above read arrays.
     */
    public void getAnswer(String userQ,String gameid, GetChatAnswerCallBack callBack){
        List<List<String>> m=new ArrayList<>();
        List<String> methodList=new ArrayList<>(Arrays.asList("Assistant","chat"));
        m.add(methodList);

        List<List<String>> d = new ArrayList<>();
        List<String> dList = new ArrayList<>(Arrays.asList(""));
        d.add(dList);

        RequestParams requestParams = new RequestParams();
        requestParams.add("m", HttpHelper.toParams(m));
        requestParams.add("d", HttpHelper.toParams(d));
        requestParams.add("s1", HttpHelper.S1_DIVIDER);
        requestParams.add("s2", HttpHelper.S2_DIVIDER);
        requestParams.add("game", "tiyue");

        RequestParams jsonparams = new RequestParams();
        // A user who is not logged in is sent as nickname 游客 with gender male. A logged-in user
        // sends the nickname and sex that MemberHandler holds.
        if(!AccountHandler.getInstance().isLogin()){
            jsonparams.add("nickName", "游客");
            jsonparams.add("gender", "male");
        }else{
            jsonparams.add("nickName", MemberHandler.getInstance().getMemberNick());
            jsonparams.add("gender", MemberHandler.getInstance().getMemberSex());
        }
        // gameid goes into the JSON body here, while the URL still names game "tiyue".
        jsonparams.add("q", userQ);
        jsonparams.add("gameid", gameid);

        MyHttpHandler.getInstance().jsonPost(MyHttpHandler.getUrl(UrlConstants.BASE_URL, requestParams), jsonparams, new CustomJsonCallBacks() {
            @Override
            public void onSuccess(Object response, boolean isFromCache) {
                if(response!=null&&response instanceof  JSONObject)
                {
                    JSONObject objects=(JSONObject)response;
                    if(objects.containsKey("data")){
                        // Here data is read as one JSON object, not an array, and parsed straight
                        // into a ChatModel.
                        ChatModel chatModel=JSON.parseObject(objects.getJSONObject("data").toJSONString(),ChatModel.class);
                        callBack.onSuccess(chatModel,false);

                    }else{
                        // A missing data key and a reply that is not a JSONObject both produce the
                        // same generic failure text.
                        callBack.onFail("请求接口失败");
                    }
                }
                   else{
                      callBack.onFail("请求接口失败");
                   }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callBack.onFinish();
            }

            @Override
            public void onFail(int errorCode, String message, JSONObject jsonObject) {
                super.onFail(errorCode, message, jsonObject);
                callBack.onFail(message);
            }
        });
    }


}
