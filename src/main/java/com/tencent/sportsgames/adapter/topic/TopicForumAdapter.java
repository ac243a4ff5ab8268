/*
 * Backs a forum list with one flat list of mixed elements: a fixed 我的关注 header row, then the
 * forums the user has picked (or an Integer 2 placeholder when there are none), then every element
 * of allForum. Each element's Java type picks its row layout. Edit mode, toggled by changeEidt,
 * shows add or delete badges and lets a picked forum be dragged. addData, removeData and itemMoved
 * keep data and mySelectForum in step and send narrow change notifications. Leaving edit mode
 * hands mySelectForum to ForumHandler. A picked forum at flat index i is at index i-1 in
 * mySelectForum, and every method here relies on that offset.
 */
package com.tencent.sportsgames.adapter.topic;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.adapter.channel.ItemHelper;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.OpenUrlHelper;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.helper.itemdrag.OnDragVHListener;
import com.tencent.sportsgames.model.topic.ForumModel;
import com.tencent.sportsgames.module.account.AccountHandler;
import com.tencent.sportsgames.module.forum.ForumHandler;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.NumberUtils;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.hrecycleview.HRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 版块recyclerview的adapter
 */

public class TopicForumAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, Object> implements ItemHelper {

    /**
     * Row types. getItemViewType derives them from each element's class, and for an Integer
     * element from its value.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_MY = 1;
    public final static int TYPE_CONTENT = 2;
    public final static int TYPE_OTHER = 3;
    public final static int TYPE_LAST = 4;
    public final static int TYPE_MY_HEADER = 5;
    public final static int TYPE_NO_CENTENT_HEADER = 6;

    /**
     * Edit mode flag, read on every bind for the manage label, the drag hint and the badges.
     * changeEidt flips it and rebinds every row.
     */
    public boolean isEdit = false;

    /**
     * Picked forums in display order. They mirror flat indices 1..size of data, so any change here
     * must be matched in data.
     */
    public List<ForumModel> mySelectForum;
    public List<Object> allForum;

    public boolean isChanged = false;

    ItemTouchHelper mItemTouchHelper;

    public TopicForumAdapter(Context context,ItemTouchHelper touchHelper){
        super(context);
        mySelectForum=new ArrayList<>();
        allForum=new ArrayList<>();
        mItemTouchHelper = touchHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so the leading 我的关注 String gets the manage header, while
        // later Strings from allForum become plain title rows. Integer 2 is the placeholder
        // mergeData inserts when nothing is picked. Integer 1 draws a background row. Any other
        // Integer or unknown type falls back to TYPE_OTHER.
        Object data = getItem(position);
        if (position == 0) {
            return TYPE_MY_HEADER;
        }
        if (data instanceof String) {
            return TYPE_HEADER;
        } else if (data instanceof List) {
            return TYPE_MY;
        } else if (data instanceof ForumModel) {
            return TYPE_CONTENT;
        } else if (data instanceof Integer) {
            int dataInt = (int) data;
            if (dataInt == 2) {
                return TYPE_NO_CENTENT_HEADER;
            } else if (dataInt == 1) {
                return TYPE_LAST;
            } else {
                return TYPE_OTHER;
            }
        }
        return TYPE_OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MY_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.topic_header_item, parent, false);
            HeaderViewHolder viewhold = new HeaderViewHolder(view);
            viewhold.manager.setOnClickListener(new TopicForumEditClick(this));
            return viewhold;
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.topic_forum_title_item, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == TYPE_MY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.topic_my_item, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);

            // Each TYPE_MY row gets its own horizontal child list and adapter. onBindViewHolder
            // later hands the List element to that child adapter.
            LinearLayoutManager layoutManager= new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            myViewHolder.recyclerView.setLayoutManager(layoutManager);

            TopicForumMyAdapter topicForumMyAdapter = new TopicForumMyAdapter(context);
            myViewHolder.recyclerView.setAdapter(topicForumMyAdapter);

            myViewHolder.recyclerView.setLoadingListener(new TopicForumRefreshListener(this, myViewHolder));
            return myViewHolder;
        } else if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.topic_content_item, parent, false);
            ContentViewHolder contentViewHolder = new ContentViewHolder(view);
            // For rows bound to a ForumModel, this listener is replaced on bind by the add or
            // remove listener.
            contentViewHolder.itemView.setOnClickListener(new TopicForumItemClick(this,contentViewHolder));
            return contentViewHolder;
        } else if (viewType == TYPE_LAST) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.topic_background_item, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == TYPE_NO_CENTENT_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.topic_my_no_content_item, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.topic_other_item, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object data = getItem(position);

        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            if (data instanceof String) {
                viewHolder.title.setText((String) data);
            }
            if (isEdit) {
                viewHolder.manager.setText("完成");
            } else {
                viewHolder.manager.setText("管理");
            }
            // The hint next to the manage button shows only while editing with at least two picked
            // forums. Otherwise it is INVISIBLE, so it still keeps its space.
            if (isEdit && mySelectForum.size() > 1) {
                UiUtils.setViewVisible(viewHolder.decsSign, View.VISIBLE);
            } else {
                UiUtils.setViewVisible(viewHolder.decsSign, View.INVISIBLE);
            }
            // Widens the manage button's touch area by 10 on each side.
            UiUtils.expandTriggerArea(viewHolder.manager, 10, 10, 10, 10);
        }

        if (holder instanceof TitleViewHolder) {
            TitleViewHolder viewHolder = (TitleViewHolder) holder;
            if (data != null) {
                if (data instanceof String) {
                    viewHolder.titleView.setText((String) data);
                }
            }
        } else if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            if (data != null) {
                if (data instanceof List) {
                    List list = (List) data;
                    ((TopicForumMyAdapter)viewHolder.recyclerView.getAdapter()).setData(list);
                }
            }
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            if (data instanceof ForumModel) {
                ForumModel forum = (ForumModel) data;
                viewHolder.gameView.setText(forum.name);
                ImageLoader.displayImage(context, viewHolder.picView, forum.pic);
                viewHolder.hotView.setText(NumberUtils.toCountNumString(forum.num));

                // A selected forum gets the delete badge only in edit mode, plus a long-press
                // listener and a click that removes it. addData sets isSelect on the copies it
                // inserts.
                if(forum.isSelect){
                    if(isEdit){
                        viewHolder.selectView.setBackground(context.getResources().getDrawable(R.drawable.channel_item_del));
                        UiUtils.setViewVisible(viewHolder.selectView, View.VISIBLE);
                    }else {
                        UiUtils.setViewVisible(viewHolder.selectView, View.INVISIBLE);
                    }

                    viewHolder.itemView.setOnLongClickListener(new TopicForumLongClick(this,viewHolder));
                    viewHolder.itemView.setOnClickListener(new TopicForumRemoveClick(this,viewHolder,forum));
                }else {
                    // An unselected forum shows the add badge in edit mode only if mySelectForum
                    // does not already contain it. Its click adds it through TopicForumAddClick.
                    if(isEdit && !mySelectForum.contains(forum)){
                        viewHolder.selectView.setBackground(context.getResources().getDrawable(R.drawable.channel_item_add));
                        UiUtils.setViewVisible(viewHolder.selectView,View.VISIBLE);
                    }else {
                        UiUtils.setViewVisible(viewHolder.selectView,View.INVISIBLE);
                    }
                    viewHolder.itemView.setOnClickListener(new TopicForumAddClick(this,forum,viewHolder));
                }
            }
        }
    }

    /**
     * 我的关注
     */
    final class MyViewHolder extends RecyclerView.ViewHolder {

        HRecyclerView recyclerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            recyclerView = (HRecyclerView) itemView.findViewById(R.id.list);
        }

    }

    /**
     * Holder that selectedItem lifts and onItemFinish drops back. moved records whether itemMoved
     * relocated this row during the current drag.
     */
    final class ContentViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        private ImageView picView;
        private TextView gameView, hotView;
        private ImageView selectView;
        private boolean moved;

        public ContentViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.pic);
            gameView = (TextView) itemView.findViewById(R.id.game);
            hotView = (TextView) itemView.findViewById(R.id.hot);
            selectView = (ImageView) itemView.findViewById(R.id.select);
            moved = false;
        }

        public final void setMoved() {
            moved = true;
        }

        @Override
        public final void onItemSelected() {
        }

        /**
         * Undoes the -10 lift from selectedItem with +10, unless the row was moved. A moved row
         * only clears the flag for the next drag.
         */
        @Override
        public final void onItemFinish() {
            if (!moved) {
                itemView.offsetTopAndBottom(10);
            } else {
                moved = false;
            }
        }
    }


    final class TitleViewHolder extends RecyclerView.ViewHolder {

        //title
        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }

    }

    final class HeaderViewHolder extends RecyclerView.ViewHolder {

        //title
        private TextView title;
        private TextView decsSign;
        private TextView manager;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            decsSign = (TextView) itemView.findViewById(R.id.decs_sign);
            manager = (TextView) itemView.findViewById(R.id.manager);
        }

    }

    final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

    }

    public void changeEidt() {
        // When not logged in, opens the login page with a slide-up transition and returns, leaving
        // the mode unchanged.
        if (!AccountHandler.getInstance().isLogin()) {
            OpenUrlHelper.openActivityByUrl((BaseActivity) context, "tencent-sportsgames://login");
            ((BaseActivity) context).overridePendingTransition(R.anim.anim_activity_up, R.anim.anim_activity_stay);
            return;
        }

        // Leaving edit mode rebinds first and then saves the current picks. Entering edit mode
        // only rebinds.
        if (isEdit) {
            isEdit = false;
            notifyDataSetChanged();
            saveEditChannel();
        } else {
            isEdit = true;
            notifyDataSetChanged();
        }
    }

    public void saveEditChannel() {
        ForumHandler.getInstance().followListByForum(context, mySelectForum);
    }

    public void setData(List<Object> allModel, List<ForumModel> mineModel) {
        mySelectForum = mineModel;
        allForum = allModel;
        mergeData();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds data from the two source lists. Example: picks [A, B] and allForum ["热门", C] give
     * ["我的关注", A, B, "热门", C]. With no picks the result is ["我的关注", 2, "热门", C].
     */
    public void mergeData(){
        data.clear();
        data.add("我的关注");
        if(mySelectForum.size() > 0){
            data.addAll(mySelectForum);
        }else {
            data.add(2);
        }
        data.addAll(allForum);
    }

    /**
     * Appends a selected copy of the tapped forum to the end of the picked section. The original
     * stays where it is in the lower list.
     */
    final void addData(ForumModel forumModel) {
        // The original's index is read before the insert shifts it.
        int fromPosition = data.indexOf(forumModel);
        ForumModel model = new ForumModel(forumModel);
        model.isSelect = true;
        data.add(mySelectForum.size()+1, model);
        mySelectForum.add(model);
        // The header row is rebound because the drag hint depends on how many forums are picked.
        notifyItemChanged(0);
        // First pick: the copy lands at index 1 and pushes the placeholder 2 to index 2, where it
        // is removed. The length and the original's index are therefore unchanged. Example:
        // ["我的关注", 2, "热门", C] with C at 3 becomes ["我的关注", C', "热门", C], and only rows 3 and 1
        // are rebound.
        if (mySelectForum.size() == 1) {
            data.remove(2);
            notifyItemChanged(fromPosition);
            notifyItemChanged(1);
        } else {
            // Otherwise a row really was inserted at index size. For example, with two picks
            // already, the copy goes to 3. Every later row shifts down, so those rows are rebound
            // as well.
            notifyItemChanged(data.indexOf(forumModel));
            notifyItemInserted(mySelectForum.size());
            notifyItemRangeChanged(mySelectForum.size() + 1, data.size());
        }
    }

    /**
     * Removes the picked row at position from both data and mySelectForum, and clears isSelect on
     * the given model.
     */
    final void removeData(ForumModel forumModel, int position) {
        forumModel.isSelect = false;
        data.remove(position);
        mySelectForum.remove(forumModel);
        notifyItemChanged(0);
        // Removing the last pick puts the placeholder 2 back at index 1. The row count is
        // unchanged, so rows are rebound rather than removed.
        if (mySelectForum.size() == 0) {
            data.add(1, 2);
            notifyItemChanged(data.indexOf(forumModel));
            notifyItemChanged(position);
        } else {
            // With picks remaining, the row is removed and every row from position onward is
            // rebound with its new index.
            notifyItemChanged(data.indexOf(forumModel));
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, data.size());
        }
    }



    /**
     * Accepts a drag only when both ends lie in flat indices 1..mySelectForum.size(), the picked
     * section, and the source row is a ForumModel.
     */
    @Override
    public void itemMoved(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPos = source.getAdapterPosition();
        int toPos = target.getAdapterPosition();

        // 限制Item只能在我的关注中移动
        if ( fromPos > mySelectForum.size() || toPos > mySelectForum.size() || fromPos <= 0 || toPos  <= 0) {
            return;
        }

        // 不为 ForumModel 不处理
        if (!(data.get(fromPos) instanceof ForumModel) ) {
            return;
        }

        // Marks the dragged holder so that onItemFinish skips its +10 offset.
        if(source instanceof TopicForumAdapter.ContentViewHolder) {
            ((TopicForumAdapter.ContentViewHolder)source).setMoved();
        }

        Logger.log("ChannelAdapter", "item removed； oldPosition:" + fromPos + ", newPosition:" + toPos);

        // Moves the element in data and the same element in mySelectForum, one index lower.
        // Example: moving from 1 to 3 takes data[1] to data[3] and mySelectForum[0] to
        // mySelectForum[2].
        ForumModel  fromItem = (ForumModel ) data.remove(fromPos);
        data.add(toPos , fromItem);

        mySelectForum.remove(fromPos-1);
        mySelectForum.add(toPos-1,fromItem);

        notifyItemMoved(fromPos, toPos);
    }

    /**
     * Lifts a row by 10, the amount ContentViewHolder.onItemFinish puts back when no move
     * happened.
     */
    public void selectedItem(View itemView) {
        itemView.offsetTopAndBottom(-10);
    }
}
