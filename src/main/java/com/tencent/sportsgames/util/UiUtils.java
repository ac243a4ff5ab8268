package com.tencent.sportsgames.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.sportsgames.constant.AppConstants;
import com.tencent.sportsgames.widget.AppDialog;
import com.tencent.sportsgames.widget.RadioDialog;
import com.tencent.sportsgames.widget.UpdateDialog;

/**
 * UI helpers shared by every screen: toasts, the quick-click filter, unit conversion, the
 * keyboard and the loading layers.
 */
public class UiUtils {

    /** Two clicks closer than this (ms) count as one: the second is dropped. */
    public static final long DOUBLE_CLICK_INTERVAL = 500;

    private static long lastClickTime = 0;
    private static Toast sToast;
    private static ProgressDialog sSysProgress;
    private static ProgressDialog sNetProgress;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * True when this click follows an accepted one within DOUBLE_CLICK_INTERVAL; an accepted
     * click restarts the interval, a dropped one does not.
     */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime >= 0 && now - lastClickTime < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Shows a short toast, replacing the one shown before. Off the main thread it runs on a
     * ToastThread, which gives the toast a Looper.
     */
    public static void makeToast(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        if (Looper.myLooper() == null) {
            new ToastThread(context, message).start();
            return;
        }
        cancelToast();
        sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void makeToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        makeToast(context, context.getString(resId));
    }

    /** A toast for developers: shown only when AppConstants.IS_DEBUG is set. */
    public static void makeDebugToast(Context context, String message) {
        if (AppConstants.IS_DEBUG) {
            makeToast(context, message);
        }
    }

    public static void cancelToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }

    /** Drops what the UI helpers hold on exit: the toast and both loading layers. */
    public static void clear() {
        cancelToast();
        closeSysProgressLayer();
        closeNetProgressLayer();
        lastClickTime = 0;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    public static int getSreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getSreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Sets the visibility only when it changes; a null view is ignored. */
    public static void setViewVisible(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Enlarges the touch area of the view by the given dp on each side, through a TouchDelegate
     * on its parent once the parent is laid out.
     */
    public static void expandTriggerArea(View view, float top, float bottom, float left, float right) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        View parent = (View) view.getParent();
        parent.post(new TouchDelegateTask(view, top, bottom, left, right, parent));
    }

    /**
     * The Context behind an advised object: the object itself, a fragment's activity, a view's or
     * a dialog's context. Null when there is none.
     */
    public static Context getContext(Object object) {
        if (object instanceof Context) {
            return (Context) object;
        }
        if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        }
        if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }
        if (object instanceof View) {
            return getActivity(((View) object).getContext());
        }
        if (object instanceof Dialog) {
            return getActivity(((Dialog) object).getContext());
        }
        return null;
    }

    private static Context getActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? c : context;
    }

    /** The id of resource "name" of the given type ("string", "drawable"...), 0 if there is none. */
    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** Resource id of a styled attribute, 0 when unset. */
    public static int getResId(Context context, TypedArray typedArray, int index) {
        if (typedArray == null) {
            return 0;
        }
        return typedArray.getResourceId(index, 0);
    }

    /** Boolean styled attribute, true when unset. */
    public static boolean getBoolean(Context context, TypedArray typedArray, int index) {
        if (typedArray == null) {
            return true;
        }
        return typedArray.getBoolean(index, true);
    }

    /** Text of a styled attribute (a literal or a string resource), null when unset. */
    public static String getString(Context context, TypedArray typedArray, int index) {
        if (typedArray == null) {
            return null;
        }
        return typedArray.getString(index);
    }

    /** Tints the compound drawables of the text view with the colour. */
    public static void setCompoundDrawableTint(TextView textView, int color) {
        if (textView == null) {
            return;
        }
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public static void showSoftInput(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** The cancelable loading layer a screen shows while it loads its data. */
    public static void showSysProgressLayer(Context context, String message) {
        closeSysProgressLayer();
        sSysProgress = showProgress(context, message, true);
    }

    public static void closeSysProgressLayer() {
        sSysProgress = closeProgress(sSysProgress);
    }

    /** The layer MyHttpHandler shows while a request it was given a context for is running. */
    public static void showNetProgressLayer(Context context, String message) {
        closeNetProgressLayer();
        sNetProgress = showProgress(context, message, true);
    }

    /** May be called from the HTTP client's threads: the layer is closed on the main thread. */
    public static void closeNetProgressLayer() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    closeNetProgressLayer();
                }
            });
            return;
        }
        sNetProgress = closeProgress(sNetProgress);
    }

    /** A progress dialog; nothing is shown for a finishing or non-activity context. */
    private static ProgressDialog showProgress(Context context, String message, boolean cancelable) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    private static ProgressDialog closeProgress(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Shows the app's prompt with a caption, a message and two buttons (an empty text leaves a
     * button out). The dialog is returned shown, so its view setters can be used.
     */
    public static UpdateDialog showUpadateDialog(Context context, String caption, String message,
                                                 String btnPositive, String btnNegative,
                                                 UpdateDialog.OnClickListener listener) {
        UpdateDialog dialog = new UpdateDialog(context, listener);
        dialog.setProperty(caption, message, btnPositive, btnNegative);
        dialog.show();
        return dialog;
    }

    /** A message with one button that just closes it. */
    public static AppDialog showDialog(Context context, String caption, String message, String btnPositive) {
        return showDialog(context, caption, message, btnPositive, "", (AppDialog.OnClickListener) null);
    }

    public static AppDialog showDialog(Context context, String caption, String message, String btnPositive,
                                       String btnNegative, AppDialog.OnClickListener listener) {
        return showDialog(context, caption, message, btnPositive, btnNegative, "", listener);
    }

    /** Button texts as string resources. */
    public static AppDialog showDialog(Context context, String caption, String message, int btnPositive,
                                       int btnNegative, AppDialog.OnClickListener listener) {
        return showDialog(context, caption, message, context.getString(btnPositive),
                context.getString(btnNegative), "", listener);
    }

    /** The message aligned by gravity; the listener gets the dialog and the button's BUTTON_* code. */
    public static AppDialog showDialog(Context context, String caption, String message, String btnPositive,
                                       String btnNegative, int gravity, DialogInterface.OnClickListener listener) {
        AppDialog dialog = showDialog(context, caption, message, btnPositive, btnNegative, "", listener);
        TextView messageView = (TextView) dialog.findViewById(com.tencent.sportsgames.R.id.dialog_message);
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
        return dialog;
    }

    /** Three buttons; the listener gets the dialog and the button's BUTTON_* code. */
    public static AppDialog showDialog(Context context, String caption, String message, String btnPositive,
                                       String btnNegative, String btnNeutral, final DialogInterface.OnClickListener listener) {
        final AppDialog[] shown = new AppDialog[1];
        shown[0] = showDialog(context, caption, message, btnPositive, btnNegative, btnNeutral,
                new AppDialog.OnClickListener() {
                    @Override
                    public void onDialogClick(int which) {
                        if (listener != null) {
                            listener.onClick(shown[0], which);
                        }
                    }
                });
        return shown[0];
    }

    private static AppDialog showDialog(Context context, String caption, String message, String btnPositive,
                                        String btnNegative, String btnNeutral, AppDialog.OnClickListener listener) {
        AppDialog dialog = new AppDialog(context, listener);
        dialog.setProperty(caption, message, btnPositive, btnNegative, btnNeutral);
        dialog.show();
        return dialog;
    }

    /** A list of choices with the checked one marked; the listener gets the chosen position. */
    public static RadioDialog showListDialog(Context context, String[] items, int checked,
                                             RadioDialog.OnRadioSelectListener listener) {
        RadioDialog dialog = new RadioDialog(context, items, checked, listener);
        dialog.show();
        return dialog;
    }
}
