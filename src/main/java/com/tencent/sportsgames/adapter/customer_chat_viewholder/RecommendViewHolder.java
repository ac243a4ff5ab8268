/*
 * Binds a chat row that shows a sign text, an optional timestamp and a grid of recommended
 * channels. The grid's RecommendViewAdapter is created once in the constructor. Each bindData call
 * refills it with the channel list, the model's answerModel and fromChannel, then posts a
 * RecommendRefreshRunnable to the grid. Each grid cell shows the channel's service name followed
 * by "专区" and gets a click listener built from the adapter and that channel.
 */
package com.tencent.sportsgames.adapter.customer_chat_viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.customer_chat.AnswerModel;
import com.tencent.sportsgames.model.customer_chat.CustomerChannelModel;
import com.tencent.sportsgames.model.customer_chat.RecommendChannelModel;
import com.tencent.sportsgames.util.TimeUtil;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView time;
    public TextView text;
    public GridView recommend;
    public RecommendViewAdapter adapter;

    public RecommendViewHolder(View itemView, Context ctx) {
        super(itemView);

        image = (ImageView) itemView.findViewById(R.id.chat_item_header);
        time = (TextView) itemView.findViewById(R.id.item_tv_time);
        text = (TextView) itemView.findViewById(R.id.chat_item_content_text);
        recommend = (GridView) itemView.findViewById(R.id.recommend_list);

        // The adapter is attached only here, so later binds change only its contents and never the
        // grid's adapter.
        adapter = new RecommendViewAdapter(ctx);
        recommend.setAdapter(adapter);
    }

    public void bindData(String fromChannel, RecommendChannelModel recommendChannelModel) {
        // A null model returns early, so the text, grid and time keep whatever they showed before.
        if (recommendChannelModel == null) {
            return;
        }
        text.setText(recommendChannelModel.getTextSign());
        // setData copies the channels into the adapter's own list but does not call
        // notifyDataSetChanged itself.
        adapter.setData(recommendChannelModel.getRecommedChannelList(), recommendChannelModel.answerModel);
        adapter.setFromChannel(fromChannel);
        // post queues the runnable on the grid's UI thread, so it runs after this bind has
        // returned, with the adapter already holding the new data.
        recommend.post(new RecommendRefreshRunnable(this));
        // A first-show time of 0 hides the time view; any other value is shown formatted against
        // the current clock, and the view is made visible again in case a recycled holder had
        // hidden it.
        if (recommendChannelModel.getFirstShowTime() != 0) {
            UiUtils.setViewVisible(time, View.VISIBLE);
            time.setText(TimeUtil.getConversationTime(recommendChannelModel.getFirstShowTime(), System.currentTimeMillis()));
        } else {
            UiUtils.setViewVisible(time, View.GONE);
        }
    }

    public class RecommendViewAdapter extends BaseAdapter {
        private List<CustomerChannelModel> channelList = new ArrayList<>();
        Context context;
        AnswerModel answerModel = null;
        /**
         * Stays "" until setFromChannel is called, which bindData does after setData.
         */
        String fromChannel = "";

        public RecommendViewAdapter(Context ctx) {
            this.context = ctx;
        }

        public int getCount() {
            return channelList.size();
        }

        public Object getItem(int position) {
            return channelList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled convertView brings its ViewHolder back through the tag, so only new cells
         * call findViewById.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_recommend_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.recommendTitle);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (position >= 0 && position < channelList.size()) {
                final CustomerChannelModel channelModel = channelList.get(position);
                // For example, a service name of "X" is shown as "X专区".
                String titleStr = String.format("%s专区", channelModel.getServiceName());
                viewHolder.title.setText(titleStr);
                // The listener is replaced on every bind so a recycled cell answers for the
                // channel it now shows.
                convertView.setOnClickListener(new RecommendChannelClickListener(this, channelModel));
            }
            return convertView;
        }

        /**
         * addAll copies the elements into the adapter's own list, so later changes to the caller's
         * list do not reach the grid.
         */
        public void setData(List<CustomerChannelModel> list, AnswerModel model) {
            channelList.clear();
            channelList.addAll(list);
            this.answerModel = model;
        }

        public void setFromChannel(String fromChannel) {
            this.fromChannel = fromChannel;
        }

        final class ViewHolder {
            TextView title;
        }
    }

}
