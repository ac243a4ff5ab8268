/*
 * Fills in a role's readable server name once AreaHandler delivers area data, writing it into the
 * captured RoleModel's areaName. With channel matching on, it looks up the game code in the first
 * map and takes the first server whose channel, system and server ids all equal the role's.
 * Otherwise it looks up the game code in the second map and walks each area's servers for one
 * whose serverId equals the role's areaId. Failure and finish are ignored, so areaName keeps
 * whatever dealRoleInfo set before the lookup.
 */
package com.tencent.sportsgames.module.role;

import com.tencent.sportsgames.model.game.AreaModel;
import com.tencent.sportsgames.model.game.RoleModel;
import com.tencent.sportsgames.model.game.ServerModel;
import com.tencent.sportsgames.module.area.AreaHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

    final class AreaNameCallback implements AreaHandler.CallBack {
        final RoleModel model;
        /**
         * Chooses which of the two maps onSuccess searches, and which role ids are compared.
         */
        final boolean useChannelMatch;
        final String gameCode;
        final GameRoleHandler handler;

        AreaNameCallback(GameRoleHandler handler, RoleModel model, boolean useChannelMatch, String gameCode) {
            this.handler = handler;
            this.model = model;
            this.useChannelMatch = useChannelMatch;
            this.gameCode = gameCode;
        }

        @Override
        public final void onSuccess(Map<String, List<ServerModel>> channelServerMap, Map<String, List<AreaModel>> serverMap) {
            // The one-element list only wraps the captured model, so each outer loop runs exactly
            // once.
            List<RoleModel> roles = new ArrayList<>();
            roles.add(model);
            try {
                if (useChannelMatch) {
                    for (RoleModel role : roles) {
                        List<ServerModel> servers = channelServerMap.get(gameCode);
                        for (ServerModel server : servers) {
                            // All three ids must match, and the break keeps the first matching
                            // server's name.
                            if (server.channelId == role.channelId && server.systemId == role.systemId && server.serverId == role.serverId) {
                                model.areaName = server.serverName;
                                break;
                            }
                        }
                    }
                } else {
                    for (RoleModel role : roles) {
                        List<AreaModel> areaModels = serverMap.get(gameCode);
                        for (AreaModel area : areaModels) {
                            boolean serverFound = false;
                            for (ServerModel server : area.getServerModelList()) {
                                // The role's areaId is compared against each server's serverId,
                                // not against an area id.
                                if (server.serverId == role.areaId) {
                                    serverFound = true;
                                    model.areaName = server.serverName;
                                    break;
                                }
                            }
                            // Stops the area scan as well, so the first area holding a match wins.
                            if (serverFound) break;
                        }
                    }
                }
            } catch (Exception e) {
                // If the game code has no entry, get returns null and the loop throws; the
                // exception is only printed and areaName keeps its earlier value.
                e.printStackTrace();
            }
        }

        /**
         * No name is written on failure, leaving any placeholder from parseAreaName in place.
         */
        @Override
        public final void onFail() {
        }

        @Override
        public final void onFinish() {
        }
    }
