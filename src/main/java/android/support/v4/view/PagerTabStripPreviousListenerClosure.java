/*
 * The closure the aspect uses to carry on with a previous-page click: run unpacks the listener,
 * view and join point, then calls PagerTabStripPreviousListener.onClickBody.
 */
package android.support.v4.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PagerTabStripPreviousListenerClosure extends AroundClosure {
    public PagerTabStripPreviousListenerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the inherited state field; the run parameter of the same name shadows it and is
        // ignored.
        PagerTabStripPreviousListener pagerTabStripPreviousListener = (PagerTabStripPreviousListener) this.state[0];
        View view = (View) this.state[1];
        JoinPoint point = (JoinPoint) this.state[2];
        PagerTabStripPreviousListener.onClickBody(pagerTabStripPreviousListener, view, point);
        return null;
    }

}
