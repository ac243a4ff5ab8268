/*
 * Serializable record of an operation type and its time, both kept as strings.
 */
package com.tencent.sportsgames.model.message;

import java.io.Serializable;

public class MessageListModel implements Serializable {


    public String opType;
    public String dtTime;
}
