/*
 * Exposes LevelGifTextView to Weex as a component. The host view is built in
 * initComponentHostView. The levelText property and the play, stop and updateText methods callable
 * from JavaScript all forward to it, each returning quietly while it is still null. Destroying the
 * hosting activity stops the animation and its pending messages.
 */
package com.tencent.sportsgames.weex.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.tencent.sportsgames.widget.LevelGifTextView;

public class LevelGifComponent extends WXComponent {

    /**
     * Null until Weex calls initComponentHostView.
     */
    LevelGifTextView levelGifTextView;
    public LevelGifComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);

    }

    public LevelGifComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, int priority) {
        super(instance, dom, parent, priority);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        levelGifTextView = new LevelGifTextView(context);
        // setTextSize with a bare number is in scaled pixels, so the label is 9 sp.
        levelGifTextView.setTextSize(9);
        levelGifTextView.setGravity(Gravity.CENTER);
        return levelGifTextView;
    }

    public void stopGif(){
       if(levelGifTextView==null)
           return;
        levelGifTextView.stop();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        stopGif();
    }

    @JSMethod
    public void play(){
        if(levelGifTextView==null)
            return;
        levelGifTextView.play();
    }


    @JSMethod
    public void stop(){
        stopGif();
    }


    @JSMethod
    public void updateText(String newText){
        if(levelGifTextView==null)
            return;
        levelGifTextView.updateText(newText);
    }

    /**
     * Setting levelText from the template and calling updateText from script both end in the same
     * updateText call on the view.
     */
    @WXComponentProp(name = "levelText")
    public void setLevelText(String levelText){
        if(levelGifTextView==null)
            return;
        levelGifTextView.updateText(levelText);
    }


}
