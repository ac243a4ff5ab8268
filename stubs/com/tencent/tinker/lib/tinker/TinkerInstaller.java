// Stand-in for Tinker's installer (not served by any registry): marks Tinker installed with the
// reporters and listener it is given.
package com.tencent.tinker.lib.tinker;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;

public class TinkerInstaller {
    public static Tinker install(ApplicationLike applicationLike) {
        return install(applicationLike, new DefaultLoadReporter(applicationLike.getApplication()),
                new DefaultPatchReporter(applicationLike.getApplication()),
                new DefaultPatchListener(applicationLike.getApplication()), null, null);
    }

    public static Tinker install(ApplicationLike applicationLike, LoadReporter loadReporter, PatchReporter patchReporter,
                                 PatchListener listener, Class<? extends AbstractResultService> resultServiceClass,
                                 AbstractPatch upgradePatch) {
        // resultServiceClass and upgradePatch are ignored and nothing is loaded, unlike Tinker,
        // which uses them to apply and report patches.
        Tinker tinker = Tinker.with(applicationLike.getApplication());
        tinker.loadReporter = loadReporter;
        tinker.patchReporter = patchReporter;
        tinker.listener = listener;
        tinker.installed = true;
        return tinker;
    }
}
