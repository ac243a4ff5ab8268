/*
 * Builds a horizontally scrollable row of radio buttons, one per string, inside a RadioGroup held
 * by a HorizontalScrollView from an inflated layout. initView stores the labels, allocates one
 * visit flag per label and rebuilds the buttons, checking the first one. Checked-change events
 * from the group go to a listener created with this view. The padding fields are read only while
 * buttons are built, so padding setters must run before initView to affect them. moveItemToCenter
 * scrolls the row so that a given button's center meets the screen's center.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.sportsgames.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动的菜单条
 *
 */
public class HorizontalScrollMenuView extends LinearLayout {

	List<RadioButton> rb_items;
	
	/**
	 * One flag per label, replaced by a new all-false array on every initView call.
	 */
	boolean[] mVisitStatus;

	/**每个菜单条目的内边距*/
	int mPaddingLeft = 20;
	private int mPaddingTop = 20;
	int mPaddingRight = 20;
	private int mPaddingBottom = 20;
	/**每个菜单条目的文本颜色*/
	private ColorStateList mColors;
	/**菜单条目文本*/
	private String[] mItems;
	/**菜单条目所包含的页面*/
	private List<View> mPagers;
	/**菜单条目选中底色*/
	int mBackgroundResId;
	
	private boolean mSwiped = true;// 是否通过左右滑动页面改变条目
	/**
	 * One listener instance, attached again on every rebuild rather than recreated.
	 */
	private RadioGroup.OnCheckedChangeListener mItemListener = new HorizontalScrollMenuCheckListener(
 
            this);

    private Context mContext;
    private RadioGroup rg_items;
    private HorizontalScrollView hsv_menu;

	public HorizontalScrollMenuView(Context context) {
	    this(context, null);
	}

	public HorizontalScrollMenuView(Context context, AttributeSet attrs) {
	    super(context, attrs);
        rb_items = new ArrayList<RadioButton>();
        mContext = context;
        // Attached to this view, so v is this view itself and the lookups below search the
        // inflated children.
        final View v = LayoutInflater.from(context).inflate(R.layout.horizontal_scroll_menu, this, true);

        rg_items = (RadioGroup) v.findViewById(R.id.rg_items);
        hsv_menu = (HorizontalScrollView) v.findViewById(R.id.hsv_menu);

        // 默认选中背景
        mBackgroundResId = R.drawable.bg_rb_checked;
	}

	public void initView(String[] menus) {
		if (menus == null) {
			return;
		}
		mItems = menus;
        // Allocated before rebuilding, so the flag count always matches the label count.
        mVisitStatus = new boolean[mItems.length];
        initMenuItems(mItems);
	}
	
    private void initMenuItems(final String[] items) {
        // 清除旧的菜单条目
        rg_items.removeAllViews();
        rb_items.clear();
        if (items == null || items.length == 0) {
            return;
        }

        rg_items.setOnCheckedChangeListener(mItemListener);

        for (String item : items) {
            // 动态加载布局
            final RadioButton rb = (RadioButton) LayoutInflater.from(mContext).inflate(
                    R.layout.horizontal_radiogroup_item, null);
            // 设置文本及动态参数
            rb.setText(item);
            rb.setGravity(Gravity.CENTER);
            // Padding is applied only here, so later padding setter calls do not change buttons
            // already built.
            rb.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);

            // The button was inflated without a parent, so the item layout's root layout
            // attributes are dropped and the group supplies default layout params.
            rg_items.addView(rb);

            // The loop runs at least once when reached, so the list always has a first button to
            // check after it.
            rb_items.add(rb);
        }

        // 默认选中第一个
        rb_items.get(0).setChecked(true);
    }
    
    public void setColorList(int res) {
        mColors = getResources().getColorStateList(res);
    }
    
    public void setCheckedBackground(int resid) {
        mBackgroundResId = resid;
    }
    
    final void moveItemToCenter(RadioButton checkedButton) {
        // 控件滚到该条目以使该条目居中显示
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int[] location = new int[2];
        checkedButton.getLocationInWindow(location);// 获取该条目在整个屏幕中的位置
        int itemWidth = checkedButton.getWidth();
        // Scrolls by the distance from the button's center to the screen's center, using window
        // coordinates; e.g. screen 1080 wide, button at x 900 and 200 wide gives 900 + 100 - 540 =
        // 460 px to the right.
        hsv_menu.smoothScrollBy(location[0] + itemWidth / 2 - screenWidth / 2, 0);
    }

    final void setMenuItemsNullBackground() {
		if (rg_items != null) {
			for (int i = 0; i < rg_items.getChildCount(); i++) {

				View view = rg_items.getChildAt(i);
				// Clears every child's background, including buttons not checked.
				view.setBackgroundResource(android.R.color.transparent);// 清空背景色
			}
		}
	}
    
    /**
     * 设置菜单条目的左边内边距
     * @param padding
     */
    public void setMenuItemPaddingLeft(int padding) {
        // Like the other padding setters, this takes effect only on the next initView.
        mPaddingLeft = padding;
    }
    /**
     * 设置菜单条目的顶部内边距
     * @param padding
     */
    public void setMenuItemPaddingTop(int padding) {
        mPaddingTop = padding;
    }
    /**
     * 设置菜单条目的右边内边距
     * @param padding
     */
    public void setMenuItemPaddingRight(int padding) {
    	mPaddingRight = padding;
    }
    /**
     * 设置菜单条目的底部内边距
     * @param padding
     */
    public void setMenuItemPaddingBottom(int padding) {
    	mPaddingBottom = padding;
    }

}
