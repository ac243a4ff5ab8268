/*
 * Calls collapseActionView on the enclosing Toolbar on click, routing each click through
 * RejectClickAspect first. The static join-point descriptor is set up once at class load. onClick
 * puts the listener, view and a new JoinPoint into a closure and hands it to the aspect's advice.
 * The collapse in onClickBody happens only if the aspect proceeds through that closure.
 */
package android.support.v7.widget;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class ToolbarCollapseListener implements View.OnClickListener {

    /**
     * The toolbar that each accepted click collapses.
     */
    final Toolbar outer;

    // Join Point
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * Fills joinPoint from the static block, before onClick can read it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("Toolbar.java", ToolbarCollapseListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "android.support.v7.widget.Toolbar$3", "android.view.View", "v", "", "void"), 1382);
    }

    static {
        initJoinPoints();
    }

    ToolbarCollapseListener(Toolbar outer) {
        this.outer = outer;
    }

    // Code AOP
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
            RejectClickAspect aspectClick = RejectClickAspect.aspectOf();
            // The array's order, listener then view then join point, must match the casts in
            // ToolbarCollapseListenerClosure.run.
            Object[] state = new Object[]{this, view, point};
            AroundClosure closure = new ToolbarCollapseListenerClosure(state);
            aspectClick.onClickLitener(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Code Body
    static final void onClickBody(ToolbarCollapseListener toolbarCollapseListener, View view, JoinPoint point){
        // The clicked view is not checked here; any click that reaches this body calls
        // collapseActionView.
        toolbarCollapseListener.outer.collapseActionView();
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the caught throwable unchanged, checked or not, despite onClick having no throws
        // clause.
        throw (T) thrown;
    }

}
