/*
 * Moves a PagerTabStrip's pager forward one page on click, routing each click through
 * RejectClickAspect first. A static join-point descriptor is created once at class load. onClick
 * bundles the listener, the view and a new JoinPoint into a closure for the aspect's advice. The
 * page change in onClickBody happens only if the aspect proceeds through that closure.
 */
package android.support.v4.view;

import android.view.View;

import com.tencent.sportsgames.aop.RejectClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class PagerTabStripNextListener implements View.OnClickListener {

    /**
     * The strip whose mPager is read and moved on each click that gets through.
     */
    final PagerTabStrip outer;

    // Join Point
    private static JoinPoint.StaticPart joinPoint = null;
    /**
     * Must finish before the first onClick, because onClick builds its JoinPoint from the
     * descriptor set here; the static block guarantees this.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PagerTabStrip.java", PagerTabStripNextListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "android.support.v4.view.PagerTabStrip$2", "android.view.View", "v", "", "void"), 120);
    }

    static {
        initJoinPoints();
    }

    PagerTabStripNextListener(PagerTabStrip outer) {
        this.outer = outer;
    }

    // Code AOP
    @Override
    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
            RejectClickAspect aspectClick = RejectClickAspect.aspectOf();
            // The order of this array has to match the casts in
            // PagerTabStripNextListenerClosure.run.
            Object[] state = new Object[]{this, view, point};
            AroundClosure closure = new PagerTabStripNextListenerClosure(state);
            aspectClick.onClickLitener(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Code Body
    static final void onClickBody(PagerTabStripNextListener pagerTabStripNextListener, View view, JoinPoint point) {
        // Targets the current index plus one, for example item 2 requests item 3. The value goes
        // to setCurrentItem without any change.
        pagerTabStripNextListener.outer.mPager.setCurrentItem(pagerTabStripNextListener.outer.mPager.getCurrentItem() + 1);
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so checked throwables pass through onClick unwrapped.
        throw (T) thrown;
    }

}
