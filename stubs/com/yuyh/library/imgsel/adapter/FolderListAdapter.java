// Stand-in for the yuyh image selector (com.yuyh.imgsel:library), which no registry serves here:
// the list of picture folders; picking one tells the OnFolderChangeListener.
package com.yuyh.library.imgsel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yuyh.library.imgsel.bean.Folder;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.List;

public class FolderListAdapter extends BaseAdapter {

    public interface OnFolderChangeListener {
        void onChange(int position, Folder folder);
    }

    private final Context context;
    private final List<Folder> folders;
    private int selected;
    private OnFolderChangeListener listener;

    public FolderListAdapter(Context context, List<Folder> folders, ISListConfig config) {
        this.context = context;
        this.folders = folders;
    }

    public int getSelectIndex() {
        return selected;
    }

    public void setOnFloderChangeListener(OnFolderChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each row is plain text, with a check mark on the selected folder, whereas the library's
        // rows are inflated layouts with a cover picture.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final Folder folder = folders.get(position);
        row.setText((position == selected ? "✓ " : "") + folder.name + " (" + folder.images.size() + ")");
        row.setPadding(24, 24, 24, 24);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onChange(position, folder);
                }
            }
        });
        return row;
    }
}
