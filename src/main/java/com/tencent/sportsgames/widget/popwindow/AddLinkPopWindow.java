/*
 * Dialog for entering a link address and a title, built from one inflated view. Its confirm,
 * cancel and root clicks are each handled by an object that is given this dialog. The soft-input
 * mode makes the window resize when the keyboard opens. editLink, editTitle and onClickListener
 * are package-visible for code in this package, and clearEdit empties both fields so one instance
 * can be reused.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.gcssloop.widget.RCRelativeLayout;
import com.tencent.sportsgames.R;

/**
 * 添加链接弹出框
 *
 */

public class AddLinkPopWindow extends Dialog {

    private Context context;

    private View view;
    private RCRelativeLayout top;
    EditText editLink;
    EditText editTitle;
    private Button confirm;
    private Button cancel;

    OnClickListener onClickListener;

    public AddLinkPopWindow(Context context) {
        // Theme 0 makes Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public AddLinkPopWindow(Context context, int theme) {
        super(context, theme);
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.popwindow_link, null);
        top = (RCRelativeLayout) view.findViewById(R.id.top);
        editLink = (EditText) view.findViewById(R.id.edit_link);
        editTitle = (EditText) view.findViewById(R.id.edit_title);
        confirm = (Button) view.findViewById(R.id.confirm);
        cancel = (Button) view.findViewById(R.id.cancel);

        getWindow().getAttributes();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(view);

        //确认
        confirm.setOnClickListener(new AddLinkConfirmClickListener(this));

        //取消
        cancel.setOnClickListener(new AddLinkCancelClickListener(this));

        view.setOnClickListener(new AddLinkDismissClickListener(this));
    }

    public void clearEdit() {
        editLink.setText("");
        editTitle.setText("");
    }
    /**
     * parent is unused because a Dialog places itself, so this only calls show().
     */
    public void show(View parent) {
        show();
    }

    public void dismiss() {
        super.dismiss();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onCancelClick();

        void onConfirmClick(String url, String title);
    }
}
