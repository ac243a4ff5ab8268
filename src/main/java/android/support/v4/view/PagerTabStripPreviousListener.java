/*
 * Moves a PagerTabStrip's pager back one page on click, after passing the click to
 * RejectClickAspect. The static join-point descriptor is built once at class load. Each onClick
 * places the listener, the view and a new JoinPoint in a closure and gives it to the aspect's
 * advice. onClickBody runs only when the aspect proceeds through the closure.
 */
package android.support.v4.view;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class PagerTabStripPreviousListener implements View.OnClickListener {

    /**
     * Provides the mPager that each accepted click reads and updates.
     */
    final PagerTabStrip outer;

    // Join Point
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * Runs from the static block, so joinPoint is set before onClick reads it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PagerTabStrip.java", PagerTabStripPreviousListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "android.support.v4.view.PagerTabStrip$1", "android.view.View", "v", "", "void"), 112);
    }

    static {
        initJoinPoints();
    }

    PagerTabStripPreviousListener(PagerTabStrip outer) {
        this.outer = outer;
    }

    // Code AOP
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
            RejectClickAspect aspectClick = RejectClickAspect.aspectOf();
            // Slot positions must match what PagerTabStripPreviousListenerClosure.run casts:
            // listener, then view, then join point.
            Object[] state = new Object[]{this, view, point};
            AroundClosure closure = new PagerTabStripPreviousListenerClosure(state);
            aspectClick.onClickLitener(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Code Body
    static final void onClickBody(PagerTabStripPreviousListener pagerTabStripPreviousListener, View view, JoinPoint point){
        // Targets the current index minus one, for example item 2 requests item 1. At item 0 it
        // requests -1, which goes to setCurrentItem as it is.
        pagerTabStripPreviousListener.outer.mPager.setCurrentItem(pagerTabStripPreviousListener.outer.mPager.getCurrentItem() - 1);
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Rethrows any throwable without wrapping it, which gets around onClick's lack of a throws
        // clause.
        throw (T) thrown;
    }

}
