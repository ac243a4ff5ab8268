/*
 * RecyclerView that paints white rounded rectangles behind groups of visible items. setIndexBound
 * keeps sorted adapter positions that end each group. onDraw reads the visible range from a
 * LinearLayoutManager and fills each group down to its boundary item, or down to the last visible
 * item when the group runs off screen.
 */
package com.tencent.sportsgames.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.UiUtils;

import java.util.Collections;
import java.util.List;

/**
 * 自定义Topic RecyclerView
 */
public class CustomTopicRecyclerView extends RecyclerView{
    private Paint rectPaint = new Paint();
    private List<Integer> indexBound;
    /**
     * Positions of the first and last visible items, refreshed on each draw; they are unchanged
     * when the layout manager is not linear.
     */
    private int firstPosition;
    private int lastPosition;
    private float radius;
    private RectF rectF;

    public CustomTopicRecyclerView(Context context){
        this(context, null);
    }

    public CustomTopicRecyclerView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CustomTopicRecyclerView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setColor(context.getResources().getColor(R.color.white));

        radius = UiUtils.dp2px(context, 3.0F);
        rectF = new RectF();
    }

    /**
     * Sorts the caller's list in place in ascending order and keeps that same list, so later
     * changes to it affect drawing.
     */
    public void setIndexBound(List<Integer> indexs) {
        Collections.sort(indexs, new TopicIndexComparator(this));
        indexBound = indexs;
    }

    private void refreshPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);

        if (indexBound == null || indexBound.size() == 0) {
            return;
        }

        refreshPosition();
        // Nothing is drawn when the last visible position is 0.
        if (lastPosition == 0) {
            return;
        }

        int iStart = firstPosition;
        int iEnd = lastPosition;
        for (int i = 0; i < indexBound.size(); i++) {
            int boundPos = indexBound.get(i);
            // A boundary inside the visible range closes a group: fill from iStart to the boundary
            // and start the next group after it. For example, visible 3..10 with bounds [5, 12]
            // fills 3..5 here, then 6..10 below.
            if (firstPosition <= boundPos && boundPos < iEnd) {
                View start = getLayoutManager().findViewByPosition(iStart);
                View end = getLayoutManager().findViewByPosition(boundPos);
                if (start != null && end != null) {
                    rectF.set(0, start.getTop(), getWidth(), end.getBottom());
                    c.drawRoundRect(rectF, radius, radius, rectPaint);
                    iStart = boundPos + 1;
                }
            }

            // A boundary at or past the last visible item means the open group runs off screen, so
            // it is filled only to iEnd; once drawn, iStart passes iEnd and later boundaries draw
            // nothing.
            if (iStart <= iEnd && iEnd <= boundPos) {
                View start = getLayoutManager().findViewByPosition(iStart);
                View end = getLayoutManager().findViewByPosition(iEnd);
                if (start != null && end != null) {
                    rectF.set(0, start.getTop(), getWidth(), end.getBottom());
                    c.drawRoundRect(rectF, radius, radius, rectPaint);
                    iStart = boundPos + 1;
                }
            }
        }

    }

}
