/*
 * Serializable holder pairing a channel name with an integer update time.
 */
package com.tencent.sportsgames.model.message;

import java.io.Serializable;

public class ActivityMessageModel implements Serializable {

    public String channelName;
    public int updateTime;
};
