/*
 * Handles clicks on an AlertController's positive, negative and neutral buttons, sending each
 * click through RejectClickAspect first. A static join-point descriptor is built once at class
 * load. onClick wraps the listener, the clicked view and a new JoinPoint in a closure for the
 * aspect's advice. If the aspect proceeds, onClickBody sends the matching button's message, if one
 * is set, and then sends a message to the controller's own handler.
 */
package android.support.v7.app;

import android.os.Message;
import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class AlertControllerButtonListener implements View.OnClickListener {

    /**
     * Holds the three buttons, their stored messages, mHandler and mDialog, all of which
     * onClickBody reads.
     */
    final AlertController outer;

    // Join Point
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * Called once from the static block, so the descriptor exists before any click.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AlertController.java", AlertControllerButtonListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "android.support.v7.app.AlertController$1", "android.view.View", "v", "", "void"), 129);
    }

    static {
        initJoinPoints();
    }

    AlertControllerButtonListener(AlertController outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
            RejectClickAspect aspectClick = RejectClickAspect.aspectOf();
            // The closure casts these slots in this order, so the two must stay in step.
            Object[] state = new Object[]{this, view, point};
            AroundClosure closure = new AlertControllerButtonListenerClosure(state);
            aspectClick.onClickLitener(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Code Body
    static final void onClickBody(AlertControllerButtonListener alertControllerButtonListener, View view, JoinPoint point){
        Message message = null;
        // Checks the buttons in order: positive, then negative, then neutral. A branch fires only
        // when the view matches and that button's message is not null.
        if (view == alertControllerButtonListener.outer.mButtonPositive && alertControllerButtonListener.outer.mButtonPositiveMessage != null) {
            // Message.obtain copies the stored message, so the template stays unsent and can be
            // reused on later clicks.
            message = Message.obtain(alertControllerButtonListener.outer.mButtonPositiveMessage);
        } else if (view == alertControllerButtonListener.outer.mButtonNegative && alertControllerButtonListener.outer.mButtonNegativeMessage != null) {
            message = Message.obtain(alertControllerButtonListener.outer.mButtonNegativeMessage);
        } else if (view == alertControllerButtonListener.outer.mButtonNeutral && alertControllerButtonListener.outer.mButtonNeutralMessage != null) {
            message = Message.obtain(alertControllerButtonListener.outer.mButtonNeutralMessage);
        }
        // If the view matched no button, or the matched button has no message, nothing is sent
        // here, but the handler step below still runs.
        if (message != null) {
            message.sendToTarget();
        }
        // Always runs, after any button message. It sends a message with what set to 1 and the
        // dialog as obj to the controller's handler.
        alertControllerButtonListener.outer.mHandler.obtainMessage(1, alertControllerButtonListener.outer.mDialog).sendToTarget();
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked throwables leave onClick unchanged.
        throw (T) thrown;
    }

}
