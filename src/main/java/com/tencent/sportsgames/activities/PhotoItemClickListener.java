/*
 * Toggles a photo in MultiPhotoSelectActivity's grid while keeping selectedNum, selectedList and
 * each item's isSeleted flag in step. It caps the selection at nine, then refreshes the adapter
 * and the selected-count display.
 */
package com.tencent.sportsgames.activities;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.sportsgames.util.UiUtils;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * @param parent 组件对象
     * @param view  视图
     * @param position 序号
     * @param id 条目id
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 判断当前图片是否已经被选择
        if (!activity.mImgList.get(position).isSeleted) {
            // With nine already chosen, tapping an unselected photo only shows a toast and changes
            // nothing. With eight chosen, a tap still adds the photo and reaches nine.
            if (activity.selectedNum >= 9) {
                UiUtils.makeToast(activity, "最多只能添加9张图片");
            } else {
                activity.selectedNum++;
                activity.selectedList.add(activity.mImgList.get(position));
                activity.mImgList.get(position).isSeleted = !activity.mImgList.get(position).isSeleted;
            }
        } else {
            activity.selectedNum--;
            // Removal passes the same item object that was added, so the list finds the entry it
            // holds.
            activity.selectedList.remove(activity.mImgList.get(position));
            activity.mImgList.get(position).isSeleted = !activity.mImgList.get(position).isSeleted;
        }
        activity.multiPhotoChooseAdapter.notifyDataSetChanged();
        activity.notifySelectedNum();
    }

    final MultiPhotoSelectActivity activity;

    /**
     * @param activity 选择照片Acivity
     */
    PhotoItemClickListener(MultiPhotoSelectActivity activity) {
        super();
        this.activity = activity;
    }
}
