/*
 * Picture upload response holding a return code, a message and a uuid.
 */
package com.tencent.sportsgames.model.topic;

public class PicUpModel {
    public int ret;
    public String msg;
    public String uuid;
}
