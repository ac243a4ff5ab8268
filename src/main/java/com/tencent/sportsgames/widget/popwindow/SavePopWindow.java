/*
 * Full-screen popup with a save button and a cancel button, plus a click handler on the root view,
 * each built with a reference to this popup. show runs the push-up animation on the top panel,
 * centers the window on the parent's window and passes 0.7f to PopWindowHelper.backgroundAlpha,
 * and dismiss passes 1f. The callback can be given at construction or set later through
 * setOnClickedListener.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.helper.popwindow.PopWindowHelper;

/**
 * 下载弹出框
 *
 */
public class SavePopWindow extends PopupWindow {

    private Context context;

    private View view;
    private LinearLayout top;
    private Button save;
    private Button cancel;

    /**
     * Package-private. It stays null after the one-argument constructor until setOnClickedListener
     * runs.
     */
    OnClickedListener onClickedListener;

    public SavePopWindow(Context context) {
        this(context, null);
    }

    public SavePopWindow(Context context, OnClickedListener onClickedListener) {
        super(context);
        this.context = context;
        this.onClickedListener = onClickedListener;
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_save, null);
        top = (LinearLayout) view.findViewById(R.id.top);
        // The save button is looked up by R.id.photo in popwindow_save.
        save = (Button) view.findViewById(R.id.photo);
        cancel = (Button) view.findViewById(R.id.cancel);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);

        //保存
        save.setOnClickListener(new SavePopWindowSaveClickListener(this));

        //取消
        cancel.setOnClickListener(new SavePopWindowCancelClickListener(this));

        view.setOnClickListener(new SavePopWindowDismissClickListener(this));
    }

    public void show(View parent) {
        // 加载弹出动画
        top.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        update();
        PopWindowHelper.backgroundAlpha(context, 0.7f);
    }

    /**
     * PopupWindow's outside-touch and back-key handling call dismiss() too, so the 1f reset runs
     * there as well.
     */
    public void dismiss() {
        super.dismiss();
        PopWindowHelper.backgroundAlpha(context, 1f);
    }

    public void setOnClickedListener(OnClickedListener onClickedListener) {
        this.onClickedListener = onClickedListener;
    }

    public interface OnClickedListener {
        void onSaveClicked();
    }
}
