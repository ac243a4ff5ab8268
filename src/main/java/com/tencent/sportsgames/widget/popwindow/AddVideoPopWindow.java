/*
 * A cancelable dialog that inflates a layout holding a title field, a link field, confirm and
 * cancel buttons and an underlined prompt, and sends each click to a listener object built with
 * this dialog. Callers register an OnClickListener through setOnClickListener, and the field stays
 * null until they do. show(View) ignores its argument and just shows the dialog.
 */
package com.tencent.sportsgames.widget.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.SpannableStringUtil;

public class AddVideoPopWindow extends Dialog {
    private Context context;
    private View view;
    private Button confirm,cancel;
    EditText editLink;
    TextView editTitle;
    private TextView videoPrompt;
    OnClickListener onClickListener;
    private RCRelativeLayout top;

    public AddVideoPopWindow(Context context) {
        this(context, 0);
    }

    public AddVideoPopWindow(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The layout is inflated with no parent, so it is attached to the window only when
        // setContentView runs below.
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_video, null);
        top = view.findViewById(R.id.top);
        editTitle = view.findViewById(R.id.edit_title);
        editLink = view.findViewById(R.id.edit_link);
        confirm = view.findViewById(R.id.confirm);
        cancel = view.findViewById(R.id.cancel);
        videoPrompt = view.findViewById(R.id.video_prompt);
        SpannableStringBuilder builder = new SpannableStringBuilder("如何获取视频链接？");
        // The span runs from 0 to builder.length(), so it covers the whole prompt text.
        videoPrompt.setText(SpannableStringUtil.getUnderLineSpan(builder,0,builder.length()));

        Window window = this.getWindow();
        window.getAttributes();
        // 软键盘弹出时调整窗口大小
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        // Each handler gets this dialog, and onClickListener may still be null here because it can
        // only be set after construction.
        confirm.setOnClickListener(new ConfirmClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
        view.setOnClickListener(new ViewClickListener(this));
        videoPrompt.setOnClickListener(new PromptClickListener(this));
    }

    /**
     * Only the link field is emptied, so the title keeps its text.
     */
    public void clearEdit(){
        editLink.setText("");
    }

    public void show(View view) {
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * The title and link are passed as plain strings.
         */
        void onConfirmClick(String title,String link);
        void onCancelClick();
        void onPromptClick();
    }
}
