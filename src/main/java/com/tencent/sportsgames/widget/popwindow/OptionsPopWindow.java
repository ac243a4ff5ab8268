/*
 * Small wrap-content popup anchored to a view, with share, collect and root-view clicks each
 * handled by an object given this popup. show measures the content and checks the anchor's screen
 * position to decide whether the popup fits above it, below the status and title bars. It then
 * shows the matching triangle and positions the popup with showAsDropDown. It passes 0.7f to
 * PopWindowHelper.backgroundAlpha on show and 1f on dismiss.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.helper.popwindow.PopWindowHelper;
import com.tencent.sportsgames.util.UiUtils;

/**
 * 选项弹出框
 *
 */
public class OptionsPopWindow extends PopupWindow{

    Context mContext;
    private View mView;
    private View mTopView;
    private TextView mShare;
    private TextView mCollect;
    private TextView mReport;
    private View mTriangle;
    private View mReverseTriangle;
    View mParent;


    public OptionsPopWindow(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.popwindow_options, null);
        mTopView = mView.findViewById(R.id.top);
        mTriangle = mView.findViewById(R.id.triangle);
        mReverseTriangle = mView.findViewById(R.id.reverse_triangle);
        mShare = (TextView) mView.findViewById(R.id.share);
        mCollect = (TextView) mView.findViewById(R.id.collect);
        mReport = (TextView) mView.findViewById(R.id.report);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(mView);

        mShare.setOnClickListener(new OptionsShareClickListener(this));

        mCollect.setOnClickListener(new OptionsSuccessClickListener(this));

        mView.setOnClickListener(new OptionsDismissClickListener(this));
    }

    public void show(View parent) {
        mParent = parent;
        // The view is not laid out yet, so it is measured with UNSPECIFIED specs to learn its
        // natural size before the offsets are computed.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mView.measure(w, h);
        int measuredWidth = mView.getMeasuredWidth();
        int measuredHeight = mView.getMeasuredHeight();

        // Centers the popup over the anchor, then shifts it 20dp right; e.g. an anchor 300px wide
        // and a popup 200px wide give 50px plus 20dp.
        int xoff = (parent.getWidth() - measuredWidth) / 2 + UiUtils.dp2px(mContext, 20);

        boolean downTriangle = false;
        int yoff;

        int[] pos = new int[2];
        parent.getLocationOnScreen(pos);
        // If the space above the anchor's top (pos[1] minus the popup height) is less than status
        // bar plus title bar, the popup goes below; e.g. anchor at y=300, popup 150 and bars 200
        // give 150 < 200.
        if (pos[1] - measuredHeight < (mContext.getResources().getDimensionPixelOffset(R.dimen.height_status_bar) + mContext.getResources().getDimensionPixelOffset(R.dimen.height_title_bar))) {
            downTriangle = true;
            // showAsDropDown measures from the anchor's bottom edge, so -15dp overlaps the anchor
            // by 15dp.
            yoff = -UiUtils.dp2px(mContext, 15);
        } else {
            // Moves up by the anchor and popup heights so the popup's bottom sits 15dp below the
            // anchor's top.
            yoff = -parent.getHeight() - measuredHeight + UiUtils.dp2px(mContext, 15);
        }
        if (downTriangle) {
            mTriangle.setVisibility(View.VISIBLE);
            mReverseTriangle.setVisibility(View.GONE);
        } else {
            mTriangle.setVisibility(View.GONE);
            mReverseTriangle.setVisibility(View.VISIBLE);
        }

        showAsDropDown(parent, xoff, yoff);
        update();
        PopWindowHelper.backgroundAlpha(mContext, 0.7f);
    }

    public void dismiss() {
        super.dismiss();
        PopWindowHelper.backgroundAlpha(mContext, 1f);
    }
}
