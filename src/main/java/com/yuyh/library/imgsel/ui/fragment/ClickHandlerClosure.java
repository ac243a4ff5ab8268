/*
 * Closure handed to RejectClickAspect. When the aspect runs it, it calls
 * ImgCutSelFragment.handleClick with the fragment and clicked view from state slots 0 and 1, and
 * returns null.
 */
package com.yuyh.library.imgsel.ui.fragment;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class ClickHandlerClosure extends AroundClosure {

    public ClickHandlerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ImgCutSelFragment.handleClick((ImgCutSelFragment) state[0], (View) state[1]);
        return null;
    }
}
