/*
 * Shows a full-screen popup with three buttons, plus a click handler on the root view, where each
 * handler is built with a reference to this popup. show starts the push-up animation on the top
 * panel, centers the window on the parent's window and passes 0.7f to
 * PopWindowHelper.backgroundAlpha. dismiss passes 1f, so every show should be paired with a
 * dismiss. The menu callback sits in a package-visible field that code in this package can read.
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
 * 头像编辑弹出框
 *
 */
public class AddImgPopWindow extends PopupWindow {

    private Context context;

    private View view;

    private LinearLayout top;
    private Button photo;
    private Button album;
    private Button cancel;

    /**
     * Package-private and null until setOnMenuClickListener is called, so readers must allow for
     * null.
     */
    OnMenuClickListener onMenuClickListener;

    public AddImgPopWindow(Context context) {
        super(context);
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.popwindow_avatar, null);
        top = (LinearLayout) view.findViewById(R.id.top);
        photo = (Button) view.findViewById(R.id.photo);
        album = (Button) view.findViewById(R.id.album);
        cancel = (Button) view.findViewById(R.id.cancel);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty background lets PopupWindow handle outside touches and the back key on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(view);

        //拍照
        photo.setOnClickListener(new AddImgTakePhotoClickListener(this));

        //相册
        album.setOnClickListener(new AddImgSaveClickListener(this));

        //取消
        cancel.setOnClickListener(new AddImgDismissClickListener(this));

        view.setOnClickListener(new AddImgCancelClickListener(this));
    }

    public void show(View parent) {
        // 加载弹出动画
        top.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        update();
        PopWindowHelper.backgroundAlpha(context, 0.7f);
    }

    public void dismiss() {
        // PopupWindow's own outside-touch and back-key handling also go through dismiss(), so the
        // 1f reset runs there too.
        super.dismiss();
        PopWindowHelper.backgroundAlpha(context, 1f);
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        void onTakePhotoClicked();

        void onTakeSaveClicked();
    }

}
