/*
 * Recycler adapter for a discovery list that mixes article rows with a horizontal special-column
 * strip. The item class picks the row kind: a DiscoveryTopModel is TYPE_DATA_LIST, and anything
 * else is TYPE_SPECIAL_COLUMN. Article rows show a title with an optional top or recommend badge,
 * comment and view counts, a thumbnail and a play marker, and are dimmed when their id is in
 * userReadList. Column rows host a nested DiscoverySpecialColumnAdapter that is fed the item when
 * it is a List, and wire the shared listener to their "more" controls. setUserRead and
 * setButtonOnClickListener affect rows bound after the call.
 */
package com.tencent.sportsgames.adapter.discovery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.discovery.DiscoveryTopModel;
import com.tencent.sportsgames.module.records.UserReadRecordHandler;
import com.tencent.sportsgames.util.NumberUtils;
import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.util.SpannableStringUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.util.UrlUtil;

import java.util.List;

public class DiscoveryTopAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder,Object> {

    public final static int TYPE_DATA_LIST = 0;
    public final static int TYPE_SPECIAL_COLUMN = 1;
    /**
     * Shared by the more text and image of each special-column row. It is null until
     * setButtonOnClickListener is called, and then those views get a null handler.
     */
    public View.OnClickListener listener;
    /**
     * Ids of items already read. null means every row is drawn as unread.
     */
    public List<String> userReadList;
    public Context context;

    public DiscoveryTopAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the reference without notifying the adapter, so rows already on screen keep their
     * colours until they are rebound.
     */
    public void setUserRead(List<String> userRead) {
        userReadList = userRead;
    }

    @Override
    public int getItemViewType(int position) {
        // instanceof is false for null, so a null item also becomes TYPE_SPECIAL_COLUMN.
        if (getItem(position) instanceof DiscoveryTopModel)
            return TYPE_DATA_LIST;

        return TYPE_SPECIAL_COLUMN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int type) {
        RecyclerView.ViewHolder viewHolder;
        if (type == TYPE_SPECIAL_COLUMN) {
            // Inflated with no parent, so the layout root's layout_ attributes are not applied.
            SpecialColunmViewHolder holder = new SpecialColunmViewHolder(View.inflate(context,R.layout.discovery_special_column,null));

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);

            // Right padding of 5.67 density units. On a density 3.0 screen, 3.0 * 5.67 = 17.01,
            // which the int cast truncates to 17 pixels.
            double density = ScreenUtils.getScreenDensity(context.getApplicationContext());
            holder.recyclerView.setPadding(0,0,(int)(density * 5.67),0);
            // Each column holder gets its own nested adapter. onBindViewHolder later reads it back
            // from the RecyclerView and casts it, which depends on this setup.
            DiscoverySpecialColumnAdapter adapter = new DiscoverySpecialColumnAdapter(context);
            holder.recyclerView.setAdapter(adapter);

            viewHolder = holder;
        } else {
            ViewHolder holder = new ViewHolder(View.inflate(context,R.layout.discovery_top_item,null));
            // One click listener per holder, made at creation rather than on each bind, and given
            // the parent and holder.
            holder.itemView.setOnClickListener(new DiscoveryTopItemClickListener(this,parent,holder));
            viewHolder = holder;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,int position) {
        Object object = getItem(position);
        if (object instanceof DiscoveryTopModel) {
            DiscoveryTopModel model = (DiscoveryTopModel)getItem(position);
            SpannableStringBuilder text = new SpannableStringBuilder(model.title);
            // isTop takes precedence over iRecommend. Blank characters are prepended, three before
            // the top icon and two before the recommend tag, and getDrawableSpan is given the
            // range 0 to 1 of that padded text.
            if (model.isTop == 1)
                text = SpannableStringUtil.getDrawableSpan(new SpannableStringBuilder("   ").append(text),context,R.drawable.icon_top,0,1);
            else if (model.iRecommend == 1)
                text = SpannableStringUtil.getDrawableSpan(new SpannableStringBuilder("  ").append(text),context,R.drawable.tag_pgc_recommend,0,1);
            ViewHolder viewHolder = (ViewHolder)holder;
            viewHolder.title.setText(text);
            viewHolder.game.setText(model.userNickName);
            // The static isComment flag and lastClickPage carry a new comment back to this list.
            // When lastClickPage equals this model's id, commentNum rises by one in the model and
            // the flag is cleared, so later binds of the same row do not count it again.
            if (UserReadRecordHandler.isComment) {
                if (UserReadRecordHandler.lastClickPage.equals(model.id)) {
                    model.commentNum++;
                    UserReadRecordHandler.isComment = false;
                }
            }
            viewHolder.comment.setText(NumberUtils.toCountNumString(model.commentNum));
            viewHolder.watch.setText(NumberUtils.toCountNumString(model.viewNum));
            ImageLoader.displayImage(viewHolder.itemView,viewHolder.pic,UrlUtil.picShirnkUrl(model.pic),0);

            // type 2 shows the play marker. Every other type hides it, which also clears the
            // marker left on a recycled holder.
            if (2 == model.type) {
                viewHolder.play.setVisibility(View.VISIBLE);
            } else {
                viewHolder.play.setVisibility(View.GONE);
            }

            // indexOf compares with equals, so an id present in the list gives the light colour.
            // Both branches set all four text colours, so a recycled holder never keeps the
            // previous row's read state.
            if (userReadList == null || userReadList.indexOf(model.id) < 0) {
                int color = context.getResources().getColor(R.color.text_dark_black_color);
                viewHolder.title.setTextColor(color);
                viewHolder.game.setTextColor(color);
                viewHolder.comment.setTextColor(color);
                viewHolder.watch.setTextColor(color);
            } else {
                int color = context.getResources().getColor(R.color.text_light_black_color);
                viewHolder.title.setTextColor(color);
                viewHolder.game.setTextColor(color);
                viewHolder.comment.setTextColor(color);
                viewHolder.watch.setTextColor(color);
            }
        } else {
            SpecialColunmViewHolder columnHolder = (SpecialColunmViewHolder)holder;
            // Set again on every bind. expandTriggerArea widens the tap region of more and morePic
            // by 10 on each of the four sides.
            columnHolder.more.setOnClickListener(listener);
            columnHolder.morePic.setOnClickListener(listener);
            UiUtils.expandTriggerArea(columnHolder.more,10.0f,10.0f,10.0f,10.0f);
            UiUtils.expandTriggerArea(columnHolder.morePic,10.0f,10.0f,10.0f,10.0f);
            // A non-List item leaves the nested adapter holding whatever data it had before.
            if (object instanceof List) {
                DiscoverySpecialColumnAdapter listAdapter = (DiscoverySpecialColumnAdapter)columnHolder.recyclerView.getAdapter();
                listAdapter.setData((List)object);
            }
        }
    }

    public void setButtonOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView game;
        public TextView comment;
        public TextView watch;
        public ImageView pic;
        public View play;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.title);
            game = (TextView)itemView.findViewById(R.id.game);
            comment = (TextView)itemView.findViewById(R.id.comment);
            watch = (TextView)itemView.findViewById(R.id.watch);
            pic = (ImageView)itemView.findViewById(R.id.pic);
            play = itemView.findViewById(R.id.play);
        }
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. Its private fields
     * are still read by onCreateViewHolder and onBindViewHolder.
     */
    public class SpecialColunmViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView more;
        private ImageView morePic;

        public SpecialColunmViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.list);
            more = (TextView)itemView.findViewById(R.id.more);
            morePic = (ImageView)itemView.findViewById(R.id.pic_more);
        }
    }

}
