/*
 * Feeds a list of matched users to an AdapterView, with one avatar-and-nickname cell per user, and
 * reuses recycled cells through a holder stored in the view's tag. The cell at position 4 is drawn
 * as a more marker instead of a user. setData replaces the contents and redraws. Each cell gets a
 * SearchAllUserClickListener built with this adapter and its position, and setItemClickListener
 * supplies the callback it can reach.
 */
package com.tencent.sportsgames.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.search.SearchUserModel;
import com.tencent.sportsgames.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchAllUserAdapter extends BaseAdapter {
    List<SearchUserModel> list = new ArrayList<>();
    private Context context;


    public SearchAllUserAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        // On a cell's first use, the view is inflated, its children are looked up once, and the
        // holder is stored as the view's tag. Recycled cells recover the holder from the tag
        // instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_all_user_item, null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.avatar = convertView.findViewById(R.id.avatar);
            itemViewHolder.more = convertView.findViewById(R.id.more);
            itemViewHolder.name = convertView.findViewById(R.id.name);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Index 4 hides the avatar and name and shows only the more icon. For example, with six
        // users the fifth is never shown by name, while the sixth is.
        if (position == 4) {
            itemViewHolder.avatar.setVisibility(View.GONE);
            itemViewHolder.name.setVisibility(View.GONE);
            itemViewHolder.more.setVisibility(View.VISIBLE);
        } else {

            ImageLoader.displayImage(itemViewHolder.avatar, itemViewHolder.avatar, UrlUtil.picHeadUrl(list.get(position).pic), 0);

            itemViewHolder.name.setText(list.get(position).nickname);
            itemViewHolder.avatar.setVisibility(View.VISIBLE);
            itemViewHolder.name.setVisibility(View.VISIBLE);
            // The more icon is set to INVISIBLE, not GONE, so it keeps its space in normal cells.
            // Both branches set all three views because a recycled cell may come from the other
            // branch.
            itemViewHolder.more.setVisibility(View.INVISIBLE);
        }
        // A new listener is created on every getView so that it carries the current position of a
        // recycled cell.
        convertView.setOnClickListener(new SearchAllUserClickListener(this, position));
        return convertView;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    interface OnItemClickListener {
        void onItemClick(int pos);
    }

    OnItemClickListener itemClickListener;


    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen. A null argument throws from addAll.
     */
    public void setData(List<SearchUserModel> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    final class ItemViewHolder {
        ImageView avatar;
        TextView name;
        ImageView more;
    }
}
