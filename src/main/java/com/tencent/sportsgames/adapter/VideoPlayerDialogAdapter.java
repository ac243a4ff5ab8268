/*
 * Backs a ListView in a video-mode picker dialog. Each row shows a mode's name; the row at the
 * selected index gets the selection colour and the others are white. setPosition moves the
 * highlight and rebinds the rows.
 */
package com.tencent.sportsgames.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.VideoPlayerSwitchModeModel;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerDialogAdapter extends BaseAdapter {

    private Context context = null;
    private List<VideoPlayerSwitchModeModel> data = new ArrayList<>();
    /**
     * This is the index of the highlighted row; a value outside 0..count-1 highlights no row.
     */
    private int mPosition = 0;

    public VideoPlayerDialogAdapter(Context context,List<VideoPlayerSwitchModeModel> list,int position){
        this.mPosition = position;
        this.context = context;
        // The caller's list is kept by reference, so later changes to it show after
        // notifyDataSetChanged.
        this.data = list;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable if the data changes.
        return position;
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder holder = null;
        // Rows are recycled: the holder kept in the view's tag saves a findViewById on each bind.
        if(convertView == null) {
            // With a null parent, the inflated row ignores its root LayoutParams and takes the
            // ListView's defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_switch_video_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.switchTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.title.setText(data.get(position).getName());
        // Both branches set a colour, so a recycled row never keeps a stale highlight.
        if(position == mPosition){
            holder.title.setTextColor(context.getResources().getColor(R.color.settingSelectBg));
        }else{
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    public void setPosition(int index){
        this.mPosition = index;
        // Notifying rebinds the rows, so the old highlight clears and the new one shows.
        notifyDataSetChanged();
    }

    static final class ViewHolder{
        TextView title;
    }

}
