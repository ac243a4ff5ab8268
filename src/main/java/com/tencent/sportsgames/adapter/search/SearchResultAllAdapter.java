/*
 * Feeds one RecyclerView with the mixed rows of a search result screen. The data list holds
 * objects of several kinds: String section titles, a List of SearchUserModel for a user grid,
 * SubjectModel topics, AttentionArticleModel articles and single SearchUserModel users.
 * getItemViewType maps each object to a view type from its class, the article's article_type and
 * the adapter's type field. onCreateViewHolder inflates a layout for that type, and
 * onBindViewHolder fills the matching holder and attaches click listeners. Those listeners call
 * back into the jump helpers here, which build page URLs from UrlUtil and open them through
 * OpenUrlHelper, so the context must be a BaseActivity.
 */
package com.tencent.sportsgames.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.attention.AttentionArticleModel;
import com.tencent.sportsgames.model.search.SearchUserModel;
import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.util.NumberUtils;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAllAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, Object> {
    /**
     * View type codes from getItemViewType; TYPE_TITLE is also the fallback for any object that
     * matches no other rule, and onCreateViewHolder builds a title row for any code it does not
     * recognise.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_USER_LIST = 1;
    public static final int TYPE_TOPIC_LIST = 2;
    public static final int TYPE_FORUM_LIST = 3;
    public static final int TYPE_INFORMATION_LIST = 4;
    public static final int TYPE_ONLY_USER_LIST = 5;
    public static final int TYPE_ONLY_TOPIC_LIST = 6;
    /**
     * Screen mode read by getItemViewType: "topic" gives SubjectModel rows the OnlyTopicItemHolder
     * layout and "all" gives them TopicItemHolder; with any other value a SubjectModel falls
     * through to TYPE_TITLE.
     */
    public String type;


    public SearchResultAllAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The grid holder gets its own SearchAllUserAdapter here, once per holder;
        // onBindViewHolder fetches it back with getAdapter and only swaps its data, so a recycled
        // holder keeps the same inner adapter.
        if (viewType == TYPE_USER_LIST) {
            View view = View.inflate(parent.getContext(), R.layout.search_all_user_layout, null);
            RecyclerView.ViewHolder holder = new UserHolder(view);
            ((UserHolder) holder).view.setVerticalScrollBarEnabled(false);
            SearchAllUserAdapter adapter = new SearchAllUserAdapter(context);
            ((UserHolder) holder).view.setAdapter(adapter);
            return holder;
        }
        else if (viewType == TYPE_TOPIC_LIST) {
            View view = View.inflate(parent.getContext(), R.layout.search_all_topic_item, null);
            RecyclerView.ViewHolder holder = new TopicItemHolder(view);
            return holder;
        }
        else if (viewType == TYPE_FORUM_LIST) {
            View view = View.inflate(parent.getContext(), R.layout.search_all_publish_item, null);
            RecyclerView.ViewHolder holder = new ForumItemHolder(view);
            return holder;
        }
        else if (viewType == TYPE_INFORMATION_LIST) {
            View view = View.inflate(parent.getContext(), R.layout.search_all_information_item, null);
            RecyclerView.ViewHolder holder = new InformationItemHolder(view);
            return holder;
        }
        else if (viewType == TYPE_ONLY_TOPIC_LIST) {
            View view = View.inflate(parent.getContext(), R.layout.search_topic_item, null);
            RecyclerView.ViewHolder holder = new OnlyTopicItemHolder(view);
            return holder;
        }
        else if (viewType == TYPE_ONLY_USER_LIST) {
            View view = View.inflate(parent.getContext(), R.layout.search_user_item, null);
            RecyclerView.ViewHolder holder = new OnlyUserItemHolder(view);
            return holder;
        }
        else {
            View view = View.inflate(parent.getContext(), R.layout.search_all_title_item, null);
            RecyclerView.ViewHolder holder = new TitleItemHolder(view);
            return holder;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each branch picks by holder class and casts data.get(position) to the type
        // getItemViewType matched for it; every branch is wrapped in try/catch, so a bad cast or
        // null field prints a stack trace and leaves the row partly filled instead of crashing the
        // list.
        if (holder instanceof TitleItemHolder) {
            try {
                TitleItemHolder _holder = (TitleItemHolder) holder;
                String title = (String) data.get(position);
                _holder.title.setText(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (holder instanceof UserHolder) {
            try {
                UserHolder _holder = (UserHolder) holder;
                SearchAllUserAdapter adapter = (SearchAllUserAdapter) _holder.view.getAdapter();
                // The element type is not checked here; getItemViewType sends any List to this
                // branch, and a non-user element would fail later inside the grid adapter.
                List<SearchUserModel> userList = (List<SearchUserModel>) data.get(position);
                // The grid shows at most four users: with seven users the more icon becomes
                // visible and the grid gets the first four; with four or fewer the icon is
                // INVISIBLE, which keeps its space in the layout.
                if(userList.size() > 4) {
                    _holder.more_user.setVisibility(View.VISIBLE);
                    _holder.more_user.setOnClickListener(new SearchResultMoreUserClickListener(this));
                    // subList returns a view over the list stored in data, not a copy, so that
                    // stored list must not change size while the grid uses the view.
                    userList = userList.subList(0, 4);
                    // Enlarges the tap area of the small more icon by 20 on each side through
                    // UiUtils.
                    UiUtils.expandTriggerArea(_holder.more_user,20,20,20,20);
                }
                else {
                    _holder.more_user.setVisibility(View.INVISIBLE);
                }

                adapter.setData(userList);

                // A new listener is set on every bind so it carries this row's position into the
                // user click handling.
                adapter.setItemClickListener(new SearchUserClickListener(this, position));

                // Asks the grid to lay out again after its data has been replaced.
                _holder.view.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (holder instanceof TopicItemHolder) {
            try {
                TopicItemHolder _holder = (TopicItemHolder) holder;
                SubjectModel model = (SubjectModel) data.get(position);
                _holder.title.setText(model.name);
                // Post count text built from article_num.
                _holder.cnt.setText("共" + model.article_num + "条发帖");

                _holder.itemView.setOnClickListener(new TopicClickListener(this, model));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (holder instanceof ForumItemHolder) {
            try {
                ForumItemHolder _holder = (ForumItemHolder) holder;
                AttentionArticleModel model = (AttentionArticleModel) data.get(position);

                _holder.title.setText(ToolUtil.replaceBlank(model.title));
                // An empty or null summary hides the whole content layout, not just the text.
                if (TextUtils.isEmpty(model.summary)) {
                    UiUtils.setViewVisible(_holder.contentLayout, View.GONE);
                } else {
                    UiUtils.setViewVisible(_holder.contentLayout, View.VISIBLE);
                    _holder.content.setText(ToolUtil.removeBlank(model.summary));

                }
                if (!TextUtils.isEmpty(model.pic)) {
                    _holder.picLayout.setVisibility(View.VISIBLE);

                    // pic holds several image paths joined by '|'; the bar is escaped because
                    // split takes a regex, where a bare | would match the empty string. Example:
                    // "a.jpg|b.gif" gives two entries.
                    String[] origin_url_arr = model.pic.split("\\|");
                    // Full-size URLs for every image, handed to the preview so it can page through
                    // all of them even when more than three exist.
                    List<String> image_url_arr = new ArrayList<>();
                    for (int i = 0; i < origin_url_arr.length; i++) {
                        image_url_arr.add(UrlUtil.picUrl(origin_url_arr[i]));
                    }
                    // The row has exactly three image slots. With "a.jpg|b.gif", slots 0 and 1
                    // show thumbnails and slot 1 also shows its gif badge, while slot 2 is
                    // INVISIBLE so the row keeps its width.
                    for (int idx = 0; idx < 3; idx++) {
                        if(idx < origin_url_arr.length) {
                            _holder.picList.get(idx).setVisibility(View.VISIBLE);
                            ImageLoader.displayImage(_holder.itemView, _holder.picList.get(idx), UrlUtil.picShirnkUrl(origin_url_arr[idx]), 0);
                            // Each thumbnail opens the preview at its own index within the full
                            // list.
                            setPhotoViewClick(_holder.picList.get(idx), image_url_arr, idx);
                        }
                        else {
                            _holder.picList.get(idx).setVisibility(View.INVISIBLE);
                        }
                        // The length guard comes first, so the gif check never indexes past the
                        // split array.
                        if((idx < origin_url_arr.length) && (ImageLoader.isGifImage(origin_url_arr[idx]))) {
                            _holder.gifIconList.get(idx).setVisibility(View.VISIBLE);
                        }
                        else {
                            _holder.gifIconList.get(idx).setVisibility(View.INVISIBLE);
                        }

                    }

                } else {
                    // With no pictures the layout is GONE, removing its space rather than leaving
                    // a blank strip.
                    _holder.picLayout.setVisibility(View.GONE);
                }

                _holder.itemView.setOnClickListener(new UgcArticleClickListener(this, model));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (holder instanceof InformationItemHolder) {
            try {
                InformationItemHolder _holder = (InformationItemHolder) holder;
                AttentionArticleModel model = (AttentionArticleModel) data.get(position);
                _holder.itemView.setOnClickListener(new PgcArticleClickListener(this, model));

                _holder.title.setText(ToolUtil.replaceBlank(model.title));

                ImageLoader.displayImage(_holder.itemView, _holder.pic, UrlUtil.picShirnkUrl(model.pic), 0);

                // getNewsType returns 2 for video ids, which shows the play icon; 1 or -1 hides
                // it. A null id throws inside split and lands in the catch, after the click
                // listener and title are already set.
                if(getNewsType(model.id)==2) {
                    _holder.play.setVisibility(View.VISIBLE);
                }
                else {
                    _holder.play.setVisibility(View.GONE);
                }

                _holder.game.setText(model.userNickName);
                // Comment and like counts are formatted by NumberUtils.toCountNumString before
                // display.
                _holder.comment.setText(NumberUtils.toCountNumString(model.commentNum));
                _holder.watch.setText(NumberUtils.toCountNumString(model.likeNum));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (holder instanceof OnlyUserItemHolder) {
            try {
                OnlyUserItemHolder _holder = (OnlyUserItemHolder) holder;
                SearchUserModel model = (SearchUserModel)data.get(position);

                //avatar
                ImageLoader.displayImage(_holder.itemView, _holder.avatar, UrlUtil.picHeadUrl(model.pic), 0);

                //title
                _holder.title.setText(model.nickname);


                //signature
                _holder.signature.setText(model.app_sign);

                //粉丝、关注
                _holder.follows.setText(new SpannableStringBuilder("粉丝：" + NumberUtils.toKNumString(model.fan_num)));
                _holder.focus.setText(new SpannableStringBuilder("关注：" + NumberUtils.toKNumString(model.follow_num)));

                //关注按钮
                if (model.user_id.equals(AccountHandler.getInstance().getMajorAccount())) {
                    _holder.subscribe_bg.setVisibility(View.INVISIBLE);
                } else {
                    _holder.subscribe_bg.setVisibility(View.VISIBLE);
                    // is_follow "1" gets the gray background and dark text; any other value,
                    // including an empty string, gets the theme background and white text.
                    if(model.is_follow.equals("1")) {
                        //已关注
                        _holder.subscribe.setText("已关注");
                        _holder.subscribe.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
                        _holder.subscribe_bg.setBackgroundResource(R.drawable.gray_solid_round_rectangle);
                    }
                    else {
                        //未关注
                        _holder.subscribe.setText("+ 关注");
                        _holder.subscribe.setTextColor(context.getResources().getColor(R.color.white));
                        _holder.subscribe_bg.setBackgroundResource(R.drawable.theme_solid_round_rectangle);
                    }


                    // The follow listener receives both this row's holder and its model.
                    _holder.subscribe_bg.setOnClickListener(new FocusUserClickListener(this, _holder, model));
                }

                // A tap anywhere else on the row opens the user's profile through
                // UserProfileClickListener.
                _holder.itemView.setOnClickListener(new UserProfileClickListener(this, model));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (holder instanceof OnlyTopicItemHolder) {
            try {
                OnlyTopicItemHolder _holder = (OnlyTopicItemHolder) holder;
                SubjectModel model = (SubjectModel) data.get(position);
                // The topic's background image is used as the row picture, in shrunk form.
                ImageLoader.displayImage(_holder.itemView, _holder.pic, UrlUtil.picShirnkUrl(model.background), 0);
                _holder.title.setText(model.name);
                _holder.cnt.setText("共" + model.article_num + "条发帖");

                _holder.itemView.setOnClickListener(new TopicDetailClickListener(this, model));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The order of checks matters. Articles are tested first, then any List, then SubjectModel
     * against the type field, then single users, and Strings last. An article whose article_type
     * contains neither "PGC" nor "UGC" fails every later check and ends as TYPE_TITLE. Any
     * exception, such as a null article_type, also returns TYPE_TITLE.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (data.get(position) instanceof com.tencent.sportsgames.model.attention.AttentionArticleModel) {
                com.tencent.sportsgames.model.attention.AttentionArticleModel model = (com.tencent.sportsgames.model.attention.AttentionArticleModel) data.get(position);
                // contains is used, not equals, and "PGC" is tested first, so a value holding both
                // markers gives an information row.
                if (model.article_type.contains("PGC"))
                    return TYPE_INFORMATION_LIST;
                else if (model.article_type.contains("UGC"))
                    return TYPE_FORUM_LIST;
            }
            // Any List is treated as the user grid, whatever it holds.
            if (data.get(position) instanceof List) {
                return TYPE_USER_LIST;
            }
            if (data.get(position) instanceof SubjectModel && !TextUtils.isEmpty(type) && type.equals("topic")) {
                return TYPE_ONLY_TOPIC_LIST;
            }
            if (data.get(position) instanceof SubjectModel && !TextUtils.isEmpty(type) && type.equals("all")) {
                return TYPE_TOPIC_LIST;
            }
            if (data.get(position) instanceof SearchUserModel) {
                return TYPE_ONLY_USER_LIST;
            }
            if (data.get(position) instanceof String) {
                return TYPE_TITLE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TYPE_TITLE;
    }


    /**
     * Holder for the nested user grid plus the more icon that appears when the user list exceeds
     * four entries.
     */
    public static class UserHolder extends RecyclerView.ViewHolder {
        public GridView view;
        public ImageView more_user;

        public UserHolder(View itemView) {
            super(itemView);
            view = (GridView) itemView.findViewById(R.id.gridView);
            more_user = (ImageView)itemView.findViewById(R.id.more);
        }
    }

    /**
     * picList and gifIconList hold the three image slots and their gif badges in the same order,
     * so index i in one matches index i in the other; the bind loop needs both lists to have three
     * entries.
     */
    public static class ForumItemHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView content;
        public List<ImageView> picList = new ArrayList<>();
        public ImageView pic1;
        public ImageView pic2;
        public ImageView pic3;
        public View contentLayout;
        public LinearLayout picLayout;

        public List<ImageView> gifIconList = new ArrayList<>();

        public ForumItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            contentLayout = itemView.findViewById(R.id.content_layout);
            pic1 = (ImageView) itemView.findViewById(R.id.pic1);
            pic2 = (ImageView) itemView.findViewById(R.id.pic2);
            pic3 = (ImageView) itemView.findViewById(R.id.pic3);
            picLayout = (LinearLayout) itemView.findViewById(R.id.pic_layout);

            picList.add(pic1);
            picList.add(pic2);
            picList.add(pic3);

            gifIconList.add(itemView.findViewById(R.id.comment_pic_gif_1));
            gifIconList.add(itemView.findViewById(R.id.comment_pic_gif_2));
            gifIconList.add(itemView.findViewById(R.id.comment_pic_gif_3));
        }
    }

    /**
     * Holder for an article row with a cover picture, a play icon for videos, a source name and
     * two counters.
     */
    public static class InformationItemHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView pic;
        public View play;
        public TextView game;
        public TextView comment;
        public TextView watch;

        public InformationItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            game = (TextView) itemView.findViewById(R.id.game);
            comment = (TextView) itemView.findViewById(R.id.comment);
            watch = (TextView) itemView.findViewById(R.id.watch);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            play = itemView.findViewById(R.id.play);
        }
    }

    public static class TitleItemHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TitleItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public static class TopicItemHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView cnt;

        public TopicItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            cnt = (TextView) itemView.findViewById(R.id.publish_cnt);
        }
    }

    public static class OnlyTopicItemHolder extends RecyclerView.ViewHolder {
        public ImageView pic;
        public TextView title;
        public TextView cnt;

        public OnlyTopicItemHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            title = (TextView) itemView.findViewById(R.id.title);
            cnt = (TextView) itemView.findViewById(R.id.publish_cnt);
        }
    }

    /**
     * Holder for a single user row: avatar, name, signature, fan and follow counts, and a follow
     * button drawn as text over subscribe_bg.
     */
    public static class OnlyUserItemHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView title;
        public TextView focus;
        public TextView follows;
        public TextView signature;
        public TextView subscribe;
        public View subscribe_bg;

        public OnlyUserItemHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            follows = (TextView) itemView.findViewById(R.id.follows);
            focus = (TextView) itemView.findViewById(R.id.focus);
            signature = (TextView) itemView.findViewById(R.id.signature);
            subscribe = (TextView) itemView.findViewById(R.id.subscribe);
            subscribe_bg = itemView.findViewById(R.id.subscribe_bg);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
        }
    }

    /**
     * Opens a user page only when both values are non-empty. "PGC" goes to pgcPersonalPage and any
     * other type to personalPage, each with the id appended. For example, ("PGC", "42") opens
     * pgcPersonalPage + "42". The context is cast to BaseActivity, so any other context throws
     * ClassCastException.
     */
    public void jumpToUserPage(String _type, String _id){
        if(!TextUtils.isEmpty(_type) && !TextUtils.isEmpty(_id)) {
                if(_type.equals("PGC")) {
                    OpenUrlHelper.openActivityByUrl((BaseActivity) context, UrlUtil.pgcPersonalPage + _id);
                }
                else {
                    OpenUrlHelper.openActivityByUrl((BaseActivity) context, UrlUtil.personalPage + _id);
                }
        }
    }

    /**
     * An http URL is opened as is. Any other id must split on "_" into exactly three parts or
     * nothing happens. "PGC_x_2" and "UGC_x_3" open videoNewsPage + id, and another three-part id
     * such as "PGC_x_1" opens newsPage + id.
     */
    public void jumpToNewsPage(String _id){
        if(!TextUtils.isEmpty(_id)) {
            if (UrlUtil.isHttpUrl(_id)) {
                OpenUrlHelper.openActivityByUrl((BaseActivity) context, _id);
            } else {
                String [] _type = _id.split("_");
                if(_type.length != 3){
                    //格式不合法，不跳转
                    return;
                }
                if((_type[0].equals("PGC") && _type[2].equals("2")) || (_type[0].equals("UGC") && _type[2].equals("3"))) {
                    OpenUrlHelper.openActivityByUrl((BaseActivity) context, UrlUtil.videoNewsPage + _id);
                } else {
                    OpenUrlHelper.openActivityByUrl((BaseActivity) context, UrlUtil.newsPage + _id);
                }
            }
        }
    }

    /**
     * Applies the same rule as jumpToNewsPage without opening anything. It returns 2 for video ids
     * like "UGC_x_3", 1 for any other three-part id, and -1 for a malformed one like "a_b". There
     * is no empty check here, so a null id throws NullPointerException.
     */
    public int getNewsType(String _id){
        String [] _type = _id.split("_");
        if(_type.length != 3){
            //格式不合法
            return -1;
        }
        if(((_type[0].equals("PGC") && _type[2].equals("2")) || (_type[0].equals("UGC") && _type[2].equals("3")))) {
            return 2;
        }
        else {
            return 1;
        }

    }

    /**
     * A null view is ignored; otherwise the click listener carries the full URL list and this
     * image's index into the preview.
     */
    public void setPhotoViewClick(View view, List<String> list, int position){
        if(view == null){
            return;
        }
        view.setOnClickListener(new PhotoPreviewClickListener(this, list, position));
    }
}
