/*
 * The closure the aspect uses to go ahead with an alert button click: run unpacks the stored
 * listener, view and join point, then calls AlertControllerButtonListener.onClickBody.
 */
package android.support.v7.app;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlertControllerButtonListenerClosure extends AroundClosure {
    public AlertControllerButtonListenerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Takes values from the inherited state field; the slot order comes from the array built
        // in onClick.
        AlertControllerButtonListener alertControllerButtonListener = (AlertControllerButtonListener) this.state[0];
        View view = (View) this.state[1];
        JoinPoint point = (JoinPoint) this.state[2];
        AlertControllerButtonListener.onClickBody(alertControllerButtonListener, view, point);
        return null;
    }

}
