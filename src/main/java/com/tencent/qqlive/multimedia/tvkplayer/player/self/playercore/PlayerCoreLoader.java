/*
 * Loads native player libraries and requests the player-core module that matches the device's CPU
 * architecture, both through the module update manager's library manager.
 */
package com.tencent.qqlive.multimedia.tvkplayer.player.self.playercore;

import android.os.Build;

import com.tencent.qqlive.moduleupdate.core.ModuleUpdateManager;
import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.DeviceInfo;

public class PlayerCoreLoader {
    public static boolean checkPlayerLib(String libName) {
        // When the config flag is set, the library is loaded through the update-aware path; either
        // way the manager's boolean result is returned.
        if (TVKMediaPlayerConfig.PlayerConfig.need_update_so_when_load.getValue().booleanValue()) {
            return ModuleUpdateManager.getInstance().getLibraryManager().loadLibraryWithUpdate(libName);
        }
        return ModuleUpdateManager.getInstance().getLibraryManager().loadLibrary(libName);
    }

    public static void updatePlayerCore() {
        // getCpuArch is called again for each branch. Codes 1 and 2 pick their own modules, any
        // other code below 6 picks the plain core, and codes from 6 up pick a neon core. The api21
        // variant is chosen only on Lollipop or later with its config flag on.
        if (DeviceInfo.getCpuArch() == 1) {
            ModuleUpdateManager.getInstance().getLibraryManager().updateModule("player_core_x86", "V_X860.0.0.0");
        } else if (DeviceInfo.getCpuArch() == 2) {
            ModuleUpdateManager.getInstance().getLibraryManager().updateModule("player_core_mips", "V_MIPS0.0.0.0");
        } else if (DeviceInfo.getCpuArch() < 6) {
            ModuleUpdateManager.getInstance().getLibraryManager().updateModule("player_core_c", "V0.0.0.0");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !TVKMediaPlayerConfig.PlayerConfig.is_enable_upload_api_21.getValue().booleanValue()) {
            ModuleUpdateManager.getInstance().getLibraryManager().updateModule("player_core_neon", "V0.0.0.0");
        } else {
            ModuleUpdateManager.getInstance().getLibraryManager().updateModule("player_core_neon_api21", "V0.0.0.0");
        }
    }
}
