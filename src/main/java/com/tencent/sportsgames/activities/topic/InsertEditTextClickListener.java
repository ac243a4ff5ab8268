/*
 * Splits the current editor box at its cursor into two RichEditText boxes. After the double-click
 * and getCount() checks, it inflates a new box and wires its focus, key and text-watcher
 * listeners. It then inserts the box right after curEditText in editLayout, moves the text after
 * the cursor into it, and focuses it with the keyboard open. The activity's curEditText and
 * editLayout are the shared state read and changed here.
 */
package com.tencent.sportsgames.activities.topic;

import android.util.Log;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.richedittext.RichEditText;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class InsertEditTextClickListener implements View.OnClickListener {
    /**
     * Describes onClick once per class; each click pairs it with this listener and the view in a
     * new join point.
     */
    private static final JoinPoint.StaticPart onClickStaticPart;
    final PublishActivity activity;

    static {
        Factory factory = new Factory("PublishActivity.java", InsertEditTextClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.topic.PublishActivity$17",
                        "android.view.View", "v", "", "void"), 595);
    }

    @Override
    public void onClick(View view) {
        // Click guard woven in from RejectClickAspect
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        RejectClickAspect aspect = RejectClickAspect.aspectOf();
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect),
                "OnClick");
        if(UiUtils.isDoubleClick()){
            return;
        }
        // Rejects the insert when activity.getCount() is 2000 or more; at 1999 the split still
        // goes ahead.
        if (activity.getCount() >= 2000) {
            UiUtils.makeToast(activity, "抱歉，您的篇幅过长，不能增加内容了~");
            return;
        }
        RichEditText editText = (RichEditText) View.inflate(
                activity, R.layout.publish_edit_text, null);
        editText.setOnFocusChangeListener(new EditTextFocusListener2(this));
        editText.setOnKeyClick(new EditTextKeyClickListener(this));
        // Every inserted box shares the activity's single watcher, so text changes in any box
        // reach the same handler.
        editText.addTextChangedListener(activity.watcher);

        Log.d("publish_dev", "curEditText.getSelectionStart" + activity.curEditText.getSelectionStart());
        Log.d("publish_dev", "curEditText.length()" + activity.curEditText.length());

        // A negative selection start means no cursor; then nothing is inserted and the inflated
        // box is dropped.
        int position = activity.curEditText.getSelectionStart();
        if (position >= 0) {
            activity.setEidtWrapContent(activity.curEditText);
            int curIndex = activity.editLayout.indexOfChild(activity.curEditText);
            activity.editLayout.addView(editText, curIndex + 1);
            // The tail is read before curEditText is overwritten; e.g. "abcdef" with the cursor at
            // 2 gives "cdef" to the new box and leaves "ab" in the current one.
            CharSequence cs = activity.curEditText.getText().subSequence(activity.curEditText.getSelectionStart(),
                    activity.curEditText.length());
            editText.setText(cs);
            cs = activity.curEditText.getText().subSequence(0, activity.curEditText.getSelectionStart());
            activity.curEditText.setText(cs);
            editText.requestFocus();
            editText.setSelection(0);
            activity.showImm();
            activity.setEditTextHint();
            activity.setEidtMacthParent();
        }
    }

    InsertEditTextClickListener(PublishActivity activity) {
        this.activity = activity;
    }
}
