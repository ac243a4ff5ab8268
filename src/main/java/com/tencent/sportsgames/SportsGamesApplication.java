/*
 * Serves as the manifest application: a Tinker shell with every patch type enabled, which loads
 * the named delegate class through TinkerLoader.
 */
package com.tencent.sportsgames;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class SportsGamesApplication extends TinkerApplication {

    public SportsGamesApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.tencent.sportsgames.SportsGamesApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
