/*
 * Gives the aspect a way to carry on with a bottom-sheet cancel click: run unpacks the values that
 * onClick stored and calls BottomSheetDialogCancelListener.onClickBody.
 */
package android.support.design.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BottomSheetDialogCancelListenerClosure extends AroundClosure {
    public BottomSheetDialogCancelListenerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        // Reads the inherited state field, not the run parameter that shadows it, so the result
        // does not depend on what the aspect passes in.
        BottomSheetDialogCancelListener bottomSheetDialogCancelListener = (BottomSheetDialogCancelListener) this.state[0];
        View view = (View) this.state[1];
        JoinPoint point = (JoinPoint) this.state[2];
        BottomSheetDialogCancelListener.onClickBody(bottomSheetDialogCancelListener, view, point);
        return null;
    }

}
