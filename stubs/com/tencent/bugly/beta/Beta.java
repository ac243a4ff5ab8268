// Stand-in for Bugly Beta (com.tencent.bugly.beta), the maker's upgrade and hot-patch service, not
// rebuilt here: it keeps the listener the app sets; no patch ever arrives.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class Beta {
    public static BetaPatchListener betaPatchListener;

    /** Takes the application-like object that would host the patches. */
    public static void installTinker(Object applicationLike) {
    }
}
