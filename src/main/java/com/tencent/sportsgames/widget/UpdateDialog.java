/*
 * Builds a centred prompt from the dialog_update_app layout, with a caption, a message, positive
 * and negative buttons and a close icon. setProperty stores text in DialogComponent holders, so it
 * can run before the dialog is shown. onCreate binds each holder to its view. updateUi then
 * renders the caption and button text as HTML, hides any with empty text, sizes the window to 90%
 * of the screen and sets each button to two fifths of that width. onStart chooses the message
 * gravity from the measured text width, and onClick reports presses to the OnClickListener before
 * dismissing. The direct setters and styling methods touch views, so onCreate must have run first.
 */
package com.tencent.sportsgames.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.cache.Global;
import com.tencent.sportsgames.util.UiUtils;

public class UpdateDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Pairs text that may be set before the layout exists with the view bound to it in onCreate;
     * view stays null until then.
     */
    static final class DialogComponent {
        public TextView view = null;
        public String text = null;

        public DialogComponent() {
        }
    }

    /**
     * Receives BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL from onClick.
     */
    public interface OnClickListener {
        public abstract void onDialogClick(int which);
    }

    /**
     * These three codes have the same values as DialogInterface's BUTTON_NEGATIVE, BUTTON_NEUTRAL
     * and BUTTON_POSITIVE.
     */
    public static final int BUTTON_NEGATIVE = -2;

    public static final int BUTTON_NEUTRAL = -3;

    public static final int BUTTON_POSITIVE = -1;

    public Context mContext;
    protected DialogComponent mCaption, mMessage, mPositive, mNegative;
    protected UpdateDialog.OnClickListener mListener = null;
    protected boolean isThreeOptions = false;

    /**
     * Zero, the value the two-argument constructor leaves, makes onStart choose the message
     * gravity from the text width.
     */
    protected int mGravity;
    /**
     * Window width in pixels from setAttributes, or 0 when there is no window; onStart compares
     * the message width against it.
     */
    protected int mWinWidth;
    protected View mGlobalLine;
    protected ImageView mCloseBtn;
    protected LinearLayout mNormalRela;
    public LinearLayout dialogMessage;
    protected RelativeLayout parentLayout;
    /**
     * When this equals "appUpdate", the positive button leaves the dialog open.
     */
    public String dialogType = "";

    /**
     * With a listener, the two buttons report to it first and then dismiss. Without a listener,
     * any click only dismisses the dialog, and only if it is showing.
     */
    public void onClick(View view) {
        if (this.mListener != null) {
            switch (view.getId()) {
                case R.id.dialog_btn_negative: {
                    this.mListener.onDialogClick(BUTTON_NEGATIVE);
                    if (!this.isShowing()) {
                        return;
                    }

                    this.dismiss();
                    return;
                }
                case R.id.dialog_btn_positive: {
                    this.mListener.onDialogClick(BUTTON_POSITIVE);
                    // An app-update dialog stays on screen after the positive choice; any other
                    // type is dismissed if it is still showing.
                    if (this.dialogType.equals("appUpdate") || !this.isShowing()) {
                        return;
                    }

                    this.dismiss();
                    return;
                }
                case R.id.app_update_close: {
                    // The close icon dismisses first and then reports BUTTON_NEUTRAL, the reverse
                    // order of the two buttons; control then reaches the default branch and
                    // returns.
                    if (this.isShowing()) {
                        this.dismiss();
                    }
                    this.mListener.onDialogClick(BUTTON_NEUTRAL);
                }
                default: {
                    return;
                }
            }
        } else {
            if (!this.isShowing()) {
                return;
            }

            this.dismiss();
        }
    }

    /**
     * Leaves mGravity at 0, so onStart chooses the message gravity automatically.
     */
    public UpdateDialog(Context context, OnClickListener listener) {
        super(context, R.style.Dialog);
        mListener = listener;
        mContext = context;
    }

    /**
     * A non-zero gravity is applied to the message as given in onStart, in place of the automatic
     * choice.
     */
    public UpdateDialog(Context context, OnClickListener listener, int gravity) {
        super(context, R.style.Dialog);
        mListener = listener;
        mGravity = gravity;
        mContext = context;
    }


    /**
     * Passes 0 as the negative id, which gives a single-button dialog.
     */
    public void setProperty(String caption, String message, int button) {
        this.setProperty(caption, message, button, 0);
    }

    /**
     * Both buttons are string resource ids. A negative id of 0 or less gives empty text, which
     * hides the negative button when the dialog is built.
     */
    public void setProperty(String caption, String message, int btnPositive,
                            int btnNegative) {
        Context context = this.getContext();
        this.setProperty(caption, message,
                context.getString(btnPositive),
                btnNegative > 0 ? context.getString(btnNegative) : "");
    }

    /**
     * Stores the same four texts as the four-string form; caption and button text may contain
     * HTML, which updateUi parses.
     */
    public void setProperty(String caption, String message,
                            String btnPositive, String btnNegative, String other) {
        this.mCaption = this.getComponent(this.mCaption);
        this.mCaption.text = caption;

        this.mMessage = this.getComponent(this.mMessage);
        this.mMessage.text = message;

        this.mPositive = this.getComponent(this.mPositive);
        this.mPositive.text = btnPositive;

        this.mNegative = this.getComponent(this.mNegative);
        this.mNegative.text = btnNegative;
    }

    /**
     * Only stores text in the holders, creating them if needed, so it may run before show(). After
     * onCreate, new text reaches the views only through the direct setters.
     */
    public void setProperty(String caption, String message,
                            String btnPositive, String btnNegative) {
        this.mCaption = this.getComponent(this.mCaption);
        this.mCaption.text = caption;

        this.mMessage = this.getComponent(this.mMessage);
        this.mMessage.text = message;

        this.mPositive = this.getComponent(this.mPositive);
        this.mPositive.text = btnPositive;

        this.mNegative = this.getComponent(this.mNegative);
        this.mNegative.text = btnNegative;
    }

    /**
     * 设置对话框的类型
     */
    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }


    /**
     * Resolves the caption and message ids to strings, then passes the button ids on, so a
     * non-positive negative id still hides that button.
     */
    public void setProperty(int caption, int message, int btnPositive,
                            int btnNegative) {
        Context context = this.getContext();
        this.setProperty(context.getString(caption),
                context.getString(message),
                btnPositive, btnNegative);
    }

    /**
     * Sets the caption view directly, so it works only after onCreate has bound the view.
     */
    public void setCaption(SpannableStringBuilder caption) {
        this.mCaption.view.setText(caption);
    }


    public void setCaptionGravity(int gravity) {
        this.mCaption.view.setGravity(gravity);
    }

    /**
     * 设置标题的布局样式
     */
    public void setCaptionLayout() {
        this.mCaption.view.setGravity(Gravity.CENTER);
    }


    /**
     * Makes the message visible and centred. A later show() runs onStart again, which sets the
     * gravity anew.
     */
    public void setMessage(SpannableStringBuilder message) {
        this.mMessage.view.setText(message);
        mMessage.view.setGravity(Gravity.CENTER);
        mMessage.view.setVisibility(View.VISIBLE);
    }

    public void setHiddenCloseBtn() {
        if (mCloseBtn != null)
            mCloseBtn.setVisibility(View.INVISIBLE);
    }

    public void setHiddenDevideLine() {
        if (mGlobalLine != null) {
            mGlobalLine.setVisibility(View.GONE);
        }
    }

    public void setMessageGravity(int gravity) {
        this.mMessage.view.setGravity(gravity);
    }

    /**
     * Casts to RelativeLayout params, so the line's parent must be a RelativeLayout; sets 10 dp
     * above and below and no side margin.
     */
    public void cutDevideLineMargin() {
        if (mGlobalLine != null) {
            android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) mGlobalLine.getLayoutParams();
            params.setMargins(0, UiUtils.dp2px(mContext, 10)
                    , 0, UiUtils.dp2px(mContext, 10));
            mGlobalLine.setLayoutParams(params);
        }
    }


    /**
     * Lets links in the message text respond to taps.
     */
    public void setMessageMovementMethod() {
        this.mMessage.view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setButtonPositiveText(SpannableStringBuilder text) {
        this.mPositive.view.setText(text);
    }

    public void setButtonNegativeText(SpannableStringBuilder text) {
        this.mNegative.view.setText(text);
    }

    /**
     * Restyles both buttons to 120 by 32 dp and the panel to 314 dp wide with fixed padding. The
     * casts need the buttons inside a LinearLayout and the panel inside a RelativeLayout, and
     * every view must already be bound by onCreate.
     */
    public void setAgreeMentButtonStyle() {
        this.mNegative.view.setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_theme_red_border_normal));
        this.mNegative.view.setTextColor(this.mContext.getResources().getColor(R.color.theme_color));
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) this.mNegative.view.getLayoutParams();
        params.height = UiUtils.dp2px(this.mContext, 32);
        params.width = UiUtils.dp2px(this.mContext, 120);
        this.mNegative.view.setLayoutParams(params);

        this.mPositive.view.setBackground(this.mContext.getResources().getDrawable(R.drawable.bg_red_solid_2dp_pressed));
        params = (android.widget.LinearLayout.LayoutParams) this.mPositive.view.getLayoutParams();
        params.height = UiUtils.dp2px(this.mContext, 32);
        params.width = UiUtils.dp2px(this.mContext, 120);
        this.mPositive.view.setLayoutParams(params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
        layoutParams.width = UiUtils.dp2px(mContext, 314);
        parentLayout.setLayoutParams(layoutParams);

        parentLayout.setPadding(UiUtils.dp2px(mContext, 33), UiUtils.dp2px(mContext, 27), UiUtils.dp2px(mContext, 25), UiUtils.dp2px(mContext, 34));

        this.mPositive.view.setTypeface(Global.TTTGB);
        this.mNegative.view.setTypeface(Global.TTTGB);
    }

    /**
     * Returns false without calling the Dialog version, so key presses are reported as unhandled
     * here and the base class's own key handling is skipped.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The order matters. getComponent creates or reuses the holders so text set earlier survives,
     * the views are bound, and only then does updateUi read the text and size the window.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update_app);
        // Touches outside the panel do not close the dialog.
        this.setCanceledOnTouchOutside(false);

        this.parentLayout = findViewById(R.id.parent_layout);
        this.mCaption = this.getComponent(this.mCaption);
        this.mCaption.view = this.findViewById(R.id.dialog_caption);
        this.mMessage = this.getComponent(this.mMessage);
        this.mMessage.view = this.findViewById(R.id.dialog_message);
        this.mPositive = this.getComponent(this.mPositive);
        this.mPositive.view = this.findViewById(R.id.dialog_btn_positive);
        this.mPositive.view.setOnClickListener(this);
        this.mNegative = this.getComponent(this.mNegative);
        this.mNegative.view = this.findViewById(R.id.dialog_btn_negative);
        this.mNegative.view.setOnClickListener(this);

        mCloseBtn = findViewById(R.id.app_update_close);
        mCloseBtn.setOnClickListener(this);

        //扩大关闭按钮的触发范围
        UiUtils.expandTriggerArea(mCloseBtn, 20, 20, 20, 20);

        mGlobalLine = findViewById(R.id.globalLine);
        mNormalRela = this.findViewById(R.id.dialog_btn_layout);
        dialogMessage = this.findViewById(R.id.dialog_update_message);


        // The caption and negative button start hidden when their text is null or empty; updateUi
        // repeats this check for the caption and both buttons.
        this.mCaption.view.setVisibility((this.mCaption.text != null && this.mCaption.text.length() > 0) ? View.VISIBLE : View.GONE);
        this.mNegative.view.setVisibility((this.mNegative.text != null && this.mNegative.text.length() > 0) ? View.VISIBLE : View.GONE);

        this.updateUi();
    }

    /**
     * Runs on every show(). With mGravity 0 it measures the message as plain text in the view's
     * paint. Example: a 1080 px screen gives mWinWidth 972, so text 600 px wide is centred (972 −
     * 20 = 952 > 600), while text 1000 px wide is left-aligned.
     */
    protected void onStart() {
        super.onStart();
        TextView view = this.mMessage != null ? this.mMessage.view : null;
        if (view != null) {
            // This local copy shadows the field, so the automatic choice is never stored back.
            int mGravity = this.mGravity;
            if (this.mGravity == 0) {
                TextPaint tp = view.getPaint();

                int length = 0;
                if (this.mMessage.text != null && this.mMessage.text.length() > 0) {
                    // HTML tags are stripped before measuring so only visible characters count; an
                    // empty message measures 0 and is centred.
                    Spanned span = Html.fromHtml(this.mMessage.text);
                    length = (int) tp.measureText(span.toString());
                }

                mGravity = mWinWidth - 20 > length ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT;
            }
            view.setGravity(mGravity);
        }
    }

    /**
     * mMessage is not in this list, so its text reaches the view only through setMessage.
     */
    protected void updateUi() {
        DialogComponent[] children = {
                this.mCaption, this.mPositive, this.mNegative
        };

        for (DialogComponent child : children) {
            if (!TextUtils.isEmpty(child.text)) {
                String text = "";
                if (!TextUtils.isEmpty(child.text)) {
                    text = child.text;
                }

                // Caption and button text are parsed as HTML, so markup in them is rendered rather
                // than shown literally.
                CharSequence charSequence = Html.fromHtml(text);
                child.view.setText(charSequence);
                child.view.setVisibility(View.VISIBLE);
            } else {
                child.view.setVisibility(View.GONE);
            }
        }

        // The window width feeds both button sizing here and the gravity check in onStart.
        this.mWinWidth = this.setAttributes();

        this.initButtons(this.mWinWidth);
    }

    /**
     * Centres the window horizontally at 90% of the display width. Returns 0 if there is no
     * window, which makes initButtons skip sizing.
     */
    protected int setAttributes() {
        Window win = this.getWindow();
        if (win == null) {
            return 0;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            win.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            WindowManager.LayoutParams params = win.getAttributes();

            params.gravity = Gravity.CENTER_HORIZONTAL;
            // The cast truncates toward zero: 1080 px gives 972, and 1079 px gives 971.
            params.width = (int) (metrics.widthPixels * 0.9D);

            win.setAttributes(params);
            return params.width;
        }
    }

    /**
     * Sets each button to two fifths of the window width. Integer arithmetic multiplies first, so
     * 972 gives 1944 / 5 = 388.
     */
    protected void initButtons(int width) {
        if (width <= 0) {
            return;
        }
        int buttonWidth = width * 2 / 5;

        this.mPositive = this.getComponent(this.mPositive);
        this.mPositive.view.setWidth(buttonWidth);
        this.mNegative = this.getComponent(this.mNegative);
        this.mNegative.view.setWidth(buttonWidth);
    }

    /**
     * Returns the given holder or a new one, so repeated calls keep the same instance along with
     * its text and view.
     */
    protected DialogComponent getComponent(DialogComponent component) {
        return component != null ? component : new DialogComponent();
    }
}
