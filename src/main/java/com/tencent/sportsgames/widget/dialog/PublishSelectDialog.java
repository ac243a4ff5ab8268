/*
 * Bottom sheet offering three publish options, plus a publish button that closes it, with entry
 * and exit animations. Each constructor stores the context, builds the views and animations in
 * initUI, and then attaches the four click listeners in initListener. This order means the views
 * exist before any listener or show call uses them. show and dismiss run pop-in and back-out
 * animations on the three option views and rotate the publish button. setJumpType and setForumId
 * store values that the option listeners read when they open a publish screen, and reportPublish
 * uses forumId to tag each report.
 */
package com.tencent.sportsgames.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.helper.mta.ReportHelper;

import java.util.HashMap;
import java.util.Map;

public class PublishSelectDialog extends Dialog {

    private Animation animPop;
    private Animation animBack;
    private Animator animatorPop;
    private Animator animatorBack;
    private RelativeLayout show_pic;
    private RelativeLayout show_page;
    private RelativeLayout show_subject;
    private ImageView dialog_publish;
    /**
     * Read by PublishPicClickListener and PublishPostClickListener and passed on as "open_type".
     */
    int jumpType = 0;
    /**
     * Empty means no forum, and reportPublish then reports goType "3".
     */
    String forumId = "";
    OnDismissListener onDismissListener;

    public PublishSelectDialog(@NonNull Context context) {
        super(context);
        // context must be set before initUI, which inflates the layout and loads the animations
        // with it.
        this.context = context;
        initUI();
        initListener();
    }

    /**
     * Every constructor calls initUI and initListener, and show and dismiss use the
     * views those two methods create.
     */
    public PublishSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initUI();
        initListener();
    }

    public PublishSelectDialog(@NonNull Context context, int themeResId, OnDismissListener onDismissListener) {
        super(context, themeResId);
        this.context = context;
        // Stored only by this constructor; the others leave it null.
        this.onDismissListener = onDismissListener;
        initUI();
        initListener();
    }

    public PublishSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initUI();
        initListener();
    }

    public void setJumpType(int type) {
        jumpType = type;
    }

    public void setForumId(String id) {
        forumId = id;
    }

    Context context;

    public void initUI() {
        Window window = getWindow();
        // The window already exists after the Dialog constructor, so it can be configured here
        // before setContentView.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        View myView = LayoutInflater.from(context).inflate(R.layout.publish_select_pop, null);
        dialog_publish = myView.findViewById(R.id.publish_button);
        show_pic = myView.findViewById(R.id.publish_show_pic);
        show_page = myView.findViewById(R.id.publish_show_page);
        show_subject = myView.findViewById(R.id.publish_show_subject);
        // Animations are loaded with the application context. A single animPop instance and a
        // single animBack instance are each shared by all three option views, so the views move in
        // step.
        animatorPop = AnimatorInflater.loadAnimator(context.getApplicationContext(), R.animator.publish_push_button_rotate);
        animPop = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.publish_show_pop);
        // Fill-after keeps the views at the animation's final state instead of snapping back when
        // it ends.
        animPop.setFillAfter(true);
        animatorBack = AnimatorInflater.loadAnimator(context.getApplicationContext(), R.animator.publish_back_button_rotate);
        animBack = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.publish_show_back);
        animBack.setFillAfter(true);
        setContentView(myView);
    }

    public void initListener() {
        dialog_publish.setOnClickListener(new PublishSelectCloseListener(this));
        show_pic.setOnClickListener(new PublishPicClickListener(this));
        show_page.setOnClickListener(new PublishPostClickListener(this));
        show_subject.setOnClickListener(new CreateTopicClickListener(this));
    }

    public void show() {
        show_pic.startAnimation(animPop);
        show_page.startAnimation(animPop);
        show_subject.startAnimation(animPop);
        animatorPop.setTarget(dialog_publish);
        animatorPop.start();
        super.show();
    }

    public void dismiss() {
        PublishDismissAnimatorListener listener = new PublishDismissAnimatorListener(this);
        animatorBack.addListener(listener);
        show_pic.startAnimation(animBack);
        show_page.startAnimation(animBack);
        show_subject.startAnimation(animBack);
        animatorBack.setTarget(dialog_publish);
        animatorBack.start();
        // animatorBack.start returns at once, so the window is dismissed without waiting for the
        // back animations to finish.
        super.dismiss();
    }

    /**
     * Sends "click_goToPost" as goType.type, where goType is "2" with a forum id and "3" without.
     * For example, forumId "12" and type "1" give "2.1". TextUtils.isEmpty also treats a null
     * forumId as empty.
     */
    public void reportPublish(String type) {
        String goType = "";
        if (!TextUtils.isEmpty(forumId)) {
            goType = "2";
        } else {
            goType = "3";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("click_goToPost", goType + "." + type);
        ReportHelper.reportToServer("发帖相关", params);
    }

    /**
     * Reports the fixed value "4" under "click_goToTopic", whatever forumId and jumpType hold.
     */
    public void reportCreateOperation() {
        Map<String, String> params = new HashMap<>();
        params.put("click_goToTopic", "4");
        ReportHelper.reportToServer("话题发布相关", params);
    }


    /**
     * Callback type stored in onDismissListener by the three-argument constructor.
     */
    public interface OnDismissListener {
        void onDismiss();
    }


}
