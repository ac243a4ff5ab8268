/*
 * Ties a channel to a chosen server and the role list found on it. The two-argument constructor
 * leaves role null until setRoleModel supplies it.
 */
package com.tencent.sportsgames.model.game;

import com.tencent.sportsgames.model.discovery.ChannelModel;

import java.io.Serializable;
import java.util.List;

/**
 * top role需要显示
 */

public class ChannelRoleModel implements Serializable {
    public ChannelModel channel;
    public ServerModel server;
    public List<RoleModel> role;

    public ChannelRoleModel(ChannelModel channel, ServerModel serverModel) {
        this.channel = channel;
        this.server = serverModel;
    }

    public ChannelRoleModel(ChannelModel channel, ServerModel serverModel, List<RoleModel> role) {
        this.channel = channel;
        this.server = serverModel;
        this.role = role;
    }

    /**
     * Stores the given list reference as is, without making a copy.
     */
    public void setRoleModel(List<RoleModel> role) {
        this.role = role;
    }
}
