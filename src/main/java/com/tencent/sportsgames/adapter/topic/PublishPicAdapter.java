/*
 * Shows the picture URLs chosen for a post, with an extra add cell at the end while isShowStatus
 * is true. getItemCount and getItemViewType together reserve the index equal to data.size() for
 * that cell. The adapter calls back into its context, which must be a PublishPicActivity. It uses
 * that activity to start adding an image, to get each picture's drawable, and to report a removed
 * URL. Tapping a delete button goes through removeData, which turns the add cell back on and
 * refreshes the whole list.
 */
package com.tencent.sportsgames.adapter.topic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.topic.PublishPicActivity;
import com.tencent.sportsgames.base.adapter.BaseRecyclerAdapter;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.util.UiUtils;

public class PublishPicAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder,String> {

    public static final int TYPE_ADD = 0;//展示添加按钮
    public static final int TYPE_PIC = 1;//展示展示图片

    /**
     * When true, one slot after the last picture is used for the add cell.
     */
    public boolean isShowStatus = true;
    public PublishPicAdapter(Context context) {
        super(context);
    }

    public void setShowPicSelect(boolean flag){
        this.isShowStatus = flag;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.publish_pic_add, viewGroup, false);

            final AddPicViewHolder holder = new AddPicViewHolder(view);

            return holder;
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.publish_pic_list_item, viewGroup, false);
            final PicListViewHolder holder = new PicListViewHolder(view);
            // Enlarges the delete button's touch area by 10 on each side, so the small icon is
            // easier to hit.
            UiUtils.expandTriggerArea(holder.delPic,10,10,10,10);
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // The add cell only forwards taps to the activity. It returns early because it has no
        // picture data to bind.
        if(viewHolder instanceof AddPicViewHolder){
            ((AddPicViewHolder) viewHolder).addPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PublishPicActivity)context).addImageClick();
                }
            });
            return;
        }
        final PicListViewHolder holder;
        holder = (PicListViewHolder) viewHolder;

        // The item click reports the index captured at bind time. Because removeData calls
        // notifyDataSetChanged, every row is rebound after a removal, which refreshes that index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder,i);
                }
            }
        });

        holder.delPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete handler reads the holder's position at click time instead of the
                // bound index. It ignores NO_POSITION, which occurs when the holder is no longer
                // attached to an adapter position.
                int position = holder.getPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                removeData(position);
            }
        });

        String url = data.get(i);
        if(ImageLoader.isGifImage(url)){
            holder.gif.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the gif badge's space in the layout, so the row size does not change
            // between gif and still images.
            holder.gif.setVisibility(View.INVISIBLE);
        }
        Drawable drawable = ((PublishPicActivity)context).getShowImageDrawble(data.get(i));
        // If the activity returns no drawable, the image view is left as it was, which for a
        // recycled holder means the picture it showed last.
        if (drawable != null) {
            holder.pic.setImageDrawable(drawable);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three pictures and isShowStatus true, the count is 4 and position 3 is
        // TYPE_ADD. With the flag false, the count is 3 and every position is TYPE_PIC.
        if(isShowStatus && position == data.size()){
            return TYPE_ADD;
        }
        return TYPE_PIC;
    }

    @Override
    public int getItemCount() {
        if(isShowStatus){
            return super.getItemCount()+1;
        }
        return super.getItemCount();
    }

    public class AddPicViewHolder extends RecyclerView.ViewHolder {
        ImageView addPic;
        public AddPicViewHolder(@NonNull View itemView) {
            super(itemView);
            addPic = itemView.findViewById(R.id.publish_add_image);
        }
    }

    public class PicListViewHolder extends RecyclerView.ViewHolder {
        ImageView delPic;
        ImageView pic;
        ImageView gif;

        public PicListViewHolder(View view) {
            super(view);

            delPic = view.findViewById(R.id.publish_list_del);
            pic = view.findViewById(R.id.publish_list_item);
            gif = view.findViewById(R.id.publish_list_gif);
        }
    }

    /**
     * An out-of-range position does nothing. Otherwise the URL is read before removal so it can be
     * passed to the activity afterwards, and isShowStatus is set to true so the add cell reappears
     * even if it had been hidden.
     */
    public void removeData(int position){
        if(position < 0 || position >= data.size()){
            return;
        }

        String url = data.get(position);
        data.remove(position);
        isShowStatus = true;
        notifyDataSetChanged();
        ((PublishPicActivity) context).removeImage(url);
    }
}
