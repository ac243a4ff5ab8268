/*
 * Opens the photo viewer from a script call. The image strings and the starting position are
 * passed in a bundle.
 */
package com.tencent.sportsgames.weex.module;

import android.os.Bundle;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.tencent.sportsgames.activities.common.PhotoViewActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.util.ToolUtil;

import java.util.ArrayList;

public class WXPhotoPreviewModule extends WXModule {
    @JSMethod(uiThread=false)
    public void setPhotoArr(String[] images,int pos) {
        // The array is copied into an ArrayList because the bundle stores string lists. pos is
        // passed as given, and the host must be a BaseActivity.
        ArrayList<String> img_lst = new ArrayList<>();
        for (int i = 0 ; i < images.length ; i ++) {
            img_lst.add(images[i]);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putStringArrayList("images", img_lst);
        ToolUtil.startActivity((BaseActivity)mWXSDKInstance.getContext(),PhotoViewActivity.class,bundle);
    }
}
