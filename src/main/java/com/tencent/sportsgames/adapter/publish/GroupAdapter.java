/*
 * Flattens grouped data into one RecyclerView list in which each group is a header row followed by
 * its content rows. getItemCount asks the subclass for the group and content counts and records
 * each header's flat position in mHeaderIndex. View types, binding and group lookups all read that
 * list, so getItemCount must rebuild it before any positions are used. Subclasses create and bind
 * the two holder kinds using group and in-group indexes.
 */
package com.tencent.sportsgames.adapter.publish;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.error.DefinedError;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupAdapter<C extends RecyclerView.ViewHolder, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CONTENT = 0;
    /**
     * Ascending flat positions of the header rows, one per group, e.g. [0, 3] for groups of 2 and
     * 3 items.
     */
    private List<Integer> mHeaderIndex = new ArrayList<>();

    private boolean isHeaderView(int pos) {
        return mHeaderIndex.contains(pos);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) { return TYPE_HEADER; }
        else { return TYPE_CONTENT; }
    }

    public abstract int getHeadersCount();

    public abstract int getContentCountForHeader(int header);

    public abstract void onBindHeaderViewHolder(C holder, final int headIndex);

    public abstract C onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentViewHolder(S holder, final int headIndex, final int contentIndex);

    public abstract S onCreateContentViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else {
            return onCreateContentViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderView(position)) {
            onBindHeaderViewHolder((C) holder, getHeadRealCount(position));
        } else {
            try
            {
                // position 所在的组
                int headIndex = getItemOfGroup(position);
                // position 所在组的第几个item
                int childRealPosition = position - mHeaderIndex.get(headIndex) - 1;
                onBindContentViewHolder((S) holder, headIndex, childRealPosition);
            }catch (Exception e){
                CrashReport.postCatchedException(new DefinedError("PublishSelectGameAdapter onBindViewHolder error:"+e.getMessage()));
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the group index of a header position, or -1 when pos is not a header.
     */
    public int getHeadRealCount(int pos) {
        return mHeaderIndex.indexOf(pos);
    }

    // 返回某个item的index 所属的组
    public int getItemOfGroup(int position) {

        // The group just before the first header past position holds it. With headers [0, 3],
        // position 2 gives 0, and position 5 passes every header and falls through to the last
        // group, 1.
        for (int i = 0; i < mHeaderIndex.size(); i++) {
            if (mHeaderIndex.get(i) > position) {
                return i - 1;
            }
        }

        return  mHeaderIndex.size() - 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new HeaderSpanSizeLookup(this));
        }
    }

    @Override
    public int getItemCount() {
        mHeaderIndex.clear();
        int totalContentCount = 0;

        int headerCount = getHeadersCount();
        for (int i = 0; i < headerCount; i++) {
            // Each group after the first starts one header row past the previous groups' content.
            // For counts 2 and 3 this records headers at 0 and 3 and returns 7.
            if (i != 0) { totalContentCount += 1; }
            mHeaderIndex.add(totalContentCount);
            totalContentCount += getContentCountForHeader(i);
        }

        // Adds the row for the first group's header, which the loop skips. With no groups the
        // result is 0.
        if (headerCount > 0) { totalContentCount += 1; }

        return totalContentCount;
    }
}
