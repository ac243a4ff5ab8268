/*
 * RelativeLayout that infers soft keyboard visibility on each measure pass by comparing its
 * current height with the height its parent now offers. It reports the result through one optional
 * listener. Because it fires on every measure, the listener can receive the same state many times
 * in a row.
 */
package com.tencent.sportsgames.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardAwareRelativeLayout extends RelativeLayout {
  private OnSoftKeyboardChangeListener mOnSoftKeyboardChangeListener;

  public KeyboardAwareRelativeLayout(Context context) {
    super(context);
  }

  public KeyboardAwareRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public KeyboardAwareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	  
    int actualHeight = MeasureSpec.getSize(heightMeasureSpec);
    // A drop from the laid-out height means shown; e.g. 1800 px laid out but 1000 px offered. An
    // equal or larger offer, including the first pass when the height is still 0, reports hidden.
    if (getHeight() > actualHeight) {
      if (mOnSoftKeyboardChangeListener != null) {
            mOnSoftKeyboardChangeListener.keyboardShown();
        }
      
    } else { // Keyboard hidden
        if (mOnSoftKeyboardChangeListener != null) {
            mOnSoftKeyboardChangeListener.keyboardHidden();
        }
      }
    // Super runs after the callbacks, so the listener hears of the change before the children are
    // measured at the new size.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setmOnSoftKeyboardChangeListener(OnSoftKeyboardChangeListener onSoftKeyboardChangeListener) {
    this.mOnSoftKeyboardChangeListener = onSoftKeyboardChangeListener;
  }

  public interface OnSoftKeyboardChangeListener {
    public void keyboardShown();
    public void keyboardHidden();
  }
}
