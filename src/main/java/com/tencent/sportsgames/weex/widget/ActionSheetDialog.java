/*
 * Bottom sheet dialog that lists string titles and reports the tapped one. The JSON constructor
 * takes titles from the "titleList" key and stores the item and dismiss callbacks. Each full
 * constructor then runs initUI, initData and initListener in that order, because the adapter and
 * listeners need the views that initUI inflates. A tap on a row goes to
 * ActionSheetItemClickListener, and a tap on the root layout goes to
 * ActionSheetOutsideClickListener. Every close reaches the outer dismiss listener through the
 * dialog's own dismiss message.
 */
package com.tencent.sportsgames.weex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.topic.PicModel;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * bottom action sheet listing selectable titles
 */

public class ActionSheetDialog extends Dialog {

    private Context context;

    private View layout;

    /**
     * Package-visible so ActionSheetItemClickListener can read it. When it is null, tapping a row
     * does nothing, and the sheet does not close.
     */
    public OnItemClickCallBack onItemClick;

    private OnDismissListener onDismissListener;

    private TextView cancelBtn;

    private ListView listView;

    ISListConfig config;
    /**
     * Backing list for the adapter, and the item listener reads values.get(position) from it. When
     * titles come from JSON, this is the same list object as in the JSON, not a copy.
     */
    List<String> values = new ArrayList<>();

    private List<String> picData = new ArrayList<>();
    private Map<String, PicModel> successPicMap = new HashMap<>();
    private Map<String, PicModel> picMap = new HashMap<>();
    private int jumpType = 0;
    private String forumId = "";
    private boolean selectPhoto;
    private boolean showAfterDismiss;

    /**
     * Unlike the other constructors, this one builds no views or listeners. The dialog has no
     * content until initUI, initData and initListener are called, in that order.
     */
    public ActionSheetDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ActionSheetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initUI();
        initData();
        initListener();
    }

    public ActionSheetDialog(@NonNull Context context, int themeResId, OnDismissListener onDismissListener) {
        super(context, themeResId);
        this.context = context;
        this.onDismissListener = onDismissListener;
        initUI();
        initData();
        initListener();
    }

    public ActionSheetDialog(@NonNull Context context, JSONObject jsObj, final OnDismissListener onDismissListener,OnItemClickCallBack onItemClick) {
        super(context, R.style.share_pic_pop);
        // A null jsObj returns before context is stored and before any view is built. The context
        // stays null, and the dialog has no content.
        if (jsObj == null)
            return;
        Object titleList = jsObj.get("titleList");
        // Titles are taken only when titleList is a List, which a fastjson JSONArray is. Element
        // types are not checked, but the item listener reads them as String. Otherwise values
        // stays empty.
        if (titleList instanceof List)
            this.values=(List)titleList;
        this.context = context;
        // Only this constructor stores the item callback, and only this one and the theme and
        // listener one store the dismiss listener. The other constructors leave them null.
        this.onDismissListener = onDismissListener;
        this.onItemClick= onItemClick;
        initUI();
        initData();
        initListener();
    }

    public ActionSheetDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initUI();
        initData();
        initListener();
    }

    /**
     * Makes the window fill the screen with no decor padding, anchors it to the bottom and uses
     * the bottom pop animation style. It then inflates the sheet layout, whose root view receives
     * taps that miss the list.
     */
    public void initUI() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.bottom_pop_window_anim_style);
        layout = LayoutInflater.from(context).inflate(R.layout.action_sheet_list_view, null);
        listView = (ListView) layout.findViewById(R.id.action_item_list);
        cancelBtn = (TextView) layout.findViewById(R.id.cancel);
        setContentView(layout);
    }

    public void initData() {
        // Each title becomes one row built from layout_action_sheet_view. The adapter reads values
        // directly, so values must be filled before this runs, which the JSON constructor does.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.layout_action_sheet_view, values);
        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(new ActionSheetItemClickListener(this));
    }

    public void initListener() {

        layout.setOnClickListener(new ActionSheetOutsideClickListener(this));
        // The dialog's own dismiss message comes once per closing, by item, backdrop or back key.
        setOnDismissListener(dialog -> {
            // The listener is null in every constructor except the JSON one and the
            // theme-and-listener one, and this check keeps those dialogs from failing on close.
            if (onDismissListener != null)
                onDismissListener.onDismiss();
        });
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() already cancels a cancelable dialog. The extra dismiss() also
        // closes one that was made non-cancelable.
        super.onBackPressed();
        dismiss();
    }

    public interface OnItemClickCallBack {
        /**
         * index is the row position as a decimal string, so the third row gives "2", and content
         * is that row's title.
         */
        void onItemClick(String index, String content);//输出项角标 与文字
    }

    public interface OnDismissListener {
        void onDismiss();
    }

}
