/*
 * Binds one chat row that shows a problem-label title above a nested ListView of problem titles.
 * Each bindData call gives the list a new LabelViewAdapter over the model's problem list. Every
 * list row then gets a click listener built from that adapter and the row's ProblemModel. The
 * context passed to the holder is reused to inflate those rows.
 */
package com.tencent.sportsgames.adapter.customer_chat_viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.customer_chat.ProblemLabelModel;
import com.tencent.sportsgames.model.customer_chat.ProblemModel;

import java.util.ArrayList;
import java.util.List;

public class LabelViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    TextView text;
    ListView labelList;
    Context context;
    LabelViewAdapter adapter;
    ProblemLabelModel problemLabelModel;

    /**
     * Looks up the header image, title text and nested list once per inflated item view; ctx is
     * kept for the adapter that bindData creates.
     */
    public LabelViewHolder(View itemView, Context ctx) {
        super(itemView);
        image = (ImageView) itemView.findViewById(R.id.chat_item_header);
        text = (TextView) itemView.findViewById(R.id.chat_item_label_text);
        labelList = (ListView) itemView.findViewById(R.id.labelList);
        this.context = ctx;
    }

    public void bindData(ProblemLabelModel mProblemLabelModel) {
        // A null model returns before any view is touched, so a recycled holder keeps what it
        // showed before.
        if (mProblemLabelModel == null) {
            return;
        }
        // A new adapter is made on every bind, and it keeps the model's problem list itself rather
        // than a copy.
        adapter = new LabelViewAdapter(context, mProblemLabelModel.getProblemList());
        this.problemLabelModel = mProblemLabelModel;
        labelList.setAdapter(adapter);
        text.setText(mProblemLabelModel.getProblemLabelTitle());
    }

    public class LabelViewAdapter extends BaseAdapter {
        private List<ProblemModel> problemList = new ArrayList<>();
        Context context;

        public LabelViewAdapter(Context ctx, List<ProblemModel> problemList) {
            this.context = ctx;
            this.problemList = problemList;
        }

        public int getCount() {
            return problemList.size();
        }

        public Object getItem(int position) {
            return problemList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled convertView brings its ViewHolder back through the tag, so findViewById runs
         * only for newly inflated rows.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_fragment_item_problem, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.problemTitle);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // An out-of-range position leaves a recycled row's old title and listener in place.
            if (position >= 0 && position < problemList.size()) {
                final ProblemModel problemModel = problemList.get(position);
                viewHolder.title.setText(problemModel.getProblemTitle());
                // The listener is replaced on every bind, so a recycled row answers for its
                // current problem and not the one it showed before.
                convertView.setOnClickListener(new ProblemClickListener(this, problemModel));
            }
            return convertView;
        }

        public void setData(List<ProblemModel> list) {
            problemList.clear();
            problemList.addAll(list);
            // notifyDataSetChanged makes the ListView rebuild its rows from the new contents.
            notifyDataSetChanged();
        }

        final class ViewHolder {
            TextView title;
        }
    }


}
