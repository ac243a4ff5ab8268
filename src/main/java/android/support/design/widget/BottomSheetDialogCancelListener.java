/*
 * Cancels the enclosing BottomSheetDialog on a click, but first routes each click through
 * RejectClickAspect. A static join-point descriptor is built once, when the class loads. Each
 * onClick packs the listener, the view and a new JoinPoint into a closure and passes it to the
 * aspect's advice method. The real body, onClickBody, runs only if the aspect proceeds through
 * that closure. Any throwable from the advice is rethrown as it is, without wrapping.
 */
package android.support.design.widget;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class BottomSheetDialogCancelListener implements View.OnClickListener {

    /**
     * The dialog's cancelable flag, its showing state and its touch-outside policy together decide
     * whether a click cancels it.
     */
    final BottomSheetDialog outer;

    // Join Point
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * Sets joinPoint, which onClick reads on every click; the static block below runs this before
     * any instance can be used.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BottomSheetDialog.java", BottomSheetDialogCancelListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "android.support.design.widget.BottomSheetDialog$1", "android.view.View", "view", "", "void"), 147);
    }

    static {
        initJoinPoints();
    }

    BottomSheetDialogCancelListener(BottomSheetDialog outer) {
        this.outer = outer;
    }

    // Code AOP
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
            RejectClickAspect aspectClick = RejectClickAspect.aspectOf();
            // Slot order is a contract with the closure, which reads slot 0 as the listener, slot
            // 1 as the view and slot 2 as the join point.
            Object[] state = new Object[]{this, view, point};
            AroundClosure closure = new BottomSheetDialogCancelListenerClosure(state);
            aspectClick.onClickLitener(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Code Body
    static final void onClickBody(BottomSheetDialogCancelListener bottomSheetDialogCancelListener, View view, JoinPoint point){
        // All three must hold. A click on a dialog that is not cancelable, is already hidden, or
        // is set not to close on outside touches does nothing.
        if (bottomSheetDialogCancelListener.outer.cancelable && bottomSheetDialogCancelListener.outer.isShowing() && bottomSheetDialogCancelListener.outer.shouldWindowCloseOnTouchOutside()) {
            bottomSheetDialogCancelListener.outer.cancel();
        }
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave onClick, whose signature cannot
        // declare it.
        throw (T) thrown;
    }

}
