// Stand-in for Tinker's upgrade patch (not served by any registry).
package com.tencent.tinker.lib.patch;

public class UpgradePatch extends AbstractPatch {
}
