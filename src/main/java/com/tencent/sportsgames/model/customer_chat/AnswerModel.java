/*
 * Chat answer entry built from a ChatModel reply. dataCovert copies the reply's question, answer
 * and extension fields into a new AnswerModel, its ProblemModel and a TGLogReportModel that holds
 * the reporting fields.
 */
package com.tencent.sportsgames.model.customer_chat;

import java.io.Serializable;

public class AnswerModel implements Serializable {
    public static int textType = 0, pageType = 1;

    /**
     * id : 4444444
     * type : 1
     * pic:https://xxxxx.jpg
     * summary:4月2日将进行 amd之夜，你们都准备好了吧
     */

    public String id;//图文回答的id
    public int type;//1图文，2单文本，3热问题，4历史回答
    public String pic;
    public String summary;
    public String content;
    public String userProblem;
    public ProblemModel problem;
    /**
     * dataCovert never sets this, so it stays an empty string there.
     */
    public String score = "";//得分
    public TGLogReportModel reportModel;//tglog上报的时候使用

    public static AnswerModel dataCovert(ChatModel data) {
        // Returns null without building anything when the reply has no idata or no ext; data
        // itself must not be null.
        if (data.idata == null || data.idata.ext == null) {
            return null;
        }
        AnswerModel answer = new AnswerModel();
        ProblemModel pro = new ProblemModel();
        TGLogReportModel treport = new TGLogReportModel();

        // The problem's answer field gets the answer ID from ext.aid, the same value as answer.id,
        // not the answer text.
        pro.id = data.idata.ext.qid;
        pro.setProblemTitle(data.idata.question);
        //答案 = 	aid answer_id
        pro.setProblemAnswer(data.idata.ext.aid);
        answer.problem = pro;
        answer.id = data.idata.ext.aid;
        answer.content = data.idata.answer;
        answer.type = data.type;
        answer.pic = data.idata.ext.pic;
        answer.summary = data.idata.ext.summary;
        // userProblem takes the user's original text q, while the problem title takes the
        // confirmed question.
        answer.userProblem = data.q;

        treport.userid = data.idata.userid;
        treport.reqid = data.idata.reqid;
        treport.gameid = data.idata.gameid;
        treport.algo_type = data.idata.algo_type;
        treport.questionid = data.idata.questionid;
        //pval:真题正题为200 ；换个问法为100
        treport.pval = data.idata.pval;
        //tag：第一级分类,如 游戏问题
        treport.tag = data.idata.tag;
        treport.subtag = data.idata.subtag;

        answer.reportModel = treport;

        return answer;
    }


}
