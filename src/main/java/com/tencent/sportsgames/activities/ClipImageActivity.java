/*
 * Lets the user crop the image whose path arrives in the "image_path" extra and starts saving it
 * when the finish button is pressed. initUI binds the crop layout and registers the activity as
 * the button's listener. initData then decodes the file into that layout. onClick builds a join
 * point and passes it to onClickWithAspect, which logs the click and drops rapid repeats. For
 * other clicks, handleFinishClick shows a progress layer and sends message 1 to the handler. The
 * handler's pending messages are cleared in onDestroy, and notifyMediaAdd hands a saved file to
 * the media scanner.
 */
package com.tencent.sportsgames.activities;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.tencent.sportsgames.R;
import com.tencent.sportsgames.aop.RejectClickAspect;
import com.tencent.sportsgames.base.activity.BaseActivity;
import com.tencent.sportsgames.util.Logger;
import com.tencent.sportsgames.util.PhotoUtil;
import com.tencent.sportsgames.util.UiUtils;
import com.tencent.sportsgames.widget.clipimage.ClipImageLayout;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    Bitmap bitmap;
    ClipImageLayout clipImage;
    private Button finish;

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    @SuppressLint({"HandlerLeak"})
    private final Handler handler = new ClipImageHandler(this);

    static {
        // The static part is built once at class load, so every click only needs Factory.makeJP
        // with the current view.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ClipImageActivity.java", ClipImageActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tencent.sportsgames.activities.ClipImageActivity", "android.view.View", "v", "", "void"), 87);
    }

    private static final void onClickWithAspect(final ClipImageActivity activity, View view,
                                                JoinPoint jp, RejectClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Logger.log(RejectClickAspect.ajc$inlineAccessFieldGet$com_tencent_sportsgames_aop_RejectClickAspect$com_tencent_sportsgames_aop_RejectClickAspect$TAG(aspect), "OnClick");
        // When UiUtils.isDoubleClick reports a repeat, the click is dropped after logging, so a
        // second tap cannot start another save.
        if (!UiUtils.isDoubleClick()) {
            handleFinishClick(activity, view, proceedingJoinPoint);
        }
    }


    protected int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so no queued save step runs
        // against a destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
    }

    protected void initUI() {
        loadNavBar(R.id.clip_image_bar);
        this.clipImage = (ClipImageLayout) findViewById(R.id.clip_image);
        this.finish = (Button) findViewById(R.id.finish);
        this.finish.setOnClickListener(this);
    }

    protected void initData() {
        String picurl = getIntent().getStringExtra("image_path");
        // A missing or empty path leaves the crop layout without an image instead of decoding a
        // bad file.
        if (!TextUtils.isEmpty(picurl)) {
            this.clipImage.setImageBitmap(PhotoUtil.decodeFileImage(picurl));
        }
    }

    /**
     * Calls are not made to handleFinishClick directly: every click goes through onClickWithAspect
     * for the logging and the repeat check.
     */
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickWithAspect(this, view, joinPoint, RejectClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);

    }

    private static final void handleFinishClick(final ClipImageActivity activity, View view, JoinPoint jp) {
        // Only the finish button starts the save. Clicks from other views do nothing.
        if (view.getId() == R.id.finish) {
            activity.showProgressLayer("保存本地头像…");
            activity.handler.sendEmptyMessage(1);
        }
    }

    final void notifyMediaAdd(File file) {
        // The scan result is delivered to MediaScanListener. The null argument lets the scanner
        // infer the MIME type from the file.
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, new MediaScanListener(this));
    }

}
