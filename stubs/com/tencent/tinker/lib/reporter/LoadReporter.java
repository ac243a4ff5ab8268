// Stand-in for Tinker's load reporter type (not served by any registry).
package com.tencent.tinker.lib.reporter;

public interface LoadReporter {
}
