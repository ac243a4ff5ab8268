/*
 * Drives a two-section edit screen: a header for the user's own items, those items, a second
 * header, then the other items. Positions are computed from the sizes of mMyChannelItems and
 * mOtherChannelItems rather than from a flat list. The tap, long-press and drag listeners built in
 * the onCreate*ViewHolder methods receive this adapter. The moves, onItemMove and the edit-mode
 * toggles change the two lists first and then send move notifications. After each cross-section
 * move, refreshRecycleViewBound pushes the new drag limits to the CustomTopicRecyclerView.
 * startAnimation slides a bitmap copy of a row toward a target point.
 */
package com.tencent.sportsgames.adapter.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.itemdrag.OnDragVHListener;
import com.tencent.sportsgames.helper.itemdrag.OnItemMoveListener;
import com.tencent.sportsgames.model.topic.TopicForumModel;
import com.tencent.sportsgames.widget.recyclerview.CustomTopicRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块编辑的Adapter
 */
public class TopicForumEditAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, String> implements OnItemMoveListener {

    /**
     * Row types. getItemViewType derives them from the two header positions alone.
     */
    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    public static final int TYPE_OTHER = 3;

    private CustomTopicRecyclerView mRecycleView;

    // 是否是编辑模式
    boolean isEditMode;
    // 开始拖动的时间 (用于限制点击和拖动的冲突）
    long startTime;
    /**
     * Also the delay moveOtherToMyWithDelay waits before notifying, so the list move lines up with
     * the end of the mirror slide.
     */
    private static final long ANIM_TIME = 360;  //拖拽结束时 mirror 动画时长
    private static final long SPACE_TIME = 100;
    OnMyChannelItemClickListener mChannelItemClickListener;

    private LayoutInflater mInflater;
    /**
     * Own and other items. Position p maps to mMyChannelItems[p-1] and, past the second header, to
     * mOtherChannelItems[p - mMyChannelItems.size() - 2].
     */
    List<TopicForumModel> mMyChannelItems;
    private List<TopicForumModel> mOtherChannelItems;
    /**
     * Section titles: index 0 labels the first header and index 1 labels the second.
     */
    private List<String> mTitles;


    public static final int COUNT_PRE_MY_HEADER = 1;
    public static final int COUNT_PRE_OTHER_HEADER = 1;
    /**
     * Two header rows come before the other items. This is the 2 used in the index arithmetic
     * throughout.
     */
    public static final int COUNT_PRE_OTHER = COUNT_PRE_MY_HEADER + COUNT_PRE_OTHER_HEADER;

    ItemTouchHelper mItemTouchHelper;

    /**
     * Created on the constructing thread, so delayed notifications run on that thread's looper.
     */
    private Handler delayHandler;

    /**
     * Keeps the caller's lists rather than copies, so moves made here change the caller's lists
     * too.
     */
    public TopicForumEditAdapter(Context context, CustomTopicRecyclerView recyclerView, ItemTouchHelper itemTouchHelper, List<String> titles
            , List<TopicForumModel> myChannelItems, List<TopicForumModel> otherChannelItems) {
        super(context);
        delayHandler = new Handler();
        this.mInflater = LayoutInflater.from(context);
        mRecycleView = recyclerView;
        mItemTouchHelper = itemTouchHelper;
        this.mMyChannelItems = myChannelItems;
        this.mOtherChannelItems = otherChannelItems;
        mTitles = titles;
    }

    /**
     * Maps a title to the adapter position of its header. An empty category gives 0. A match at
     * title index 0 gives the first header, and index 1 gives the second. An unknown title falls
     * back to index 0. A match at any later index finds no header and returns 0. Example: titles
     * ["A", "B"] with three own items, "B" gives 4.
     */
    public int getPositionFromString(String category){
        if (TextUtils.isEmpty(category)) {
            return 0;
        }

        int count = mTitles.size();
        int position = 0;
        for (int i = 0; i < count; i++) {
            if (category.equals(mTitles.get(i))) {
                position = i;
                break;
            }
        }

        count = getItemCount();
        for (int i = 0; i < count; i++) {
            int type = getItemViewType(i);
            if (position == 0 && type == TYPE_MY_CHANNEL_HEADER) {
                return i;
            }
            if (position == 1 && type == TYPE_OTHER_CHANNEL_HEADER) {
                return i;
            }
        }
        return 0;
    }

    /*=========================
     *
     *=== 项类型与索引的管理 ===
     *
     *========================*/
    public int getMyChannelHeaderPos() {
        return 0;
    }

    public int getMyChannelStartPos() {
        return getMyChannelHeaderPos() + COUNT_PRE_MY_HEADER;
    }

    /**
     * With no own items the end is 0, the header itself, and the second header moves up to 1.
     */
    public int getMyChannelEndPos() {
        return getMyChannelStartPos() + mMyChannelItems.size() - 1;
    }

    public int getOtherChannelHeaderPos() {
        return getMyChannelEndPos() + 1;
    }

    public int getOtherChannelStartPos() {
        return getOtherChannelHeaderPos() + COUNT_PRE_OTHER_HEADER;
    }

    public int getOtherChannelEndPos() {
        return getOtherChannelStartPos() + mOtherChannelItems.size() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getMyChannelHeaderPos())
            return TYPE_MY_CHANNEL_HEADER;
        if (position == getOtherChannelHeaderPos())
            return TYPE_OTHER_CHANNEL_HEADER;
        // Anything strictly between the two headers is an own item. Everything after the second
        // header is an other item.
        if (position > getMyChannelHeaderPos() && position < getOtherChannelHeaderPos()) {
            return TYPE_MY;
        }
        return TYPE_OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                viewHolder = onCreateMyHeaderViewHolder(parent);
                break;
            case TYPE_OTHER_CHANNEL_HEADER:
                viewHolder = onCreateOtherHeaderViewHolder(parent);
                break;
            case TYPE_MY:
                viewHolder = onCreateMyItemViewHolder(parent);
                break;
            case TYPE_OTHER:
                viewHolder = onCreateOtherItemViewHolder(parent);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.mChannelItemClickListener = listener;
    }

    /* 不可拖拽 */
    RecyclerView.ViewHolder onCreateMyHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_my_channel_header, parent, false);
        MyHeaderViewHolder holder = new MyHeaderViewHolder(view);
        holder.editButton.setOnClickListener(new TopicForumEditToggleClick(this, parent, holder));
        return holder;
    }

    /* 可拖拽 */
    RecyclerView.ViewHolder onCreateMyItemViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_my, parent, false);
        final MyItemViewHolder holder = new MyItemViewHolder(view);

        holder.itemView.setOnClickListener(new TopicForumEditItemClick(this, holder, parent));

        holder.itemView.setOnLongClickListener(new TopicForumEditLongClick(this, parent));
        holder.itemView.setOnTouchListener(new DragTouchListener(this, holder));
        return holder;
    }

    /* 不可拖拽 */
    RecyclerView.ViewHolder onCreateOtherHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_other_channel_header, parent, false);
        OtherHeaderViewHolder holder = new OtherHeaderViewHolder(view);
        return holder;
    }

    /* 不可拖拽 */
    RecyclerView.ViewHolder onCreateOtherItemViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_other, parent, false);
        OtherItemViewHolder holder = new OtherItemViewHolder(view);
        holder.itemView.setOnClickListener(new MoveToMyChannelClickListener(this, parent, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyItemViewHolder) {
            MyItemViewHolder myHolder = (MyItemViewHolder) holder;
            // Own rows read mMyChannelItems at position-1, skipping the first header. The edit
            // icon shows only in edit mode.
            myHolder.nameView.setText(mMyChannelItems.get(position - 1).getName());
            if (!isEditMode) {
                myHolder.editView.setVisibility(View.INVISIBLE);
            } else {
                myHolder.editView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof OtherItemViewHolder) {
            OtherItemViewHolder otherHolder = (OtherItemViewHolder) holder;
            // Other rows subtract both headers and the own items. With three own items, position 6
            // reads mOtherChannelItems[1].
            otherHolder.gameView.setText(mOtherChannelItems.get(position - mMyChannelItems.size() - 2).getName());
        } else if (holder instanceof MyHeaderViewHolder) {
            MyHeaderViewHolder myHeader = (MyHeaderViewHolder) holder;
            // The first header takes mTitles[0], or blank text when there are no titles. Its edit
            // button is visible only while editing.
            if (mTitles.size() > 0)
                myHeader.title.setText(mTitles.get(0));
            else
                myHeader.title.setText("");
            if (!isEditMode) {
                myHeader.editButton.setVisibility(View.INVISIBLE);
            } else {
                myHeader.editButton.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof OtherHeaderViewHolder) {
            OtherHeaderViewHolder otherHeader = (OtherHeaderViewHolder) holder;
            // mTitles若携带数据，则以携带数据为准。否则置空
            if (mTitles.size() > 0)
                otherHeader.title.setText(mTitles.get(1));
            else
                otherHeader.title.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Both lists plus the two header rows. With three own and five other items this is 10.
        return mMyChannelItems.size() + mOtherChannelItems.size() + COUNT_PRE_MY_HEADER + COUNT_PRE_OTHER_HEADER;
    }


    /*=========================
     *
     *====  拖拽、点击处理  ====
     *
     * ========================*/

    /**
     * 开启Item被拖拽时的动画(另一个镜像Item)
     */
    final void startAnimation(RecyclerView recyclerView, final View item, float x, float y) {
        // The mirror is added to the RecyclerView's parent so it can be drawn over the list. x and
        // y share the coordinates of item.getLeft() and getTop(), so the deltas are the distance
        // to travel.
        ViewGroup parentView = (ViewGroup) recyclerView.getParent();
        final ImageView mirrorView = addMirrorView(parentView, recyclerView, item); //增加mirrorView
        Animation animator = getTranslateAnimator(x - item.getLeft(), y - item.getTop()); //获取位移动画
        // The real row stays hidden during the slide. RemoveViewAnimationListener receives the
        // parent, the mirror and the row.
        item.setVisibility(View.INVISIBLE); //隐藏被拖拽的item
        mirrorView.startAnimation(animator); //开始动画

        animator.setAnimationListener(new RemoveViewAnimationListener(this, parentView, mirrorView, item));
    }

    /**
     * 将MyChannelItemViewHolder对应的Item从我的频道移动至其它频道
     */
    final void moveMyToOther(CustomTopicRecyclerView recyclerView, MyItemViewHolder holder) {
        int position = holder.getAdapterPosition();

        // A position past the last own item is ignored. Example: with three own items, position 4
        // maps to index 3 and returns.
        if ((position - 1) > mMyChannelItems.size() - 1) {
            return;
        }

        //获取要移动的数据
        TopicForumModel moveChannelItem = mMyChannelItems.get(position - 1);

        //数据处理
        mMyChannelItems.remove(position - 1);
        // The moved item becomes the first other item. After the removal the second header sits at
        // the new size plus 1, so the row's new position is size + 2. Example: three own items,
        // moving position 2 leaves two, and the row goes to position 4.
        mOtherChannelItems.add(0, moveChannelItem);
        //UI刷新
        notifyItemMoved(position, mMyChannelItems.size() + 2);

        //刷新Bound
        refreshRecycleViewBound();
    }

    /**
     * 将OtherChannelItemViewHolder对应的Item从其它频道移动至我的频道
     */
    final void moveOtherToMy(OtherItemViewHolder holder) {
        // processItemRemoveAdd changes the data before this notification. The target is the last
        // own slot, mMyChannelItems.size() after the append. Example: with two own items, tapping
        // position 5 (other index 1) appends a third, and the row moves to 3.
        int position = processItemRemoveAdd(holder);
        if (position == -1) {
            // position = -1 则为处理失败
            return;
        }

        notifyItemMoved(position, mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);
    }

    /**
     * 将OtherChannelItemViewHolder对应的Item从其它频道移动至我的频道(延时刷新)
     */
    final void moveOtherToMyWithDelay(OtherItemViewHolder holder) {
        final int position = processItemRemoveAdd(holder);
        if (position == -1) {
            // position = -1 则为处理失败
            return;
        }

        // The lists and drag bounds change now, but the move notification waits ANIM_TIME, the
        // same 360 ms as the mirror slide.
        delayHandler.postDelayed(new NotifyItemMovedRunnable(this, position), ANIM_TIME);


    }

    /**
     * 将其它频道的Item移入我的频道的数据中，返回原位置，失败返回-1
     */
    private int processItemRemoveAdd(OtherItemViewHolder holder) {
        int position = holder.getAdapterPosition();

        int len = mOtherChannelItems.size();
        // Only the upper end is checked. With two own items and four other items, the other rows
        // are 4..7 and any position above 7 gives -1.
        if ((position - mMyChannelItems.size() - 2) > len - 1) { // +2 -1
            return -1;
        }
        //获取要移动的数据
        TopicForumModel moveChannelItem = mOtherChannelItems.get(position - mMyChannelItems.size() - 2);
        //数据处理
        mOtherChannelItems.remove(position - mMyChannelItems.size() - 2);
        mMyChannelItems.add(moveChannelItem);

        //刷新Bound
        refreshRecycleViewBound();
        return position;
    }

    /**
     * 刷新RecycleView的拖动范围
     */
    private void refreshRecycleViewBound() {
        // Both values are the last index of a section: the last own item (the own size, since the
        // header is at 0) and the last row overall. Example: three own and five other items give
        // [3, 9].
        ArrayList<Integer> bound = new ArrayList<>();
        bound.add(mMyChannelItems.size() + 1 - 1);                          //拖动结束坐标
        bound.add(mMyChannelItems.size() +  mOtherChannelItems.size() + 2 - 1); //拖动结束坐标
        mRecycleView.setIndexBound(bound);
    }

    /**
     * 移动时，添加一个mirror view，以制造拖拽效果
     */
    private ImageView addMirrorView(ViewGroup parentView, RecyclerView recyclerView, View item) {

        // Destroying and then enabling the cache forces a fresh snapshot of the row as it looks
        // now.
        item.destroyDrawingCache();
        item.setDrawingCacheEnabled(true);

        ImageView mirrorView = new ImageView(recyclerView.getContext());
        // The bitmap is copied so the mirror has its own image once caching is turned off on the
        // next line.
        Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        item.setDrawingCacheEnabled(false);

        int[] locations = new int[2];
        item.getLocationOnScreen(locations);
        int[] parentLocations = new int[2];
        recyclerView.getLocationOnScreen(parentLocations);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(),
                bitmap.getHeight());
        // The left margin is the row's raw screen x. The top margin is its screen y minus the
        // list's screen y. Example: a row at y 500 in a list starting at y 200 is placed 300 down.
        layoutParams.setMargins(locations[0], locations[1] - parentLocations[1], 0, 0);

        parentView.addView(mirrorView, layoutParams);
        return mirrorView;
    }

    /**
     * item在"我的频道"内拖拽时，移动对应的数据
     */
    @Override
    public void onItemMove(int oldPosition, int newPosition) {
        // Drag within the own section. Both positions shift by one for the header, and only
        // mMyChannelItems changes.
        TopicForumModel item = mMyChannelItems.get(oldPosition - 1);
        mMyChannelItems.remove(oldPosition - 1);
        mMyChannelItems.add(newPosition - 1, item);
        notifyItemMoved(oldPosition, newPosition);
    }


    /**
     * 进入编辑模式
     */
    final void startEditMode(RecyclerView parent) {
        // isEditMode is read on bind for the edit icons and the header button, so every row is
        // rebound.
        isEditMode = true;
        notifyDataSetChanged();
    }

    /**
     * 退出编辑模式
     */
    final void cancelEditMode(RecyclerView parent) {
        isEditMode = false;
        notifyDataSetChanged();
    }


    /* 我的频道的标题 */
    final class MyHeaderViewHolder extends RecyclerView.ViewHolder {

        //title
        private TextView title;
        TextView editButton;
        TextView editTipView;

        public MyHeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            editButton = (TextView) itemView.findViewById(R.id.tv_btn_edit);
            editTipView = (TextView) itemView.findViewById(R.id.tv_edit_tip);
        }

    }

    /* 推荐频道的标题 */
    final class OtherHeaderViewHolder extends RecyclerView.ViewHolder {

        //title
        private TextView title;

        public OtherHeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
        }

    }


    final class MyItemViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        private ImageView picView;
        private TextView nameView, hotView;
        private ImageView editView;


        public MyItemViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.pic);
            nameView = (TextView) itemView.findViewById(R.id.game);
            hotView = (TextView) itemView.findViewById(R.id.hot);
            editView = (ImageView) itemView.findViewById(R.id.img_edit);
        }

        /**
         * Drag highlight: a pressed background while held, white again once released.
         */
        @Override
        public final void onItemSelected() {
            itemView.setBackgroundResource(R.drawable.bg_channel_p);
        }

        @Override
        public final void onItemFinish() {
            itemView.setBackgroundResource(R.color.white);
        }
    }

    final class OtherItemViewHolder extends RecyclerView.ViewHolder {

        private TextView gameView;

        public OtherItemViewHolder(View itemView) {
            super(itemView);
            gameView = (TextView) itemView.findViewById(R.id.game);
        }

    }

    /**
     * Stored by setOnMyChannelItemClickListener in mChannelItemClickListener.
     */
    public interface OnMyChannelItemClickListener {

        void onItemClick(View v, int position);
    }

    /**
     * Starts at the view's own position and ends at the absolute offsets (toX, toY). fillAfter
     * keeps the mirror at the end point after the run.
     */
    private TranslateAnimation getTranslateAnimator(float toX, float toY) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, toX,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, toY);
        translateAnimation.setDuration(ANIM_TIME);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }
}
