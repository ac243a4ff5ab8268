/*
 * Bottom comment-input dialog that collects text and pictures, uploads the pictures and hands the
 * text and picture ids to a send callback. The JSON constructor reads placeHolder, toCommID,
 * toUserName and toUserPic. A non-empty toCommID shows the reply header and hides the picture
 * button. Picture paths live in picData, and per-path upload state lives in picMap. Paths found in
 * successPicMap are copied over instead of uploaded again. checkComment validates the length and
 * calls the callback. dismiss hides the keyboard, notifies the listener and clears the selectPhoto
 * and showAfterDismiss flags.
 */
package com.tencent.sportsgames.weex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.activities.common.PhotoViewActivity;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.constant.UrlConstants;
import com.tencent.sportsgames.helper.imageloader.ImageLoader;
import com.tencent.sportsgames.model.topic.PicModel;
import com.tencent.sportsgames.network.MyHttpHandler;
import com.tencent.sportsgames.network.RequestParams;
import com.tencent.sportsgames.util.ToolUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * comment input dialog
 */

public class ArticleCommentDialog extends Dialog {

    Context context;

    private View layout;

    private OnDismissListener onDismissListener;

    /**
     * Public so the click listeners can reach it. When it is null, checkComment still validates
     * but never sends or closes the dialog.
     */
    public OnSendCommentCallBack commentCallBack;

    private View dialogContent;

    private View commentTop;

    private ImageView toCommPic;

    private TextView toCommNick;

    private LinearLayout commentImageLayout;

    private EditText comment;

    private ImageView addCommentPic;

    private TextView commentSend;

    private String placeHolder = "";

    /**
     * An empty value means a new top-level comment, and a non-empty value means a reply.
     * checkComment sets it to the text "null" after sending.
     */
    private String toCommID = "";

    private String toUserName = "";

    private String toUserPic = "";

    ISListConfig config;
    /**
     * Picture paths in the order they are shown and sent. setImagePathList appends to it, and each
     * thumbnail's listeners hold its index here.
     */
    List<String> picData = new ArrayList<>();
    /**
     * Earlier upload results by path. sendComment copies an entry from here into picMap instead of
     * uploading that path again.
     */
    Map<String, PicModel> successPicMap = new HashMap<>();
    /**
     * Upload state for this send, keyed by path. sendComment skips any path already here, and
     * checkComment reads each path's uuid from here.
     */
    Map<String, PicModel> picMap = new HashMap<>();
    private int jumpType = 0;
    private String forumId = "";
    OnPhotoSelectedListener onPhotoSelectedListener;
    /**
     * dismiss resets both flags to false. photoPreview sets selectPhoto, and the fragment sets
     * both flags.
     */
    boolean selectPhoto;
    boolean showAfterDismiss;

    /**
     * This constructor builds no views or listeners, so the dialog has no content until initUI,
     * initData and initListener are called in that order.
     */
    public ArticleCommentDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ArticleCommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initUI();
        initData();
        initListener();
    }

    public ArticleCommentDialog(@NonNull Context context, int themeResId, OnDismissListener onDismissListener) {
        super(context, themeResId);
        this.context = context;
        this.onDismissListener = onDismissListener;
        initUI();
        initData();
        initListener();
    }

    public ArticleCommentDialog(@NonNull Context context, JSONObject jsObj, final OnDismissListener onDismissListener,OnSendCommentCallBack commentCallBack) {
        super(context, R.style.inputDialog);
        // A null jsObj returns before context and callbacks are set and before any view is built.
        if (jsObj == null)
            return;
        Object placeHolder = jsObj.get("placeHolder");
        // Each key is taken only when its value is a String. Otherwise the field keeps its empty
        // default.
        if (placeHolder instanceof String)
            this.placeHolder=(String)placeHolder;
        Object toCommID = jsObj.get("toCommID");
        if (toCommID instanceof String)
            this.toCommID=(String)toCommID;
        Object toUserName = jsObj.get("toUserName");
        if (toUserName instanceof String)
            this.toUserName=(String)toUserName;
        Object toUserPic = jsObj.get("toUserPic");
        if (toUserPic instanceof String)
            this.toUserPic=(String)toUserPic;
        this.context = context;
        this.onDismissListener = onDismissListener;
        this.commentCallBack= commentCallBack;
        initUI();
        initData();
        initListener();
    }

    public ArticleCommentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initUI();
        initData();
        initListener();
    }

    /**
     * Fills the screen and anchors the window to the bottom. initData and initListener use the
     * views found here, so this must run first.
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
        layout = LayoutInflater.from(context).inflate(R.layout.article_comment_view, null);
        dialogContent = layout.findViewById(R.id.dialog_content);
        commentTop = layout.findViewById(R.id.comment_top);
        toCommPic = (ImageView) layout.findViewById(R.id.tocomm_pic);
        toCommNick = (TextView) layout.findViewById(R.id.tocomm_nick);
        comment = (EditText) layout.findViewById(R.id.comment);
        commentImageLayout = (LinearLayout) layout.findViewById(R.id.comment_image);
        commentSend = (TextView) layout.findViewById(R.id.comment_send);
        addCommentPic = (ImageView) layout.findViewById(R.id.add_comment_pic);
        setContentView(layout);
    }

    public void initData() {
        if (!TextUtils.isEmpty(toCommID)) {
            // 评论楼层时没有图片入口
            addCommentPic.setVisibility(View.INVISIBLE);
        }
        // With a toCommID, the header shows the target's nickname and picture, loaded through the
        // GIF-capable loader. Without one, the header is removed from the layout.
        if (!TextUtils.isEmpty(toCommID)) {
            toCommNick.setText(toUserName);
            ImageLoader.displayGifImage(context, toCommPic, toUserPic);
            commentTop.setVisibility(View.VISIBLE);
        } else {
            commentTop.setVisibility(View.GONE);
        }
        // Shows placeHolder as the hint, which is empty unless the JSON gave one, and takes focus
        // so the field is ready for typing.
        if(comment!=null)
        {
            comment.setHint(placeHolder);
            comment.setFocusable(true);
            comment.setFocusableInTouchMode(true);
            comment.requestFocus();
        }
    }

    public void initListener() {

        addCommentPic.setOnClickListener(new PhotoSelectClickListener(this));
        commentSend.setOnClickListener(new SendCommentClickListener(this));

        layout.setOnClickListener(new DismissClickListener(this));

        dialogContent.setOnClickListener(new EmptyClickListener(this));

        // KeyboardLayoutListener is called each time the decor view's bounds change.
        getWindow().getDecorView().addOnLayoutChangeListener(new KeyboardLayoutListener(this));
    }

    public void addPicView() {
        // Rebuilds every thumbnail from picData, so the index each thumbnail's listeners hold
        // matches its current position.
        commentImageLayout.removeAllViews();
        for (int i = 0; i < picData.size(); i++) {
            String path = picData.get(i);
            initPicView(i, path);
        }
    }

    /**
     * The view tag and both listeners get the same index i, which refers to picData as of this
     * rebuild.
     */
    public void initPicView(int i, String path) {
        View view = LayoutInflater.from(context).inflate(R.layout.article_comment_pic_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView comment_pic = (ImageView) view.findViewById(R.id.comment_pic);
        ImageView comment_pic_del = (ImageView) view.findViewById(R.id.comment_pic_del);
        ImageLoader.displayImage(context, comment_pic, path, 0, new PicLoadCallback(this));
        view.setTag(i);
        comment_pic.setOnClickListener(new PicPreviewClickListener(this,  i));
        comment_pic_del.setOnClickListener(new PicRemoveClickListener(this,i));
        commentImageLayout.addView(view);
    }

    @Override
    public void show() {
        if (comment != null) {
            comment.setFocusable(true);
        }
        super.show();
    }

    /**
     * 重写dismiss方法，关闭时候，自动隐藏键盘
     */
    @Override
    public void dismiss() {
        // The keyboard is hidden before the window goes away, while the field still has a window
        // token. The listener is called directly after super.dismiss(). The flags are reset on
        // every close, including the back key.
        hideKeyboard(context, comment);
        super.dismiss();
        if (onDismissListener != null)
            onDismissListener.onDismiss();
        setSelectPhoto(false);
        setShowAfterDismiss(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() cancels a cancelable dialog, and cancel calls this dismiss(). The
        // isShowing check stops dismiss from running a second time in that case.
        if (isShowing())
            dismiss();
    }

    // 按住窗口外区域时 关闭键盘处理
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only an ACTION_DOWN outside the window bounds hides the keyboard. The event is still
        // passed on to Dialog's own handling.
        if (this.isShowing() && shouldCloseOnTouch(getContext(), event)) {
            // 隐藏键盘
            hideKeyboard(context, comment);
        }
        return super.onTouchEvent(event);
    }

    public boolean shouldCloseOnTouch(final Context context, final MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(context, event)
                && getWindow().peekDecorView() != null;
    }

    private boolean isOutOfBounds(final Context context, final MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // A touch up to slop pixels past an edge still counts as inside. With a 1080 px wide decor
        // view and a slop of 16, x = 1090 is inside and x = 1100 is outside.
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }


    /**
     * 强制隐藏输入法键盘
     *
     * @param context
     * @param view    视图
     */
    public void hideKeyboard(Context context, EditText view) {
        // A null context or view does nothing. The keyboard is hidden only when the input method is
        // active.
        if (context == null || view == null) {
            return;
        }
        //回收软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public void setImagePathList(List<String> list) {
        // Appends to the current pictures rather than replacing them, then rebuilds every
        // thumbnail. A null list makes addAll throw.
        picData.addAll(list);
        addPicView();
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener onPhotoSelectedListener) {
        this.onPhotoSelectedListener = onPhotoSelectedListener;
    }

    public void setSelectPhoto(boolean selectPhoto) {
        this.selectPhoto = selectPhoto;
    }

    public int getPicSize() {
        if (picData == null)
            return 0;
        return picData.size();
    }

    public interface OnSendCommentCallBack {
        void sendComment(String comment, String[] pic);
    }

    public interface OnPhotoSelectedListener {
        void onPhotoSelect();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public void sendComment() {
        // With pictures, this shows a progress layer and starts uploads. Without pictures, it
        // validates and sends at once.
        if (!picData.isEmpty()) {
            ((BaseActivity) context).showProgressLayer("图片上传中...");
            for (int i = 0; i < picData.size(); i++) {
                String path = picData.get(i);
                // Paths already in picMap are skipped, so calling sendComment again does not
                // upload the same picture twice.
                if (picMap.containsKey(path))
                    continue;
                // A path that was uploaded before is copied from successPicMap. Any other path is
                // marked "sending" and handed to picUp.
                if (successPicMap.containsKey(path)) {
                    picMap.put(path, successPicMap.get(path));
                } else {
                    PicModel pic = new PicModel();
                    pic.state = "sending";
                    picMap.put(path, pic);
                    picUp(path);
                }
            }
        } else {
            checkComment();
        }
    }

    // 单个图片上传
    private void picUp(String path) {
        new PicFileLoadTask(this,path).execute(path);
    }

    final void picUpRequest(String path, File file) {
        RequestParams params = new RequestParams();
        // Paths that ImageLoader.isGifImage reports as GIF are sent as image/gif, and every other
        // picture as image/jpeg. The response goes to PicUploadResponseHandler along with the path
        // and file.
        params.add("pic", file, ImageLoader.isGifImage(path) ? "image/gif" : "image/jpeg");
        MyHttpHandler.getInstance().post(UrlConstants.PIC_UP, params, new PicUploadResponseHandler(this,path,file));
    }

    /**
     * Returns true if any picture in picMap has exactly this state, such as the "sending" mark
     * that sendComment sets. An empty map gives false.
     */
    final boolean containState(String state) {
        for (PicModel model : picMap.values()) {
            if (state.equals(model.state))
                return true;
        }
        return false;
    }

    public String getCommentContent()
    {
        if(comment!=null)
            return comment.getEditableText().toString();
        return "";
    }

    public String getCommentID()
    {
        // The fragment stores this as lastCommID and compares it with the next JSON's toCommID.
        // After a send, it returns the text "null" that checkComment set.
        if(toCommID.equals("")||!TextUtils.isEmpty(toCommID))
            return toCommID;
        return "null";
    }

    public void setShowAfterDismiss(boolean showAfterDismiss) {
        this.showAfterDismiss = showAfterDismiss;
    }

    final void checkComment() {
        // With no pictures, empty text or fewer than 5 characters is rejected. More than 500
        // characters is always rejected. For example, "abcd" alone is rejected, but "abcd" with
        // one picture is sent.
        String comm = comment.getEditableText().toString();
        if (picData.isEmpty() && TextUtils.isEmpty(comm)) {
            UiUtils.makeToast(context, "内容不可为空！");
            return;
        }
        if (picData.isEmpty() && comm.length() < 5) {
            UiUtils.makeToast(context, "内容须在 5-" + 500 + " 字之间！");
            return;
        }
        if (comm.length() > 500) {
            UiUtils.makeToast(context, "内容须在 5-" + 500 + " 字之间！");
            return;
        }
        if (commentCallBack != null) {
            // Picture ids follow picData order and come from picMap. Every path needs an entry
            // there, which sendComment adds, or reading uuid throws.
            String[] picid = new String[picData.size()];
            int size = picData.size();
            for (int i = 0; i < size; i++) {
                String path = picData.get(i);
                picid[i] = picMap.get(path).uuid;
            }
            commentCallBack.sendComment(comm, picid);
            // After this, getCommentID returns "null", so the fragment builds a new dialog unless
            // the next toCommID is also the text "null".
            toCommID = "null";
            dismiss();
        }
    }


    public void photoPreview(Context context, ArrayList<String> dumpPic, int pos) {
        // An empty list opens nothing. Otherwise PhotoViewActivity opens at pos with the list, and
        // selectPhoto is set to true. The context must be a BaseActivity.
        if (dumpPic.isEmpty())
            return;
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putStringArrayList("images", dumpPic);
        ToolUtil.startActivity((BaseActivity) context, PhotoViewActivity.class, bundle);
        this.setSelectPhoto(true);
    }

}
