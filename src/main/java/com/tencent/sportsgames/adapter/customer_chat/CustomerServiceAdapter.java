/*
 * Renders the customer-service chat as a RecyclerView list that holds objects of mixed kinds.
 * getItemViewType picks a view-type code from each element's runtime class, and for an AnswerModel
 * from its type field. onCreateViewHolder inflates the layout and holder for that code, and
 * onBindViewHolder fills the holder by checking its class. setChannel sets the shared avatar id
 * resId, which several row kinds draw, so it has to run before those rows are bound. Answer rows
 * also send thumbs-up or thumbs-down feedback or open the QA page with the answer's details.
 */
package com.tencent.sportsgames.adapter.customer_chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.CustomerServiceChatActivity;
import com.tencent.sportsgames.adapter.customer_chat_viewholder.LabelViewHolder;
import com.tencent.sportsgames.adapter.customer_chat_viewholder.RecommendViewHolder;
import com.tencent.sportsgames.adapter.customer_chat_viewholder.ViewPagerHolder;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.helper.tglog.TGLogHelper;
import com.tencent.sportsgames.model.customer_chat.AnswerModel;
import com.tencent.sportsgames.model.customer_chat.ProblemLabelModel;
import com.tencent.sportsgames.model.customer_chat.ProblemViewPagerModel;
import com.tencent.sportsgames.model.customer_chat.RecommendChannelModel;
import com.tencent.sportsgames.model.customer_chat.UserAskModel;
import com.tencent.sportsgames.module.customer_chat.CustomerServiceHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.TimeUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

import java.util.HashMap;
import java.util.List;

public class CustomerServiceAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, Object> {

    /**
     * View-type codes returned by getItemViewType and matched with == in onCreateViewHolder, so
     * each code must stay distinct.
     */
    public static int RECOMMEND = 1;
    public static int VIEW_PAGER = 2;
    public static int LABEL_ViEW = 3;
    public static int TEXT_ViEW = 4;
    public static int PROBLEM_TEXT_ViEW = 5;
    public static int PROBLEM_PAGE_ViEW = 6;
    public static int USER_ASK = 7;
    public static int TIME_VIEW = 8;

    /**
     * Drawable id of the avatar drawn on the service-side rows; it stays 0 until setChannel runs.
     */
    public int resId;

    public CustomerServiceAdapter(Context context) {
        super(context);
    }

    /**
     * Builds a drawable name from the channel, so channel "abc" looks up icon_abc_image; a result
     * of 0 is treated as not found.
     */
    public void setChannel(String channelId) {
        // 根据渠道名设置头像
        resId = UiUtils.getIdByName(context, "drawable", "icon_" + channelId + "_image");
        if (resId == 0) {
            resId = R.drawable.icon_tiyue_image; //默认头像设置为体育头像
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each code maps to one layout and one holder class; the recommend, pager and label
        // holders also receive the context.
        if (viewType == RECOMMEND) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_item_text_and_recommend, parent, false);
            return new RecommendViewHolder(view, context);
        } else if (viewType == VIEW_PAGER) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_item_viewpager, parent, false);
            return new ViewPagerHolder(view, context);
        } else if (viewType == LABEL_ViEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_item_label, parent, false);
            return new LabelViewHolder(view, context);
        } else if (viewType == TEXT_ViEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_item_text_only, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == PROBLEM_TEXT_ViEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_item_text_answer, parent, false);
            return new TextAnswerViewHolder(view);
        } else if (viewType == PROBLEM_PAGE_ViEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_item_page_answer, parent, false);
            return new PageAnswerViewHolder(view);
        } else if (viewType == USER_ASK) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_item_text_send, parent, false);
            return new UserAskViewHolder(view);
        } else if (viewType == TIME_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_item_time, parent, false);
            return new TimeViewHolder(view);
        }
        // Any code not matched above falls back to the plain text row.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_item_text_only, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding checks the holder's class rather than the view type, and each branch casts the
        // element at position to the model that getItemViewType matched for that holder.
        if (holder instanceof ViewPagerHolder) {
            ViewPagerHolder viewPagerHolder = ((ViewPagerHolder) holder);
            try {
                // The channel id comes from the host when it is a CustomerServiceChatActivity and
                // is empty otherwise; any exception while binding the pager is printed and
                // swallowed, so binding goes on.
                viewPagerHolder.bindData(context instanceof CustomerServiceChatActivity ? ((CustomerServiceChatActivity) context).getChannelId() : "", ((List<ProblemViewPagerModel>) data.get(position)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Text rows get their string and avatar here; their time line is set in the second
        // TextViewHolder branch further down.
        if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = ((TextViewHolder) holder);
            textViewHolder.text.setText((String) data.get(position));
            textViewHolder.image.setBackground(context.getResources().getDrawable(resId));
        }
        if (holder instanceof UserAskViewHolder) {
            UserAskViewHolder userAskViewHolder = ((UserAskViewHolder) holder);
            UserAskModel model = (UserAskModel) data.get(position);
            userAskViewHolder.text.setText(model.getAskContent());
        }
        if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendViewHolder = ((RecommendViewHolder) holder);
            recommendViewHolder.bindData(context instanceof CustomerServiceChatActivity ? ((CustomerServiceChatActivity) context).getChannelId() : "", (RecommendChannelModel) data.get(position));
            // Only the row at position 0 shows its time line, so a recommend row shows it only
            // when it opens the list.
            if (position == 0) {
                UiUtils.setViewVisible(recommendViewHolder.time, View.VISIBLE);
            } else {
                UiUtils.setViewVisible(recommendViewHolder.time, View.GONE);
            }
            recommendViewHolder.image.setBackground(context.getResources().getDrawable(resId));
        }
        if (holder instanceof LabelViewHolder) {
            LabelViewHolder labelViewHolder = ((LabelViewHolder) holder);
            labelViewHolder.bindData((ProblemLabelModel) data.get(position));
            labelViewHolder.image.setBackground(context.getResources().getDrawable(resId));
        }

        // For a text answer the title comes from the linked problem and is cleared when there is
        // none, because holders are reused across rows.
        if (holder instanceof TextAnswerViewHolder) {
            TextAnswerViewHolder textAnswerHolder = ((TextAnswerViewHolder) holder);
            textAnswerHolder.image.setBackground(context.getResources().getDrawable(resId));
            AnswerModel answerModel = (AnswerModel) data.get(position);
            if (answerModel.problem != null) {
                textAnswerHolder.title.setText(answerModel.problem.getProblemTitle());
            } else {
                textAnswerHolder.title.setText("");
            }
            textAnswerHolder.content.setText(answerModel.content);
            // 点赞逻辑
            textAnswerHolder.hasScore = false;
            // A reused holder may still show an earlier rating, so hasScore is cleared and both
            // buttons are reset before the stored score is drawn again at the end of the branch.
            textAnswerHolder.restoreGoodStatus();
            // The click is ignored once the answer has a score or when it has no problem; the
            // score is written to the model first, so later binds and the other button see it, and
            // then it is sent through CustomerServiceHandler and logged.
            textAnswerHolder.goodAnswer.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(answerModel.score)) { // 已经评价过
                    return;
                }
                if (answerModel.problem == null) {
                    return;
                }
                answerModel.score = "1";
                textAnswerHolder.setScore("1");
                // Passes the problem id, the problem's question as both the second and third
                // arguments, the answer id and the score "1".
                CustomerServiceHandler.getInstance().feedbackProblem(String.valueOf(answerModel.problem.id), String.valueOf(answerModel.problem.question), String.valueOf(answerModel.problem.question), answerModel.id, "1");
                TGLogHelper.postAssistantFeedbackTGLog(answerModel);
            });

            textAnswerHolder.badAnswer.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(answerModel.score)) { // 已经评价过
                    return;
                }
                if (answerModel.problem == null) {
                    return;
                }
                // Same steps as the thumbs-up, with score "0".
                answerModel.score = "0";
                textAnswerHolder.setScore("0");
                CustomerServiceHandler.getInstance().feedbackProblem(String.valueOf(answerModel.problem.id), String.valueOf(answerModel.problem.question), String.valueOf(answerModel.problem.question), answerModel.id, "0");
                TGLogHelper.postAssistantFeedbackTGLog(answerModel);
            });
            // An answer that is already rated, for example with score "0", gets its bad-answer
            // button highlighted again.
            if (!TextUtils.isEmpty(answerModel.score)) {
                textAnswerHolder.setScore(answerModel.score);
            }
        }

        // Page answers show a title, summary and picture; the title is set only when a problem is
        // attached.
        if (holder instanceof PageAnswerViewHolder) {
            PageAnswerViewHolder pageAnswerViewHolder = ((PageAnswerViewHolder) holder);
            pageAnswerViewHolder.image.setBackground(context.getResources().getDrawable(resId));
            final AnswerModel answerModel = (AnswerModel) data.get(position);
            if (answerModel.problem != null) {
                pageAnswerViewHolder.title.setText(answerModel.problem.getProblemTitle());
            }
            pageAnswerViewHolder.summery.setText(answerModel.summary);
            ImageLoader.displayImage(context, pageAnswerViewHolder.pic, answerModel.pic);
            // 点击跳转到weex页面
            pageAnswerViewHolder.itemView.setOnClickListener(view -> {
                // A click with no context or no problem does nothing.
                if (context == null) {
                    return;
                }
                if (answerModel.problem == null) {
                    return;
                }
                Logger.log("weexPage", "开始点击事件");
                String pageUrl = UrlUtil.QAPage;
                // The QA page gets a single entry, "answer", which is a map of strings;
                // String.valueOf turns null fields into the text "null".
                HashMap<String, Object> params = new HashMap();
                HashMap<String, String> answer = new HashMap<>();
                answer.put("user_question", String.valueOf(answerModel.problem.question));
                answer.put("question_id", String.valueOf(answerModel.problem.id));
                answer.put("answer_id", String.valueOf(answerModel.id));
                answer.put("question", String.valueOf(answerModel.problem.question));
                answer.put("content", String.valueOf(answerModel.content));
                // The channel is added only when the host is a CustomerServiceChatActivity.
                if (context instanceof CustomerServiceChatActivity) {
                    answer.put("channel", String.valueOf(((CustomerServiceChatActivity) context).getChannelId()));
                }
                // The report fields are added only when the answer carries a reportModel, together
                // with the problem and answer ids under tiyue_qid and tiyue_aid.
                if (answerModel.reportModel != null) {
                    answer.put("userid", String.valueOf(answerModel.reportModel.userid));
                    answer.put("reqid", String.valueOf(answerModel.reportModel.reqid));
                    answer.put("gameid", String.valueOf(answerModel.reportModel.gameid));
                    answer.put("algo_type", String.valueOf(answerModel.reportModel.algo_type));
                    answer.put("questionid", String.valueOf(answerModel.reportModel.questionid));
                    answer.put("tiyue_qid", String.valueOf(answerModel.problem.id));
                    answer.put("tiyue_aid", String.valueOf(answerModel.id));
                }
                params.put("answer", answer);
                // The cast requires the adapter to have been created with a BaseActivity for this
                // click to open the page.
                OpenUrlHelper.openWeexWithBundle((BaseActivity) context, pageUrl, params);
            });
        }

        // Text rows are bound again here, and only the row at position 0 shows a time, which is
        // the current time formatted against itself.
        if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = ((TextViewHolder) holder);
            textViewHolder.text.setText((String) data.get(position));
            textViewHolder.image.setBackground(context.getResources().getDrawable(resId));

            if (position == 0) {
                UiUtils.setViewVisible(textViewHolder.time, View.VISIBLE);
                textViewHolder.time.setText(TimeUtil.getConversationTime(System.currentTimeMillis(), System.currentTimeMillis()));
            } else {
                UiUtils.setViewVisible(textViewHolder.time, View.GONE);
            }
        }

        // Time rows expect a Long timestamp, formatted relative to now; when the element is not a
        // Long, the text is left as it was.
        if (holder instanceof TimeViewHolder) {
            TimeViewHolder timeViewHolder = ((TimeViewHolder) holder);
            if (data.get(position) instanceof Long) {
                Long time = (Long) data.get(position);
                String content = TimeUtil.getConversationTime(time, System.currentTimeMillis());
                timeViewHolder.time.setText(content);
            }
        }

    }

    /**
     * Checks each element in this order: String, any List, ProblemLabelModel,
     * RecommendChannelModel, UserAskModel, then AnswerModel by its type; anything else, including
     * a Long or an AnswerModel whose type is neither textType nor pageType, becomes TIME_VIEW.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position) instanceof String) {
            return TEXT_ViEW;
        } else if (data.get(position) instanceof List) {
            return VIEW_PAGER;
        } else if (data.get(position) instanceof ProblemLabelModel) {
            return LABEL_ViEW;
        } else if (data.get(position) instanceof RecommendChannelModel) {
            return RECOMMEND;
        } else if (data.get(position) instanceof UserAskModel) {
            return USER_ASK;
        } else if (data.get(position) instanceof AnswerModel) {
            AnswerModel answerModel = ((AnswerModel) data.get(position));
            if (answerModel.type == AnswerModel.textType) {
                return PROBLEM_TEXT_ViEW;
            } else if (answerModel.type == AnswerModel.pageType) {
                return PROBLEM_PAGE_ViEW;
            }
        }
        return TIME_VIEW;
    }

    /**
     * Appends one element and reports only the new last index; with three items, for example, the
     * new one is inserted at index 3.
     */
    public void addData(Object jsonObject) {
        data.add(jsonObject);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Service-side text row with the avatar, the message text and the time line that only the
     * first row shows.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView text;
        TextView time;

        public TextViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.chat_item_header);
            text = itemView.findViewById(R.id.chat_item_content_text);
            time = itemView.findViewById(R.id.item_tv_time);
        }
    }

    /**
     * The user's own question row, which holds text only.
     */
    public class UserAskViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public UserAskViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.chat_item_content_text);
        }
    }

    /**
     * Text answer row with thumbs-up and thumbs-down buttons; it is an inner class, so its methods
     * read the adapter's context.
     */
    public class TextAnswerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView content;
        TextView goodAnswer;
        TextView badAnswer;
        /**
         * Set once a rating has been drawn, so any later setScore calls are ignored until binding
         * clears this flag.
         */
        boolean hasScore;

        public TextAnswerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.chat_item_header);
            title = itemView.findViewById(R.id.chat_item_answer_title);
            content = itemView.findViewById(R.id.chat_item_answer_content);
            goodAnswer = itemView.findViewById(R.id.good_answer);
            badAnswer = itemView.findViewById(R.id.bad_answer);
            image = itemView.findViewById(R.id.chat_item_header);
        }


        /**
         * Highlights a single button: "1" marks goodAnswer and any other value marks badAnswer.
         */
        public void setScore(String score) {
            if (hasScore) return;
            hasScore = true;
            if (score.equals("1")) {
                convertStatus(goodAnswer);
            } else {
                convertStatus(badAnswer);
            }
        }

        /**
         * Gives the chosen button the theme color for its text and icon, plus the theme outline
         * background.
         */
        public void convertStatus(TextView target) {
            if (target == null) {
                return;
            }
            target.setTextColor(context.getResources().getColor(R.color.theme_color));
            UiUtils.setCompoundDrawableTint(target, context.getResources().getColor(R.color.theme_color));
            target.setBackground(content.getResources().getDrawable(R.drawable.bg_theme_stroke_round_rectangle_3dp));
        }


        /**
         * Resets both rating buttons to their neutral look.
         */
        public void restoreGoodStatus() { // 默认状态
            restoreGoodStatus(goodAnswer, badAnswer);
        }

        /**
         * setCompoundDrawables needs the bounds set beforehand, so the first icon gets 38 by 39
         * pixels and the second 38 by 48; if the first button is null, neither button is reset.
         */
        public void restoreGoodStatus(TextView target, TextView targetSecond) { // 默认状态
            if (target == null) {
                return;
            }
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_chat_bg_zan);
            drawable.setBounds(0, 0, 38, 39);
            target.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
            target.setCompoundDrawables(drawable, null, null, null);
            target.setBackground(content.getResources().getDrawable(R.drawable.bg_chat_gray_border_corner));

            if (targetSecond == null) {
                return;
            }
            Drawable drawableSecond = context.getResources().getDrawable(R.drawable.rotate_padding_icon_chat_bg_zan);
            drawableSecond.setBounds(0, 0, 38, 48);
            targetSecond.setTextColor(context.getResources().getColor(R.color.text_light_black_color));
            targetSecond.setCompoundDrawables(drawableSecond, null, null, null);
            targetSecond.setBackground(content.getResources().getDrawable(R.drawable.bg_chat_gray_border_corner));
        }

    }

    /**
     * Page answer row with the avatar, title, summary text and a preview picture.
     */
    public class PageAnswerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView summery;
        ImageView pic;

        public PageAnswerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.chat_item_header);
            title = itemView.findViewById(R.id.chat_item_answer_title);
            summery = itemView.findViewById(R.id.problemSummery);
            pic = itemView.findViewById(R.id.pagePic);
        }
    }


    /**
     * Row that shows only a formatted time.
     */
    public class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView time;

        public TimeViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.item_tv_time);
        }
    }

}
