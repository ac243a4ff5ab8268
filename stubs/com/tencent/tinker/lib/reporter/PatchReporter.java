// Stand-in for Tinker's patch reporter type (not served by any registry).
package com.tencent.tinker.lib.reporter;

public interface PatchReporter {
}
