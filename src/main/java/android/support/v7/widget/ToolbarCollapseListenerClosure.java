/*
 * The closure the aspect uses to carry on with a toolbar collapse click: run unpacks the stored
 * listener, view and join point, then calls ToolbarCollapseListener.onClickBody.
 */
package android.support.v7.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ToolbarCollapseListenerClosure extends AroundClosure {
    public ToolbarCollapseListenerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the stored state field, not the shadowing run parameter.
        ToolbarCollapseListener toolbarCollapseListener = (ToolbarCollapseListener) this.state[0];
        View view = (View) this.state[1];
        JoinPoint point = (JoinPoint) this.state[2];
        ToolbarCollapseListener.onClickBody(toolbarCollapseListener, view, point);
        return null;
    }

}
