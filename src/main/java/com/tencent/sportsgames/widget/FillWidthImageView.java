/*
 * Sizes an ImageView to the full width it is offered, keeps the height in the 480:700 reference
 * ratio and writes that size into its layout params.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class FillWidthImageView extends ImageView{

    protected int mReferWidth = 480;
    protected int mReferHeight = 700;





    public FillWidthImageView(Context context) {
        super(context);


    }

    public FillWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public FillWidthImageView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mReferWidth > 0 && mReferHeight > 0) {
            int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 720 gives 700 * 720 / 480 = 1050, and integer division drops any
            // fraction.
            int newHeight = mReferHeight * measureWidth / mReferWidth;

            setMeasuredDimension(measureWidth, newHeight);
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.width = measureWidth;
                params.height = newHeight;
                // Setting the params requests another layout; super.onMeasure below then measures
                // again with the original specs and sets the final size.
                setLayoutParams(params);
            }

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
