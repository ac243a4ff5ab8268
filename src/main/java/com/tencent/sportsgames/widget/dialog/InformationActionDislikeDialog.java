/*
 * Pops a small list of reason labels next to a tapped view and hands the chosen label to a
 * listener. Each of the two public entry points refills disLikeTypeList, places the window at the
 * anchor's screen position and shows it. On the first show, onCreate builds an ArrayAdapter over
 * that same list. InformationDislikeItemClickListener then reads the list by position to report
 * the choice. Both entry points set the window attributes before calling show.
 */
package com.tencent.sportsgames.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class InformationActionDislikeDialog extends Dialog {
    public interface OnDisLikeClickListener {
        void onDisLikeTypeClick(String type);
    }

    private View view;
    private ListView listView;
    /**
     * Shared with the adapter and with InformationDislikeItemClickListener; its order decides
     * which label a row position maps to.
     */
    List<String> disLikeTypeList = new ArrayList<>();
    private ArrayAdapter arrayAdapter;
    private Context mContent;
    OnDisLikeClickListener onDisLikeClickListener;

    public InformationActionDislikeDialog(@NonNull Context context) {
        super(context, R.style.InformationDialog);
        this.mContent = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_information_action_dislike_list);
        listView = findViewById(R.id.information_action_dislike_list);
        arrayAdapter = new ArrayAdapter<>(mContent, R.layout.item_simple_list_center_text, disLikeTypeList);
        listView.setAdapter(arrayAdapter);
        setCancelable(true);
        listView.setOnItemClickListener(new InformationDislikeItemClickListener(this));
    }

    /**
     * One-label variant. maxY is the lowest anchor y that still leaves room for the popup above
     * the tab bar; any anchor lower than that moves the popup up by 74 dp. For example, with a
     * 1920 px screen at 3x density and a 150 px tab bar, maxY = 1920 - 162 - 150 = 1608, so an
     * anchor at y 1700 gets params.y = 1700 - 222 = 1478.
     */
    public void onActionTypeClick(View anchor) {
        disLikeTypeList.clear();
        disLikeTypeList.add("不感兴趣");
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        int maxY = mContent.getResources().getDisplayMetrics().heightPixels - UiUtils.dp2px(mContent, 54)
                - mContent.getResources().getDimensionPixelOffset(R.dimen.height_tab_bar
        );
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP|LEFT gravity, params.x and params.y are offsets from the screen's top-left
        // corner, matching the coordinates from getLocationOnScreen.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        if (position[1] > maxY) {
            params.x = position[0];
            params.y = position[1] - UiUtils.dp2px(mContent, 74);
        } else {
            params.x = position[0];
            params.y = position[1];
        }
        window.setAttributes(params);
        show();
    }

    /**
     * Two-label variant: the taller list uses larger margins, 84 dp for the threshold and a 104 dp
     * upward shift.
     */
    public void onDisLikeClick(View anchor) {
        disLikeTypeList.clear();
        disLikeTypeList.add("已参加");
        disLikeTypeList.add("不感兴趣");
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        int maxY = mContent.getResources().getDisplayMetrics().heightPixels - UiUtils.dp2px(mContent, 84)
                - mContent.getResources().getDimensionPixelOffset(R.dimen.height_tab_bar
        );
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        if (position[1] > maxY) {
            params.x = position[0];
            params.y = position[1] - UiUtils.dp2px(mContent, 104);
        } else {
            params.x = position[0];
            params.y = position[1];
        }
        window.setAttributes(params);
        show();
    }

    public void setOnDisLikeClickListener(OnDisLikeClickListener onDisLikeClickListener) {
        this.onDisLikeClickListener = onDisLikeClickListener;
    }
}
