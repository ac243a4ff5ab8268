/*
 * Carries the listener, the clicked view and the join point that ReturnClickListener.onClick
 * packs, and passes them to performClick when the aspect runs it, returning null.
 */
package com.tencent.ads.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReturnClickClosure extends AroundClosure {

	public ReturnClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ReturnClickListener.performClick((ReturnClickListener) state[0], ((View) state[1]), (JoinPoint) state[2]);
		return null;
	}
}
