/*
 * Holds an article's pictures, title, nested content lists and target channel, along with attached
 * topics.
 */
package com.tencent.sportsgames.model.article;

import com.tencent.sportsgames.model.topic.SubjectModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleModel implements Serializable {
    //图片数组
    public List<String> picList;
    //文章标题
    public String title;
    //文章内容
    public List<List<String>> content;
    //频道 主页(“index”)，新闻(“sports”)，赛事(“games”)，视频(“video”)，文章(“article”)，论坛(“forum”)，商城(“mall”)。
    public String channel;

    /**
     * This starts as an empty list, so callers can add topics without a null check.
     */
    public List<SubjectModel> topics = new ArrayList<>();
}
