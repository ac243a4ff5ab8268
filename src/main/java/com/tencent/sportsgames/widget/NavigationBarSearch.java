/*
 * Builds a search-style title bar: in onFinishInflate it sets a grey background and adds
 * navigationbar_search_layout at full width, with the height from the dimen_54_dp resource. The
 * constructor reads one optional back icon from XML, and init applies it. Taps on the back icon
 * and on the nav_bar_text view go to two separate callbacks. The back callback fires only while
 * the icon is visible.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.UiUtils;

public class NavigationBarSearch extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView mLeftBack;
    private OnTextClickListener mTextlistener;
    private int mLeftDrawableId = 0;
    private OnLeftButtonClickListener mListener;

    /**
     * Fixed id given to the inflated root in init.
     */
    private int ID_NAV_LAYOUT = 1002;

    public NavigationBarSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        parseAttrs(attrs);
    }

    public ImageView getLeftBack() {
        return mLeftBack;
    }

    public void setLeftVisibility(int visibility) {
        if (mLeftBack != null) {
            mLeftBack.setVisibility(visibility);
        }
    }

    // Double-click filtering is woven in by RejectClickAspect.
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.nav_bar_drawable_left:  //后退
                if(mListener != null && mLeftBack != null && mLeftBack.getVisibility() == VISIBLE) {
                    mListener.onClick();
                }
                break;
            case R.id.nav_bar_text:
                if(mTextlistener != null) {
                    mTextlistener.onClick();
                }
                    break;
            default:
                break;
        }
    }

    public interface OnLeftButtonClickListener {
        void onClick();
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        this.mListener = listener;
    }

    public interface OnTextClickListener {
        void onClick();
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.mTextlistener = listener;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        init(mContext);
    }

    private void init(Context context) {
        if (context == null) return;

        // Any exception here is swallowed silently; mLeftBack may then stay null, which
        // setLeftVisibility checks.
        try {
            this.setBackgroundColor(0xFFF6F6F6);// 设置色值为#F6F6F6

            View v = inflate(context, R.layout.navigationbar_search_layout, null);
            v.setId(ID_NAV_LAYOUT);
            // Forces full width and the dimen_54_dp height whatever the layout file's root
            // declares.
            addView(v,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.dimen_54_dp));
            mLeftBack = (ImageView) findViewById(R.id.nav_bar_drawable_left);

            // 0 means no XML drawable, so the layout's own icon is kept.
            if (mLeftDrawableId > 0) {
                mLeftBack.setImageResource(mLeftDrawableId);
            }

            mLeftBack.setOnClickListener(this);
            findViewById(R.id.nav_bar_text).setOnClickListener(this);

        }catch (Exception e) {
        }
    }

    private void parseAttrs(AttributeSet attrs) {
        if (attrs == null || mContext == null) return;

        if (null != attrs) {
            // Index 12 of the shared sportsGamesAttrs styleable supplies the back icon resource.
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.sportsGamesAttrs);
            mLeftDrawableId = UiUtils.getResId(mContext, ta, 12);
            ta.recycle();
        }
    }


}
