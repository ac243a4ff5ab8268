/*
 * Installs CustomArrowRefreshHeader as the pull header, plus an inflated footer with a themed
 * spinner and a no-more text whose visibility XFooterViewCallback switches. It keeps its own copy
 * of the pull-refresh switch so canScrollVertically can refuse upward scrolling near the top when
 * pull refresh is off.
 */
package com.tencent.sportsgames.widget.recyclerview;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.sportsgames.R;

public class CustomXRecyclerView extends XRecyclerView {
    private boolean pullRefreshEnabled;
    private TextView footerView;

    public CustomXRecyclerView(Context context) {
        this(context, null);
    }

    public CustomXRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomXRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setRefreshHeader(new CustomArrowRefreshHeader(context));

        View footer = LayoutInflater.from(context).inflate(R.layout.layout_refresh_footer, null);
        footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ProgressBar progress = (ProgressBar) footer.findViewById(R.id.progress);
        CircularProgressDrawable drawable = new CircularProgressDrawable(getContext());
        drawable.setStyle(CircularProgressDrawable.DEFAULT);
        drawable.setColorSchemeColors(getContext().getResources().getColor(R.color.theme_color));
        progress.setIndeterminateDrawable(drawable);
        // footerView holds only the no-more text, and getFootView returns it.
        footerView = (TextView) footer.findViewById(R.id.no_more);

        setFootView(footer, new XFooterViewCallback(this));
    }

    // 记录下拉刷新开关，供 canScrollVertically 判断
    @Override
    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        super.setPullRefreshEnabled(pullRefreshEnabled);
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            // With pull refresh off, an upward scroll is refused when the first fully visible
            // position is at most 1; for example 1 or 0 returns false, while 2 defers to the
            // superclass.
            if (direction < 0 && !pullRefreshEnabled &&
                    layoutManager.findFirstCompletelyVisibleItemPosition() <= 1) {
                return false;
            }
        }
        return super.canScrollVertically(direction);
    }

    /**
     * Returns the no-more TextView, not the whole footer passed to setFootView.
     */
    @Override
    public View getFootView() {
        return footerView;
    }

}
