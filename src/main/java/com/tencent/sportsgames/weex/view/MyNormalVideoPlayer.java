/*
 * Adds quality switching to MyBaseVideoPlayer: a label and an icon open a dialog that lists
 * mUrlList, and choosing an entry switches the source. initView wires both views to a
 * SwitchSizeClickListener. showSwitchDialog builds the dialog with a SourceItemClickListener that
 * calls switchVideoSource, and resolveChangedResult writes the chosen name back to the label. The
 * current choice is read from the static DanmuSettingModel.mSourcePosition. hideAllWidget also
 * closes the dialog, and cloneParams copies the label text to the fullscreen copy.
 */
package com.tencent.sportsgames.weex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.tencent.sportsgames.R;
import com.tencent.sportsgames.model.DanmuSettingModel;
import com.tencent.sportsgames.widget.VideoPlayerSwitchContentDialog;

public class MyNormalVideoPlayer extends MyBaseVideoPlayer {
    private ImageView changeContentImg;//切换清晰度图标
    private TextView changeContentText;//切换清晰度文字
    private int mSourcePosition = 0;
    private int mPreSourcePosition = 0;
    private VideoPlayerSwitchContentDialog alertDialog;//切换弹窗
    private Context mContext;

    public MyNormalVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyNormalVideoPlayer(Context context) {
        super(context);
    }

    public MyNormalVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNormalVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void initView(Context context) {
        super.initView(context);
        changeContentImg = (ImageView) findViewById(R.id.switchSizeImg);
        changeContentText = (TextView) findViewById(R.id.switchSize);
        // mFullTopShare belongs to the parent class and is looked up here from this layout.
        mFullTopShare = (ImageView) findViewById(R.id.shareTop);
        SwitchSizeClickListener switchSizeClickListener = new SwitchSizeClickListener(this);
        // If either view is missing from the layout, neither view gets the listener.
        if (changeContentImg != null && changeContentText != null) {
            changeContentImg.setOnClickListener(switchSizeClickListener);
            changeContentText.setOnClickListener(switchSizeClickListener);
        }

    }


    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        closeCommonDialog(alertDialog);
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        // Runs after the library copies its state. Both players must be MyNormalVideoPlayer
        // instances with a label present, or the cast or the dereference throws.
        super.cloneParams(from, to);
        ((MyNormalVideoPlayer)to).changeContentText.setText(((MyNormalVideoPlayer)from).changeContentText.getText());
    }


    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        MyNormalVideoPlayer gsyVideoPlayer = (MyNormalVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        return gsyVideoPlayer;
    }

    @Override
    public void resolveChangedResult() {
        // The name comes from index DanmuSettingModel.mSourcePosition, so that index must already
        // point at the new source and lie within mUrlList.
        changeContentText.setText(mUrlList.get(DanmuSettingModel.mSourcePosition).getName());
        super.resolveChangedResult();
        hideLoading();
    }

    @Override
    public void switchVideoSource(int which) {
        // Loading is shown and the label updated before the switch starts, and
        // resolveChangedResult hides the loading view later. which must be a valid mUrlList index,
        // or get throws.
        showLoading();
        String name = mUrlList.get(which).getName();
        if (changeContentText != null) {
            changeContentText.setText(name);
        }
        super.switchVideoSource(which);

    }

    /*切换视频画质弹窗*/
    final void showSwitchDialog() {
        // No dialog is built before anything has played, so an early tap does nothing.
        if(!mHadPlay) {
            return;
        }
        // A new dialog replaces the stored one on each call, and hideAllWidget closes whichever
        // one is stored.
        alertDialog = new VideoPlayerSwitchContentDialog(getContext());

        // Passes the player view's own size together with mIfCurrentIsFullscreen, so the dialog
        // layout follows inline or fullscreen mode.
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        alertDialog.initList(mUrlList, DanmuSettingModel.mSourcePosition, screenWidth, screenHeight, mIfCurrentIsFullscreen,
                new SourceItemClickListener(this));
        alertDialog.show();

    }

}
