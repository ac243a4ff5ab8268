/*
 * The closure the aspect uses to go ahead with a next-page click: run unpacks the stored listener,
 * view and join point, then calls PagerTabStripNextListener.onClickBody.
 */
package android.support.v4.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PagerTabStripNextListenerClosure extends AroundClosure {
    public PagerTabStripNextListenerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Uses the stored state field rather than the args parameter; the slots follow the array
        // built in onClick.
        PagerTabStripNextListener pagerTabStripNextListener = (PagerTabStripNextListener) this.state[0];
        View view = (View) this.state[1];
        JoinPoint point = (JoinPoint) this.state[2];
        PagerTabStripNextListener.onClickBody(pagerTabStripNextListener, view, point);
        return null;
    }

}
