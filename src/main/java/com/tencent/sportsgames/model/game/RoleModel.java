/*
 * Serializable record of a game role: server, area, role id and name in raw and decoded forms,
 * check strings, channel keys and game info. String fields start empty and systemId starts at 1,
 * while roleLevel, bizCode, bizName and icon start null.
 */
package com.tencent.sportsgames.model.game;

import com.tencent.sportsgames.model.discovery.ChannelModel;

import java.io.Serializable;

public class RoleModel implements Serializable {
  public int serverId;
  public String serverName = "";
  public int areaId;
  public String areaName = "";
  public String roleId = "";
  public String unDecodeRoleId = "";
  public String roleName = "";
  public String unDecodeRoleName = "";
  public String roleLevel;
  public int areaLevel;

  public String checkparam = "";
  public String md5str = "";
  public String infostr = "";
  public String checkstr = "";

  // channel
  public int systemId = 1;
  public String systemKey = "";

  public int channelId = 0;
  public String channelKey = "";

  public String ext_param = "";

  public String roleArea = "";
  public int roleIsOnline = 0;
  public String roleLastLogin = "";
  public String roleVoucher = "";
  public String roleGold = "";
  public String roleYear = "";

  public String bizCode;
  public String bizName;
  public String icon;
  public int type;

  public RoleModel() {

  }

  /**
   * Copies game info from a channel: bizCode takes its id and icon takes the logo URL built from
   * that id. channel must not be null.
   */
  public RoleModel(ChannelModel channel) {
    this.bizCode = channel.id;
    this.bizName = channel.name;
    this.icon = channel.getLogo();
    this.type = channel.type;
  }
}
