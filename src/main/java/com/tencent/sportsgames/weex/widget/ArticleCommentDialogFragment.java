/*
 * DialogFragment that hosts an ArticleCommentDialog and drives its picture picking. newInstance
 * puts the JSON in the arguments and keeps the send callback on the fragment, and onCreate reads
 * the JSON back. onCreateDialog reuses the existing dialog, with its text and pictures, when the
 * new toCommID equals the one the old dialog reports, and otherwise builds a fresh one. Picking
 * opens the image selector with request code 2 and a limit of 3 minus the pictures already held.
 * onActivityResult then appends the returned paths to the dialog.
 */
package com.tencent.sportsgames.weex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sportsgames.error.DefinedError;
import com.tencent.sportsgames.util.UiUtils;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

public class ArticleCommentDialogFragment extends DialogFragment {
    private ArticleCommentDialog dialog;

    /**
     * Taken from the old dialog just before the comparison. It holds "null" after a send.
     */
    private String lastCommID;

    ArticleCommentDialog.OnSendCommentCallBack callBack;

    ISListConfig config;

    private JSONObject jsObj;

    public static ArticleCommentDialogFragment newInstance(JSONObject obj, ArticleCommentDialog.OnSendCommentCallBack callBack) {
        ArticleCommentDialogFragment fragment = new ArticleCommentDialogFragment();
        Bundle bundle = new Bundle();
        // The JSON goes into the arguments as a Serializable, but the callback is only kept in a
        // field.
        bundle.putSerializable("jsObj", obj);
        fragment.setArguments(bundle);
        fragment.setCallBack(callBack);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null)
            return;
        try {
            // Any failure to read or cast the argument is printed and leaves jsObj unchanged.
            if (getArguments().containsKey("jsObj"))
                jsObj = (JSONObject) getArguments().get("jsObj");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fresh selector config is built each time, so maxNum starts at 3 before onSelectPhoto
        // narrows it.
        initPicSelector();
        if(dialog!=null) {
            lastCommID=dialog.getCommentID();
            // If the old dialog reports "c1" and the JSON's toCommID is "c1", the same dialog is
            // returned and marked showAfterDismiss. A missing toCommID reads as "undefined" and
            // does not match.
            if(isLastComment(jsObj)) {
                dialog.setShowAfterDismiss(true);
                return dialog;
            }
        }
        // The new dialog gets no dismiss listener, and its photo-selected events are routed to
        // onSelectPhoto.
        dialog = new ArticleCommentDialog(getContext(), jsObj, null,this.callBack);
        dialog.setOnPhotoSelectedListener(new ArticleCommentDialog.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelect() {
                onSelectPhoto();
            }
        });
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the one onSelectPhoto uses, with RESULT_OK is handled. The paths
        // under "result" are appended to the dialog's pictures.
        if (requestCode == 2 && Activity.RESULT_OK == resultCode) {
            ArrayList<String> path = data.getStringArrayListExtra("result");
            dialog.setImagePathList(path);
        }
    }

    public void onSelectPhoto() {
        try {
            // With 1 picture held, up to 2 more can be chosen. With 3, a toast reports the limit
            // and the selector is not opened.
            int picNum = 3 - dialog.getPicSize();
            if (picNum <= 0) {
                UiUtils.makeToast(getContext(), "您最多可以选择3张图片");
                return;
            }
            //打开选择，本次允许选择的数量
            config.maxNum = picNum;
            ISNav.getInstance().toListActivity(this, config, 2);
            dialog.setSelectPhoto(true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is printed and also posted to the crash reporter as a DefinedError.
            CrashReport.postCatchedException(new DefinedError("publishPic TakePhotoClicked error:" + e.getMessage()));
        }
    }

    public void initPicSelector() {
        config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(true)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // 裁剪比例与输出尺寸
                .cropSize(1, 1, 200, 200)
                // 是否裁剪
                .needCrop(true)
                // 是否需要照相
                .needCamera(false)
                // 最大选择图片数量
                .maxNum(3)
                .needSelectGif(true)
                .build();
    }

    public void setCallBack(ArticleCommentDialog.OnSendCommentCallBack callBack) {
        this.callBack = callBack;
    }

    public String getCommID(JSONObject jsObj)
    {
        Object toCommID = jsObj.get("toCommID");
        if (toCommID instanceof String)
            return (String)toCommID;
        return "undefined";
    }

    public boolean isLastComment(JSONObject jsObj)
    {
        String toCommID=getCommID(jsObj);
        if(toCommID.equals(lastCommID))
            return true;
        return false;
    }

    public void setJsObj(JSONObject jsObj) {
        this.jsObj = jsObj;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Showing is skipped when a fragment with this tag is already in the manager.
            // Exceptions from show are printed and swallowed.
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null)
                return;
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
