/*
 * Lists hot topics as tag chips. A topic with highlight text is shown through dealHighlight, which
 * wraps the text in '#' marks, colors the whole string and replaces each <em>...</em> run with its
 * inner text in a second color. A topic without highlight shows its plain topic name.
 */
package com.tencent.sportsgames.adapter.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.model.topic.SubjectModel;
import com.tencent.sportsgames.util.SpannableStringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchHotRecordAdapter extends BaseRecyclerAdapter<SearchHotRecordAdapter.ViewHolder, SubjectModel> {


    public SearchHotRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
        ViewHolder holder = new ViewHolder(view);

        holder.itemView.setOnClickListener(new SearchHotRecordClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // TextUtils.isEmpty treats null and empty alike, so both fall back to the topic name.
        if (!TextUtils.isEmpty(data.get(position).highlight)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(dealHighlight(data.get(position).highlight));

            holder.hotSearch.setText(ssb);
        } else {
            holder.hotSearch.setText(data.get(position).getTopicName());
        }

    }


    public SpannableStringBuilder dealHighlight(String content) {
        content = "#" + content + "#";
        List<ReplaceModel> replaceModels = new ArrayList<>();
        // The lazy [\s\S]*? also spans line breaks and stops at the first closing tag, so two
        // tagged runs stay separate matches.
        Pattern compile = Pattern.compile("<em>([\\s\\S]*?)</em>");
        Matcher matcher = compile.matcher(content);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ssb = SpannableStringUtil.getColorSpan(ssb, context.getResources().getColor(R.color.barBg), 0, content.length());
        try {
            // All offsets are collected before any edit and are measured in the wrapped string.
            while (matcher.find()) {
                ReplaceModel model = new ReplaceModel();
                model.content = matcher.group(1);
                model.start = matcher.start();
                model.end = matcher.end();
                replaceModels.add(model);
            }
            // Replacements run from last to first, so each one changes only text after the earlier
            // matches and their recorded offsets stay valid. For example, "a<em>b</em>" becomes
            // "#a<em>b</em>#", the match spans 2 to 12, and replacing it with a colored "b" gives
            // "#ab#".
            for (int i = replaceModels.size() - 1; i >= 0; i--) {
                ReplaceModel model = replaceModels.get(i);
                SpannableStringBuilder inner = new SpannableStringBuilder(model.content);
                inner = SpannableStringUtil
                        .getColorSpan(inner, context.getResources().getColor(R.color.subject_item), 0, model.content.length());
                ssb.replace(model.start, model.end, inner);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssb;
    }

    /**
     * Records one match: its inner text and its start and end offsets in the wrapped string.
     */
    public class ReplaceModel {
        String content;
        int end;
        int start;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView hotSearch;

        public ViewHolder(View itemView) {
            super(itemView);
            hotSearch = itemView.findViewById(R.id.tag);
        }
    }
}
