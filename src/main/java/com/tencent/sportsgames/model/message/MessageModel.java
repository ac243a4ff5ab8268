/*
 * Serializable set of integer update times, one each for system, like, comment and follow
 * messages, plus the latest message time.
 */
package com.tencent.sportsgames.model.message;

import java.io.Serializable;

public class MessageModel implements Serializable {
    public int systemMessageUpdateTime;
    public int myLikeMessageUpdateTime;
    public int myConmentMessageUpdateTime;
    public int myFollowMessageUpdateTime;
    public int lastMessageTime;
}
