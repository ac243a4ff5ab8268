// Stand-in for Tinker's patch listener type (not served by any registry).
package com.tencent.tinker.lib.listener;

public interface PatchListener {
    int onPatchReceived(String path);
}
