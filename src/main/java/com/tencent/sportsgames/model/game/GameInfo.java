/*
 * Serializable holder of a game's biz code, name, icon, app id and type.
 */
package com.tencent.sportsgames.model.game;

import java.io.Serializable;

public class GameInfo implements Serializable {

  public String bizCode;
  public String bizName;
  public String icon;
  public String wxAppid;
  public int type;
}
