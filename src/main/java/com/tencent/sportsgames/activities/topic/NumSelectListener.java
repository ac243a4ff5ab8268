package com.tencent.sportsgames.activities.topic;

import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** The pick of how many options a voter may choose, shown as e.g. "3项". */
final class NumSelectListener implements OnOptionsSelectListener {
    final CreateVoteActivity activity;
    final List<String> list;

    NumSelectListener(CreateVoteActivity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void onOptionsSelect(int options1, int options2, int options3, View v) {
        if (options1 >= 0 && options1 < list.size()) {
            activity.sectionNum.setText(list.get(options1) + "项");
        }
    }
}
