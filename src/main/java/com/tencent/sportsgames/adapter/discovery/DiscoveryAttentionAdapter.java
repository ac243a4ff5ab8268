/*
 * Binds a follow-feed list that mixes two item classes, AttentionDynamicModel activity records and
 * AttentionArticleModel articles, to a RecyclerView. getItemViewType maps each item, by its class,
 * its opType string and whether its article_type contains "PGC", to one of the TYPE_ constants.
 * onCreateViewHolder inflates the layout and holder for that type, and onBindViewHolder picks its
 * branch by the holder's class, so the three methods must stay in step. Every bound row gets click
 * listeners built with this adapter and the row's model. The public helpers (URL building and
 * navigation, like-count updates over the shared `data` list, photo preview) work on the same
 * `data` and `context` the base adapter holds.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.PhotoViewActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.attention.AttentionDynamicModel;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.article.ArticleHandler;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.NumberUtils;
import com.tencent.sportsgames.util.TimeUtil;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The element type is Object because the list holds both model classes, so every read from `data`
 * is cast according to the holder or view type chosen for that position.
 */
public class DiscoveryAttentionAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, Object> {
    /**
     * View-type ids produced by getItemViewType and read back by onCreateViewHolder. Only their
     * distinctness matters to RecyclerView. The numbers carry no meaning beyond that here.
     */
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_PUBLISH_TEXT = 2;
    public static final int TYPE_PLAYER_COMMENT = 4;
    public static final int TYPE_USER_OPERATION = 5;
    public static final int TYPE_USER_OPERATION_FORUM = 6;
    public static final int TYPE_PGC_OPERATION = 7;
    public static final int TYPE_PGC_COMMENT = 8;
    public static final int TYPE_PGC_PAGE = 9;
    /**
     * Returned for an AttentionDynamicModel whose opType matches no rule, and also, as the literal
     * 10, from getItemViewType's catch block. It reaches the default branch of onCreateViewHolder,
     * whose plain ViewHolder onBindViewHolder does not fill.
     */
    public static final int TYPE_OTHER = 10;
    public static final int TYPE_LIKE_COMMENT = 11;
    public static final int TYPE_COMMENT = 12;
    public static final int TYPE_SUBSCRIBE = 1;

    /**
     * Hands the context to the base adapter. The `context` and `data` fields used throughout this
     * class come from there rather than being declared here.
     */
    public DiscoveryAttentionAdapter(Context context) {
        super(context);
    }

    /**
     * One if/else chain per view type, each inflating its own layout into a matching holder. Any
     * value not listed, including TYPE_OTHER, falls to the common layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both own posts (opType "0") and likes on non-PGC posts (opType "2") arrive here, because
        // getItemViewType returns TYPE_PUBLISH_TEXT for both.
        if (viewType == TYPE_PUBLISH_TEXT) {
            View itemView = View.inflate(parent.getContext(), R.layout.discovery_attention_publish_operation, null);
            return new PublishViewHolder(itemView);
        } else if (viewType == TYPE_PLAYER_COMMENT) {
            View itemView = View.inflate(parent.getContext(), R.layout.discovery_attention_player_comment, null);
            return new PlayerCommentViewHolder(itemView);
        } else if (viewType == TYPE_USER_OPERATION) {
            View itemView = View.inflate(parent.getContext(), R.layout.discovery_attention_user_operation, null);
            return new UserOperationViewHolder(itemView);
        } else if (viewType == TYPE_USER_OPERATION_FORUM) {
            View itemView = View.inflate(parent.getContext(), R.layout.discovery_attention_forum_operation, null);
            return new UserForumOperationViewHolder(itemView);
        } else if (viewType == TYPE_PGC_OPERATION) {
            View itemView = View.inflate(parent.getContext(), R.layout.discovery_attention_pgc_operation, null);
            return new PGCViewHolder(itemView);
        } else if (viewType == TYPE_PGC_COMMENT) {
            View itemView = View.inflate(parent.getContext(), R.layout.discovery_attention_pgc_comment, null);
            return new PGCCommentViewHolder(itemView);
        } else if (viewType == TYPE_PGC_PAGE) {
            // Same layout as TYPE_PGC_OPERATION but a different holder class. onBindViewHolder
            // dispatches on holder class, and that is how article items are told apart from
            // liked-news activity items.
            View itemView = View.inflate(parent.getContext(), R.layout.discovery_attention_pgc_operation, null);
            return new PGCPageViewHolder(itemView);
        } else if (viewType == TYPE_COMMENT) {
            // Plain comments and replies (opType "100"/"101") and comment likes (opType "13")
            // share one layout and holder class. The bind branch separates them by opType.
            View itemView = View.inflate(parent.getContext(), R.layout.discovery_attention_comment_operation, null);
            return new CommentViewHolder(itemView);
        } else if (viewType == TYPE_LIKE_COMMENT) {
            View itemView = View.inflate(parent.getContext(), R.layout.discovery_attention_comment_operation, null);
            return new CommentViewHolder(itemView);
        } else {
            View itemView = View.inflate(parent.getContext(), R.layout.discovery_attention_common_item, null);
            return new ViewHolder(itemView);
        }
    }

    /**
     * Dispatch is by the holder's runtime class, not by viewType. Each branch assumes the item at
     * `position` is of the class getItemViewType mapped to that holder. Each branch runs inside a
     * try/catch that only prints the stack trace, so an exception, such as a missing nested field,
     * stops filling that row partway. The views set before that point keep their new values, and
     * the rest keep whatever the recycled holder last showed.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PublishViewHolder) {
            try {
                PublishViewHolder itemHolder = (PublishViewHolder) holder;
                // The cast holds because TYPE_PUBLISH_TEXT is only produced for
                // AttentionDynamicModel items.
                final AttentionDynamicModel dynamicModel = (AttentionDynamicModel) data.get(position);

                // Serialises the whole item to JSON on every bind, only for logging.
                Logger.log("showData", "position" + position + ";数据" + JSON.toJSONString(dynamicModel));
                // The forum is looked up by the article's tagID turned into a string. It may be
                // null, and it is passed as is to the game label's click listener at the end of
                // this branch.
                final ForumModel form = ForumHandler.getInstance().getForm("" + dynamicModel.content.article.tagID);
                // The picture strip starts hidden on every bind and is re-shown below only when
                // the article has pictures, so a recycled holder does not keep an earlier row's
                // thumbnails.
                itemHolder.picLayout.setVisibility(View.GONE);
                // getArticleID returns "" rather than null when no id is found, and that value
                // goes to the like and news-page listeners.
                final String articleID = getArticleID(dynamicModel);

                // Rows other than own posts (in practice likes, opType "2") get smaller title and
                // summary text and a 70 dp name cap to make room for the "liked X's post" part.
                // Own posts get a 250 dp cap. Both sizes are set every time, because the holder is
                // reused across the two kinds.
                if (!dynamicModel.opType.equals("0")) {
                    itemHolder.title.setTextSize(13);
                    itemHolder.content.setTextSize(11);
                    itemHolder.name.setMaxWidth(UiUtils.dp2px(context.getApplicationContext(), 70));
                } else {
                    itemHolder.title.setTextSize(15);
                    itemHolder.content.setTextSize(12);
                    itemHolder.name.setMaxWidth(UiUtils.dp2px(context.getApplicationContext(), 250));
                }

                // Given getItemViewType, only "0" and "2" reach this holder, so this block fills
                // every row bound here.
                if (dynamicModel.opType.equals("0") || dynamicModel.opType.equals("2")) {
                    // Avatar URL is built from the user's pic by picHeadUrl, with default_avatar
                    // shown as the placeholder.
                    ImageLoader.displayImage(itemHolder.itemView, itemHolder.avatar, UrlUtil.picHeadUrl(dynamicModel.content.user.pic), R.drawable.default_avatar);
                    itemHolder.name.setText(dynamicModel.content.user.nickname);
                    itemHolder.opreation.setText("发表了帖子");
                    itemHolder.title.setText(ToolUtil.replaceBlank(dynamicModel.content.article.title));
                    itemHolder.content.setText(ToolUtil.removeBlank(dynamicModel.content.article.summary));

                    // The article's pic field holds several image paths joined by "|". An empty
                    // value leaves the strip hidden, as set above.
                    if (!TextUtils.isEmpty(dynamicModel.content.article.pic) && (dynamicModel.opType.equals("0") || dynamicModel.opType.equals("2"))) {
                        itemHolder.picLayout.setVisibility(View.VISIBLE);
                        // The regex "\\|" is needed because a bare "|" in a pattern means
                        // alternation. For "a.jpg|b.gif" the result has 2 entries. Slots 0 and 1
                        // show images, and slot 2 is made invisible. Paths past the third are not
                        // shown.
                        String[] pics = dynamicModel.content.article.pic.split("\\|");
                        // The strip has exactly three slots, matching the three entries added to
                        // picList and gifIconList in PublishViewHolder, in the same order.
                        for (int i = 0; i < 3; i++) {
                            if (i < pics.length) {
                                itemHolder.picList.get(i).setVisibility(View.VISIBLE);
                                ImageLoader.displayImage(itemHolder.itemView, itemHolder.picList.get(i), UrlUtil.picShirnkUrl(pics[i]), 0);
                            } else {
                                // INVISIBLE rather than GONE keeps the empty slot's space, so the
                                // shown thumbnails keep their size and position.
                                itemHolder.picList.get(i).setVisibility(View.INVISIBLE);
                            }

                            // The GIF badge follows ImageLoader.isGifImage for the same index. An
                            // empty slot always hides its badge, so a recycled slot cannot keep a
                            // stale one.
                            if (i < pics.length && ImageLoader.isGifImage(pics[i])) {
                                itemHolder.gifIconList.get(i).setVisibility(View.VISIBLE);
                            } else {
                                itemHolder.gifIconList.get(i).setVisibility(View.INVISIBLE);
                            }

                        }
                    }

                    // Same lookup as `form` above. A forum id not known to ForumHandler leaves the
                    // game label empty.
                    ForumModel gameForm = ForumHandler.getInstance().getForm("" + dynamicModel.content.article.tagID);
                    itemHolder.game.setText(gameForm == null ? "" : gameForm.name);
                    // dtTime is parsed from its string form to a Date, then rendered as relative
                    // time text by TimeUtil.
                    itemHolder.time.setText(TimeUtil.dateTimeToMomentCN(TimeUtil.parseStringToDate(dynamicModel.dtTime)));

                    // An own post has no second user, so the target avatar, name and content-type
                    // label are removed from layout with GONE.
                    if (dynamicModel.opType.equals("0")) {
                        itemHolder.authorName.setVisibility(View.GONE);
                        itemHolder.authorAvatar.setVisibility(View.GONE);
                        itemHolder.contenType.setVisibility(View.GONE);
                    }

                    // A like with a toUser carrying a user_id shows "liked" plus that user's name,
                    // avatar and "'s post". Without one it falls back to a generic "liked a post"
                    // text, and the target views go INVISIBLE. Every view is set in both cases, so
                    // a row recycled from the other case is fully reset.
                    if (dynamicModel.opType.equals("2")) {
                        if (dynamicModel.content.toUser != null && !TextUtils.isEmpty(dynamicModel.content.toUser.user_id)) {
                            itemHolder.opreation.setText("点赞了");
                            itemHolder.authorName.setText(dynamicModel.content.toUser.nickname);
                            ImageLoader.displayImage(itemHolder.itemView, itemHolder.authorAvatar, UrlUtil.picHeadUrl(dynamicModel.content.toUser.pic), R.drawable.default_avatar);
                            itemHolder.contenType.setText("发表的帖子");
                            itemHolder.authorName.setVisibility(View.VISIBLE);
                            itemHolder.authorAvatar.setVisibility(View.VISIBLE);
                            itemHolder.contenType.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.opreation.setText("点赞了帖子");
                            itemHolder.authorName.setVisibility(View.INVISIBLE);
                            itemHolder.authorAvatar.setVisibility(View.INVISIBLE);
                            itemHolder.contenType.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (dynamicModel.opType.equals("0") || dynamicModel.opType.equals("2")) {
                        // Comment and like counts are formatted by NumberUtils.toCountNumString,
                        // and both controls are made visible each time.
                        itemHolder.comment.setText(NumberUtils.toCountNumString(dynamicModel.content.article.commentNum));
                        itemHolder.like.setText(NumberUtils.toCountNumString(dynamicModel.content.article.likeNum));
                        itemHolder.comment.setVisibility(View.VISIBLE);
                        itemHolder.likeLayout.setVisibility(View.VISIBLE);

                        // Only isLike == 1 shows the active icon. Any other value, including 0,
                        // shows the plain one.
                        if (dynamicModel.content.article.isLike == 1) {
                            itemHolder.likeIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_likes_active));
                        } else {
                            itemHolder.likeIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_likes));
                        }

                        // The like listener receives the model, the article id, the holder and the
                        // adapter position, which is what it needs to update this row and the rest
                        // of the list.
                        itemHolder.likeLayout.setOnClickListener(new DiscoveryAttentionLikeListener(this, dynamicModel, articleID, itemHolder, position));
                        itemHolder.comment.setOnClickListener(new NewsPageClickListener3(this, articleID));
                    }
                }

                // These listeners are attached to every row bound here, whatever the opType, and
                // each is rebuilt on every bind with the current model, so a recycled holder never
                // calls back with an old item.
                itemHolder.name.setOnClickListener(new AttentionUserClickListener2(this, dynamicModel));
                itemHolder.avatar.setOnClickListener(new UserProfileClickListener(this, dynamicModel));
                itemHolder.authorName.setOnClickListener(new DynamicToUserClickListener(this, dynamicModel));
                itemHolder.authorAvatar.setOnClickListener(new PersonalPageClickListener(this, dynamicModel));
                itemHolder.contentLayout.setOnClickListener(new NewsPageClickListener2(this, articleID));
                itemHolder.title.setOnClickListener(new NewsPageClickListenerAlt(this, articleID));

                // Each of the three thumbnails gets its own listener class built from the whole
                // model.
                itemHolder.pic1.setOnClickListener(new ArticlePicClickListener(this, dynamicModel));

                itemHolder.pic2.setOnClickListener(new AttentionPhotoClickListener(this, dynamicModel));

                itemHolder.pic3.setOnClickListener(new AttentionSecondPhotoClickListener(this, dynamicModel));

                // `form` may be null when the tag id is unknown, and it is passed to the listener
                // as is.
                itemHolder.game.setOnClickListener(new AttentionForumClickListener(this, form));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof PlayerCommentViewHolder) {
            try {
                PlayerCommentViewHolder itemHolder = (PlayerCommentViewHolder) holder;
                // TYPE_PLAYER_COMMENT is produced only for dynamic items with opType "12", so this
                // cast matches.
                final AttentionDynamicModel dynamicModel = (AttentionDynamicModel) data.get(position);

                ImageLoader.displayImage(itemHolder.itemView, itemHolder.avatar, UrlUtil.picHeadUrl(dynamicModel.content.user.pic), R.drawable.default_avatar);
                itemHolder.name.setText(dynamicModel.content.user.nickname);
                itemHolder.opreation.setText("发表了评论");


                // A comment flagged removed == "1" shows a deleted-comment notice on the page
                // background colour in light text. Otherwise the real text shows on white in dark
                // text. Both colours are set in each case because the holder is recycled.
                if (!TextUtils.isEmpty(dynamicModel.content.comment.removed) && dynamicModel.content.comment.removed.equals("1")) {
                    itemHolder.comment.setText("该评论已被删除");
                    itemHolder.comment.setBackgroundColor(context.getResources().getColor(R.color.global_bg));
                    itemHolder.comment.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
                } else {
                    itemHolder.comment.setText(ToolUtil.replaceBlank(dynamicModel.content.comment.content));
                    itemHolder.comment.setBackgroundColor(context.getResources().getColor(R.color.white));
                    itemHolder.comment.setTextColor(context.getResources().getColor(R.color.text_dark_black_color));
                }

                // An empty or null player name becomes "", so the label is cleared rather than
                // keeping a recycled value.
                itemHolder.player.setText(TextUtils.isEmpty(dynamicModel.content.player.player_name) ? "" : dynamicModel.content.player.player_name);
                // The game label is only written when player.game equals this one key. For any
                // other value the label keeps what the layout or a previous binding put there.
                if (dynamicModel.content.player.game.equals("fifaworld")) {
                    itemHolder.game.setText("FIFA足球世界数据库");
                }

                // The player avatar and the click on the comment area are set only when a player
                // id exists, and cleared otherwise. The avatar arrives through a callback, after
                // bind returns.
                if (!TextUtils.isEmpty(dynamicModel.content.player.player_id)) {
                    ImageLoader.loadImageBitmap(context, dynamicModel.content.player.player_avatar, new PlayerCommentImageCallback(this, itemHolder));

                    itemHolder.commentLayout.setOnClickListener(new AttentionPlayerClickListener(this, dynamicModel));
                } else {
                    itemHolder.pic1.setImageDrawable(null);
                    itemHolder.commentLayout.setOnClickListener(null);
                }

                // Relative time from dtTime, as in the other dynamic rows.
                itemHolder.time.setText(TimeUtil.dateTimeToMomentCN(TimeUtil.parseStringToDate(dynamicModel.dtTime)));
                itemHolder.name.setOnClickListener(new AttentionUserNameClickListener(this, dynamicModel));
                itemHolder.avatar.setOnClickListener(new AttentionUserAvatarClickListener(this, dynamicModel));
                // The game label's listener is built from the adapter alone and carries no item
                // data.
                itemHolder.game.setOnClickListener(new FifaPlayerDbClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof UserOperationViewHolder) {
            try {

                UserOperationViewHolder itemHolder = (UserOperationViewHolder) holder;
                // TYPE_USER_OPERATION is produced only for opType "6" (follow user).
                final AttentionDynamicModel dynamicModel = (AttentionDynamicModel) data.get(position);

                // Empty or null nickname and picture are turned into "" before use, so the avatar
                // URL and the name text never come from null.
                final String name = TextUtils.isEmpty(dynamicModel.content.user.nickname) ? "" : dynamicModel.content.user.nickname;
                final String pic = TextUtils.isEmpty(dynamicModel.content.user.pic) ? "" : dynamicModel.content.user.pic;

                // A follow row without toUser gets an empty target name and picture.
                final String toName = dynamicModel.content.toUser == null || TextUtils.isEmpty(dynamicModel.content.toUser.nickname) ? "" : dynamicModel.content.toUser.nickname;
                final String toPic = dynamicModel.content.toUser == null || TextUtils.isEmpty(dynamicModel.content.toUser.pic) ? "" : dynamicModel.content.toUser.pic;

                // picHeadUrl("") is passed through when the user has no picture. default_avatar is
                // the placeholder in that case.
                ImageLoader.displayImage(itemHolder.itemView, itemHolder.avatar, UrlUtil.picHeadUrl(pic), R.drawable.default_avatar);
                itemHolder.name.setText(name);
                // The operation text is fixed: this row type only ever describes following a user.
                itemHolder.opreation.setText("关注了用户");
                itemHolder.authorName.setText(toName);
                // The followed user's avatar goes through the same URL helper and placeholder as
                // the actor's.
                ImageLoader.displayImage(itemHolder.itemView, itemHolder.authorAvatar, UrlUtil.picHeadUrl(toPic), R.drawable.default_avatar);

                itemHolder.time.setText(TimeUtil.dateTimeToMomentCN(TimeUtil.parseStringToDate(dynamicModel.dtTime)));

                // Name and avatar use separate listener classes, each built with the whole model.
                itemHolder.name.setOnClickListener(new AttentionUserInfoClickListener(this, dynamicModel));

                itemHolder.avatar.setOnClickListener(new AttentionUserClickListener(this, dynamicModel));

                // Without toUser there is no page to open, so the target name and picture get no tap.
                itemHolder.authorName.setOnClickListener(dynamicModel.content.toUser == null ? null : new ToUserPageClickListener(this, dynamicModel));

                itemHolder.authorAvatar.setOnClickListener(dynamicModel.content.toUser == null ? null : new ToUserProfileClickListener(this, dynamicModel));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof UserForumOperationViewHolder) {
            try {
                // TYPE_USER_OPERATION_FORUM is produced only for opType "8" (follow a forum).
                UserForumOperationViewHolder itemHolder = (UserForumOperationViewHolder) holder;
                final AttentionDynamicModel dynamicModel = (AttentionDynamicModel) data.get(position);
                // Forum lookup goes by the tag id as a string. An unknown id gives null, and then
                // the forum name and avatar are cleared.
                ForumModel form = ForumHandler.getInstance().getForm(String.valueOf(dynamicModel.content.tag.tag_id));

                // Same empty-to-"" normalising of the actor's name and picture as in the
                // follow-user branch.
                final String name = TextUtils.isEmpty(dynamicModel.content.user.nickname) ? "" : dynamicModel.content.user.nickname;
                final String pic = TextUtils.isEmpty(dynamicModel.content.user.pic) ? "" : dynamicModel.content.user.pic;

                ImageLoader.displayImage(itemHolder.itemView, itemHolder.avatar, UrlUtil.picHeadUrl(pic), R.drawable.default_avatar);
                itemHolder.name.setText(name);
                // The operation text is fixed, since this row only ever describes following a
                // forum.
                itemHolder.opreation.setText("关注了圈子");

                if (form != null) {
                    itemHolder.forumName.setText(form.name);
                    // The forum picture goes through fixImageUrl, with 0 as the placeholder
                    // argument, unlike the avatar-specific helper used for users.
                    ImageLoader.displayImage(itemHolder.itemView, itemHolder.forumAvatar, UrlUtil.fixImageUrl(form.pic), 0);
                } else {
                    itemHolder.forumName.setText("");
                    // Clearing the drawable stops a recycled row from showing the previous forum's
                    // picture.
                    itemHolder.forumAvatar.setImageDrawable(null);
                }

                // Relative time from dtTime.
                itemHolder.time.setText(TimeUtil.dateTimeToMomentCN(TimeUtil.parseStringToDate(dynamicModel.dtTime)));

                itemHolder.name.setOnClickListener(new AttentionUserProfileClickListener(this, dynamicModel));

                itemHolder.avatar.setOnClickListener(new AttentionUserAvatarClickListener2(this, dynamicModel));

                // `form` can be null here too. Both forum listeners receive it unchanged.
                itemHolder.forumName.setOnClickListener(new ForumPageClickListener(this, form));

                itemHolder.forumAvatar.setOnClickListener(new ForumDetailClickListener(this, form));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof PGCViewHolder) {
            try {
                PGCViewHolder itemHolder = (PGCViewHolder) holder;
                // TYPE_PGC_OPERATION is produced for opType "2" whose article_type contains "PGC",
                // so the item is always an AttentionDynamicModel.
                final AttentionDynamicModel dynamicModel = (AttentionDynamicModel) data.get(position);
                final String articleID = getArticleID(dynamicModel);

                // All fills below depend on content.article being present. A missing article
                // throws inside the try and leaves the row partly filled.
                if (dynamicModel.opType.equals("0") || dynamicModel.opType.equals("2")) {
                    ImageLoader.displayImage(itemHolder.itemView, itemHolder.avatar, UrlUtil.picHeadUrl(dynamicModel.content.user.pic), R.drawable.default_avatar);
                    itemHolder.name.setText(dynamicModel.content.user.nickname);
                    itemHolder.opreation.setText("发表了资讯");
                    itemHolder.title.setText(ToolUtil.replaceBlank(dynamicModel.content.article.title));

                    // PGC rows show a single cover image, article.pic, shrunk through
                    // picShirnkUrl, with no placeholder.
                    ImageLoader.displayImage(itemHolder.itemView, itemHolder.pic1, UrlUtil.picShirnkUrl(dynamicModel.content.article.pic), 0);

                    // getNewsType reads the article id's third "_" part. For "PGC_123_2" it
                    // returns 2, and the video badge shows. A malformed id gives -1 and the badge
                    // is hidden.
                    if (getNewsType(dynamicModel.content.article.id) == 2) {
                        itemHolder.videoPlayer.setVisibility(View.VISIBLE);
                    } else {
                        itemHolder.videoPlayer.setVisibility(View.GONE);
                    }

                    // The label is the fixed word for news, not a forum name.
                    itemHolder.game.setText("资讯");
                    itemHolder.time.setText(TimeUtil.dateTimeToMomentCN(TimeUtil.parseStringToDate(dynamicModel.dtTime)));

                    // An own post hides the target user's views with INVISIBLE, which keeps their
                    // space in this layout.
                    if (dynamicModel.opType.equals("0")) {
                        itemHolder.authorName.setVisibility(View.INVISIBLE);
                        itemHolder.authorAvatar.setVisibility(View.INVISIBLE);
                        itemHolder.contenType.setVisibility(View.INVISIBLE);
                    }

                    // Same toUser test as the post branch: a toUser with a user_id shows "liked
                    // X's news". Otherwise the text is generic and the target views are invisible.
                    if (dynamicModel.opType.equals("2")) {
                        if (dynamicModel.content.toUser != null && !TextUtils.isEmpty(dynamicModel.content.toUser.user_id)) {
                            itemHolder.opreation.setText("点赞了");
                            itemHolder.authorName.setText(dynamicModel.content.toUser.nickname);
                            ImageLoader.displayImage(itemHolder.itemView, itemHolder.authorAvatar, UrlUtil.picHeadUrl(dynamicModel.content.toUser.pic), R.drawable.default_avatar);
                            itemHolder.contenType.setText("发表的资讯");

                            itemHolder.authorName.setVisibility(View.VISIBLE);
                            itemHolder.authorAvatar.setVisibility(View.VISIBLE);
                            itemHolder.contenType.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.opreation.setText("点赞了资讯");
                            itemHolder.authorName.setVisibility(View.INVISIBLE);
                            itemHolder.authorAvatar.setVisibility(View.INVISIBLE);
                            itemHolder.contenType.setVisibility(View.INVISIBLE);
                        }
                    }


                    // Counts, the like icon and the like and comment listeners are set the same
                    // way as in the post branch.
                    if (dynamicModel.opType.equals("0") || dynamicModel.opType.equals("2")) {
                        itemHolder.comment.setText(NumberUtils.toCountNumString(dynamicModel.content.article.commentNum));
                        itemHolder.like.setText(NumberUtils.toCountNumString(dynamicModel.content.article.likeNum));
                        itemHolder.comment.setVisibility(View.VISIBLE);
                        itemHolder.likeLayout.setVisibility(View.VISIBLE);

                        if (dynamicModel.content.article.isLike == 1) {
                            itemHolder.likeIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_likes_active));
                        } else {
                            itemHolder.likeIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_likes));
                        }

                        // The like listener gets the holder and position so it can change this
                        // row's like state directly.
                        itemHolder.likeLayout.setOnClickListener(new ArticleLikeClickListener(this, dynamicModel, articleID, itemHolder, position));
                        itemHolder.comment.setOnClickListener(new NewsDetailClickListener(this, articleID));
                    }
                }
                // These listeners are attached for every row of this holder type, even when the
                // opType check above did not fill the row.
                itemHolder.name.setOnClickListener(new AttentionUserPageClickListener(this, dynamicModel));
                itemHolder.avatar.setOnClickListener(new AttentionUserPageRepeatClickListener(this, dynamicModel));
                itemHolder.authorName.setOnClickListener(new AttentionPgcPersonalPageClickListener(this, dynamicModel));
                itemHolder.authorAvatar.setOnClickListener(new AttentionToUserPageListener(this, dynamicModel));
                itemHolder.contentLayout.setOnClickListener(new NewsPageClickListener(this, articleID));
                itemHolder.game.setOnClickListener(new AttentionNoOpClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof PGCCommentViewHolder) {
            try {
            // TYPE_PGC_COMMENT is produced only for opType "100" with a PGC article, so the "100"
            // check below is true for every row here.
            PGCCommentViewHolder itemHolder = (PGCCommentViewHolder) holder;
            final AttentionDynamicModel dynamicModel = (AttentionDynamicModel) data.get(position);
            final String articleID = getArticleID(dynamicModel);

            //评论转发新闻
            if (dynamicModel.opType.equals("100")) {

                // Default texts for a comment on someone's news. They are overwritten just below
                // when there is no target user.
                itemHolder.opreation.setText("评论了");
                itemHolder.contenType.setText("发表的资讯");

                //头像
                ImageLoader.displayImage(itemHolder.itemView, itemHolder.avatar, UrlUtil.picHeadUrl(dynamicModel.content.user.pic), R.drawable.default_avatar);
                itemHolder.name.setText(dynamicModel.content.user.nickname);

                //资讯发表人
                if (dynamicModel.content.toUser == null || TextUtils.isEmpty(dynamicModel.content.toUser.user_id)) {
                    // Without a toUser carrying a user_id, the text becomes "commented on news"
                    // and the target views are removed with GONE.
                    itemHolder.opreation.setText("评论了资讯");
                    itemHolder.authorName.setVisibility(View.GONE);
                    itemHolder.authorAvatar.setVisibility(View.GONE);
                    itemHolder.contenType.setVisibility(View.GONE);
                } else {
                    itemHolder.authorName.setText(dynamicModel.content.toUser.nickname);
                    ImageLoader.displayImage(itemHolder.itemView, itemHolder.authorAvatar, UrlUtil.picHeadUrl(dynamicModel.content.toUser.pic), R.drawable.default_avatar);
                    itemHolder.authorName.setVisibility(View.VISIBLE);
                    itemHolder.authorAvatar.setVisibility(View.VISIBLE);
                    itemHolder.contenType.setVisibility(View.VISIBLE);
                }

                //资讯标题，图片

                itemHolder.title.setText(dynamicModel.content.article.title);

                // Shrunk cover image of the commented article, with no placeholder.
                ImageLoader.displayImage(itemHolder.itemView, itemHolder.pic1, UrlUtil.picShirnkUrl(dynamicModel.content.article.pic), 0);

                //评论
                if (!TextUtils.isEmpty(dynamicModel.content.comment.removed) && dynamicModel.content.comment.removed.equals("1")) {
                    itemHolder.pgcComment.setVisibility(View.VISIBLE);
                    itemHolder.pgcComment.setText("该评论已被删除");
                    itemHolder.pgcComment.setBackgroundColor(context.getResources().getColor(R.color.global_bg));
                    itemHolder.pgcComment.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
                    itemHolder.commentPiclayout.setVisibility(View.GONE);
                } else {
                    // An empty comment text hides the text view, so a picture-only comment shows
                    // just its pictures.
                    if (!TextUtils.isEmpty(dynamicModel.content.comment.content)) {
                        itemHolder.pgcComment.setVisibility(View.VISIBLE);
                        itemHolder.pgcComment.setText(ToolUtil.replaceBlank(dynamicModel.content.comment.content));
                        itemHolder.pgcComment.setBackgroundColor(context.getResources().getColor(R.color.white));
                        itemHolder.pgcComment.setTextColor(context.getResources().getColor(R.color.text_dark_black_color));

                    } else {
                        itemHolder.pgcComment.setVisibility(View.GONE);
                    }

                    // Comment pictures are built as fresh views on each bind. removeAllViews first
                    // clears the views from any earlier binding of this holder.
                    if (!TextUtils.isEmpty(dynamicModel.content.comment.pic)) {
                        itemHolder.commentPiclayout.setVisibility(View.VISIBLE);
                        itemHolder.commentPiclayout.removeAllViews();
                        // For "a.jpg|b.gif|c.png|d.jpg", views are built for indexes 0 to 2 only.
                        // Each view still gets the full string and its index, so tapping one
                        // previews all four images starting at that index.
                        String[] picStr = dynamicModel.content.comment.pic.split("\\|");
                        for (int i = 0; i < 3; i++) {
                            if (i < picStr.length) {

                                itemHolder.commentPiclayout.addView(createCommentPic(picStr[i], dynamicModel.content.comment.pic, i));
                            }
                        }
                    } else {
                        itemHolder.commentPiclayout.setVisibility(View.GONE);
                    }
                }

                // Same video-badge rule as PGC_OPERATION, based on the article id.
                if (getNewsType(dynamicModel.content.article.id) == 2) {
                    itemHolder.videoPlayer.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.videoPlayer.setVisibility(View.GONE);
                }

                itemHolder.game.setText("资讯");
                itemHolder.time.setText(TimeUtil.dateTimeToMomentCN(TimeUtil.parseStringToDate(dynamicModel.dtTime)));


                // Counts and the like icon come from the commented article, not from the comment.
                itemHolder.comment.setText(NumberUtils.toCountNumString(dynamicModel.content.article.commentNum));
                itemHolder.like.setText(NumberUtils.toCountNumString(dynamicModel.content.article.likeNum));
                itemHolder.comment.setVisibility(View.VISIBLE);
                itemHolder.likeLayout.setVisibility(View.VISIBLE);

                if (dynamicModel.content.article.isLike == 1) {
                    itemHolder.likeIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_likes_active));
                } else {
                    itemHolder.likeIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_likes));
                }


            }


            // Listeners are attached after the opType block, and each receives the model and,
            // where needed, the article id.
            itemHolder.name.setOnClickListener(new AttentionUserPageListener(this, dynamicModel));

            itemHolder.avatar.setOnClickListener(new AttentionUserNameListener(this, dynamicModel));

            itemHolder.authorName.setOnClickListener(new PgcToUserClickListener(this, dynamicModel));

            itemHolder.authorAvatar.setOnClickListener(new PgcForwardUserClickListener(this, dynamicModel));

            itemHolder.contentLayout.setOnClickListener(new CommentNewsClickListener(this, dynamicModel, articleID));

            itemHolder.game.setOnClickListener(new NoOpClickListener(this));

            // The like listener receives the model, the article id, the holder and the position,
            // as in the other article rows.
            itemHolder.likeLayout.setOnClickListener(new PgcCommentLikeClickListener(this, dynamicModel, articleID, itemHolder, position));

            itemHolder.comment.setOnClickListener(new CommentNewsPageClickListener(this, dynamicModel, articleID));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof PGCPageViewHolder) {
            try {
                PGCPageViewHolder itemHolder = (PGCPageViewHolder) holder;
                // getItemViewType returns TYPE_PGC_PAGE for every item that is not an
                // AttentionDynamicModel, and this branch assumes that item is an
                // AttentionArticleModel.
                final AttentionArticleModel dynamicModel = (AttentionArticleModel) data.get(position);

                // Fields are read straight from the article model. It has no `content` wrapper and
                // no opType.
                ImageLoader.displayImage(itemHolder.itemView, itemHolder.avatar, UrlUtil.picHeadUrl(dynamicModel.user.pic), R.drawable.default_avatar);
                itemHolder.name.setText(dynamicModel.user.nickname);
                itemHolder.opreation.setText("发表了资讯");
                itemHolder.title.setText(ToolUtil.replaceBlank(dynamicModel.title));

                ImageLoader.displayImage(itemHolder.itemView, itemHolder.pic1, UrlUtil.picShirnkUrl(dynamicModel.pic), 0);

                // Video badge decided from the article's own id, by the same "_"-split rule.
                if (getNewsType(dynamicModel.id) == 2) {
                    itemHolder.videoPlayer.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.videoPlayer.setVisibility(View.GONE);
                }
                itemHolder.game.setText("资讯");
                // opTimeStamp is in seconds and Date wants milliseconds. It is a long, so
                // 1,700,000,000 * 1000 gives 1,700,000,000,000 ms without overflow.
                itemHolder.time.setText(TimeUtil.dateTimeToMomentCN(new Date(dynamicModel.opTimeStamp * 1000)));

                // Repeats the operation text set above. The three target-user views are always
                // hidden, because an article row has no second user.
                itemHolder.opreation.setText("发表了资讯");
                itemHolder.authorName.setVisibility(View.INVISIBLE);
                itemHolder.authorAvatar.setVisibility(View.INVISIBLE);
                itemHolder.contenType.setVisibility(View.INVISIBLE);


                // Only articles with an empty sRedirectURL show comment and like counts. Articles
                // with a redirect hide both with INVISIBLE, which keeps their space.
                if (TextUtils.isEmpty(dynamicModel.sRedirectURL)) {
                    itemHolder.comment.setVisibility(View.VISIBLE);
                    itemHolder.likeLayout.setVisibility(View.VISIBLE);
                    itemHolder.comment.setText(NumberUtils.toCountNumString(dynamicModel.commentNum));
                    itemHolder.like.setText(NumberUtils.toCountNumString(dynamicModel.likeNum));

                    // Only isLike == 1 shows the active icon.
                    if (dynamicModel.isLike == 1) {
                        itemHolder.likeIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_likes_active));
                    } else {
                        itemHolder.likeIcon.setBackground(context.getResources().getDrawable(R.drawable.icon_likes));
                    }
                } else {
                    itemHolder.comment.setVisibility(View.INVISIBLE);
                    itemHolder.likeLayout.setVisibility(View.INVISIBLE);
                }

                // Listeners are attached on every bind, including rows where the like and comment
                // controls are invisible.
                itemHolder.likeLayout.setOnClickListener(new PgcPageLikeClickListener(this, dynamicModel, itemHolder, position));
                itemHolder.comment.setOnClickListener(new ArticleJumpClickListener(this, dynamicModel));
                itemHolder.name.setOnClickListener(new ArticleUserClickListener(this, dynamicModel));
                itemHolder.avatar.setOnClickListener(new ArticleAuthorClickListener(this, dynamicModel));
                itemHolder.contentLayout.setOnClickListener(new ArticleDetailClickListener(this, dynamicModel));
                // The game label's listener receives only the adapter.
                itemHolder.game.setOnClickListener(new ArticleGuardClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof CommentViewHolder) {
            try {
                CommentViewHolder itemHolder = (CommentViewHolder) holder;
                // TYPE_COMMENT and TYPE_LIKE_COMMENT both come only from AttentionDynamicModel
                // items (opType "100" without a PGC article, "101" and "13").
                final AttentionDynamicModel dynamicModel = (AttentionDynamicModel) data.get(position);
                // Forum looked up by the article's tagID. It may be null, in which case the game
                // label reads as news.
                final ForumModel form = ForumHandler.getInstance().getForm("" + dynamicModel.content.article.tagID);
                // picLayout holds the replied-to comment's pictures. It starts hidden and is
                // re-shown only in the "101" path below.
                itemHolder.picLayout.setVisibility(View.GONE);
                final String articleID = getArticleID(dynamicModel);



                // opType "13" is a like on a comment.
                if (dynamicModel.opType.equals("13")) {
                    ImageLoader.displayImage(itemHolder.itemView, itemHolder.avatar, UrlUtil.picHeadUrl(dynamicModel.content.user.pic), R.drawable.default_avatar);
                    itemHolder.name.setText(dynamicModel.content.user.nickname);
                    // Without a toUser carrying a user_id the text is "liked a comment" and the
                    // target views go INVISIBLE. Otherwise it reads "liked X's comment".
                    if (dynamicModel.content.toUser == null || TextUtils.isEmpty(dynamicModel.content.toUser.user_id)) {
                        itemHolder.opreation.setText("点赞了评论");
                        itemHolder.authorName.setVisibility(View.INVISIBLE);
                        itemHolder.authorAvatar.setVisibility(View.INVISIBLE);
                        itemHolder.contenType.setVisibility(View.INVISIBLE);
                    } else {
                        itemHolder.opreation.setText("点赞了");
                        itemHolder.authorName.setText(dynamicModel.content.toUser.nickname);
                        ImageLoader.displayImage(itemHolder.itemView, itemHolder.authorAvatar, UrlUtil.picHeadUrl(dynamicModel.content.toUser.pic), R.drawable.default_avatar);
                        itemHolder.contenType.setText("发表的评论");

                        itemHolder.authorName.setVisibility(View.VISIBLE);
                        itemHolder.authorAvatar.setVisibility(View.VISIBLE);
                        itemHolder.contenType.setVisibility(View.VISIBLE);
                    }

                    //该评论展示类型
                    if (!TextUtils.isEmpty(dynamicModel.content.comment.removed) && dynamicModel.content.comment.removed.equals("1")) {
                        itemHolder.commentContent.setVisibility(View.VISIBLE);
                        itemHolder.commentContent.setText("该评论已被删除");
                        itemHolder.commentContent.setBackgroundColor(context.getResources().getColor(R.color.global_bg));
                        itemHolder.commentContent.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
                        itemHolder.commentPiclayout.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(dynamicModel.content.comment.content)) {
                            itemHolder.commentContent.setVisibility(View.VISIBLE);
                            itemHolder.commentContent.setText(ToolUtil.replaceBlank(dynamicModel.content.comment.content));
                            itemHolder.commentContent.setBackgroundColor(context.getResources().getColor(R.color.white));
                            itemHolder.commentContent.setTextColor(context.getResources().getColor(R.color.text_dark_black_color));

                        } else {
                            itemHolder.commentContent.setVisibility(View.GONE);
                        }

                        // Up to three comment pictures are rebuilt as fresh views. Each view gets
                        // the full "|" string and its index for the preview.
                        if (!TextUtils.isEmpty(dynamicModel.content.comment.pic)) {
                            itemHolder.commentPiclayout.setVisibility(View.VISIBLE);
                            itemHolder.commentPiclayout.removeAllViews();
                            String[] picStr = dynamicModel.content.comment.pic.split("\\|");
                            for (int i = 0; i < 3; i++) {
                                if (i < picStr.length) {

                                    itemHolder.commentPiclayout.addView(createCommentPic(picStr[i],dynamicModel.content.comment.pic,i));
                                }
                            }
                        } else {
                            itemHolder.commentPiclayout.setVisibility(View.GONE);
                        }

                    }

                    // For a liked comment, the content line shows the title of the article the
                    // comment belongs to.
                    itemHolder.content.setText(ToolUtil.replaceBlank(dynamicModel.content.article.title));

                    ForumModel gameForm = ForumHandler.getInstance().getForm("" + dynamicModel.content.article.tagID);
                    // Unknown forum ids fall back to the fixed word for news.
                    itemHolder.game.setText(gameForm == null ? "资讯" : gameForm.name);

                    itemHolder.time.setText(TimeUtil.dateTimeToMomentCN(TimeUtil.parseStringToDate(dynamicModel.dtTime)));
                    // Counts are hidden for comment-like rows. INVISIBLE keeps their space.
                    itemHolder.comment.setVisibility(View.INVISIBLE);
                    itemHolder.likeLayout.setVisibility(View.INVISIBLE);
                }

                // "100" is a comment on a non-PGC post, and "101" is a reply to a comment.
                if (dynamicModel.opType.equals("100") || dynamicModel.opType.equals("101")) {

                    // Default texts: "commented on … 's post" for "100", "replied to … 's comment"
                    // for "101".
                    if (dynamicModel.opType.equals("100")) {
                        itemHolder.opreation.setText("评论了");

                        itemHolder.contenType.setText("发表的帖子");
                    } else {
                        itemHolder.opreation.setText("回复了");
                        itemHolder.contenType.setText("发表的评论");
                    }


                    ImageLoader.displayImage(itemHolder.itemView, itemHolder.avatar, UrlUtil.picHeadUrl(dynamicModel.content.user.pic), R.drawable.default_avatar);
                    itemHolder.name.setText(dynamicModel.content.user.nickname);

                    // With no toUser carrying a user_id, both opTypes end with the same "replied
                    // to post" text, and the target views are removed with GONE.
                    if (dynamicModel.content.toUser == null || TextUtils.isEmpty(dynamicModel.content.toUser.user_id)) {
                        itemHolder.opreation.setText("回复了帖子");
                        itemHolder.authorName.setVisibility(View.GONE);
                        itemHolder.authorAvatar.setVisibility(View.GONE);
                        itemHolder.contenType.setVisibility(View.GONE);
                    } else {
                        itemHolder.authorName.setText(dynamicModel.content.toUser.nickname);
                        ImageLoader.displayImage(itemHolder.itemView, itemHolder.authorAvatar, UrlUtil.picHeadUrl(dynamicModel.content.toUser.pic), R.drawable.default_avatar);

                            // The content-type label keeps the text chosen for the opType above.
                            itemHolder.authorName.setVisibility(View.VISIBLE);
                            itemHolder.authorAvatar.setVisibility(View.VISIBLE);
                            itemHolder.contenType.setVisibility(View.VISIBLE);
                    }

                    // The acting user's own comment shows in commentContent, with the same
                    // removed, empty-text and picture rules as elsewhere.
                    if (!TextUtils.isEmpty(dynamicModel.content.comment.removed) && dynamicModel.content.comment.removed.equals("1")) {
                        itemHolder.commentContent.setVisibility(View.VISIBLE);
                        itemHolder.commentContent.setText("该评论已被删除");
                        itemHolder.commentContent.setBackgroundColor(context.getResources().getColor(R.color.global_bg));
                        itemHolder.commentContent.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
                        itemHolder.commentPiclayout.setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(dynamicModel.content.comment.content)) {
                            itemHolder.commentContent.setVisibility(View.VISIBLE);
                            itemHolder.commentContent.setText(ToolUtil.replaceBlank(dynamicModel.content.comment.content));
                            itemHolder.commentContent.setBackgroundColor(context.getResources().getColor(R.color.white));
                            itemHolder.commentContent.setTextColor(context.getResources().getColor(R.color.text_dark_black_color));

                        } else {
                            itemHolder.commentContent.setVisibility(View.GONE);
                        }

                        // Comment pictures go into commentPiclayout. The replied-to comment's
                        // pictures use the separate picLayout below.
                        if (!TextUtils.isEmpty(dynamicModel.content.comment.pic)) {
                            itemHolder.commentPiclayout.setVisibility(View.VISIBLE);
                            itemHolder.commentPiclayout.removeAllViews();
                            String[] picStr = dynamicModel.content.comment.pic.split("\\|");
                            for (int i = 0; i < 3; i++) {
                                if (i < picStr.length) {

                                    itemHolder.commentPiclayout.addView(createCommentPic(picStr[i],dynamicModel.content.comment.pic,i));
                                }
                            }
                        } else {
                            itemHolder.commentPiclayout.setVisibility(View.GONE);
                        }
                    }

                    //资讯展示类型
                    if (dynamicModel.opType.equals("100")) {
                        itemHolder.content.setVisibility(View.VISIBLE);
                        itemHolder.content.setText(ToolUtil.replaceBlank(dynamicModel.content.article.title));
                        itemHolder.content.setBackgroundColor(context.getResources().getColor(R.color.white));
                        itemHolder.content.setTextColor(context.getResources().getColor(R.color.text_dark_black_color));
                    } else {
                        //评论展示类型
                        if (!TextUtils.isEmpty(dynamicModel.content.toComment.removed) && dynamicModel.content.toComment.removed.equals("1")) {
                            itemHolder.content.setVisibility(View.VISIBLE);
                            itemHolder.content.setText("该评论已被删除");
                            itemHolder.content.setBackgroundColor(context.getResources().getColor(R.color.global_bg));
                            itemHolder.content.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
                            itemHolder.picLayout.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(dynamicModel.content.toComment.content)) {
                                itemHolder.content.setVisibility(View.VISIBLE);
                                itemHolder.content.setText(ToolUtil.replaceBlank(dynamicModel.content.toComment.content));
                                itemHolder.content.setBackgroundColor(context.getResources().getColor(R.color.white));
                                itemHolder.content.setTextColor(context.getResources().getColor(R.color.text_dark_black_color));
                            } else {
                                itemHolder.content.setVisibility(View.GONE);
                            }
                            // Pictures of the replied-to comment show only when it has some and
                            // its removed flag is empty or "0". Any other removed value hides
                            // them.
                            if (dynamicModel.content.toComment != null && !TextUtils.isEmpty(dynamicModel.content.toComment.pic) && (TextUtils.isEmpty(dynamicModel.content.toComment.removed) || dynamicModel.content.toComment.removed.equals("0"))) {
                                itemHolder.picLayout.setVisibility(View.VISIBLE);
                                itemHolder.picLayout.removeAllViews();
                                // Same "|" split and three-picture cap as the other comment
                                // pictures.
                                String[] picStr = dynamicModel.content.toComment.pic.split("\\|");
                                for (int i = 0; i < 3; i++) {
                                    if (i < picStr.length) {

                                        itemHolder.picLayout.addView(createCommentPic(picStr[i],dynamicModel.content.toComment.pic,i));
                                    }
                                }
                            } else {
                                itemHolder.picLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    // `form` was looked up once at the top of this branch. A null forum reads as
                    // news.
                    itemHolder.game.setText(form == null ? "资讯" : form.name);

                    itemHolder.time.setText(TimeUtil.dateTimeToMomentCN(TimeUtil.parseStringToDate(dynamicModel.dtTime)));
                    // Counts are hidden for comment rows, as for comment likes.
                    itemHolder.comment.setVisibility(View.INVISIBLE);
                    itemHolder.likeLayout.setVisibility(View.INVISIBLE);
                }

                // Every listener is attached whatever the opType, each built with the model and,
                // where needed, the article id.
                itemHolder.name.setOnClickListener(new DynamicUserClickListener(this, dynamicModel));

                itemHolder.avatar.setOnClickListener(new DynamicUserProfileClickListener(this, dynamicModel));

                itemHolder.authorName.setOnClickListener(new DynamicToUserProfileClickListener(this, dynamicModel));

                itemHolder.authorAvatar.setOnClickListener(new DynamicToUserCardClickListener(this, dynamicModel));

                // contentLayout, commentLayout and commentContent each get their own listener
                // class with the same model and article id.
                itemHolder.contentLayout.setOnClickListener(new DynamicCommentClickListener(this, dynamicModel, articleID));

                itemHolder.commentLayout.setOnClickListener(new DynamicCommentTapListener(this, dynamicModel, articleID));

                itemHolder.commentContent.setOnClickListener(new DynamicCommentPressListener(this, dynamicModel, articleID));

                // The forum, possibly null, goes to the game label's listener.
                itemHolder.game.setOnClickListener(new ForumClickListener(this, form));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * The order of the checks matters. The PGC-specific tests for "100" and "2" must come before
     * the generic "100" and "2" tests, or PGC items would get the post layouts. article_type is
     * matched by substring, so any value containing "PGC" counts. Any exception, such as a null
     * article on a "100" item, returns 10, which equals TYPE_OTHER.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            // Non-dynamic items are not inspected further. Every one of them becomes
            // TYPE_PGC_PAGE.
            if (data.get(position) instanceof AttentionDynamicModel) {
                AttentionDynamicModel dynamicModel = (AttentionDynamicModel) data.get(position);
                // An own post uses the same view type as a liked post. onBindViewHolder tells them
                // apart by opType.
                if (dynamicModel.opType.equals("0")) {
                    return TYPE_PUBLISH_TEXT;
                }

                if (dynamicModel.opType.equals("100") && dynamicModel.content.article.article_type.contains("PGC")) {
                    //评论转发新闻
                    return TYPE_PGC_COMMENT;
                }

                if (dynamicModel.opType.equals("100")) {
                    //评论帖子
                    return TYPE_COMMENT;
                }

                if (dynamicModel.opType.equals("101")) {
                    //回复评论
                    return TYPE_COMMENT;
                }

                if (dynamicModel.opType.equals("2") && dynamicModel.content.article.article_type.contains("PGC")) {
                    //点赞新闻
                    return TYPE_PGC_OPERATION;
                }

                if (dynamicModel.opType.equals("2")) {
                    //点赞帖子
                    return TYPE_PUBLISH_TEXT;
                }

                if (dynamicModel.opType.equals("6")) {
                    //关注用户
                    return TYPE_USER_OPERATION;
                }
                if (dynamicModel.opType.equals("8")) {
                    //关注圈子
                    return TYPE_USER_OPERATION_FORUM;
                }

                if (dynamicModel.opType.equals("12")) {
                    //评论
                    return TYPE_PLAYER_COMMENT;
                }
                if (dynamicModel.opType.equals("13")) {
                    //评论赞
                    return TYPE_LIKE_COMMENT;
                }

                // An unmatched opType gives the common layout, which onBindViewHolder leaves
                // empty.
                return TYPE_OTHER;
            } else {
                return TYPE_PGC_PAGE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 10;
        }
    }

    /**
     * getJumpUrl decides the target. A full http URL is opened unchanged, so comment_id is only
     * appended to URLs built from an article id. An empty result (blank or malformed id) opens
     * nothing. The context must be a BaseActivity, or the cast fails.
     */
    public void jumpToNewsPage(final String articleId, String comment_id) {
        String url = getJumpUrl(articleId);
        if (!TextUtils.isEmpty(url) && UrlUtil.isHttpUrl(url)) {
            OpenUrlHelper.openActivityByUrl((BaseActivity) context,url);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(comment_id)) {
                // comment_id is added with "&" and only when non-empty. For "UGC_5_1" with comment
                // 42 the URL becomes UrlUtil.newsPage + "UGC_5_1&comment_id=42".
                url = url + "&comment_id=" + comment_id;
            }

            OpenUrlHelper.openActivityByUrl((BaseActivity) context,url);

        }
    }

    /**
     * Opens the page without the comment-panel flag.
     */
    public void jumpToNewsPage(String articleId) {
        jumpToNewsPage(articleId, false);
    }

    /**
     * Same routing as the comment-id overload, but it can append "&openComment=1" instead. An http
     * URL again skips the flag.
     */
    public void jumpToNewsPage(String articleId, boolean isOpenComment) {
        String url = getJumpUrl(articleId);
        if (!TextUtils.isEmpty(url) && UrlUtil.isHttpUrl(url)) {
            OpenUrlHelper.openActivityByUrl((BaseActivity) context,url);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (isOpenComment) {
                url = url + "&openComment=1";
            }
            OpenUrlHelper.openActivityByUrl((BaseActivity) context,url);

        }
    }

    /**
     * The parameter is either a full http URL, returned unchanged, or an article id of exactly
     * three "_"-separated parts. "PGC_123_2" and "UGC_9_3" map to UrlUtil.videoNewsPage + id.
     * "PGC_1_1" maps to UrlUtil.newsPage + id. "PGC_1" or an empty/null value gives "".
     */
    public String getJumpUrl(String url) {
        if (!TextUtils.isEmpty(url) && UrlUtil.isHttpUrl(url)) {
            return url;
        }
        if (!TextUtils.isEmpty(url)) {

            String str[] = url.split("_");

            if (str.length != 3) {
                return "";
            }

            // Only the pairs (PGC, 2) and (UGC, 3) count as video. Any other three-part id,
            // including an unknown prefix, takes the news page.
            if ((str[0].equals("PGC") && str[2].equals("2")) || (str[0].equals("UGC") && str[2].equals("3"))) {
                return UrlUtil.videoNewsPage + url;
            } else {
                return UrlUtil.newsPage + url;
            }

        }

        return "";
    }

    /**
     * The same three-part rule as getJumpUrl, reduced to a code: 2 for the video pairs, 1 for any
     * other three-part id, -1 otherwise. `id` must be non-null; callers here run inside try
     * blocks.
     */
    public int getNewsType(String id) {
        String str[] = id.split("_");

        if (str.length != 3) {
            return -1;
        }

        if ((str[0].equals("PGC") && str[2].equals("2")) || (str[0].equals("UGC") && str[2].equals("3"))) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Passing data.size() as fromindex scans only the last 100 items backwards. For 250 items it
     * checks indexes 249 down to 150. The forward pass starts past the end and does nothing.
     */
    public void updateLikeData(String articleId, int isLike) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }

        updateLikeData(articleId, isLike, data.size());
    }

    /**
     * Updates like state on every item in range whose article id equals articleId, then refreshes
     * the whole list. The item at fromindex itself is not changed by either pass.
     */
    public void updateLikeData(String articleId, int isLike, int fromindex) {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }

        int index;

        // only the 100 items before fromindex are scanned backwards
        if (fromindex > 100) {
            index = fromindex - 100;
        } else {
            index = 0;
        }

        // The i >= 0 test keeps the scan in range, and i >= index caps it at 100 items.
        for (int i = fromindex - 1; i >= 0 && i >= index; i--) {

            // Dynamic items and article items are read through different fields, so each needs its
            // own branch.
            if (data.get(i) instanceof AttentionDynamicModel) {
                AttentionDynamicModel attentionDynamicModel = (AttentionDynamicModel) data.get(i);

                // Follow, player-comment, comment and reply rows are skipped, so their embedded
                // article's like count never changes here. Only "0", "2", "13" and unmatched
                // opTypes are updated.
                if (attentionDynamicModel.opType.equals("12") || attentionDynamicModel.opType.equals("6") || attentionDynamicModel.opType.equals("8") || attentionDynamicModel.opType.equals("101") || attentionDynamicModel.opType.equals("100")) {
                    continue;
                }

                String getArticleId = getArticleID(attentionDynamicModel);

                // Items without an id are skipped, so an empty articleId could never match them.
                // The empty case is already rejected at the top.
                if (TextUtils.isEmpty(getArticleId)) {
                    continue;
                }

                if (articleId.equals(getArticleId)) {
                    dealLikeData(isLike, attentionDynamicModel);
                }
            } else {
                // Any item that is not an AttentionDynamicModel is cast to AttentionArticleModel,
                // as in onBindViewHolder.
                AttentionArticleModel attentionArticleModel = (AttentionArticleModel) data.get(i);

                String getArticleId = getArticleID(attentionArticleModel);

                if (articleId.equals(getArticleId)) {
                    dealLikeData(isLike, attentionArticleModel);
                }
            }
        }

        // The forward pass has no 100-item cap. It runs from fromindex + 1 to the end of the list.
        for (int i = fromindex + 1; i < data.size(); i++) {
            if (data.get(i) instanceof AttentionDynamicModel) {
                AttentionDynamicModel attentionDynamicModel = (AttentionDynamicModel) data.get(i);

                if (attentionDynamicModel.opType.equals("12") || attentionDynamicModel.opType.equals("6") || attentionDynamicModel.opType.equals("8") || attentionDynamicModel.opType.equals("101") || attentionDynamicModel.opType.equals("100")) {
                    continue;
                }

                String getArticleId = getArticleID(attentionDynamicModel);

                if (TextUtils.isEmpty(getArticleId)) {
                    continue;
                }

                if (articleId.equals(getArticleId)) {
                    dealLikeData(isLike, attentionDynamicModel);
                }

            } else {
                AttentionArticleModel attentionArticleModel = (AttentionArticleModel) data.get(i);

                String getArticleId = getArticleID(attentionArticleModel);

                if (articleId.equals(getArticleId)) {
                    dealLikeData(isLike, attentionArticleModel);
                }
            }
        }

        // One full refresh after both passes rebinds every visible row, including the item at
        // fromindex.
        notifyDataSetChanged();
    }

    /**
     * Stores the new flag and adjusts the count by one. isLike 0 decrements, never below 0, so 0
     * stays 0. Any other value increments, so 5 becomes 6. Calling it twice with a like adds two.
     */
    public void dealLikeData(int isLike, AttentionDynamicModel dynamicModel) {
        dynamicModel.content.article.isLike = isLike;
        if (isLike == 0) {
            dynamicModel.content.article.likeNum = dynamicModel.content.article.likeNum > 0 ? dynamicModel.content.article.likeNum - 1 : 0;
        } else {
            dynamicModel.content.article.likeNum++;
        }
    }

    /**
     * Same rule for the article model's top-level fields.
     */
    public void dealLikeData(int isLike, AttentionArticleModel dynamicModel) {
        dynamicModel.isLike = isLike;
        if (isLike == 0) {
            dynamicModel.likeNum = dynamicModel.likeNum > 0 ? dynamicModel.likeNum - 1 : 0;
        } else {
            dynamicModel.likeNum++;
        }
    }

    /**
     * For a dynamic item: when content.article is null it falls back to content.articleID, or ""
     * if that is empty. Otherwise it returns article.id as is. Any other object is treated as an
     * article model. A wrong class, or null (whose id read throws), is caught and yields "".
     */
    public String getArticleID(Object obj) {
        String articleID = "";

        if (obj instanceof AttentionDynamicModel) {
            final AttentionDynamicModel dynamicModel = (AttentionDynamicModel) obj;
            articleID = dynamicModel.content.article == null ? (TextUtils.isEmpty(dynamicModel.content.articleID) ? "" : dynamicModel.content.articleID) : dynamicModel.content.article.id;
        } else {
            try {
                AttentionArticleModel articleModel = (AttentionArticleModel) obj;
                articleID = TextUtils.isEmpty(articleModel.id) ? "" : articleModel.id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return articleID;
    }

    /**
     * Holder for the common layout. It has no fields, and onBindViewHolder writes nothing to it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the views of a post or liked-post row. picList and gifIconList are parallel lists:
     * index i of each belongs to the i-th picture slot, which the bind loop relies on.
     */
    public static class PublishViewHolder extends RecyclerView.ViewHolder {
        public List<ImageView> picList = new ArrayList<>();
        public List<ImageView> gifIconList = new ArrayList<>();

        public List<ImageView> commentPicList = new ArrayList<>();
        public ImageView avatar;
        public TextView name;
        public TextView opreation;
        public ImageView authorAvatar;
        public TextView authorName;
        public TextView contenType;

        public TextView title;
        public TextView content;
        public ImageView pic1;
        public ImageView pic2;
        public ImageView pic3;
        public LinearLayout picLayout;

        public TextView game;
        public TextView time;
        public TextView comment;
        public TextView like;
        public ImageView likeIcon;
        public View likeLayout;
        public View contentLayout;

        public LinearLayout commentPiclayout;
        public ImageView comment_pic1;
        public ImageView comment_pic2;
        public ImageView comment_pic3;

        /**
         * The add order of pic1..pic3 and of the three GIF badges fixes which slot shows which
         * "|"-separated picture.
         */
        public PublishViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.opreation = (TextView) itemView.findViewById(R.id.opreation);
            this.authorAvatar = itemView.findViewById(R.id.author_avatar);
            this.authorName = (TextView) itemView.findViewById(R.id.author_name);
            this.contenType = (TextView) itemView.findViewById(R.id.content_type);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.content = (TextView) itemView.findViewById(R.id.content);
            this.pic1 = itemView.findViewById(R.id.pic1);
            this.pic2 = itemView.findViewById(R.id.pic2);
            this.pic3 = itemView.findViewById(R.id.pic3);
            this.picLayout = itemView.findViewById(R.id.pic_layout);
            this.picList.add(this.pic1);
            this.picList.add(this.pic2);
            this.picList.add(this.pic3);
            gifIconList.add(itemView.findViewById(R.id.comment_pic_gif_1));
            gifIconList.add(itemView.findViewById(R.id.comment_pic_gif_2));
            gifIconList.add(itemView.findViewById(R.id.comment_pic_gif_3));
            this.game = (TextView) itemView.findViewById(R.id.game);
            this.time = (TextView) itemView.findViewById(R.id.time);
            this.comment = (TextView) itemView.findViewById(R.id.comment);
            this.like = (TextView) itemView.findViewById(R.id.like);
            this.likeIcon = itemView.findViewById(R.id.like_icon);
            this.likeLayout = itemView.findViewById(R.id.like_layout);
            this.contentLayout = itemView.findViewById(R.id.content_layout);
        }
    }

    /**
     * Views of a player-comment row. pic1 receives the player avatar, which is loaded through a
     * bitmap callback.
     */
    public static class PlayerCommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView opreation;
        public TextView comment;
        public TextView player;
        public ImageView pic1;
        public View commentLayout;
        public TextView game;
        public TextView time;

        public PlayerCommentViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.opreation = (TextView) itemView.findViewById(R.id.opreation);
            this.comment = (TextView) itemView.findViewById(R.id.comment);
            this.player = (TextView) itemView.findViewById(R.id.player);
            this.pic1 = itemView.findViewById(R.id.pic1);
            this.commentLayout = itemView.findViewById(R.id.comment_layout);
            this.game = (TextView) itemView.findViewById(R.id.game);
            this.time = (TextView) itemView.findViewById(R.id.time);
        }
    }

    /**
     * Views of a follow-user row: the actor, the followed user and the time.
     */
    public static class UserOperationViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView opreation;
        public ImageView authorAvatar;
        public TextView authorName;
        public TextView contenType;
        public TextView time;

        public UserOperationViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.opreation = (TextView) itemView.findViewById(R.id.opreation);
            this.authorAvatar = itemView.findViewById(R.id.author_avatar);
            this.authorName = (TextView) itemView.findViewById(R.id.author_name);
            this.contenType = (TextView) itemView.findViewById(R.id.content_type);
            this.time = (TextView) itemView.findViewById(R.id.time);
        }
    }

    /**
     * Views of a follow-forum row. The forum name and picture replace the target-user views.
     */
    public static class UserForumOperationViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView opreation;
        public ImageView forumAvatar;
        public TextView forumName;
        public TextView time;

        public UserForumOperationViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.opreation = (TextView) itemView.findViewById(R.id.opreation);
            this.forumAvatar = itemView.findViewById(R.id.forum_avatar);
            this.forumName = (TextView) itemView.findViewById(R.id.forum_name);
            this.time = (TextView) itemView.findViewById(R.id.time);
        }
    }

    /**
     * Views of a liked-news row with a single cover image and a video badge.
     */
    public static class PGCViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView opreation;
        public ImageView authorAvatar;
        public TextView authorName;
        public TextView contenType;

        public TextView title;
        public ImageView pic1;
        public View videoPlayer;

        public TextView game;
        public TextView time;
        public TextView comment;
        public TextView like;
        public ImageView likeIcon;
        public View likeLayout;
        public View contentLayout;

        public PGCViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.opreation = (TextView) itemView.findViewById(R.id.opreation);
            this.authorAvatar = itemView.findViewById(R.id.author_avatar);
            this.authorName = (TextView) itemView.findViewById(R.id.author_name);
            this.contenType = (TextView) itemView.findViewById(R.id.content_type);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.pic1 = itemView.findViewById(R.id.pic1);
            this.videoPlayer = itemView.findViewById(R.id.video_play);
            this.game = (TextView) itemView.findViewById(R.id.game);
            this.time = (TextView) itemView.findViewById(R.id.time);
            this.comment = (TextView) itemView.findViewById(R.id.comment);
            this.like = (TextView) itemView.findViewById(R.id.like);
            this.likeIcon = itemView.findViewById(R.id.like_icon);
            this.likeLayout = itemView.findViewById(R.id.like_layout);
            this.contentLayout = itemView.findViewById(R.id.content_layout);
        }
    }

    /**
     * Views of a comment-on-news row. The comment's pictures are added at bind time as new views
     * inside commentPiclayout.
     */
    public static class PGCCommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView opreation;
        public ImageView authorAvatar;
        public TextView authorName;
        public TextView contenType;
        public TextView pgcComment;
        public ImageView pic1;
        public TextView title;
        public View videoPlayer;

        public TextView game;
        public TextView time;
        public TextView comment;
        public TextView like;
        public ImageView likeIcon;
        public View likeLayout;
        public View contentLayout;

        public LinearLayout commentPiclayout;
        public ImageView comment_pic1;
        public ImageView comment_pic2;
        public ImageView comment_pic3;

        public List<ImageView> picList = new ArrayList<>();


        /**
         * The three comment_pic views are collected into picList in order.
         */
        public PGCCommentViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.opreation = (TextView) itemView.findViewById(R.id.opreation);
            this.authorAvatar = itemView.findViewById(R.id.author_avatar);
            this.authorName = (TextView) itemView.findViewById(R.id.author_name);
            this.contenType = (TextView) itemView.findViewById(R.id.content_type);
            this.pgcComment = (TextView) itemView.findViewById(R.id.pgc_comment);
            this.pic1 = itemView.findViewById(R.id.pic1);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.videoPlayer = itemView.findViewById(R.id.video_play);
            this.game = (TextView) itemView.findViewById(R.id.game);
            this.time = (TextView) itemView.findViewById(R.id.time);
            this.comment = (TextView) itemView.findViewById(R.id.comment);
            this.like = (TextView) itemView.findViewById(R.id.like);
            this.likeIcon = itemView.findViewById(R.id.like_icon);
            this.likeLayout = itemView.findViewById(R.id.like_layout);
            this.contentLayout = itemView.findViewById(R.id.content_layout);
            this.commentPiclayout = itemView.findViewById(R.id.comment_pic_layout);


            this.comment_pic1 = itemView.findViewById(R.id.comment_pic1);
            this.comment_pic2 = itemView.findViewById(R.id.comment_pic2);
            this.comment_pic3 = itemView.findViewById(R.id.comment_pic3);

            this.picList.add(this.comment_pic1);
            this.picList.add(this.comment_pic2);
            this.picList.add(this.comment_pic3);
        }
    }

    /**
     * Views shared by comment, reply and comment-like rows. Two picture containers are used:
     * commentPiclayout for the acting user's comment and picLayout for the replied-to comment.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public List<ImageView> picList = new ArrayList<>();

        public List<ImageView> commentPicList = new ArrayList<>();


        public ImageView avatar;
        public TextView name;
        public TextView opreation;
        public ImageView authorAvatar;
        public TextView authorName;
        public TextView contenType;

        public TextView content;
        public ImageView pic1;
        public ImageView pic2;
        public ImageView pic3;
        public LinearLayout picLayout;

        public TextView game;
        public TextView time;
        public TextView comment;
        public TextView like;
        public ImageView likeIcon;
        public View likeLayout;
        public View contentLayout;

        public LinearLayout commentLayout;

        public LinearLayout commentPiclayout;
        public TextView commentContent;
        public ImageView comment_pic1;
        public ImageView comment_pic2;
        public ImageView comment_pic3;


        /**
         * Both containers get their children replaced at bind time through removeAllViews and
         * addView.
         */
        public CommentViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.opreation = (TextView) itemView.findViewById(R.id.opreation);
            this.authorAvatar = itemView.findViewById(R.id.author_avatar);
            this.authorName = (TextView) itemView.findViewById(R.id.author_name);
            this.contenType = (TextView) itemView.findViewById(R.id.content_type);
            this.content = (TextView) itemView.findViewById(R.id.content);
            this.pic1 = itemView.findViewById(R.id.pic1);
            this.pic2 = itemView.findViewById(R.id.pic2);
            this.pic3 = itemView.findViewById(R.id.pic3);
            this.picLayout = itemView.findViewById(R.id.pic_layout);
            this.picList.add(this.pic1);
            this.picList.add(this.pic2);
            this.picList.add(this.pic3);
            this.game = (TextView) itemView.findViewById(R.id.game);
            this.time = (TextView) itemView.findViewById(R.id.time);
            this.comment = (TextView) itemView.findViewById(R.id.comment);
            this.like = (TextView) itemView.findViewById(R.id.like);
            this.likeIcon = itemView.findViewById(R.id.like_icon);
            this.likeLayout = itemView.findViewById(R.id.like_layout);
            this.contentLayout = itemView.findViewById(R.id.content_layout);

            this.commentLayout = itemView.findViewById(R.id.comment_layout);
            this.commentPiclayout = itemView.findViewById(R.id.comment_pic_layout);
            this.commentContent = itemView.findViewById(R.id.comment_content);

            this.comment_pic1 = itemView.findViewById(R.id.comment_pic1);
            this.comment_pic2 = itemView.findViewById(R.id.comment_pic2);
            this.comment_pic3 = itemView.findViewById(R.id.comment_pic3);

            this.commentPicList.add(this.comment_pic1);
            this.commentPicList.add(this.comment_pic2);
            this.commentPicList.add(this.comment_pic3);
        }
    }

    /**
     * Same views as PGCViewHolder, but a separate class, so onBindViewHolder sends article items
     * to their own branch.
     */
    public static class PGCPageViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView opreation;
        public ImageView authorAvatar;
        public TextView authorName;
        public TextView contenType;

        public TextView title;
        public ImageView pic1;
        public View videoPlayer;

        public TextView game;
        public TextView time;
        public TextView comment;
        public TextView like;
        public ImageView likeIcon;
        public View likeLayout;
        public View contentLayout;

        public PGCPageViewHolder(View itemView) {
            super(itemView);
            this.avatar = itemView.findViewById(R.id.avatar);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.opreation = (TextView) itemView.findViewById(R.id.opreation);
            this.authorAvatar = itemView.findViewById(R.id.author_avatar);
            this.authorName = (TextView) itemView.findViewById(R.id.author_name);
            this.contenType = (TextView) itemView.findViewById(R.id.content_type);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.pic1 = itemView.findViewById(R.id.pic1);
            this.videoPlayer = itemView.findViewById(R.id.video_play);
            this.game = (TextView) itemView.findViewById(R.id.game);
            this.time = (TextView) itemView.findViewById(R.id.time);
            this.comment = (TextView) itemView.findViewById(R.id.comment);
            this.like = (TextView) itemView.findViewById(R.id.like);
            this.likeIcon = itemView.findViewById(R.id.like_icon);
            this.likeLayout = itemView.findViewById(R.id.like_layout);
            this.contentLayout = itemView.findViewById(R.id.content_layout);
        }
    }

    /**
     * Sends the like or unlike to ArticleHandler with this adapter's context. It does not touch
     * `data`: local counts change only through updateLikeData and dealLikeData.
     */
    public void postLike(String articleID, final int isLike) {
        ArticleHandler.getInstance().likeOperation(context, articleID, isLike);
    }

    /**
     * Does nothing for an empty string. Otherwise it opens PhotoViewActivity with the full image
     * URLs under "images" and the start index under "pos". For "a|b|c" with pos 1 it passes three
     * URLs and index 1. The context passed in, not the field, must be a BaseActivity.
     */
    public void photoPreview(Context context, String pic, int pos) {
        if (TextUtils.isEmpty(pic)) {
            return;
        }
        ArrayList<String> picList = getPicList(pic);
        if (picList.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putStringArrayList("images", picList);
        ToolUtil.startActivity((BaseActivity) context, PhotoViewActivity.class, bundle);
    }

    /**
     * Splits on "|" and turns each path into a full URL with UrlUtil.picUrl. Java's split keeps
     * inner empty parts and drops trailing ones: "a||b" gives three entries, one empty, and "a|b|"
     * gives two.
     */
    public ArrayList<String> getPicList(String str) {
        ArrayList<String> result = new ArrayList<>();
        String[] picStr = str.split("\\|");
        for (int i = 0; i < picStr.length; i++) {
            result.add(UrlUtil.picUrl(picStr[i]));
        }
        return result;
    }

    /**
     * Builds one comment thumbnail. The GIF badge shows whenever the path contains "gif" anywhere,
     * a substring test rather than ImageLoader.isGifImage. The shrunk image is loaded through the
     * view's own context. The click opens a preview of the whole `pics` string at index `pos`, so
     * a thumbnail can open a set with more images than are shown.
     */
    public View createCommentPic(String path, final String pics, final int pos) {

        // The view is inflated without a parent, and the caller adds it to its container with
        // addView.
        View view = LayoutInflater.from(context).inflate(R.layout.discovery_attention_comment_pic_item, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.comment_pic);
        final ImageView circleIcon = (ImageView) view.findViewById(R.id.comment_pic_gif);

        if (path.contains("gif")) {
            circleIcon.setVisibility(View.VISIBLE);
        } else {
            circleIcon.setVisibility(View.GONE);
        }

        ImageLoader.displayImage(imageView.getContext(), imageView, UrlUtil.picShirnkUrl(path));

        // The listener holds the full "|" string and this view's index, which the preview uses to
        // start on the tapped image.
        view.setOnClickListener(new PhotoPreviewClickListener(this, pics, pos));
        return view;
    }

}
