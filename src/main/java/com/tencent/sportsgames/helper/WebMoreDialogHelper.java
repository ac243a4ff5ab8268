/*
 * Shows the "more" popup for a web page and passes the user's choice to one registered
 * OnWebMoreItemClickListener. show builds a Dialog from web_more_pop and attaches the share, copy,
 * refresh and cancel listener classes to its items. Each of these closes the dialog and calls back
 * into shareClick, copyClick, refreshClick or cancelClick here, which forward to the listener if
 * one is set. The singleton holds that listener and a one-shot flag that hides the share and copy
 * items.
 */
package com.tencent.sportsgames.helper;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.base.activity.BaseActivity;

public class WebMoreDialogHelper {
    /**
     * volatile, together with the locked second null check, makes the double-checked creation in
     * getInstance hand other threads a fully built instance.
     */
    private static volatile WebMoreDialogHelper mMoreHelper;
    private boolean isHideUrl;
    private static final Object locker = new Object();
    public static WebMoreDialogHelper getInstance() {
        if (mMoreHelper == null) {
            synchronized (locker) {
                if (mMoreHelper == null) {
                    mMoreHelper = new WebMoreDialogHelper();
                }
            }
        }
        return mMoreHelper;
    }

    private WebMoreDialogHelper() {

    }

    /**
     * Affects only the next show call, which resets the flag after hiding the items.
     */
    public void setHideUrl(){
        this.isHideUrl = true;
    }

    public void show(final BaseActivity activity) {

        // No popup is shown for a missing or destroyed activity, because the dialog needs a live
        // activity window.
        if (activity == null) {
            return;
        }
        if (activity.hasDestroyed()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.web_more_pop);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        View popView = LayoutInflater.from(activity).inflate(R.layout.web_more_pop, null);
        View share = popView.findViewById(R.id.share);
        share.setOnClickListener(new ShareClickListener(this, dialog));
        View copy = popView.findViewById(R.id.copy);
        copy.setOnClickListener(new CopyClickListener(this, dialog));
        // Share and copy are hidden for this popup only; clearing the flag here means later popups
        // show them again unless setHideUrl is called again.
        if(this.isHideUrl){
            share.setVisibility(View.GONE);
            copy.setVisibility(View.GONE);
            this.isHideUrl = false;
        }

        View refresh = popView.findViewById(R.id.refresh);
        refresh.setOnClickListener(new RefreshClickListener(this, dialog));

        View cancel = popView.findViewById(R.id.more_pop_cancel);
        cancel.setOnClickListener(new WebMoreDialogCancelListener(this, dialog));


        dialog.setOnDismissListener(new WebMoreDialogDismissListener(this));
        dialog.setContentView(popView);
        dialog.show();
    }

    public interface OnWebMoreItemClickListener{
        void onShareClick();
        void onCopyClick();
        void onRefreshClick();
        void onCancelClick();
    }

    /**
     * A single slot: setting a new listener replaces the previous one, and the item methods below
     * do nothing while it is null.
     */
    private OnWebMoreItemClickListener listener;

    public void setOnWebMoreItemClickListener(OnWebMoreItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Clears the listener on the singleton instance, which is this same object once getInstance
     * has run.
     */
    public void removeOnWebMoreItemClickListener(){
        if(mMoreHelper != null){
            mMoreHelper.listener = null;
        }
    }

    final void shareClick() {
        if (listener != null) {
            listener.onShareClick();
        }
    }

    final void copyClick() {
        if (listener != null) {
            listener.onCopyClick();
        }
    }

    final void refreshClick() {
        if (listener != null) {
            listener.onRefreshClick();
        }
    }

    final void cancelClick() {
        if (listener != null) {
            listener.onCancelClick();
        }
    }
}
