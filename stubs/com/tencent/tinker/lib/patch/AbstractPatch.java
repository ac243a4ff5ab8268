// Stand-in for Tinker's patch type (not served by any registry).
package com.tencent.tinker.lib.patch;

public abstract class AbstractPatch {
}
