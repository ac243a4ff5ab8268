/*
 * Groups channel entries, kept as strings, under a type id and name.
 */
package com.tencent.sportsgames.model.discovery;

import java.io.Serializable;

public class ChannelTypeModel implements Serializable {
    public String id;
    public String name;
    public String[] channels;
}
