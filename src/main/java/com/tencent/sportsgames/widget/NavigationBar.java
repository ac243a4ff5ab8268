/*
 * Builds a title bar with a caption, a left slot (icon, text, custom view or close icon), a right
 * slot (icon, text, image URL or custom view) and a web progress bar. The constructor reads XML
 * attributes into fields. The child views exist only after onFinishInflate runs init, which
 * applies those stored values. Setters called earlier mostly return without effect because their
 * views are still null. Taps on the left slot, right slot and close text all go through one
 * onClick, which forwards to the matching listener only while the relevant view is visible.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.util.ScreenUtils;
import com.tencent.sportsgames.util.UiUtils;

public class NavigationBar extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private LinearLayout mTopLayout;
    private LinearLayout mNavLayout;
    private TextView mText;
    private RelativeLayout mLeftView;
    private RelativeLayout mRightView;
    private TextView mRightTv;
    private ImageView mRightBtn;
    private ImageView mLeftBtn;
    /**
     * Caption read from XML and applied in init; setText also updates it once the title view
     * exists.
     */
    private String mCaption;
    /**
     * Drawable ids from XML, reapplied by init; 0 means none and is ignored by the drawable
     * setters.
     */
    private int mLeftDrawableId = 0;
    private int mRightDrawableId = 0;
    /**
     * Slot visibility flags from XML, true unless an attribute says otherwise.
     */
    private boolean mLeftVisible = true;
    private boolean mRightVisible = true;

    private OnRightButtonClickListener mRightListener;
    private OnLeftButtonClickListener mLeftListener;

    private OnCloseButtonClickListener mCloseListener;
    private TextView mBackTv;
    private TextView mCloseTv;
    private ProgressBar mWebProgress;

    /**
     * This two-argument constructor is the only one; child views are created in onFinishInflate,
     * not here.
     */
    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        parseAttrs(attrs);
    }

    public void updateWebProgress(int newProgress) {
        if(mWebProgress == null) {
            return;
        }
        // Only values strictly between 0 and 100 show the bar; e.g. 45 shows it at 45, while 0 or
        // 100 hide it, so a finished load hides the bar.
        if (newProgress > 0 && newProgress < 100) {
            if (mWebProgress.getVisibility() == View.GONE) {
                mWebProgress.setVisibility(View.VISIBLE);
            }

            mWebProgress.setProgress(newProgress);
        } else {
            mWebProgress.setVisibility(View.GONE);
        }
    }
    
    public void hideWebProgress() {
        if (mWebProgress != null) {
            mWebProgress.setVisibility(View.GONE);
        }
    }
    
    public void showWebProgressOnly() {
        // mWebProgress is a descendant found by findViewById, so it is hidden along with the bar.
        this.setVisibility(View.GONE);
    }

    public void setLeftDrawable(int resId) {
        if (mLeftBtn == null) return;

        // Ids of 0 or below are ignored, so init can pass the default 0 without touching the
        // current icon.
        if (resId > 0) {
            mLeftDrawableId = resId;
            mLeftBtn.setImageResource(mLeftDrawableId);
            mLeftView.setClickable(true);
        }
    }

    public void setLeftView(View view) {
        if (mLeftView == null || view == null) return;

        mLeftView.setVisibility(View.VISIBLE);
        mLeftBtn.setVisibility(View.GONE);
        // Appends beside any existing children rather than replacing them, so two calls add two
        // views; mBackTv is left as it was.
        mLeftView.addView(view);
        mLeftView.setClickable(true);
    }

    public void setRightView(View view) {
        if (mRightView == null || view == null) return;

        mRightView.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.GONE);
        mRightView.addView(view);
        mRightView.setClickable(true);
    }

    public TextView getText() {
        return mText;
    }

    public void setText(int resId) {
        setText(mContext.getString(resId));
    }

    public void setText(String text) {
        // Null or empty text is ignored, as is any call before init, since mText is still null
        // then.
        if (mText == null || TextUtils.isEmpty(text)) return;

        mCaption = text;
        mText.setText(text);
    }

    public void setRightTextColor(int color) {
        if(mRightTv != null) {
            mRightTv.setTextColor(color);
        }
    }

    public void setRightText(int resId) {
        setRightText(getContext().getString(resId));
    }

    /**
     * Text and icon share the right slot: showing text hides the icon, and setRightDrawable does
     * the reverse.
     */
    public void setRightText(String text) {
        if (mRightTv == null || TextUtils.isEmpty(text)) return;

        mRightTv.setText(text);
        mRightTv.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.GONE);
        mRightView.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the String overload but keeps the spans in the text.
     */
    public void setRightText(SpannableStringBuilder text) {
        if (mRightTv == null || TextUtils.isEmpty(text)) return;

        mRightTv.setText(text);
        mRightTv.setVisibility(View.VISIBLE);
        mRightBtn.setVisibility(View.GONE);
        mRightView.setVisibility(View.VISIBLE);
    }

    public void setRightDrawable(int resId) {
        if (mRightBtn == null) return;

        // init calls this with the XML id; with 0 the icon, text and slot visibility are left
        // untouched.
        if (resId > 0) {
            mRightDrawableId = resId;
            mRightBtn.setImageResource(mRightDrawableId);
            mRightBtn.setVisibility(View.VISIBLE);
            mRightTv.setVisibility(View.GONE);
            mRightView.setVisibility(View.VISIBLE);
        }
    }

    public void setRightDrawable(String url) {
        if (mRightBtn == null) return;
        if (TextUtils.isEmpty(url)) return;

        // Loads the URL with ic_share as placeholder and switches the slot to icon mode like the
        // id overload.
        ImageLoader.displayImage(mContext, mRightBtn, url, R.drawable.ic_share);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightTv.setVisibility(View.GONE);
        mRightView.setVisibility(View.VISIBLE);
    }

    public void setLeftVisibility(int visibility) {
        if (mLeftView != null) {
            mLeftView.setVisibility(visibility);
        }
    }

    public void setLeftText(int resId) {
        setLeftText(getContext().getString(resId));
    }

    public void setLeftText(String text) {
        if (mBackTv == null || TextUtils.isEmpty(text)) return;

        mBackTv.setText(text);
        mBackTv.setVisibility(VISIBLE);
        // Clears mBackTv's compound drawables so only the text shows, and hides the left icon.
        mBackTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mLeftBtn.setVisibility(GONE);
        mLeftView.setVisibility(View.VISIBLE);
    }

    public void setLeftText(SpannableStringBuilder text) {
        if (mBackTv == null || TextUtils.isEmpty(text)) return;

        mBackTv.setText(text);
        mBackTv.setVisibility(VISIBLE);
        mBackTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mLeftBtn.setVisibility(GONE);
        mLeftView.setVisibility(View.VISIBLE);
    }

    public void setLeftCloseIcon() {
        if (mCloseTv == null) return;
        // Hides the back text and gives mCloseTv the close drawable with empty text; whether
        // mCloseTv shows is set separately by updateCloseBtn.
        mBackTv.setVisibility(GONE);
        mCloseTv.setText("");
        mCloseTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.h5_close, 0, 0, 0);
    }

    public void setRightVisibility(int visibility) {
        if (mRightView != null) {
            mRightView.setVisibility(visibility);
        }
    }

    public void updateCloseBtn(int visibity) {
        if (mCloseTv != null) {
            mCloseTv.setVisibility(visibity);
        }
    }

    public interface OnLeftButtonClickListener {
        void onClick();
    }

    public interface OnRightButtonClickListener {
        void onClick(View view);
    }

    public interface OnCloseButtonClickListener {
        void onClick();
    }

    public void setNavBackgroundColor(int color) {
        if (mNavLayout == null) return;

        mNavLayout.setBackgroundResource(color);
    }

    public void setOnCloseButtonClickListener(OnCloseButtonClickListener listener) {
        mCloseListener = listener;
    }

    public void setOnLeftButtonClickListener(OnLeftButtonClickListener listener) {
        mLeftListener = listener;
    }

    public void setOnRightButtonClickListener(OnRightButtonClickListener listener) {
        mRightListener = listener;
    }

    public void setBgResource(int id) {
        // mTopLayout is assigned in init, so this needs the bar to be inflated first.
        mTopLayout.setBackgroundResource(id);
    }

    // Double-click filtering is woven in by RejectClickAspect.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_bar_left_view:
                // Fires when either the left slot or the back text is visible.
                if (mLeftListener != null && ((mLeftView != null && mLeftView.getVisibility() == View.VISIBLE) || (mBackTv != null && mBackTv.getVisibility() == VISIBLE))) {
                    mLeftListener.onClick();
                }
                break;

            case R.id.nav_bar_right_view:
                if (mRightListener != null  &&((mRightView != null && mRightView.getVisibility() == View.VISIBLE )|| (mRightTv != null && mRightTv.getVisibility() == VISIBLE))) {
                    // The listener receives the right slot container.
                    mRightListener.onClick(mRightView);
                }

                break;
            case R.id.nav_bar_text_close:
                if (mCloseListener != null && mCloseTv != null && mCloseTv.getVisibility() == VISIBLE) {
                    mCloseListener.onClick();
                }
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are built here because onFinishInflate runs after the XML children are added; the
        // bar's own layout is appended after them.
        init(mContext);
    }

    private void init(Context context) {
        if (context == null) return;

        try {
            mNavLayout = (LinearLayout) inflate(context, R.layout.navigationbar_layout, null);
            // On API 19 and up the top padding equals the status bar height, leaving room for it;
            // setNoPadding removes this again.
            if (Build.VERSION.SDK_INT >= 19) {
                mNavLayout.setPadding(0,ScreenUtils.getStatusHeight(),0,0);
            }
            addView(mNavLayout);
            mTopLayout = (LinearLayout) findViewById(R.id.top_layout);
            mText = (TextView) findViewById(R.id.nav_bar_text);
            mText.setTypeface(Global.TTTGB);
            mText.getPaint().setTextSkewX(-0.05f); // 设置倾斜度
            mText.setText(mCaption);

            mText.setOnClickListener(this);

            mRightView = (RelativeLayout) findViewById(R.id.nav_bar_right_view);
            mRightTv = (TextView)findViewById(R.id.nav_bar_right_text);
            mRightBtn = (ImageView) findViewById(R.id.nav_bar_right_icon);
            // Applies the XML visibility before setRightDrawable, which makes the slot visible
            // again if an icon id above 0 was given.
            mRightView.setVisibility(mRightVisible ? View.VISIBLE : View.GONE);
            setRightDrawable(mRightDrawableId);

            mLeftView = (RelativeLayout) findViewById(R.id.nav_bar_left_view);
            mBackTv = (TextView) findViewById(R.id.nav_bar_text_left);
            mCloseTv = (TextView) findViewById(R.id.nav_bar_text_close);
            mLeftBtn = (ImageView) findViewById(R.id.nav_bar_drawable_left);
            // setLeftDrawable does not change visibility, so the left slot keeps the XML flag.
            mLeftView.setVisibility(mLeftVisible ? View.VISIBLE : View.GONE);
            setLeftDrawable(mLeftDrawableId);

            mRightView.setOnClickListener(this);
            mLeftView.setOnClickListener(this);
            mCloseTv.setOnClickListener(this);
            mWebProgress = (ProgressBar)findViewById(R.id.nav_bar_progress);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseAttrs(AttributeSet attrs) {
        if (attrs == null || mContext == null) return;

        // Reads the NavigationBar styleable by position: 4 caption, 0 left drawable, 1 right
        // drawable, 2 and 3 left and right visibility.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.NavigationBar);
        mCaption = UiUtils.getString(mContext, a, 4);
        mLeftDrawableId = UiUtils.getResId(mContext, a, 0);
        mRightDrawableId = UiUtils.getResId(mContext, a, 1);
        mLeftVisible = UiUtils.getBoolean(mContext, a, 2);
        mRightVisible = UiUtils.getBoolean(mContext, a, 3);

        if (a != null) {
            a.recycle();
        }
    }

    public TextView getRightText() {
        return mRightTv;
    }

    public void setNoPadding(){
        // Undoes init's status bar padding; mNavLayout is only set after init.
        if (Build.VERSION.SDK_INT >= 19) {
            mNavLayout.setPadding(0,0,0,0);
        }
    }
}
