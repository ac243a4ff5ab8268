/*
 * Keeps a LinearLayout of TextView tabs, one per page, inside a horizontal scroll view, and keeps
 * it in step with a ViewPager through PageListener. Scroll events update currentPosition and
 * currentPositionOffset. onDraw uses these to slide the indicator, and scrollToChild uses them to
 * scroll the row. setViewPager must come first, because notifyDataSetChanged reads the pager's
 * adapter. Every pager event is handled here and then passed on to the listener given to
 * setOnPageChangeListener. Style values are read from the layout attributes once, in the
 * constructor; only the typeface can change later.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. The strip
 * follows the pager: the current tab is highlighted and underlined, and the row scrolls to keep
 * it in view. A tap on a tab turns the pager to that page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * The scroll view's only child. Its child at index i is the tab for page i.
     */
    private final LinearLayout tabsContainer;
    /**
     * A single instance, so setViewPager can remove it before adding it. That keeps a repeated
     * call from registering it twice.
     */
    private final PageListener pageListener = new PageListener();
    private final Paint rectPaint = new Paint();
    ViewPager pager;
    ViewPager.OnPageChangeListener delegatePageListener;
    OnTabClickListener onTabClickListener;
    /**
     * The page at the indicator's left. During a drag the pager reports the page left of the gap,
     * so this can trail the selected page by one.
     */
    int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition to the next page.
     */
    private float currentPositionOffset = 0f;
    /**
     * Last scroll x applied. scrollToChild skips scrollTo when the target has not changed.
     */
    private int lastScrollX = 0;

    private int indicatorColor;
    private int indicatorHeight;
    private int underlineColor;
    private int underlineHeight;
    private int scrollOffset;
    private int tabPadding;
    private boolean shouldExpand;
    private int tabTextSize;
    private int tabTextColor;
    private int selectedTabTextColor;
    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport lets the container stretch to the strip's width, which equal-width tabs
        // need. setWillNotDraw(false) makes onDraw run for the indicator.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults are in dp, scaled by density. At density 2 the indicator defaults to 6 px and
        // the scroll offset to 104 px.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFFF03C3C);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, (int) (3 * density));
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, 0x1A000000);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, 0);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, (int) (52 * density));
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, (int) (12 * density));
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
        tabTextSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTextSize, (int) (15 * density));
        tabTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTextColor, 0xFF666666);
        selectedTabTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsSelectedTextColor, 0xFF222222);
        a.recycle();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing before adding keeps a repeated setViewPager from registering the listener
        // twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new PagerSlidingTabStripClickListener(this, i));
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // With shouldExpand, each tab gets width 0 and weight 1, so all tabs split the width
            // equally. Otherwise each tab wraps its title.
            tabsContainer.addView(tab, i, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
        getViewTreeObserver().addOnGlobalLayoutListener(new PagerSlidingTabStripLayoutListener(this));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // The size is given in pixels because tabTextSize holds a pixel size.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTypeface(tabTypeface, tabTypefaceStyle);
            // The highlight follows the pager's current item rather than currentPosition. It
            // therefore moves only when a page is selected, not during a drag.
            tab.setTextColor(i == pager.getCurrentItem() ? selectedTabTextColor : tabTextColor);
        }
    }

    /** Scrolls the row so that the tab at position, moved on by offset px, is in view. */
    void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // The target is the tab's left plus the drag offset. scrollOffset is subtracted except at
        // the very start, so the first tab at rest sits flush. For example, tab left 400, offset 0
        // and scrollOffset 104 give 296.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing in the layout editor, with no tabs, or when currentPosition is past the
        // last tab.
        if (isInEditMode() || tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        // The underline spans the whole container width along the bottom edge.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // the indicator slides between the current tab and the next one as the pager moves
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear interpolation between the two tabs. For example, with the current tab at
            // 0..100, the next at 100..250 and offset 0.4, the line runs from 40 to 160.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        // The line is inset by the tab padding. With padding 24, a line from 40 to 160 is drawn
        // from 64 to 136.
        canvas.drawRect(lineLeft + tabPadding, height - indicatorHeight, lineRight - tabPadding, height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // Converts the fraction into pixels of the current tab's width. For example, 0.5
                // of a 200 px tab gives 100.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the row snaps to the selected tab with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Clears the drag fraction so the indicator sits fully under the selected tab, and
            // recolours the titles.
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            scrollToChild(position, 0);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setTypeface(Typeface typeface) {
        setTypeface(typeface, tabTypefaceStyle);
    }

    public void setTypeface(Typeface typeface, int style) {
        this.tabTypeface = typeface;
        this.tabTypefaceStyle = style;
        // Before a pager is set there are no tabs to restyle. The stored typeface is applied when
        // the tabs are built.
        if (pager != null) {
            updateTabStyles();
        }
    }

    public void setTypefaceStyle(int style) {
        setTypeface(tabTypeface, style);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires the state to be the one onSaveInstanceState returned. Only
        // currentPosition is restored.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.currentPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new PagerSlidingTabStripSavedStateCreator();
        int currentPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes: the super state first, then
            // currentPosition.
            currentPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }
    }
}
