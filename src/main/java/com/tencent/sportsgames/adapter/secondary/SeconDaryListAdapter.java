/*
 * Shows discovery items as rows with a title, author nickname, comment and view counts, a picture
 * and a play badge. onCreateViewHolder sets up click forwarding once per holder, and
 * onBindViewHolder fills and recolours the row on every bind. setUserRead supplies the ids of
 * items the user has read; those rows are drawn in the light colour. The static flags in
 * UserReadRecordHandler are read during binding and can change the model's comment count.
 * onDestory drops the read list.
 */
package com.tencent.sportsgames.adapter.secondary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;
import com.tencent.sportsgames.util.NumberUtils;
import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.util.UrlUtil;

import java.util.List;

public class SeconDaryListAdapter extends BaseRecyclerAdapter<SeconDaryListAdapter.ViewHolder, DiscoveryTopModel> {
    /**
     * Ids of read items, held by the reference passed to setUserRead; while null, every row uses
     * the unread colour.
     */
    public List<String> userReadList;
    public SeconDaryListAdapter(Context context) {
        super(context);
    }

    public void setUserRead(List<String> userRead){
        this.userReadList = userRead;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final ViewHolder holder = new ViewHolder(View.inflate(context, R.layout.discovery_top_item, null));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The aspect logs the click and drops double clicks before this body runs
            @RejectClickAspect.Defense
            @Override
            public void onClick(View view) {
                int position  = holder.getAdapterPosition();
                // The listener gets the adapter position minus one for any position above zero, so
                // position 3 is reported as 2, and positions 0 and 1 both report 0.
                if(position > 0){
                    position--;
                }
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(holder, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DiscoveryTopModel model = getItem(position);
        SpannableStringBuilder title = new SpannableStringBuilder(model.title);
        // A recommended item takes precedence over a top item, so a row never gets both icons. The
        // drawable span covers range 0 to 1 of the padded text, and the remaining padding spaces
        // form the gap before the title.
        if(model.iRecommend == 1){
            title = new SpannableStringBuilder("  ").append(title);
            title = SpannableStringUtil.getDrawableSpan(title, context, R.drawable.tag_pgc_recommend, 0, 1);
        }else if(model.isTop == 1){
            title = new SpannableStringBuilder("   ").append(title);
            title = SpannableStringUtil.getDrawableSpan(title, context, R.drawable.icon_top, 0, 1);
        }
        holder.title.setText(title);
        holder.game.setText(model.userNickName);
        // The flags are static and shared. The first bind of the item whose id matches
        // lastClickPage adds one comment to the model and clears isComment. Later binds keep the
        // higher count because the model itself was changed, and they do not add again.
        if(UserReadRecordHandler.isComment && UserReadRecordHandler.lastClickPage.equals(model.id)){
            model.commentNum++;
            UserReadRecordHandler.isComment = false;
        }
        holder.comment.setText(NumberUtils.toCountNumString(model.commentNum));
        holder.watch.setText(NumberUtils.toCountNumString(model.viewNum));
        ImageLoader.displayImage(holder.itemView, holder.pic, UrlUtil.picShirnkUrl(model.pic), 0);
        // type 2 is a video item
        if(2 == model.type){
            // Both visibilities are set explicitly because holders are recycled, and a reused row
            // would otherwise keep the previous item's badge state.
            holder.play.setVisibility(View.VISIBLE);
        }else{
            holder.play.setVisibility(View.GONE);
        }

        // indexOf matches ids with equals. Both branches set all four colours so that a recycled
        // row never keeps the read colour of the item it showed before.
        if(userReadList != null && userReadList.indexOf(model.id) >= 0){
            int readColor = context.getResources().getColor(R.color.text_light_black_color);
            holder.title.setTextColor(readColor);
            holder.game.setTextColor(readColor);
            holder.comment.setTextColor(readColor);
            holder.watch.setTextColor(readColor);
        }else{
            int color = context.getResources().getColor(R.color.text_dark_black_color);
            holder.title.setTextColor(color);
            holder.game.setTextColor(color);
            holder.comment.setTextColor(color);
            holder.watch.setTextColor(color);
        }
    }

    /**
     * After this runs, later binds treat every item as unread.
     */
    public void onDestory(){
        userReadList = null;
    }

    /**
     * Looks up the row's child views once, so binding does not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public TextView game;
        public TextView comment;
        public TextView watch;
        public ImageView pic;
        public View play;
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            game = (TextView) itemView.findViewById(R.id.game);
            comment = (TextView) itemView.findViewById(R.id.comment);
            watch = (TextView) itemView.findViewById(R.id.watch);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            play = itemView.findViewById(R.id.play);
        }
    }
}
