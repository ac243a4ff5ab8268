/*
 * Binds sale activity models into RecyclerView rows that show a name, a participant count, an
 * image, a status badge and a date range. onCreateViewHolder wires one join listener and one row
 * listener per holder, and both report through the adapter's onItemClickListener. onBindViewHolder
 * refills the holder for each position, deriving the badge and the date text from the model's
 * start and end time strings compared with the device clock.
 */
package com.tencent.sportsgames.adapter.sales;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.sale.SaleActivityModel;
import com.tencent.sportsgames.util.NumberUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SalesActivityAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, SaleActivityModel> {

    public SalesActivityAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The row is inflated without a parent, so the layout parameters declared on the XML root
        // are not applied against the RecyclerView.
        ViewHolder holder = new ViewHolder(View.inflate(context, R.layout.sales_activity_item, null));

        // Listeners are attached once per holder here rather than on every bind. They read the
        // holder's adapter position at tap time, so a recycled holder reports the row it shows
        // when tapped.
        holder.join.setOnClickListener(new JoinClickListener(this, holder));

        holder.itemView.setOnClickListener(new ItemClickListener(this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SaleActivityModel model = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.title.setText(model.name);
        viewHolder.joinNum.setText(NumberUtils.toCountNumString(model.join_num));

        ImageLoader.displayImage(viewHolder.itemView, viewHolder.pic, model.image, 0);

        // If start_time or end_time fails to parse, the badge and date updates are skipped and
        // those views keep whatever an earlier binding of this recycled holder set. Title, count
        // and image are already updated above.
        try {
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long start = timeFormat.parse(model.start_time).getTime();
            long end = timeFormat.parse(model.end_time).getTime();
            long now = System.currentTimeMillis();

            // When now is before start, the badge is hidden. When now is after end, it shows the
            // ended drawable. From start to end inclusive, it shows the started drawable.
            if(now < start){
                viewHolder.timeLogo.setVisibility(View.GONE);
            }else if(now > end){
                viewHolder.timeLogo.setVisibility(View.VISIBLE);
                viewHolder.timeLogo.setBackground(context.getResources().getDrawable(R.drawable.sale_activity_end));
            }else{
                viewHolder.timeLogo.setVisibility(View.VISIBLE);
                viewHolder.timeLogo.setBackground(context.getResources().getDrawable(R.drawable.sale_activity_start));
            }

            // Only the day is shown, so an activity that starts and ends on the same day reads as
            // two identical dates joined by a dash.
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            String startS = dayFormat.format(new Date(start));
            String endS = dayFormat.format(new Date(end));
            viewHolder.time.setText("活动时间："+startS + "-" + endS);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Caches the row's child views, each looked up by id once when the holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public ImageView pic;
        public TextView time;
        public TextView join;
        public TextView joinNum;
        public ImageView timeLogo;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            pic = itemView.findViewById(R.id.pic);
            time = itemView.findViewById(R.id.time);
            join = itemView.findViewById(R.id.join);
            joinNum = itemView.findViewById(R.id.join_num);
            timeLogo = itemView.findViewById(R.id.time_logo);

        }
    }
}
