/*
 * Shows one page of the customer-chat help screen: a grid of labels and a list of questions from a
 * serialized ProblemViewPagerModel passed in the fragment arguments. newInstance stores the model,
 * initUI creates and attaches both adapters, and initData fills them, so initData relies on initUI
 * having run. Tapping a label swaps the question list to that label's questions. Tapping a
 * question asks the parent ChatFragment to post the question and its answer as chat messages.
 */
package com.tencent.sportsgames.fragment.customer_chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.fragment.BaseFragment;
import com.tencent.sportsgames.model.customer_chat.ProblemLabelModel;
import com.tencent.sportsgames.model.customer_chat.ProblemModel;
import com.tencent.sportsgames.model.customer_chat.ProblemViewPagerModel;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ProblemPagerFragment extends BaseFragment {

    /**
     * Stores the model under the "model" key, which initData reads back.
     */
    public static ProblemPagerFragment newInstance(ProblemViewPagerModel ViewPagermodel) {
        ProblemPagerFragment fragment = new ProblemPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", ViewPagermodel);
        fragment.setArguments(bundle);
        return fragment;
    }

    ProblemViewPagerModel ViewPagermodel;

    private TextView title;
    private GridView labelView;
    private ListView problemView;
    private LabelViewAdapter labelAdapter;
    private ProbelmViewAdapter problemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_problem_page;
    }

    @Override
    protected void initUI() {
        super.initUI();
        this.labelView = rootView.findViewById(R.id.labelView);
        this.problemView = rootView.findViewById(R.id.problemView);
        this.title = rootView.findViewById(R.id.title);
        this.labelAdapter = new LabelViewAdapter(getContext());
        this.labelView.setAdapter(labelAdapter);
        this.problemAdapter = new ProbelmViewAdapter(getContext());
        this.problemView.setAdapter(problemAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // With no arguments or no model, both adapters stay empty and the title keeps its layout
        // visibility.
        if (getArguments() == null) {
            return;
        }
        ViewPagermodel = (ProblemViewPagerModel) getArguments().getSerializable("model");

        if (ViewPagermodel == null) {
            return;
        }
        labelAdapter.setData(ViewPagermodel.getLabelList());
        // A null or empty common-question list hides the title with INVISIBLE, which keeps its
        // space, and leaves the question list empty.
        if (ViewPagermodel.getProblemList() == null || ViewPagermodel.getProblemList().isEmpty()) {
            UiUtils.setViewVisible(title, View.INVISIBLE);
        } else {
            UiUtils.setViewVisible(title, View.VISIBLE);
            problemAdapter.setData(ViewPagermodel.getProblemList());
        }
    }


    /**
     * List of at most seven questions; tapping a row sends its question and answer to the parent
     * ChatFragment.
     */
    public class ProbelmViewAdapter extends BaseAdapter {

        Context context;

        List<ProblemModel> problemList = new ArrayList<>();

        public ProbelmViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Caps the row count: with 10 questions getCount returns 7, so items 7 to 9 are never
            // shown.
            if (problemList.size() > 7) {
                return 7;
            }
            return problemList.size();
        }

        @Override
        public Object getItem(int position) {
            return problemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses a recycled row's ViewHolder from its tag, and inflates and tags a new row
            // only when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_fragment_item_problem, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.titleView = convertView.findViewById(R.id.problemTitle);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A position outside the list returns the row unchanged, keeping any old text and
            // click listener.
            if (position < 0 || position >= problemList.size()) {
                return convertView;
            }

            viewHolder.titleView.setText(problemList.get(position).getProblemTitle());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a ChatFragment parent handles the tap; under any other parent the tap
                    // does nothing.
                    if (!(getParentFragment() instanceof ChatFragment)) {
                        return;
                    }
                    ChatFragment chatFragment = (ChatFragment) getParentFragment();
                    // Sends the question text first and then the answer. The answer is the answer
                    // ID from getProblemAnswer, with null for the other two arguments.
                    chatFragment.sendQuestionAskMessage(problemList.get(position).getProblemTitle());

                    chatFragment.sendAnswerMessage(problemList.get(position).getProblemAnswer(), null, null);
                }
            });

            return convertView;
        }

        /**
         * The adapter keeps a copy of the caller's list, so clearing the previous one never empties
         * a label's own list (a label tapped twice keeps its questions).
         */
        public void setData(List<ProblemModel> problemList) {
            this.problemList.clear();
            // Precondition: the list must not be null, because the ArrayList copy constructor
            // throws on null.
            this.problemList = new ArrayList<>(problemList);
            notifyDataSetChanged();
        }

        final class ViewHolder {

            TextView titleView;
        }

    }

    /**
     * Grid of at most eight labels; tapping one replaces the sibling question adapter's data with
     * that label's questions.
     */
    public class LabelViewAdapter extends BaseAdapter {

        Context context;
        private List<ProblemLabelModel> problemLabelModelList = new ArrayList<>();

        public LabelViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // With 12 labels getCount returns 8, so only the first eight are drawn.
            if (problemLabelModelList.size() > 8) {
                return 8;
            }
            return problemLabelModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return problemLabelModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chat_fragment_item_label, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.labelText = convertView.findViewById(R.id.label);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Any exception while binding a label is printed, and the row is returned as it is.
            try {
                ProblemLabelModel labelModel = problemLabelModelList.get(position);
                // A null entry leaves the row's text and listener as they were.
                if (labelModel == null) {
                    return convertView;
                }
                viewHolder.labelText.setText(labelModel.getProblemLabelTitle());

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the label's question list to the outer fragment's problemAdapter,
                        // which then notifies its ListView to redraw.
                        problemAdapter.setData(labelModel.getProblemList());
                    }
                });
            } catch (Exception ec) {
                ec.printStackTrace();
            }

            return convertView;
        }

        /**
         * Keeps a reference to the caller's list rather than a copy and does not call
         * notifyDataSetChanged.
         */
        public void setData(List<ProblemLabelModel> problemLabelModelList) {
            this.problemLabelModelList.clear();
            this.problemLabelModelList = problemLabelModelList;
        }

        final class ViewHolder {

            TextView labelText;
        }
    }
}
